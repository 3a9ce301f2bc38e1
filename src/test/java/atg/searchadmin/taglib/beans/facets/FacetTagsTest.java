/*
 * Runs each page-variable tag through a mock page, the way a JSP container would, against an H2
 * in-memory database that is loaded once per class with the schema and five rows. The database is
 * reached through a RefinementConfigRepositoryHomes bound in a mock JNDI context. start adds
 * request parameters, starts the tag and reads back the page variable. assertFails checks that the
 * tag's ContainerJspException wraps the expected FinderException class. All tests share the static
 * homes and database, so a test that swaps the DataSource must put it back.
 */
package atg.searchadmin.taglib.beans.facets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.searchadmin.repository.beans.facets.BaseFacet;
import atg.searchadmin.repository.beans.facets.BaseFacetHome;
import atg.searchadmin.repository.beans.facets.Facet;
import atg.searchadmin.repository.beans.facets.FacetHome;
import atg.searchadmin.repository.beans.facets.FacetSet;
import atg.searchadmin.repository.beans.facets.FacetSetHome;
import atg.searchadmin.repository.beans.facets.RefinementConfigRepositoryHomes;
import atg.searchadmin.taglib.beans.facets.elwrap.BaseFacetFindByPrimaryKeyTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetFindByNameAndParentIdTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetFindByNameAndTopFacetSetIdTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetFindByPrimaryKeyTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetSetFindAllTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetSetFindByNameTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.FacetSetFindByPrimaryKeyTagWrapper;
import atg.searchadmin.taglib.beans.facets.elwrap.GetBaseFacetHomeTagWrapper;
import atg.servlet.jsp.ContainerJspException;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.servlet.jsp.tagext.Tag;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;

/**
 * Drives each tag as a JSP container does, over an H2 database loaded with the shipped schema.
 */
public class FacetTagsTest
{
  private static final String HOMES = "java:comp/env/RefinementConfigRepository/repository";
  private static SimpleNamingContextBuilder sJndi;
  /**
   * Shared by every test; the homes are created on each getter call from whatever DataSource is
   * set at that moment.
   */
  private static RefinementConfigRepositoryHomes sHomes = new RefinementConfigRepositoryHomes();
  private static JdbcDataSource sDataSource = new JdbcDataSource();
  private MockHttpServletRequest mRequest;
  private MockPageContext mPage;

