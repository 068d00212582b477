// Stand-in for GeoTools (not GeoTools code): one shapefile, read into features and written from them.
// Geometries go to the .shp and .shx files, attributes to the .dbf file through javadbf.
package org.geotools.data.shapefile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import org.geotools.data.FeatureWriter;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.data.shapefile.shp.ShapefileWriter;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class ShapefileDataStore {
    /** The longest field name that a .dbf file holds. */
    private static final int FIELD_NAME_LENGTH = 10;

    private final ShpFiles files;
    private Charset charset = StandardCharsets.ISO_8859_1;
    private SimpleFeatureType schema;

    public ShapefileDataStore(URL url) throws IOException {
        try {
            files = new ShpFiles(new File(url.toURI()).getPath());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** The charset of the .dbf text, used whenever the .dbf file is read or written. */
    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public String[] getTypeNames() {
        return new String[] { files.getTypeName() };
    }

    public SimpleFeatureSource getFeatureSource(String typeName) throws IOException {
        // typeName is ignored here, while GeoTools throws an IOException for a type name the store
        // does not hold.
        return getFeatureSource();
    }

    /** Reads the whole file: the attribute the_geom, then the .dbf fields in order. */
    public SimpleFeatureSource getFeatureSource() throws IOException {
        List<Geometry> shapes = new ArrayList<>();
        // Every record is read into memory at once here, whereas GeoTools reads features lazily as
        // they are iterated.
        ShapefileReader reader = new ShapefileReader(files, false, false, new GeometryFactory(), false);
        while (reader.hasNext()) {
            shapes.add(reader.nextRecord().shape());
        }
        reader.close();
        SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
        builder.setName(files.getTypeName());
        builder.add("the_geom", ShapefileReader.binding(reader.getShapeType()));
        List<SimpleFeature> features = new ArrayList<>();
        try (DBFReader dbf = new DBFReader(new FileInputStream(files.get("dbf")), charset)) {
            DBFField[] fields = new DBFField[dbf.getFieldCount()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = dbf.getField(i);
                builder.add(fields[i].getName(), binding(fields[i]));
            }
            SimpleFeatureType type = builder.buildFeatureType();
            for (int n = 0; n < shapes.size(); n++) {
                Object[] row = dbf.nextRecord();
                Object[] values = new Object[fields.length + 1];
                values[0] = shapes.get(n);
                for (int i = 0; i < fields.length && row != null; i++) {
                    values[i + 1] = value(row[i], fields[i]);
                }
                features.add(new SimpleFeature(type, files.getTypeName() + "." + (n + 1), values));
            }
            return new SimpleFeatureSource(type, features);
        }
    }

    /** Numbers with decimals are Double; without, Integer, or Long where they do not fit. */
    private static Class<?> binding(DBFField field) {
        switch (field.getType()) {
        case NUMERIC:
        case FLOATING_POINT:
            return field.getDecimalCount() > 0 ? Double.class : field.getLength() < 10 ? Integer.class : Long.class;
        case LOGICAL:
            return Boolean.class;
        case DATE:
            return Date.class;
        default:
            return String.class;
        }
    }

    private static Object value(Object value, DBFField field) {
        if (!(value instanceof BigDecimal)) {
            return value;
        }
        BigDecimal number = (BigDecimal) value;
        if (field.getDecimalCount() > 0) {
            return number.doubleValue();
        }
        long whole = number.longValue();
        return whole == (int) whole ? Integer.valueOf((int) whole) : Long.valueOf(whole);
    }

    /** Writes empty files of the type. */
    public void createSchema(SimpleFeatureType type) throws IOException {
        schema = type;
        writeFiles(new ArrayList<>());
    }

    /**
     * next() gives a new empty feature and commits the one before it; write() commits the last one;
     * close() writes the committed features to the files.
     */
    public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriter(String typeName, Transaction transaction)
            throws IOException {
        return new FeatureWriter<SimpleFeatureType, SimpleFeature>() {
            private final List<SimpleFeature> committed = new ArrayList<>();
            private SimpleFeature current;

            @Override
            public SimpleFeature next() {
                write();
                current = new SimpleFeature(schema, typeName + "." + (committed.size() + 1),
                        new Object[schema.getAttributeCount()]);
                return current;
            }

            @Override
            public void write() {
                if (current != null) {
                    committed.add(current);
                }
                current = null;
            }

            @Override
            public void close() throws IOException {
                writeFiles(committed);
            }
        };
    }

    private void writeFiles(List<SimpleFeature> features) throws IOException {
        int geometryIndex = schema.getGeometryIndex();
        List<Geometry> geometries = new ArrayList<>();
        for (SimpleFeature feature : features) {
            geometries.add((Geometry) feature.getDefaultGeometry());
        }
        ShapefileWriter.write(files,
                ShapefileWriter.shapeType(geometryIndex < 0 ? null : schema.getBinding(geometryIndex)), geometries);
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < schema.getAttributeCount(); i++) {
            if (i != geometryIndex) {
                columns.add(i);
            }
        }
        DBFField[] fields = new DBFField[columns.size()];
        for (int c = 0; c < fields.length; c++) {
            fields[c] = field(columns.get(c), features);
        }
        try (DBFWriter dbf = new DBFWriter(new FileOutputStream(files.get("dbf")), charset)) {
            dbf.setFields(fields);
            for (SimpleFeature feature : features) {
                Object[] row = new Object[fields.length];
                for (int c = 0; c < fields.length; c++) {
                    Object value = feature.getAttribute(schema.getName(columns.get(c)));
                    row[c] = fields[c].getType() == DBFDataType.CHARACTER && value != null ? value.toString() : value;
                }
                dbf.addRecord(row);
            }
        }
        if (schema.getCRS() != null) {
            Files.writeString(files.get("prj").toPath(), schema.getCRS().toWKT());
        }
    }

    /** The .dbf field of an attribute; text fields are as long as their longest value. */
    private DBFField field(int index, List<SimpleFeature> features) {
        String name = schema.getName(index);
        name = name.length() > FIELD_NAME_LENGTH ? name.substring(0, FIELD_NAME_LENGTH) : name;
        Class<?> binding = schema.getBinding(index);
        if (binding == Integer.class || binding == Long.class) {
            return new DBFField(name, DBFDataType.NUMERIC, 19, 0);
        } else if (Number.class.isAssignableFrom(binding)) {
            return new DBFField(name, DBFDataType.NUMERIC, 32, 15);
        } else if (binding == Boolean.class) {
            return new DBFField(name, DBFDataType.LOGICAL);
        } else if (Date.class.isAssignableFrom(binding)) {
            return new DBFField(name, DBFDataType.DATE);
        }
        int length = 1;
        for (SimpleFeature feature : features) {
            Object value = feature.getAttribute(schema.getName(index));
            length = Math.max(length, value == null ? 0 : value.toString().getBytes(charset).length);
        }
        return new DBFField(name, DBFDataType.CHARACTER, Math.min(length, 254));
    }

    /**
     * Nothing happens here in this stub, whereas GeoTools releases the store's resources in
     * dispose.
     */
    public void dispose() {
    }
}
