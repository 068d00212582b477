// Stand-in for GeoTools (not GeoTools code): a set of features that can be visited in order.
package org.geotools.feature;

import java.io.IOException;

import org.geotools.util.NullProgressListener;
import org.opengis.feature.FeatureVisitor;

public interface FeatureCollection<T, F> {
    void accepts(FeatureVisitor visitor, NullProgressListener progress) throws IOException;
}
