/*
 * Finds a single Facet by id for a JSP page. doStartTag resolves the refinement-config homes,
 * takes their Facet home, looks up the id held in mFacetId and stores the found object through
 * setPageVariable, then includes the tag body. TEI names the tag facetFindByPrimaryKey and types
 * the variable as Facet.
 */
package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.Facet;
import atg.searchadmin.repository.beans.facets.FacetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public class FacetFindByPrimaryKeyTag extends PageVariableTagSupport
{

  private static final long serialVersionUID = 1L;
  private String mFacetId;

  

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
      FacetHome home = homes.getFacetHome();
      setPageVariable(home.findByPrimaryKey(getFacetId()));
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException e)
    {
      // A FinderException from the lookup is rethrown wrapped in ContainerJspException, which
      // keeps the cause, and the body is skipped.
      throw new ContainerJspException(e);
    }
  }

  /**
   * @return the FacetId
   */
  public String getFacetId()
  {
    return mFacetId;
  }

  /**
   * @param pFacetId the FacetId to set
   */
  public void setFacetId(String pFacetId)
  {
    mFacetId = pFacetId;
  }

  @Override
  public void release()
  {
    super.release();
    // Clearing the id after the superclass cleanup leaves the handler holding no facet id once it
    // is released.
    setFacetId(null);
  }

 

  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getTagName()
    {
      return "facetFindByPrimaryKey";
    }

    protected String getIdType(TagData pData)
    {
      return Facet.class.getName();
    }
  }

}
