// Stand-in for GeoTools' OpenGIS API (not GeoTools code): called once per feature of a collection.
package org.opengis.feature;

public interface FeatureVisitor {
    void visit(Feature feature);
}
