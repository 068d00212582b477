/*
 * Checks Line.isOnLine, which tests whether a point lies on the segment between two ends given in
 * either order.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;

class LineTest {
    private final Line line = new Line();

    @Test
    void pointsWithinTheSegmentBox() {
        Coordinate origin = new Coordinate(0, 0);
        assertTrue(line.isOnLine(new Coordinate(5, 0), origin, new Coordinate(10, 0)));
        assertTrue(line.isOnLine(new Coordinate(5, 0), new Coordinate(10, 0), origin));
        // A point one unit off the horizontal segment is rejected.
        assertFalse(line.isOnLine(new Coordinate(5, 1), origin, new Coordinate(10, 0)));
        assertTrue(line.isOnLine(new Coordinate(5, 5), origin, new Coordinate(10, 10)));
        // Both diagonals through (5, 5) accept it, whichever way the segment runs.
        assertTrue(line.isOnLine(new Coordinate(5, 5), new Coordinate(0, 10), new Coordinate(10, 0)));
        // x must lie strictly between the ends, so ends and vertical segments give false.
        assertFalse(line.isOnLine(origin, origin, new Coordinate(10, 10)));
        assertFalse(line.isOnLine(new Coordinate(0, 5), origin, new Coordinate(0, 10)));
    }
}
