// Stand-in for GeoTools (not GeoTools code): opens a shapefile, or names a new one, as a ShapefileDataStore.
package org.geotools.data.shapefile;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import org.geotools.data.FileDataStoreFactorySpi;

public class ShapefileDataStoreFactory implements FileDataStoreFactorySpi {
    /** The params key of the .shp file's URL. */
    public static final Param URLP = new Param("url");

    public ShapefileDataStore createDataStore(URL url) throws IOException {
        return new ShapefileDataStore(url);
    }

    @Override
    public ShapefileDataStore createNewDataStore(Map<String, Serializable> params) throws IOException {
        return new ShapefileDataStore((URL) params.get(URLP.key));
    }

    public static class Param {
        public final String key;

        public Param(String key) {
            this.key = key;
        }
    }
}
