/*
 * Tests Dijkstra on a five-node undirected graph given as an adjacency matrix. It checks the
 * distance array, path recovery back to the start, the default matrix, and that a copy owns its
 * matrix.
 */
package pelmevex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DijkstraTest {

    /** 0-1 (0.1), 1-2 (0.2), 0-2 (5), 2-3 (1); node 4 is linked to nothing. */
    private static Dijkstra graph() {
        Dijkstra dijkstra = new Dijkstra();
        // Per getnearstHasZeroDiagonalAndNifElsewhere, this gives 0 on the diagonal and the
        // unreachable value everywhere else.
        double[][] nearst = dijkstra.getnearst(5, 5);
        double[][] edges = { { 0, 1, 0.1 }, { 1, 2, 0.2 }, { 0, 2, 5 }, { 2, 3, 1 } };
        for (double[] edge : edges) {
            // Each edge is written both ways so that the graph is undirected.
            nearst[(int) edge[0]][(int) edge[1]] = edge[2];
            nearst[(int) edge[1]][(int) edge[0]] = edge[2];
        }
        dijkstra.setNearst(nearst);
        return dijkstra;
    }

    @Test
    void shortestPathsAndRouteBackToStart() {
        Dijkstra dijkstra = graph().calPathMatrix(0);
        // Node 2 costs 0.1 + 0.2 = 0.3 through node 1, which beats the direct 5, and node 3 costs
        // 0.3 + 1 = 1.3. The isolated node 4 keeps the default 99999999.
        assertArrayEquals(new double[] { 0, 0.1, 0.3, 1.3, 99999999 }, dijkstra.getDis());
        // Paths are listed from the target back to the start.
        assertEquals(List.of(3, 2, 1, 0), dijkstra.getNodes(3));
        assertEquals(List.of(1, 0), dijkstra.getNodes(1));
    }

    @Test
    void getnearstHasZeroDiagonalAndNifElsewhere() {
        assertArrayEquals(new double[][] { { 0, 7 }, { 7, 0 } }, new Dijkstra(7).getnearst(2, 2));
    }

    @Test
    void copyOwnsItsMatrix() {
        Dijkstra original = graph();
        Dijkstra copy = original.copy();
        // The direct edge now costs 0.05, less than 0.3, so only the copy's route drops node 1.
        copy.getNearst()[0][2] = 0.05;
        assertEquals(5, original.getNearst()[0][2]);
        assertEquals(List.of(3, 2, 0), copy.calPathMatrix(0).getNodes(3));
        assertEquals(List.of(3, 2, 1, 0), original.calPathMatrix(0).getNodes(3));
    }
}
