package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.FacetSetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Exposes every facet set to the tag body as one page variable. It takes no attributes, so it
 * needs no release override.
 */
public class FacetSetFindAllTag extends PageVariableTagSupport
{
  private static final long serialVersionUID = 1L;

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
      FacetSetHome home = homes.getFacetSetHome();
      setPageVariable(home.findAll());
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException e)
    {
      // A failed lookup skips the body and is rethrown as a ContainerJspException.
      throw new ContainerJspException(e);
    }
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
      return "facetSetFindAll";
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
      // The declared type must stay compatible with what findAll returns.
      return Collection.class.getName();
    }
  }

}
