// Stand-in for GeoTools (not GeoTools code): reads the records of a .shp file (null, Point, PolyLine,
// Polygon and MultiPoint shapes, 2D) into JTS geometries.
package org.geotools.data.shapefile.shp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geotools.data.shapefile.files.ShpFiles;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ShapefileReader {
    private final GeometryFactory factory;
    private final ByteBuffer buffer;
    private final int shapeType;
    private final int end;

    /** The whole .shp file is read at once; strict, memoryMapped and onlyRandomAccess change nothing. */
    public ShapefileReader(ShpFiles shpFiles, boolean strict, boolean memoryMapped, GeometryFactory factory,
            boolean onlyRandomAccess) throws IOException {
        this.factory = factory;
        buffer = ByteBuffer.wrap(Files.readAllBytes(shpFiles.get("shp").toPath()));
        if (buffer.capacity() < 100 || buffer.getInt(0) != ShapefileWriter.FILE_CODE) {
            throw new IOException(shpFiles.get("shp") + " is not a shapefile");
        }
        end = Math.min(buffer.capacity(), buffer.getInt(24) * 2);
        shapeType = buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(32);
        buffer.position(100);
    }

    public int getShapeType() {
        return shapeType;
    }

    /** The geometry class of a file's shape type. */
    public static Class<?> binding(int shapeType) {
        switch (shapeType) {
        case ShapefileWriter.POINT:
            return Point.class;
        case ShapefileWriter.POLYLINE:
            return MultiLineString.class;
        case ShapefileWriter.POLYGON:
            return MultiPolygon.class;
        case ShapefileWriter.MULTIPOINT:
            return MultiPoint.class;
        default:
            return Geometry.class;
        }
    }

    public boolean hasNext() {
        return buffer.position() + 8 <= end;
    }

    public Record nextRecord() throws IOException {
        int start = buffer.position();
        int length = buffer.order(ByteOrder.BIG_ENDIAN).getInt(start + 4) * 2;
        buffer.order(ByteOrder.LITTLE_ENDIAN).position(start + 8);
        Geometry shape = readShape();
        buffer.position(start + 8 + length);
        return new Record(shape);
    }

    /**
     * Does nothing in this stub, since the whole file is already in memory; GeoTools' close
     * releases the file channel it reads from.
     */
    public void close() {
    }

    /** A null shape gives an empty geometry, whose envelope is null. */
    private Geometry readShape() throws IOException {
        int type = buffer.getInt();
        if (type == ShapefileWriter.NULL) {
            return factory.createGeometryCollection();
        }
        if (type == ShapefileWriter.POINT) {
            return factory.createPoint(new Coordinate(buffer.getDouble(), buffer.getDouble()));
        }
        buffer.position(buffer.position() + 32);
        if (type == ShapefileWriter.MULTIPOINT) {
            return factory.createMultiPointFromCoords(readPoints(buffer.getInt()));
        }
        if (type != ShapefileWriter.POLYLINE && type != ShapefileWriter.POLYGON) {
            // Only the 2D null, point, multipoint, polyline and polygon types are read here; the Z
            // and M variants throw, whereas GeoTools reads them.
            throw new IOException("shape type " + type + " is not supported");
        }
        int[] starts = new int[buffer.getInt() + 1];
        starts[starts.length - 1] = buffer.getInt();
        for (int i = 0; i < starts.length - 1; i++) {
            starts[i] = buffer.getInt();
        }
        Coordinate[] points = readPoints(starts[starts.length - 1]);
        List<Coordinate[]> parts = new ArrayList<>();
        for (int i = 0; i < starts.length - 1; i++) {
            parts.add(Arrays.copyOfRange(points, starts[i], starts[i + 1]));
        }
        return type == ShapefileWriter.POLYLINE ? toLines(parts) : toPolygons(parts);
    }

    private Coordinate[] readPoints(int count) {
        Coordinate[] points = new Coordinate[count];
        for (int i = 0; i < count; i++) {
            points[i] = new Coordinate(buffer.getDouble(), buffer.getDouble());
        }
        return points;
    }

    private Geometry toLines(List<Coordinate[]> parts) {
        LineString[] lines = new LineString[parts.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = factory.createLineString(parts.get(i));
        }
        // A one-part record gives a bare LineString in this stub, while GeoTools always gives a
        // MultiLineString for polyline records.
        return lines.length == 1 ? lines[0] : factory.createMultiLineString(lines);
    }

    /** Clockwise rings are shells; each counter-clockwise ring is a hole of the shell that covers it. */
    private Geometry toPolygons(List<Coordinate[]> parts) {
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        List<LinearRing> counterClockwise = new ArrayList<>();
        for (Coordinate[] part : parts) {
            LinearRing ring = factory.createLinearRing(part);
            if (Orientation.isCCW(part)) {
                counterClockwise.add(ring);
            } else {
                shells.add(ring);
                holes.add(new ArrayList<>());
            }
        }
        for (LinearRing ring : counterClockwise) {
            int owner = -1;
            for (int i = 0; i < shells.size() && owner < 0; i++) {
                if (factory.createPolygon(shells.get(i)).covers(ring.getStartPoint())) {
                    owner = i;
                }
            }
            if (owner < 0) {
                shells.add(ring);
                holes.add(new ArrayList<>());
            } else {
                holes.get(owner).add(ring);
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) {
            polygons[i] = factory.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        }
        // A record with one shell gives a bare Polygon in this stub, while GeoTools always gives a
        // MultiPolygon for polygon records.
        return polygons.length == 1 ? polygons[0] : factory.createMultiPolygon(polygons);
    }

    public static class Record {
        private final Geometry shape;

        Record(Geometry shape) {
            this.shape = shape;
        }

        public Geometry shape() {
            return shape;
        }
    }
}
