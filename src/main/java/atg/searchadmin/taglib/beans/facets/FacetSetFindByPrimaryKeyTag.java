/*
 * Exposes one FacetSet, chosen by id, to the enclosing JSP. doStartTag gets the homes registered
 * under the refinement-config repository path and asks the FacetSet home for the id from
 * setFacetSetId. It hands the result to setPageVariable and returns EVAL_BODY_INCLUDE so the body
 * can use it. TEI declares the variable type as FacetSet.
 */
package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.FacetSet;
import atg.searchadmin.repository.beans.facets.FacetSetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public class FacetSetFindByPrimaryKeyTag extends PageVariableTagSupport
{

  private static final long serialVersionUID = 1L;
  private String mFacetSetId;

  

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
      // The cast expects the object registered under this path to be a
      // RefinementConfigRepositoryHomes; any other type raises a ClassCastException, which the
      // FinderException catch does not handle.
      RefinementConfigRepositoryHomes homes = 
          (RefinementConfigRepositoryHomes)RefinementConfigRepositoryHomes.getHomes("RefinementConfigRepository/repository");
      FacetSetHome home = homes.getFacetSetHome();
      setPageVariable(home.findByPrimaryKey(getFacetSetId()));
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException e)
    {
      throw new ContainerJspException(e);
    }
  }

  /**
   * @return the facetSetId
   */
  public String getFacetSetId()
  {
    return mFacetSetId;
  }

  /**
   * @param pFacetSetId the facetSetId to set
   */
  public void setFacetSetId(String pFacetSetId)
  {
    mFacetSetId = pFacetSetId;
  }

  @Override
  public void release()
  {
    super.release();
    // With the id dropped here, a later use must set facetSetId again before doStartTag runs a
    // lookup.
    setFacetSetId(null);
  }

 

  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getTagName()
    {
      return "facetSetFindByPrimaryKey";
    }

    protected String getIdType(TagData pData)
    {
      return FacetSet.class.getName();
    }
  }

}
