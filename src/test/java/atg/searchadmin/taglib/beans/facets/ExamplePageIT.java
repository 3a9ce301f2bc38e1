package atg.searchadmin.taglib.beans.facets;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Renders the example page in the Jetty that mvn verify starts, through the library's TLD.
 */
public class ExamplePageIT
{
  @Test
  public void pageShowsTheFacetThatItsParametersName()
    throws Exception
  {
    URL page = new URL("http://localhost:" + System.getProperty("jetty.port")
        + "/?tag=facetFindByNameAndParentId&name=Color&parentId=stores");
    try (InputStream body = page.openStream())
    {
      String html = new String(body.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(html, html.contains("facet store-color Color (parent stores, top facet set stores)"));
    }
  }
}
