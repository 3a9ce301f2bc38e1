package atg.searchadmin.repository.beans.facets;

/**
 * A row of the refinement configuration: a facet set or a facet, with its id and name.
 */
public abstract class BaseFacet
{
  private final String mId;
  private final String mName;

  protected BaseFacet(String pId, String pName)
  {
    mId = pId;
    mName = pName;
  }

  public String getId()
  {
    return mId;
  }

  public String getName()
  {
    return mName;
  }
}
