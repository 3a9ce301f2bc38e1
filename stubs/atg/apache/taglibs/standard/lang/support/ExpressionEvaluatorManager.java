// Stand-in for the platform class of the same name, which cannot be had: hands the evaluation on
// to the JSTL ExpressionEvaluatorManager.
package atg.apache.taglibs.standard.lang.support;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class ExpressionEvaluatorManager
{
  public static Object evaluate(String pAttributeName, String pExpression, Class pExpectedType, Tag pTag,
      PageContext pPageContext)
    throws JspException
  {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(pAttributeName,
        pExpression, pExpectedType, pTag, pPageContext);
  }
}
