/*
 * Wraps a FacetSetFindAllTag so that its var attribute can be an expression. setVar stores the raw
 * string in mIdToValue under key 1. doStartTag then resolves that string against the saved page
 * context, sets it on the wrapped tag and starts that tag. All other calls are forwarded, and
 * release clears the stored string and page context before releasing the wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetSetFindAllTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetSetFindAllTagWrapper implements IterationTag, Serializable {
   protected FacetSetFindAllTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   /**
    * Holds at most one entry, because setVar is the only setter that writes to it.
    */
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected FacetSetFindAllTag _createWrapped() {
      return new FacetSetFindAllTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   /**
    * If var was never set, the wrapped tag starts without being given a var value.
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

   /**
    * Only var is deferred, and key 1 is the only case that evaluateExpressions handles.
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
    * The value is resolved as a String, so the wrapped setVar always receives a String or null.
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
