package atg.searchadmin.repository.beans.facets;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The component that hands the tags the homes of the refinement configuration, all over one
 * DataSource. A container configures it and binds it in JNDI, where getHomes finds it.
 */
public class RefinementConfigRepositoryHomes
{
  private DataSource mDataSource;

  public void setDataSource(DataSource pDataSource)
  {
    mDataSource = pDataSource;
  }

  public BaseFacetHome getBaseFacetHome()
  {
    return new BaseFacetHome(mDataSource);
  }

  public FacetHome getFacetHome()
  {
    return new FacetHome(mDataSource);
  }

  public FacetSetHome getFacetSetHome()
  {
    return new FacetSetHome(mDataSource);
  }

  /**
   * @return the component bound in JNDI at java:comp/env/ + pPath
   */
  public static Object getHomes(String pPath)
  {
    String name = "java:comp/env/" + pPath;
    try
    {
      return new InitialContext().lookup(name);
    }
    catch (NamingException e)
    {
      throw new IllegalStateException("Nothing is bound at " + name, e);
    }
  }
}
