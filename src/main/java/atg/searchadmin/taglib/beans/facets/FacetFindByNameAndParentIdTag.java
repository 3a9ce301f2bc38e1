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
 * Exposes the facet found by both name and parent id to the tag body as a page variable.
 */
public class FacetFindByNameAndParentIdTag extends PageVariableTagSupport
{
  private static final long serialVersionUID = 1L;
  private String mName;
  private String mParentId;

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
      // The cast fails unless the component at this path is a RefinementConfigRepositoryHomes.
      RefinementConfigRepositoryHomes homes = 
          (RefinementConfigRepositoryHomes)RefinementConfigRepositoryHomes.getHomes("RefinementConfigRepository/repository");
      FacetHome home = homes.getFacetHome();
      // Both attributes are passed unchecked, so a missing name or parent id reaches the finder as
      // null.
      setPageVariable(home.findByNameAndParentId(getName(), getParentId()));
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
   * @return the parentId
   */
  public String getParentId()
  {
    return mParentId;
  }

  /**
   * @param pParentId the parentId to set
   */
  public void setParentId(String pParentId)
  {
    mParentId = pParentId;
  }

  @Override
  public void release()
  {
    super.release();
    // Clear both attributes so a reused handler keeps neither previous key.
    setName(null);
    setParentId(null);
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
      return "facetFindByNameAndParentId";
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
      return Facet.class.getName();
    }
  }

}
