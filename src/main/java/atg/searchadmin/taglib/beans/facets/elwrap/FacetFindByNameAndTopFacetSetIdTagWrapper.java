/*
 * Wraps a FacetFindByNameAndTopFacetSetIdTag so that its var, name and topId attributes can hold
 * expressions. The attribute setters record raw strings in mIdToValue, using keys 1, 2 and 3. On
 * doStartTag, evaluateExpressions resolves each recorded string to a String with the saved page
 * context and sets it on the wrapped tag before that tag's own doStartTag runs. The remaining
 * lifecycle methods delegate directly. release resets the wrapper's state and then releases the
 * wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetFindByNameAndTopFacetSetIdTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetFindByNameAndTopFacetSetIdTagWrapper implements IterationTag, Serializable {
   protected FacetFindByNameAndTopFacetSetIdTag mWrapped = _createWrapped();
   /**
    * Transient, so a deserialized wrapper has no page context until setPageContext is called
    * again, and evaluateExpressions reads it from here.
    */
   transient PageContext pageContext;
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected FacetFindByNameAndTopFacetSetIdTag _createWrapped() {
      return new FacetFindByNameAndTopFacetSetIdTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   /**
    * Expressions are resolved anew on every start, so values that change in the page between uses
    * are picked up.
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

   public void setName(String name) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), name);
   }

   /**
    * Recorded under key 3 and read back by the topId case of evaluateExpressions.
    */
   public void setTopId(String topId) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(3), topId);
   }

   /**
    * With the map set to null, attributes from an earlier use are not evaluated again after
    * release.
    */
   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   private void evaluateExpressions() throws JspException {
      if(mIdToValue == null) {
         return;
      } else {
         Iterator setProperties = mIdToValue.entrySet().iterator();

         while(setProperties.hasNext()) {
            Map.Entry setProperty = (Map.Entry)setProperties.next();
            // The Integer key is unboxed to choose the wrapped setter. The attribute name given to
            // the evaluator matches the setter it feeds.
            switch(((Integer)setProperty.getKey()).intValue()) {
            case 1:
               mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)setProperty.getValue(), String.class, this, pageContext));
               break;
            case 2:
               mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name", (String)setProperty.getValue(), String.class, this, pageContext));
               break;
            case 3:
               mWrapped.setTopId((String)ExpressionEvaluatorManager.evaluate("topId", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
