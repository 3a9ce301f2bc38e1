package atg.searchadmin.repository.beans.facets;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.sql.DataSource;

/**
 * Finds facet sets, never facets.
 */
public class FacetSetHome extends BaseFacetHome
{
  private static final String FACET_SET = "facet_set = TRUE";

  public FacetSetHome(DataSource pDataSource)
  {
    super(pDataSource);
  }

  @Override
  public FacetSet findByPrimaryKey(String pId)
    throws FinderException
  {
    return (FacetSet)findOne(FACET_SET + " AND id = ?", pId);
  }

  /**
   * @return every facet set, in the order of their ids; empty when there are none
   */
  public Collection<BaseFacet> findAll()
    throws FinderException
  {
    return find(FACET_SET);
  }

  public FacetSet findByName(String pName)
    throws FinderException
  {
    return (FacetSet)findOne(FACET_SET + " AND name = ?", pName);
  }
}
