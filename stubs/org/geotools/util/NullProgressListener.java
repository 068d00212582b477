// Stand-in for GeoTools (not GeoTools code): a progress listener that is told nothing.
package org.geotools.util;

public class NullProgressListener {
}
