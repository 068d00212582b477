/*
 * Tests ShpAttribute on five RoadLines that lead from runway 05L through taxiway A to stand S101.
 * It checks the joined geometry, the summed length and the time, which uses the arrival ("A") or
 * departure ("D") speed limit. It also checks the road-name order, the rotation count, the JSON
 * message and the point list.
 */
package road;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import fun.NodeFather;
import fun.NodeModel;
import fun.RoadLine;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

public class ShpAttributeTest {

    static RoadLine line(int index, String name, String network, String direction, double limitA, double limitD,
            double... xy) {
        // xy holds x,y pairs, so an odd last value is dropped by the integer division.
        Coordinate[] coordinates = new Coordinate[xy.length / 2];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = new Coordinate(xy[2 * i], xy[2 * i + 1]);
        }
        RoadLine line = new RoadLine(new GeometryFactory().createLineString(coordinates), index, "L" + index, limitA,
                limitD, 10, direction, "C", network, name, name, network, true, "");
        // The length is taken from the drawn geometry, so the time expectations below are simply
        // length divided by speed.
        line.setLength(line.getGeometry().getLength());
        return line;
    }

    /** Runway 05L to stand S101; taxiway A is drawn from its far end, so it is marked "reverse". */
    public static List<RoadLine> route() {
        List<RoadLine> lines = new ArrayList<>();
        lines.add(line(0, "05L", "runway", "forward", 30, 30, 0, 0, 500, 0));
        lines.add(line(1, "05L_A", "junction", "forward", 10, 5, 500, 0, 500, 100));
        // This line is drawn from 900 back to 500, against the route's direction of travel.
        lines.add(line(2, "A", "taxiway", "reverse", 20, 10, 900, 100, 500, 100));
        lines.add(line(3, "A_S101", "junction", "forward", 10, 5, 900, 100, 900, 150));
        lines.add(line(4, "S101", "stand", "forward", 5, 5, 900, 150, 900, 200));
        return lines;
    }

    @Test
    void arrivalRouteFromRunwayToStand() {
        NodeFather node = new NodeFather();
        node.setMatch(new ArrayList<>());
        NodeModel model = new NodeModel("taxi", "p");
        model.setPointSets(List.of(node));
        ShpAttribute route = new ShpAttribute(new NodeModel[] { model }, "05L", "S101", "A", List.of(node), route());

        assertEquals("LINESTRING (0 0, 500 0, 500 100, 900 100, 900 150, 900 200)", route.getGeometry().toText());
        // Expected length: 100 + 400 + 50 + 50 = 600. The 500-long runway line is in the geometry
        // but not in the length.
        assertEquals(600, route.getLength(), 1e-9);
        // With the arrival limits this is 10 + 20 + 5 + 10 = 45; the runway line adds no time.
        assertEquals(100 / 10.0 + 400 / 20.0 + 50 / 10.0 + 50 / 5.0, route.getTime(), 1e-9);
        assertEquals("05L,A,S101", route.getOrderRoadNames());
        // Two rotations are expected on this route.
        assertEquals(2, route.getRotatenum());

        JSONObject mes = route.getMes();
        assertEquals("05L,A,S101", mes.getString("ordermes"));
        assertEquals("reverse", mes.getJSONArray("roadlines").getJSONObject(2).getString("direction"));
        assertEquals("L2", mes.getJSONArray("roadlines").getJSONObject(2).getString("id"));
        // The node was given no name, so the expected "05latld" comes from NodeFather itself, as
        // in ExportTest.
        assertEquals("05latld", mes.getJSONArray("bestnodes").getJSONObject(0).getString("name"));
        assertEquals("taxi", mes.getJSONArray("modelMes").getJSONObject(0).getString("fun"));
        assertEquals(600, mes.getDoubleValue("length"), 1e-9);

        Point[] points = route.toMultPoints();
        assertEquals(6, points.length);
        // Index 3 is the vertex where taxiway A ends and the stand junction begins.
        assertEquals("POINT (900 100)", points[3].toText());
    }

    @Test
    void departureUsesTheDLimitAndRunsFromStandToRunway() {
        ShpAttribute route = new ShpAttribute(new NodeModel[0], "05L", "S101", "D", new ArrayList<>(), route());
        // With the departure limits this is 20 + 40 + 10 + 10 = 80, and the order of names is
        // reversed.
        assertEquals(100 / 5.0 + 400 / 10.0 + 50 / 5.0 + 50 / 5.0, route.getTime(), 1e-9);
        assertEquals("S101,A,05L", route.getOrderRoadNames());
    }

    @Test
    void unknownStandLeavesTheOrderEmpty() {
        ShpAttribute route = new ShpAttribute(new NodeModel[0], "05L", "S999", "A", new ArrayList<>(), route());
        // Stand S999 matches no line, so the order stays empty and no rotations are counted.
        assertEquals("", route.getOrderRoadNames());
        assertEquals(0, route.getRotatenum());
    }
}
