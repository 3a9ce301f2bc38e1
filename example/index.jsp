<%-- Runs the tag that ?tag= names, on the keys of the other parameters (id, name, parentId, topId),
     and prints what it exposes. EL is left to the tags, whose wrappers evaluate ${param...}. --%>
<%@ page isELIgnored="true" contentType="text/html; charset=UTF-8"
    import="atg.searchadmin.repository.beans.facets.*, java.util.Collection" %>
<%@ taglib prefix="f" uri="urn:searchadmin:facets" %>
<%!
  static String show(Object pFacet)
  {
    BaseFacet base = (BaseFacet)pFacet;
    if (base instanceof Facet)
    {
      Facet facet = (Facet)base;
      return "facet " + facet.getId() + " " + facet.getName() + " (parent " + facet.getParentId()
          + ", top facet set " + facet.getTopFacetSetId() + ")";
    }
    return "facet set " + base.getId() + " " + base.getName();
  }
%>
<% String tag = request.getParameter("tag"); String id = request.getParameter("id"); %>
<html><body>
<h1><%= tag == null ? "Name a tag with ?tag=" : tag %></h1>
<% if ("baseFacetFindByPrimaryKey".equals(tag)) { %>
<f:baseFacetFindByPrimaryKey id="found" baseFacetId="${param.id}"><p><%= show(found) %></p></f:baseFacetFindByPrimaryKey>
<% } else if ("facetFindByPrimaryKey".equals(tag)) { %>
<f:facetFindByPrimaryKey id="found" facetId="${param.id}"><p><%= show(found) %></p></f:facetFindByPrimaryKey>
<% } else if ("facetFindByNameAndParentId".equals(tag)) { %>
<f:facetFindByNameAndParentId id="found" name="${param.name}" parentId="${param.parentId}"><p><%= show(found) %></p></f:facetFindByNameAndParentId>
<% } else if ("facetFindByNameAndTopFacetSetId".equals(tag)) { %>
<f:facetFindByNameAndTopFacetSetId id="found" name="${param.name}" topId="${param.topId}"><p><%= show(found) %></p></f:facetFindByNameAndTopFacetSetId>
<% } else if ("facetSetFindAll".equals(tag)) { %>
<f:facetSetFindAll id="all"><% for (Object facetSet : all) { %><p><%= show(facetSet) %></p><% } %></f:facetSetFindAll>
<% } else if ("facetSetFindByName".equals(tag)) { %>
<f:facetSetFindByName id="found" name="${param.name}"><p><%= show(found) %></p></f:facetSetFindByName>
<% } else if ("facetSetFindByPrimaryKey".equals(tag)) { %>
<f:facetSetFindByPrimaryKey id="found" facetSetId="${param.id}"><p><%= show(found) %></p></f:facetSetFindByPrimaryKey>
<% } else if ("getBaseFacetHome".equals(tag)) { %>
<f:getBaseFacetHome id="home"><p>findByPrimaryKey: <%= show(home.findByPrimaryKey(id)) %></p></f:getBaseFacetHome>
<% } else if ("getFacetHome".equals(tag)) { %>
<f:getFacetHome id="home"><p>findByPrimaryKey: <%= show(home.findByPrimaryKey(id)) %></p></f:getFacetHome>
<% } else if ("getFacetSetHome".equals(tag)) { %>
<f:getFacetSetHome id="home"><p>findByPrimaryKey: <%= show(home.findByPrimaryKey(id)) %></p></f:getFacetSetHome>
<% } %>
</body></html>
