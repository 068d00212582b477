// Stand-in for GeoTools' OpenGIS API (not GeoTools code): a test that a feature passes or fails.
package org.opengis.filter;

public interface Filter {
    boolean evaluate(Object object);
}
