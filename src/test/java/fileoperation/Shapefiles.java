/*
 * Builds a test shapefile from WKT and attribute rows. The feature type is taken from the first
 * row, and the store is created at the given path with text in GBK. Every row is then appended
 * through one auto-commit writer, the store is disposed, and the path is returned for readFile.
 */
package fileoperation;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.geotools.data.FeatureWriter;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** Writes test shapefiles with the GeoTools calls that ReadandWriteFile makes. */
final class Shapefiles {
    private Shapefiles() {
    }

    /**
     * Each row starts with the WKT of its geometry, then one value per name; the value classes of
     * the first row give the field types. Text is stored in GBK.
     */
    static String write(File folder, String name, String names, Object[]... rows) throws IOException, ParseException {
        File file = new File(folder, name + ".shp");
        Map<String, Serializable> params = new HashMap<>();
        params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
        ShapefileDataStore ds = new ShapefileDataStoreFactory().createNewDataStore(params);
        String[] fields = names.split(",");
        WKTReader wkt = new WKTReader();
        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setCRS(DefaultGeographicCRS.WGS84);
        builder.setName(name);
        // The geometry column takes the class of the first row's geometry, so every row must share
        // it, just as rows must share the value class of each field.
        builder.add("the_geom", wkt.read((String) rows[0][0]).getClass());
        for (int i = 0; i < fields.length; i++) {
            builder.add(fields[i], rows[0][i + 1].getClass());
        }
        ds.createSchema(builder.buildFeatureType());
        // Because the text is written in GBK, ReadTest reads these files with GBK and gets
        // different text from UTF-8.
        ds.setCharset(Charset.forName("GBK"));
        FeatureWriter<SimpleFeatureType, SimpleFeature> writer = ds.getFeatureWriter(ds.getTypeNames()[0],
                Transaction.AUTO_COMMIT);
        for (Object[] row : rows) {
            SimpleFeature feature = writer.next();
            Geometry geometry = wkt.read((String) row[0]);
            feature.setAttribute("the_geom", geometry);
            for (int i = 0; i < fields.length; i++) {
                feature.setAttribute(fields[i], row[i + 1]);
            }
        }
        writer.write();
        writer.close();
        // dispose releases the store's open files before the path is handed to a reader.
        ds.dispose();
        return file.getPath();
    }
}
