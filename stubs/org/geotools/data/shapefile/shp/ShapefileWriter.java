// Stand-in for GeoTools (not GeoTools code): writes JTS geometries as the records of a .shp file and
// its .shx index.
package org.geotools.data.shapefile.shp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.geotools.data.shapefile.files.ShpFiles;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ShapefileWriter {
    public static final int FILE_CODE = 9994;
    public static final int NULL = 0;
    public static final int POINT = 1;
    public static final int POLYLINE = 3;
    public static final int POLYGON = 5;
    public static final int MULTIPOINT = 8;

    /** The shape type for a geometry class; a class that is none of them, or null, gives NULL. */
    public static int shapeType(Class<?> binding) {
        if (binding == Point.class) {
            return POINT;
        } else if (binding == MultiPoint.class) {
            return MULTIPOINT;
        } else if (binding == LineString.class || binding == MultiLineString.class) {
            return POLYLINE;
        } else if (binding == Polygon.class || binding == MultiPolygon.class) {
            return POLYGON;
        }
        return NULL;
    }

    /** A null or empty geometry is written as a null shape. */
    public static void write(ShpFiles files, int shapeType, List<Geometry> geometries) throws IOException {
        List<ByteBuffer> records = new ArrayList<>();
        Envelope bounds = new Envelope();
        int shpLength = 100;
        for (Geometry geometry : geometries) {
            boolean empty = geometry == null || geometry.isEmpty() || shapeType == NULL;
            records.add(empty ? content(NULL, 4) : encode(shapeType, geometry));
            shpLength += 8 + records.get(records.size() - 1).capacity();
            if (!empty) {
                bounds.expandToInclude(geometry.getEnvelopeInternal());
            }
        }
        ByteBuffer shp = header(shapeType, shpLength, bounds);
        ByteBuffer shx = header(shapeType, 100 + 8 * records.size(), bounds);
        int offset = 100;
        for (int i = 0; i < records.size(); i++) {
            int length = records.get(i).capacity();
            shx.putInt(offset / 2).putInt(length / 2);
            shp.putInt(i + 1).putInt(length / 2).put(records.get(i).array());
            offset += 8 + length;
        }
        Files.write(files.get("shp").toPath(), shp.array());
        Files.write(files.get("shx").toPath(), shx.array());
    }

    /** The 100-byte header, with the buffer left big-endian at the first record. */
    private static ByteBuffer header(int shapeType, int fileLength, Envelope bounds) {
        ByteBuffer buffer = ByteBuffer.allocate(fileLength);
        buffer.putInt(0, FILE_CODE).putInt(24, fileLength / 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, shapeType);
        if (!bounds.isNull()) {
            buffer.putDouble(36, bounds.getMinX()).putDouble(44, bounds.getMinY())
                    .putDouble(52, bounds.getMaxX()).putDouble(60, bounds.getMaxY());
        }
        return buffer.order(ByteOrder.BIG_ENDIAN).position(100);
    }

    private static ByteBuffer content(int shapeType, int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).putInt(shapeType);
    }

    /**
     * Only X and Y are written and any Z is dropped, because this stub has no Z or M shape types;
     * GeoTools can write PointZ, PolyLineZ and the other Z and M types.
     */
    private static ByteBuffer encode(int shapeType, Geometry geometry) {
        if (shapeType == POINT) {
            Coordinate point = geometry.getCoordinate();
            return content(POINT, 20).putDouble(point.x).putDouble(point.y);
        }
        List<Coordinate[]> parts = new ArrayList<>();
        if (shapeType == MULTIPOINT) {
            parts.add(geometry.getCoordinates());
        } else {
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                Geometry part = geometry.getGeometryN(i);
                if (part instanceof Polygon) {
                    Polygon polygon = (Polygon) part;
                    parts.add(oriented(polygon.getExteriorRing().getCoordinates(), false));
                    for (int j = 0; j < polygon.getNumInteriorRing(); j++) {
                        parts.add(oriented(polygon.getInteriorRingN(j).getCoordinates(), true));
                    }
                } else {
                    parts.add(part.getCoordinates());
                }
            }
        }
        int points = 0;
        for (Coordinate[] part : parts) {
            points += part.length;
        }
        int partsLength = shapeType == MULTIPOINT ? 0 : 4 + 4 * parts.size();
        ByteBuffer buffer = content(shapeType, 40 + partsLength + 16 * points);
        Envelope box = geometry.getEnvelopeInternal();
        buffer.putDouble(box.getMinX()).putDouble(box.getMinY()).putDouble(box.getMaxX()).putDouble(box.getMaxY());
        if (shapeType == MULTIPOINT) {
            buffer.putInt(points);
        } else {
            buffer.putInt(parts.size()).putInt(points);
            int start = 0;
            for (Coordinate[] part : parts) {
                buffer.putInt(start);
                start += part.length;
            }
        }
        for (Coordinate[] part : parts) {
            for (Coordinate point : part) {
                buffer.putDouble(point.x).putDouble(point.y);
            }
        }
        return buffer;
    }

    /** Shells are written clockwise and holes counter-clockwise. */
    private static Coordinate[] oriented(Coordinate[] ring, boolean counterClockwise) {
        if (Orientation.isCCW(ring) != counterClockwise) {
            ring = ring.clone();
            Collections.reverse(Arrays.asList(ring));
        }
        return ring;
    }
}
