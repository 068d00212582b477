// Stand-in for GeoTools' OpenGIS API (not GeoTools code): what a FeatureVisitor is handed; callers cast it to SimpleFeature.
package org.opengis.feature;

public interface Feature {
}
