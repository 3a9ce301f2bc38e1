package atg.searchadmin.repository.beans.facets;

import javax.ejb.FinderException;
import javax.sql.DataSource;

/**
 * Finds facets, never facet sets.
 */
public class FacetHome extends BaseFacetHome
{
  private static final String FACET = "facet_set = FALSE AND ";

  public FacetHome(DataSource pDataSource)
  {
    super(pDataSource);
  }

  @Override
  public Facet findByPrimaryKey(String pId)
    throws FinderException
  {
    return (Facet)findOne(FACET + "id = ?", pId);
  }

  /**
   * @return the facet of this name right under the facet set or facet with this id
   */
  public Facet findByNameAndParentId(String pName, String pParentId)
    throws FinderException
  {
    return (Facet)findOne(FACET + "name = ? AND parent_id = ?", pName, pParentId);
  }

  /**
   * @return the facet of this name anywhere in the tree of the facet set with this id
   */
  public Facet findByNameAndTopFacetSetId(String pName, String pTopFacetSetId)
    throws FinderException
  {
    return (Facet)findOne(FACET + "name = ? AND top_facet_set_id = ?", pName, pTopFacetSetId);
  }
}
