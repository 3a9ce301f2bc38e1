/*
 * Lets the var and name attributes of a FacetSetFindByNameTag carry expressions. The setters file
 * raw strings in mIdToValue under key 1 for var and key 2 for name. At doStartTag each filed
 * string is resolved with the current page context and passed to the wrapped tag's setter before
 * the wrapped tag starts. The other lifecycle methods delegate directly. release empties the
 * wrapper's state first and then releases the wrapped tag.
 */
package atg.searchadmin.taglib.beans.facets.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.searchadmin.taglib.beans.facets.FacetSetFindByNameTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FacetSetFindByNameTagWrapper implements IterationTag, Serializable {
   protected FacetSetFindByNameTag mWrapped = _createWrapped();
   transient PageContext pageContext;
   /**
    * Created by whichever setter runs first. It stays null when no attribute is set, and
    * evaluateExpressions then returns at once.
    */
   HashMap mIdToValue;

   private static final long serialVersionUID = 1L;


   protected FacetSetFindByNameTag _createWrapped() {
      return new FacetSetFindByNameTag();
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
    * Clearing happens before delegation, so the wrapper is reset even if the wrapped release
    * throws.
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
    * Key 2 is read by the name case of evaluateExpressions; the two must stay in step.
    */
   public void setName(String name) {
      if(mIdToValue == null) {
         mIdToValue = new HashMap();
      }

      mIdToValue.put(NumberTable.getInteger(2), name);
   }

   private void initWrapper() {
      pageContext = null;
      mIdToValue = null;
   }

   /**
    * Example: after setVar and setName, the map holds keys 1 and 2, and both wrapped setters
    * receive evaluated strings in HashMap order.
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
            }
         }

      }
   }
}
