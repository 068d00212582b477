// Stand-in for GeoTools (not GeoTools code): a declared coordinate reference system, kept as the WKT
// that a shapefile's .prj file holds. Nothing is reprojected.
package org.geotools.referencing.crs;

public class DefaultGeographicCRS {
    public static final DefaultGeographicCRS WGS84 = new DefaultGeographicCRS("GEOGCS[\"GCS_WGS_1984\","
            + "DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],"
            + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]]");

    private final String wkt;

    public DefaultGeographicCRS(String wkt) {
        this.wkt = wkt;
    }

    public String toWKT() {
        return wkt;
    }
}
