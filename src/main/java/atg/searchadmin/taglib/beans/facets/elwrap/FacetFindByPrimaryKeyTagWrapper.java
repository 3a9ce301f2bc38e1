/*
 * Adds expression support to the var and facetId attributes of a FacetFindByPrimaryKeyTag. The
 * setters do not reach the wrapped tag. Instead they store raw strings in mIdToValue, under key 1
 * for var and key 2 for facetId. doStartTag first evaluates those strings against the stored page
 * context and sets the results on the wrapped tag, then delegates. The other lifecycle methods
 * simply forward, and release clears the wrapper state before releasing the wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetFindByPrimaryKeyTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetFindByPrimaryKeyTagWrapper implements IterationTag, Serializable {
   protected FacetFindByPrimaryKeyTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   /**
    * Called from the field initializer of mWrapped, before any subclass field is set, so an
    * override cannot depend on its own fields.
    */
   protected FacetFindByPrimaryKeyTag _createWrapped() {
      return new FacetFindByPrimaryKeyTag();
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
    * Both the wrapper state and the wrapped tag are reset by this one call.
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

   public void setVar(String var) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(1), var);
   }

   /**
    * Key 2 pairs with the facetId case in evaluateExpressions.
    */
   public void setFacetId(String facetId) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), facetId);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * A failing evaluation throws JspException out of doStartTag, and the wrapped tag is then never
    * started.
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
               mWrapped.setFacetId((String)ExpressionEvaluatorManager.evaluate("facetId", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
