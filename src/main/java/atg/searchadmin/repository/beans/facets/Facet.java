package atg.searchadmin.repository.beans.facets;

/**
 * A facet under a facet set or another facet, with the id of that parent and of the facet set at
 * the top of its tree.
 */
public class Facet extends BaseFacet
{
  private final String mParentId;
  private final String mTopFacetSetId;

  public Facet(String pId, String pName, String pParentId, String pTopFacetSetId)
  {
    super(pId, pName);
    mParentId = pParentId;
    mTopFacetSetId = pTopFacetSetId;
  }

  public String getParentId()
  {
    return mParentId;
  }

  public String getTopFacetSetId()
  {
    return mTopFacetSetId;
  }
}
