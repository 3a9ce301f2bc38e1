/*
 * Lets the var and baseFacetId attributes of a BaseFacetFindByPrimaryKeyTag be written as
 * expressions. Each of these setters stores its raw string in mIdToValue, under key 1 for var and
 * key 2 for baseFacetId, instead of passing it on at once. When doStartTag runs,
 * evaluateExpressions resolves each stored string to a String against the saved page context and
 * hands it to the wrapped tag, which starts only after that. Every other lifecycle call is
 * forwarded unchanged, and release clears the stored strings and page context before releasing the
 * wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.BaseFacetFindByPrimaryKeyTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class BaseFacetFindByPrimaryKeyTagWrapper implements IterationTag, Serializable {
   /**
    * Created by the overridable factory while the wrapper is being constructed, so a subclass can
    * supply its own tag instance.
    */
   protected BaseFacetFindByPrimaryKeyTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected BaseFacetFindByPrimaryKeyTag _createWrapped() {
      return new BaseFacetFindByPrimaryKeyTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   public int doStartTag() throws JspException {
      // Evaluation must come first, or the wrapped tag would start with unset or stale var and
      // baseFacetId values.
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
      // A copy is kept here because evaluateExpressions needs the page context to resolve the
      // stored strings.
      this.pageContext = pageContext;
      mWrapped.setPageContext(pageContext);
   }

   public void setParent(Tag tag) {
      mWrapped.setParent(tag);
   }

   /**
    * The id attribute is passed straight through and never evaluated.
    */
   public void setId(String id) {
      mWrapped.setId(id);
   }

   public void setVar(String var) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(1), var);
   }

   public void setBaseFacetId(String baseFacetId) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), baseFacetId);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * Entries are visited in HashMap order, which is not fixed, so the order of the wrapped setter
    * calls is not defined; when no attribute was set the map is null and the wrapped tag keeps its
    * current values.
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
               mWrapped.setBaseFacetId((String)ExpressionEvaluatorManager.evaluate("baseFacetId", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
