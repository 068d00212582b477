/*
 * Checks the plane geometry helpers in Convert on small hand-worked figures: bearings, angle
 * ranges, the third point of a triangle, nearest points, bounding boxes, point-in-polygon, segment
 * intersection and the Gauss-Krüger inverse projection. Expected values are held to 1e-9, except
 * for the projection stretch, which needs 1e-3.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;

class ConvertTest {
    private final Convert convert = new Convert();

    private static void assertPoint(double x, double y, Coordinate actual) {
        assertEquals(x, actual.getX(), 1e-9);
        assertEquals(y, actual.getY(), 1e-9);
    }

    @Test
    void distanceAndBearings() {
        assertEquals(5, convert.getDistace(new Coordinate(0, 0), new Coordinate(3, 4)));
        // Bearings run clockwise from north with y pointing up: (1, 1) is 45 degrees, (1, -1) to
        // the south-east is 135 and (-1, 1) to the north-west is 315.
        assertEquals(45, convert.getAngle(0, 0, 1, 1), 1e-9);
        assertEquals(135, convert.getAngle(0, 0, 1, -1), 1e-9);
        assertEquals(315, convert.getAngle(0, 0, -1, 1), 1e-9);
        assertEquals(180, convert.getAngle(0, 0, 0, -1));
        // Two equal points give 0 from the instance method but 99999999 from the static Coordinate
        // form, so callers of each must check for a different value.
        assertEquals(0, convert.getAngle(2, 2, 2, 2));
        assertEquals(225, Convert.getAngle(new Coordinate(0, 0), new Coordinate(-1, -1)), 1e-9);
        assertEquals(99999999, Convert.getAngle(new Coordinate(2, 2), new Coordinate(2, 2)));
        // The turn at (0, 1), between the leg back to the origin and the leg on to (1, 1), is a
        // right angle.
        assertEquals(90, convert.getIncludedAngele(new Coordinate(0, 0), new Coordinate(0, 1), new Coordinate(1, 1)), 1e-9);
    }

    @Test
    void angleRangesMayCrossNorth() {
        // The end of the range counts as inside. When the start exceeds the end, as with 350 to
        // 10, the range wraps through north, so 5 and 355 lie in it and 180 does not.
        assertTrue(convert.IsBetweenAngle(10, 90, 45));
        assertTrue(convert.IsBetweenAngle(10, 90, 90));
        assertFalse(convert.IsBetweenAngle(10, 90, 100));
        assertTrue(convert.IsBetweenAngle(350, 10, 5));
        assertTrue(convert.IsBetweenAngle(350, 10, 355));
        assertFalse(convert.IsBetweenAngle(350, 10, 180));
    }

    @Test
    void thirdPointOfATriangleOnBothSides() {
        // Base (0, 0) to (0, 2) with all sides 2 is equilateral, so the apex sits at height 1 and
        // sqrt(3) to either side; the point left of the northward base comes first.
        Coordinate[] points = Convert.getThreePoint(new Coordinate(0, 0), new Coordinate(0, 2), 2, 2, 2);
        assertPoint(-Math.sqrt(3), 1, points[0]);
        assertPoint(Math.sqrt(3), 1, points[1]);
    }

    @Test
    void nearestPointIsClampedToTheSegment() {
        Coordinate first = new Coordinate(0, 0);
        Coordinate last = new Coordinate(10, 0);
        // The foot of the perpendicular is used when it falls inside the segment; beyond either
        // end, the nearer end point itself is returned.
        assertPoint(5, 0, convert.getNearst(first, new Coordinate(5, 5), last));
        assertEquals(last, convert.getNearst(first, new Coordinate(15, 5), last));
        assertEquals(first, convert.getNearst(first, new Coordinate(-5, 3), last));
    }

    @Test
    void boxAndPointInPolygon() {
        List<Coordinate> square = List.of(new Coordinate(0, 0), new Coordinate(10, 0), new Coordinate(10, 10),
                new Coordinate(0, 10));
        assertArrayEquals(new Coordinate[] { new Coordinate(0, 0), new Coordinate(10, 10) }, convert.getSqure(square));
        assertTrue(convert.IsinPolygon(square, new Coordinate(5, 5)));
        assertFalse(convert.IsinPolygon(square, new Coordinate(15, 5)));
        assertFalse(convert.IsinPolygon(square, new Coordinate(5, 15)));
        // The ray through the centre of a diamond passes its left vertex, which counts once.
        List<Coordinate> diamond = List.of(new Coordinate(0, 1), new Coordinate(1, 0), new Coordinate(0, -1),
                new Coordinate(-1, 0));
        assertTrue(convert.IsinPolygon(diamond, new Coordinate(0, 0)));
        assertFalse(convert.IsinPolygon(diamond, new Coordinate(2, 0)));
        // A segment from x = -100 to (5, 5) crosses the vertical edge at (0, 5); at y = 15 it
        // passes above the edge's top.
        assertTrue(convert.JudgeLineSegmentIsIntersect(new Coordinate(0, 0), new Coordinate(0, 10),
                new Coordinate(-100, 5), new Coordinate(5, 5)));
        assertFalse(convert.JudgeLineSegmentIsIntersect(new Coordinate(0, 0), new Coordinate(0, 10),
                new Coordinate(-100, 15), new Coordinate(5, 15)));
    }

    @Test
    void lineIntersectionAndParallelLines() {
        assertPoint(1, 1, convert.getIntersectPoint(new Coordinate(0, 0), new Coordinate(2, 2), new Coordinate(0, 2),
                new Coordinate(2, 0)));
        // The lines y = x and y = x + 1 are parallel, which gives null.
        assertNull(convert.getIntersectPoint(new Coordinate(0, 0), new Coordinate(2, 2), new Coordinate(0, 1),
                new Coordinate(2, 3)));
        // Short segments in degrees still cross.
        assertPoint(108.8005, 34.5005, convert.getIntersectPoint(new Coordinate(108.8, 34.5),
                new Coordinate(108.801, 34.501), new Coordinate(108.8, 34.501), new Coordinate(108.801, 34.5)));
    }

    @Test
    void gaussProjectionBackToLongitudeAndLatitude() {
        // The false easting of 500000 m marks the central meridian, so that easting maps back to
        // longitude 111 on the equator.
        assertPoint(111, 0, convert.GaussXYToWGS84BLH(new Coordinate(500000, 0), 111));
        // One degree of longitude on the equator is 111319.49 m; the projection stretches it a little.
        Coordinate east = convert.GaussXYToWGS84BLH(new Coordinate(500000 + 111319.49, 0), 111);
        assertEquals(112, east.getX(), 1e-3);
        assertEquals(0, east.getY(), 1e-9);
    }
}
