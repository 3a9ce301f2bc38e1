/*
 * Defers the var and facetSetId attributes of a FacetSetFindByPrimaryKeyTag so that each may be an
 * expression. Each setter records its raw string in mIdToValue, with var under key 1 and
 * facetSetId under key 2. doStartTag resolves the recorded strings against the saved page context,
 * pushes the results into the wrapped tag and then starts it. Every other lifecycle call is
 * forwarded, and release discards the recorded strings and page context before releasing the
 * wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetSetFindByPrimaryKeyTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetSetFindByPrimaryKeyTagWrapper implements IterationTag, Serializable {
   /**
    * Serialized along with the wrapper, while the page context is transient and must be set again.
    */
   protected FacetSetFindByPrimaryKeyTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected FacetSetFindByPrimaryKeyTag _createWrapped() {
      return new FacetSetFindByPrimaryKeyTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   /**
    * The order matters because the wrapped tag reads its attributes only once it starts.
    */
   public int doStartTag() throws JspException {
      evaluateExpressions();
      return mWrapped.doStartTag();
   }

   public Tag getParent() {
      return mWrapped.getParent();
   }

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

   public void setVar(String var) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(1), var);
   }

   /**
    * Stored under key 2, which the facetSetId case in evaluateExpressions reads back.
    */
   public void setFacetSetId(String facetSetId) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), facetSetId);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * A key without a matching case is skipped. Every key written by the setters here has a case.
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
               break;
            case 2:
               mWrapped.setFacetSetId((String)ExpressionEvaluatorManager.evaluate("facetSetId", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
