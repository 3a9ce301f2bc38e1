package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.Facet;
import atg.searchadmin.repository.beans.facets.FacetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Exposes the facet found by name and top facet set id to the tag body as a page variable.
 */
public class FacetFindByNameAndTopFacetSetIdTag extends PageVariableTagSupport
{
  private static final long serialVersionUID = 1L;
  private String mName;
  private String mTopId;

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
      // topId is passed as the top facet set id. Neither attribute is checked, so nulls reach the
      // finder.
      setPageVariable(home.findByNameAndTopFacetSetId(getName(), getTopId()));
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException e)
    {
      // A failed lookup skips the body and is rethrown as a ContainerJspException.
      throw new ContainerJspException(e);
    }
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return mName;
  }

  /**
   * @param pName the name to set
   */
  public void setName(String pName)
  {
    mName = pName;
  }

  /**
   * @return the topId
   */
  public String getTopId()
  {
    return mTopId;
  }

  /**
   * @param pTopId the topId to set
   */
  public void setTopId(String pTopId)
  {
    mTopId = pTopId;
  }

  @Override
  public void release()
  {
    super.release();
    setName(null);
    // Clear both attributes so a reused handler keeps neither previous key.
    setTopId(null);
  }

  public static class TEI extends PageVariableTagSupport.TEI
  {
    /**
     * Answer with the name of the tag that this extra info is associated with
     * 
     * @return String
     */
    protected String getTagName()
    {
      return "facetFindByNameAndTopFacetSetId";
    }

    /**
     * Answer with the class name for the id we want to create
     * 
     * @param pData
     *          Our TagData
     * @return String
     */
    protected String getIdType(TagData pData)
    {
      // Must stay in step with the object doStartTag stores as the page variable.
      return Facet.class.getName();
    }
  }

}
