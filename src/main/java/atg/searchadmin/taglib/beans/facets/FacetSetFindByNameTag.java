package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.FacetSet;
import atg.searchadmin.repository.beans.facets.FacetSetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Exposes the facet set with the given name to the tag body as a page variable.
 */
public class FacetSetFindByNameTag extends PageVariableTagSupport
{
  private static final long serialVersionUID = 1L;
  private String mName;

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
      FacetSetHome home = homes.getFacetSetHome();
      // The name is passed unchecked, so null is not rejected here.
      setPageVariable(home.findByName(getName()));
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

  @Override
  public void release()
  {
    super.release();
    // Clear the name so a reused handler keeps no previous key.
    setName(null);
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
      return "facetSetFindByName";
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
      return FacetSet.class.getName();
    }
  }

}
