// Stand-in for GeoTools (not GeoTools code): the features that a SimpleFeatureSource gives, in file order.
package org.geotools.data.simple;

import java.util.List;

import org.geotools.feature.FeatureCollection;
import org.geotools.util.NullProgressListener;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Holds the given list without copying, whereas in GeoTools SimpleFeatureCollection is an
 * interface rather than a class.
 */
public class SimpleFeatureCollection implements FeatureCollection<SimpleFeatureType, SimpleFeature> {
    private final List<SimpleFeature> features;

    public SimpleFeatureCollection(List<SimpleFeature> features) {
        this.features = features;
    }

    @Override
    public void accepts(FeatureVisitor visitor, NullProgressListener progress) {
        for (SimpleFeature feature : features) {
            visitor.visit(feature);
        }
    }

    public SimpleFeatureIterator features() {
        return new SimpleFeatureIterator(features.iterator());
    }
}
