/*
 * Defers the var, name and parentId attributes of a FacetFindByNameAndParentIdTag until the tag
 * starts, so each can be given as an expression. The setters store raw strings in mIdToValue under
 * keys 1, 2 and 3. doStartTag then resolves every stored string against pageContext, passes each
 * result to the matching setter of the wrapped tag, and starts that tag. All other Tag and
 * IterationTag calls are forwarded directly, and release drops the stored strings and page context
 * before releasing the wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetFindByNameAndParentIdTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetFindByNameAndParentIdTagWrapper implements IterationTag, Serializable {
   protected FacetFindByNameAndParentIdTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   /**
    * Maps an attribute key to its unevaluated string. The first setter creates it and release sets
    * it back to null. Setting the same attribute twice keeps only the later string, because the
    * key is reused.
    */
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected FacetFindByNameAndParentIdTag _createWrapped() {
      return new FacetFindByNameAndParentIdTag();
   }

   public int doAfterBody() throws JspException {
      return mWrapped.doAfterBody();
   }

   public int doEndTag() throws JspException {
      return mWrapped.doEndTag();
   }

   public int doStartTag() throws JspException {
      evaluateExpressions();
      // The result is whatever the wrapped tag returns once its attributes hold the evaluated
      // values.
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

   /**
    * Unlike var, name and parentId, id is handed over at once and is not evaluated.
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

   public void setName(String name) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), name);
   }

   public void setParentId(String parentId) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      // Key 3 must match the parentId case in evaluateExpressions; a key with no matching case
      // would be skipped there without error.
      mIdToValue.put(NumberTable.getInteger(3), parentId);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * Example: with name set to an expression and parentId to a literal, both are evaluated and
    * passed on. The map lasts until release, so each doStartTag before then evaluates the same
    * strings again.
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
               mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name", (String)setProperty.getValue(), String.class, this, pageContext));
               break;
            case 3:
               mWrapped.setParentId((String)ExpressionEvaluatorManager.evaluate("parentId", (String)setProperty.getValue(), String.class, this, pageContext));
            }
         }

      }
   }
}
