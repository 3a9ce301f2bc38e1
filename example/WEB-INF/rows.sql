-- Two facet sets with nested facets; Color stands under both.
INSERT INTO base_facet (id, facet_set, name, parent_id, top_facet_set_id) VALUES
  ('products', TRUE, 'Products', NULL, NULL),
  ('stores', TRUE, 'Stores', NULL, NULL),
  ('color', FALSE, 'Color', 'products', 'products'),
  ('red', FALSE, 'Red', 'color', 'products'),
  ('blue', FALSE, 'Blue', 'color', 'products'),
  ('region', FALSE, 'Region', 'stores', 'stores'),
  ('north', FALSE, 'North', 'region', 'stores'),
  ('store-color', FALSE, 'Color', 'stores', 'stores');