  @BeforeClass
  public static void loadDatabase()
    throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after the last connection closes.
    // Without it, each query the homes run would open a new, empty database.
    sDataSource.setURL("jdbc:h2:mem:tags;DB_CLOSE_DELAY=-1");
    try (Connection connection = sDataSource.getConnection(); Statement sql = connection.createStatement())
    {
      sql.execute("RUNSCRIPT FROM 'classpath:/atg/searchadmin/repository/beans/facets/schema.sql'");
      // Builds two trees: Products (fs1) holds Color (f1), which holds Red (f2); Brands (fs2)
      // holds its own Color (f3). Red's parent is f1, but its top facet set is fs1.
      sql.execute("INSERT INTO base_facet VALUES ('fs1', TRUE, 'Products', NULL, NULL),"
          + " ('fs2', TRUE, 'Brands', NULL, NULL), ('f1', FALSE, 'Color', 'fs1', 'fs1'),"
          + " ('f2', FALSE, 'Red', 'f1', 'fs1'), ('f3', FALSE, 'Color', 'fs2', 'fs2')");
    }
    sHomes.setDataSource(sDataSource);
    sJndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
    // Binds the homes under java:comp/env/ plus the path, the same prefix that getHomes adds.
    sJndi.bind(HOMES, sHomes);
  }

  @AfterClass
  public static void unbind()
  {
    sJndi.deactivate();
  }

  @Before
  public void newPage()
  {
    // A fresh request and page for each test, so parameters and attributes cannot carry over from
    // an earlier start.
    mRequest = new MockHttpServletRequest();
    mPage = new MockPageContext(null, mRequest);
  }

  /** Starts the tag on the page with the given request parameters and returns the page variable "x". */
  private Object start(Tag pTag, String... pParameters)
    throws Exception
  {
    // Parameters come as name and value pairs, so an odd count throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < pParameters.length; i += 2)
      mRequest.addParameter(pParameters[i], pParameters[i + 1]);
    pTag.setPageContext(mPage);
    // Every tag is expected to include its body.
    assertEquals(Tag.EVAL_BODY_INCLUDE, pTag.doStartTag());
    return mPage.getAttribute("x");
  }

  private static List<String> ids(Collection<? extends BaseFacet> pFacets)
  {
    List<String> ids = new ArrayList<>();
    for (BaseFacet facet : pFacets)
      ids.add(facet.getId());
    return ids;
  }

  @Test
  public void baseFacetFindByPrimaryKeyGivesAFacetSetOrAFacet()
    throws Exception
  {
    BaseFacetFindByPrimaryKeyTagWrapper tag = new BaseFacetFindByPrimaryKeyTagWrapper();
    tag.setVar("x");
    tag.setBaseFacetId("${param.id}");
    assertEquals("Products", ((FacetSet)start(tag, "id", "fs1")).getName());

    // Needed before reusing the tag. The old request already holds id=fs1, and adding id=f2 would
    // leave ${param.id} reading the first value, fs1.
    newPage();
    assertEquals("Red", ((Facet)start(tag, "id", "f2")).getName());
  }

  @Test
  public void facetFindByPrimaryKeyFillsVarAndId()
    throws Exception
  {
    FacetFindByPrimaryKeyTagWrapper tag = new FacetFindByPrimaryKeyTagWrapper();
    // The var name is itself an expression here: it resolves to "x" from the var parameter.
    tag.setVar("${param.var}");
    tag.setId("facet");
    tag.setFacetId("${param.id}");
    Facet facet = (Facet)start(tag, "var", "x", "id", "f2");
    assertEquals("Red", facet.getName());
    assertEquals("f1", facet.getParentId());
    assertEquals("fs1", facet.getTopFacetSetId());
    // var and id both name the same found object.
    assertSame(facet, mPage.getAttribute("facet"));
  }

  @Test
  public void facetFindByNameAndParentIdTakesTheFacetUnderThatParent()
    throws Exception
  {
    FacetFindByNameAndParentIdTagWrapper tag = new FacetFindByNameAndParentIdTagWrapper();
    tag.setVar("x");
    tag.setName("${param.name}");
    tag.setParentId("${param.parent}");
    // Both f1 and f3 are named Color; the parent fs2 picks out f3.
    assertEquals("f3", ((Facet)start(tag, "name", "Color", "parent", "fs2")).getId());
  }

  @Test
  public void facetFindByNameAndTopFacetSetIdFindsNestedFacets()
    throws Exception
  {
    FacetFindByNameAndTopFacetSetIdTagWrapper tag = new FacetFindByNameAndTopFacetSetIdTagWrapper();
    tag.setVar("x");
    tag.setName("${param.name}");
    tag.setTopId("${param.top}");
    // Red sits two levels down, under f1. It still matches because its top facet set is fs1.
    assertEquals("f2", ((Facet)start(tag, "name", "Red", "top", "fs1")).getId());
  }

  @Test
  public void facetSetFindAllGivesEveryFacetSet()
    throws Exception
  {
    FacetSetFindAllTagWrapper tag = new FacetSetFindAllTagWrapper();
    tag.setVar("${param.var}");
    // Only the two facet sets come back, in id order, because find sorts by id.
    assertEquals(List.of("fs1", "fs2"), ids((Collection<BaseFacet>)start(tag, "var", "x")));
  }

  @Test
  public void facetSetFindByName()
    throws Exception
  {
    FacetSetFindByNameTagWrapper tag = new FacetSetFindByNameTagWrapper();
    tag.setVar("x");
    tag.setName("${param.name}");
    assertEquals("fs2", ((FacetSet)start(tag, "name", "Brands")).getId());
  }

  @Test
  public void facetSetFindByPrimaryKey()
    throws Exception
  {
    FacetSetFindByPrimaryKeyTagWrapper tag = new FacetSetFindByPrimaryKeyTagWrapper();
    tag.setVar("x");
    tag.setFacetSetId("${param.id}");
    assertEquals("Products", ((FacetSet)start(tag, "id", "fs1")).getName());
  }

  @Test
  public void getBaseFacetHome()
    throws Exception
  {
    GetBaseFacetHomeTagWrapper tag = new GetBaseFacetHomeTagWrapper();
    tag.setVar("${param.var}");
    assertEquals("Color", ((BaseFacetHome)start(tag, "var", "x")).findByPrimaryKey("f1").getName());
  }

  @Test
  public void getFacetHome()
    throws Exception
  {
    GetFacetHomeTag tag = new GetFacetHomeTag();
    tag.setVar("x");
    assertEquals("f1", ((FacetHome)start(tag)).findByNameAndParentId("Color", "fs1").getId());
  }

  @Test
  public void getFacetSetHome()
    throws Exception
  {
    GetFacetSetHomeTag tag = new GetFacetSetHomeTag();
    tag.setVar("x");
    assertEquals("fs2", ((FacetSetHome)start(tag)).findByName("Brands").getId());
  }

  /** Starts the tag and expects the ContainerJspException that wraps a FinderException of this class. */
  private void assertFails(Class<? extends FinderException> pCause, Tag pTag, String... pParameters)
    throws Exception
  {
    try
    {
      start(pTag, pParameters);
      fail("no exception");
    }
    catch (ContainerJspException e)
    {
      // Compares exact classes. A FinderException check therefore fails if the cause is the
      // subclass ObjectNotFoundException.
      assertEquals(pCause, e.getCause().getClass());
    }
    // Resets the page so the next call starts with no leftover parameters.
    newPage();
  }

  @Test
  public void unknownMissingOrWrongKindOfKeyIsNotFound()
    throws Exception
  {
    FacetSetFindByPrimaryKeyTagWrapper unknown = new FacetSetFindByPrimaryKeyTagWrapper();
    unknown.setFacetSetId("${param.id}");
    assertFails(ObjectNotFoundException.class, unknown, "id", "nope");
    // The wrapper passes on no key when the attribute is missing.
    assertFails(ObjectNotFoundException.class, new BaseFacetFindByPrimaryKeyTagWrapper());
    // A facet home finds no facet set, nor a facet set home a facet.
    FacetFindByPrimaryKeyTagWrapper facet = new FacetFindByPrimaryKeyTagWrapper();
    // fs1 exists, but it is a facet set, so the facet home's facet_set = FALSE condition drops it.
    facet.setFacetId("fs1");
    assertFails(ObjectNotFoundException.class, facet);
    FacetSetFindByNameTagWrapper facetSet = new FacetSetFindByNameTagWrapper();
    facetSet.setName("Color");
    // Only facets are named Color, so the facet set home finds nothing.
    assertFails(ObjectNotFoundException.class, facetSet);
  }

  @Test
  public void sameNameUnderAnotherParentOrTopIsNotReturned()
    throws Exception
  {
    // Red is under Color, not right under Products.
    FacetFindByNameAndParentIdTagWrapper byParent = new FacetFindByNameAndParentIdTagWrapper();
    byParent.setName("Red");
    byParent.setParentId("fs1");
    // Red's parent is f1, not fs1.
    assertFails(ObjectNotFoundException.class, byParent);
    FacetFindByNameAndTopFacetSetIdTagWrapper byTop = new FacetFindByNameAndTopFacetSetIdTagWrapper();
    byTop.setName("Red");
    byTop.setTopId("fs2");
    // Red's tree is topped by fs1, not fs2.
    assertFails(ObjectNotFoundException.class, byTop);
  }

  @Test
  public void databaseErrorIsAFinderException()
    throws Exception
  {
    JdbcDataSource noSchema = new JdbcDataSource();
    // A private, unnamed in-memory database without the base_facet table. The query raises
    // SQLException, which find turns into a plain FinderException.
    noSchema.setURL("jdbc:h2:mem:");
    sHomes.setDataSource(noSchema);
    try
    {
      assertFails(FinderException.class, new FacetSetFindAllTagWrapper());
    }
    finally
    {
      // Puts back the shared DataSource even if the assertion fails, so the other tests still
      // reach the loaded database.
      sHomes.setDataSource(sDataSource);
    }
  }
}
