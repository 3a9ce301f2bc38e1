// Stand-in for the platform class of the same name, which cannot be had: a TagSupport that puts
// its result into page scope under the names its var and id attributes give.
package atg.web.tagsupport;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

public class PageVariableTagSupport extends TagSupport
{
  private static final long serialVersionUID = 1L;
  private String mVar;

  public void setVar(String pVar)
  {
    mVar = pVar;
  }

  /**
   * Puts the value in page scope under var and under id, each where it is set.
   */
  protected void setPageVariable(Object pValue)
  {
    if (mVar != null)
      pageContext.setAttribute(mVar, pValue, PageContext.PAGE_SCOPE);
    if (getId() != null)
      pageContext.setAttribute(getId(), pValue, PageContext.PAGE_SCOPE);
  }

  @Override
  public void release()
  {
    super.release();
    mVar = null;
  }

  /**
   * Declares the scripting variable named by the id attribute, visible in the tag body.
   */
  public abstract static class TEI extends TagExtraInfo
  {
    protected abstract String getIdType(TagData pData);

    @Override
    public VariableInfo[] getVariableInfo(TagData pData)
    {
      String id = pData.getId();
      if (id == null)
        return new VariableInfo[0];
      return new VariableInfo[] { new VariableInfo(id, getIdType(pData), true, VariableInfo.NESTED) };
    }
  }
}
