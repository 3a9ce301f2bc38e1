/*
 * Looks up one BaseFacet by its id and exposes it to the JSP page. doStartTag fetches the homes
 * object registered under "RefinementConfigRepository/repository" and asks its BaseFacet home for
 * the id set through setBaseFacetId. It passes the result to setPageVariable and then lets the
 * body run. The nested TEI supplies the tag name and declares the variable's type as BaseFacet.
 */
package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.BaseFacet;
import atg.searchadmin.repository.beans.facets.BaseFacetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public class BaseFacetFindByPrimaryKeyTag extends PageVariableTagSupport
{

  private static final long serialVersionUID = 1L;
  /**
   * The id comes from the tag attribute, is read only in doStartTag, and is cleared in release.
   */
  private String mBaseFacetId;

  

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  @Override
  public int doStartTag()
    throws JspException
  {
    try
    {
      RefinementConfigRepositoryHomes homes = 
          (RefinementConfigRepositoryHomes)RefinementConfigRepositoryHomes.getHomes("RefinementConfigRepository/repository");
      BaseFacetHome home = homes.getBaseFacetHome();
      setPageVariable(home.findByPrimaryKey(getBaseFacetId()));
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException e)
    {
      // A failed lookup leaves as a ContainerJspException wrapping the FinderException, so the
      // body is not evaluated.
      throw new ContainerJspException(e);
    }
  }

  /**
   * @return the baseFacetId
   */
  public String getBaseFacetId()
  {
    return mBaseFacetId;
  }

  /**
   * @param pBaseFacetId the baseFacetId to set
   */
  public void setBaseFacetId(String pBaseFacetId)
  {
    mBaseFacetId = pBaseFacetId;
  }

  @Override
  public void release()
  {
    super.release();
    setBaseFacetId(null);
  }

 

  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getTagName()
    {
      return "baseFacetFindByPrimaryKey";
    }

    protected String getIdType(TagData pData)
    {
      return BaseFacet.class.getName();
    }
  }

}
