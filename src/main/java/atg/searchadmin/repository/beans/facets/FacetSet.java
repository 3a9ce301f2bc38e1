package atg.searchadmin.repository.beans.facets;

/**
 * A facet set: the root of a tree of facets.
 */
public class FacetSet extends BaseFacet
{
  public FacetSet(String pId, String pName)
  {
    super(pId, pName);
  }
}
