// Stand-in for GeoTools (not GeoTools code): walks a SimpleFeatureCollection.
package org.geotools.data.simple;

import java.util.Iterator;

import org.opengis.feature.simple.SimpleFeature;

public class SimpleFeatureIterator {
    private final Iterator<SimpleFeature> features;

    public SimpleFeatureIterator(Iterator<SimpleFeature> features) {
        this.features = features;
    }

    public boolean hasNext() {
        return features.hasNext();
    }

    public SimpleFeature next() {
        return features.next();
    }

    /**
     * Empty here; GeoTools iterators free their underlying resources.
     */
    public void close() {
    }
}
