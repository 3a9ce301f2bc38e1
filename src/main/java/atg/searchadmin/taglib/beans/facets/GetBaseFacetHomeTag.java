/*
 * Puts the BaseFacet home itself, rather than a looked-up facet, into a page variable so the JSP
 * body can call its finders directly; TEI types that variable as BaseFacetHome.
 */
package atg.searchadmin.taglib.beans.facets;

import atg.searchadmin.repository.beans.facets.BaseFacetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public class GetBaseFacetHomeTag extends PageVariableTagSupport
{

  private static final long serialVersionUID = 1L;


  @Override
  public int doStartTag()
    throws JspException
  {
    RefinementConfigRepositoryHomes homes = 
          (RefinementConfigRepositoryHomes)RefinementConfigRepositoryHomes.getHomes("RefinementConfigRepository/repository");
    // No finder runs here, so no FinderException can arise and no catch is needed; the body is
    // included whenever the homes lookup succeeds.
    setPageVariable(homes.getBaseFacetHome());
    return EVAL_BODY_INCLUDE;
  }



  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getTagName()
    {
      return "getBaseFacetHome";
    }

    protected String getIdType(TagData pData)
    {
      return BaseFacetHome.class.getName();
    }
  }

}
