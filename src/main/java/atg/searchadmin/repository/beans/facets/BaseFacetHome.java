package atg.searchadmin.repository.beans.facets;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.sql.DataSource;

/**
 * Finds facet sets and facets alike in the base_facet table.
 */
public class BaseFacetHome
{
  private final DataSource mDataSource;

  public BaseFacetHome(DataSource pDataSource)
  {
    mDataSource = pDataSource;
  }

  /**
   * @return the facet set or the facet with this id
   */
  public BaseFacet findByPrimaryKey(String pId)
    throws FinderException
  {
    return findOne("id = ?", pId);
  }

  /**
   * Runs a query on base_facet with the given condition, its ? bound to the values in order.
   */
  protected List<BaseFacet> find(String pCondition, String... pValues)
    throws FinderException
  {
    String sql = "SELECT id, facet_set, name, parent_id, top_facet_set_id FROM base_facet WHERE "
        + pCondition + " ORDER BY id";
    try (Connection connection = mDataSource.getConnection();
        PreparedStatement statement = connection.prepareStatement(sql))
    {
      for (int i = 0; i < pValues.length; i++)
        statement.setString(i + 1, pValues[i]);
      List<BaseFacet> found = new ArrayList<>();
      try (ResultSet rows = statement.executeQuery())
      {
        while (rows.next())
        {
          if (rows.getBoolean("facet_set"))
            found.add(new FacetSet(rows.getString("id"), rows.getString("name")));
          else
            found.add(new Facet(rows.getString("id"), rows.getString("name"), rows.getString("parent_id"),
                rows.getString("top_facet_set_id")));
        }
      }
      return found;
    }
    catch (SQLException e)
    {
      FinderException failure = new FinderException(e.toString());
      failure.initCause(e);
      throw failure;
    }
  }

  /**
   * Like find, but for the first match alone.
   * 
   * @throws ObjectNotFoundException when nothing matches
   */
  protected BaseFacet findOne(String pCondition, String... pValues)
    throws FinderException
  {
    List<BaseFacet> found = find(pCondition, pValues);
    if (found.isEmpty())
      throw new ObjectNotFoundException("No base facet where " + pCondition + " for " + Arrays.asList(pValues));
    return found.get(0);
  }
}
