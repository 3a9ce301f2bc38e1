/*
 * Lets the var attribute of a GetBaseFacetHomeTag be given as an expression. setVar stores the raw
 * string in mIdToValue under key 1. When the tag starts, evaluateExpressions resolves that string
 * against the saved page context and sets it on the wrapped tag, which is then started. Other
 * calls are forwarded directly, and release clears the stored string and page context before
 * releasing the wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.GetBaseFacetHomeTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetBaseFacetHomeTagWrapper implements IterationTag, Serializable {
   protected GetBaseFacetHomeTag mWrapped = _createWrapped();
   /**
    * Kept so that evaluateExpressions can resolve expressions, since the wrapped tag also receives
    * the page context.
    */
   transient PageContext pageContext;
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected GetBaseFacetHomeTag _createWrapped() {
      return new GetBaseFacetHomeTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   public int doStartTag() throws JspException {
      evaluateExpressions();
      return mWrapped.doStartTag();
   }

   public Tag getParent() {
      return mWrapped.getParent();
   }

   /**
    * Clears the deferred var so that a later doStartTag does not evaluate it again unless setVar
    * is called once more.
    */
   public void release() {
      initWrapper();
      mWrapped.release();
   }

   public void setPageContext(PageContext pageContext) {
      this.pageContext = pageContext;
      mWrapped.setPageContext(pageContext);
   }

   public void setParent(Tag tag) {
      mWrapped.setParent(tag);
   }

   public void setId(String id) {
      mWrapped.setId(id);
   }

   /**
    * A second call replaces the earlier string, because it reuses key 1.
    */
   public void setVar(String var) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(1), var);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * With only key 1 possible, the loop makes at most one evaluation per doStartTag.
    */
   private void evaluateExpressions() throws JspException {
      if(mIdToValue == null) {
         return;
      } else {
         Iterator setProperties = mIdToValue.entrySet().iterator();

         while(setProperties.hasNext()) {
            Map.Entry setProperty = (Map.Entry)setProperties.next();
            switch(((Integer)setProperty.getKey()).intValue()) {
            case 1:
               mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
