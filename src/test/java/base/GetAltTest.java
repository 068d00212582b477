/*
 * Checks getAlt, which finds the altitude of a point inside a polygon whose vertices carry a
 * height as their third value. Its helpers are checked too: point-in-polygon for both array rings
 * and Coordinate lists, ring closing, line intersection and distance. One case uses the
 * altpolygons table that the object holds from construction.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;

class GetAltTest {
    private final getAlt alt = new getAlt();
    /** Altitude 0 along y=0 and 100 along y=10. */
    private final double[][] square = { { 0, 0, 0 }, { 10, 0, 0 }, { 10, 10, 100 }, { 0, 10, 100 }, { 0, 0, 0 } };

    @Test
    void altitudeFromTheNearestEdgeToTheLeft() {
        // A ray to the left from (5, 5) meets the edge from (0, 10) at 100 down to (0, 0) at 0
        // halfway along it, giving 50.
        assertArrayEquals(new double[] { 5, 5, 50 }, alt.getAltInPolygon(square, new double[] { 5, 5 }), 1e-9);
        // A point on a vertex keeps that vertex's altitude, 0 here.
        assertArrayEquals(new double[] { 10, 0, 0 }, alt.getAltInPolygon(square, new double[] { 10, 0 }));
        // Outside the polygon there is no altitude, so null.
        assertNull(alt.getAltInPolygon(square, new double[] { 5, 20 }));
    }

    @Test
    void altitudeInsideAParsedRunwayPolygon() {
        // altpolygons is filled when getAlt is built. Each entry holds its ring as JSON rows,
        // which are copied into double arrays for the array form of the methods.
        JSONArray ring = alt.altpolygons.getJSONObject("05L_D").getJSONArray("geometry");
        assertEquals(8, alt.altpolygons.size());
        double[][] coordinates = new double[ring.size()][];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = ring.getJSONArray(i).toJavaObject(double[].class);
        }
        double[] point = { 108.8, 34.5 };
        assertTrue(alt.IsinPolygon(coordinates, point));
        // The edge from altitude 0 to 150 is crossed 0.39624 of the way up.
        assertEquals(59.43662, alt.getAltInPolygon(coordinates, point)[2], 1e-4);
    }

    @Test
    void pointInPolygonBothForms() {
        assertTrue(alt.IsinPolygon(square, new double[] { 5, 5 }));
        assertFalse(alt.IsinPolygon(square, new double[] { 20, 5 }));
        List<Coordinate> open = List.of(new Coordinate(0, 0), new Coordinate(10, 0), new Coordinate(10, 10),
                new Coordinate(0, 10));
        assertTrue(alt.IsinPolygon(new Coordinate(5, 5), open));
        // The Coordinate-list form takes an unclosed ring and counts the corner (10, 10) as
        // inside.
        assertTrue(alt.IsinPolygon(new Coordinate(10, 10), open));
        assertFalse(alt.IsinPolygon(new Coordinate(15, 5), open));
        // The ray through the centre of a diamond passes its left vertex, which counts once.
        double[][] diamond = { { 0, 1, 0 }, { 1, 0, 0 }, { 0, -1, 0 }, { -1, 0, 0 }, { 0, 1, 0 } };
        assertTrue(alt.IsinPolygon(diamond, new double[] { 0, 0 }));
        assertFalse(alt.IsinPolygon(diamond, new double[] { 2, 0 }));
        List<Coordinate> diamondRing = List.of(new Coordinate(0, 1), new Coordinate(1, 0), new Coordinate(0, -1),
                new Coordinate(-1, 0));
        assertTrue(alt.IsinPolygon(new Coordinate(0, 0), diamondRing));
        assertFalse(alt.IsinPolygon(new Coordinate(2, 0), diamondRing));
    }

    @Test
    void closingRingsIntersectionsAndDistance() {
        double[][] open = { { 0, 0, 1 }, { 1, 0, 2 }, { 1, 1, 3 } };
        // buq closes an open ring by appending its first point; a ring that is already closed
        // comes back as the same array object.
        assertArrayEquals(new double[][] { { 0, 0, 1 }, { 1, 0, 2 }, { 1, 1, 3 }, { 0, 0, 1 } }, alt.buq(open));
        assertSame(square, alt.buq(square));
        Coordinate crossing = getAlt.getIntersectPoint(new Coordinate(0, 0), new Coordinate(2, 2), new Coordinate(0, 2),
                new Coordinate(2, 0));
        assertEquals(new Coordinate(1, 1), crossing);
        // The parallel lines y = x and y = x + 1 give null.
        assertNull(getAlt.getIntersectPoint(new Coordinate(0, 0), new Coordinate(1, 1), new Coordinate(0, 1),
                new Coordinate(1, 2)));
        // Short segments in degrees still cross.
        Coordinate degrees = getAlt.getIntersectPoint(new Coordinate(108.8, 34.5), new Coordinate(108.801, 34.501),
                new Coordinate(108.8, 34.501), new Coordinate(108.801, 34.5));
        assertEquals(108.8005, degrees.getX(), 1e-9);
        assertEquals(34.5005, degrees.getY(), 1e-9);
        // dis measures plane distance, 5 for (0, 0) to (3, 4).
        assertEquals(5, alt.dis(new Coordinate(0, 0), new Coordinate(3, 4)));
    }
}
