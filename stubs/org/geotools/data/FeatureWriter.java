// Stand-in for GeoTools (not GeoTools code): the writer that ReadandWriteFile fills feature by feature.
package org.geotools.data;

import java.io.IOException;

public interface FeatureWriter<T, F> {
    /** Gives a new empty feature; the one before it, if write() was not called, is committed. */
    F next() throws IOException;

    /** Commits the feature that next() gave last. */
    void write() throws IOException;

    /** Writes every committed feature to the files. */
    void close() throws IOException;
}
