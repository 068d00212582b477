// Stand-in for GeoTools (not GeoTools code): the .shp, .shx, .dbf and .prj files of one shapefile.
package org.geotools.data.shapefile.files;

import java.io.File;

public class ShpFiles {
    private final String base;

    /** path names the .shp file; the other files sit beside it under the same base name. */
    public ShpFiles(String path) {
        base = path.toLowerCase().endsWith(".shp") ? path.substring(0, path.length() - 4) : path;
    }

    public File get(String extension) {
        return new File(base + "." + extension);
    }

    /** The base name of the files, which is the name of their feature type. */
    public String getTypeName() {
        return new File(base).getName();
    }
}
