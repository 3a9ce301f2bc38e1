-- The refinement configuration's base facets: each row is a facet set (facet_set TRUE, no parent)
-- or a facet (facet_set FALSE), whose parent is a facet set or another facet and whose top facet
-- set is the facet set at the root of its tree.
CREATE TABLE base_facet (
  id VARCHAR(40) NOT NULL PRIMARY KEY,
  facet_set BOOLEAN NOT NULL,
  name VARCHAR(254) NOT NULL,
  parent_id VARCHAR(40),
  top_facet_set_id VARCHAR(40)
);
