// Stand-in for GeoTools (not GeoTools code): the schema and the features read from one shapefile.
package org.geotools.data.simple;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

public class SimpleFeatureSource {
    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features;

    public SimpleFeatureSource(SimpleFeatureType schema, List<SimpleFeature> features) {
        this.schema = schema;
        this.features = features;
    }

    public SimpleFeatureType getSchema() {
        return schema;
    }

    public SimpleFeatureCollection getFeatures() throws IOException {
        return new SimpleFeatureCollection(features);
    }

    /** The features that pass the filter, in file order. */
    public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
        List<SimpleFeature> passed = new ArrayList<>();
        for (SimpleFeature feature : features) {
            if (filter.evaluate(feature)) {
                passed.add(feature);
            }
        }
        return new SimpleFeatureCollection(passed);
    }
}
