/*
 * Tests that the model classes of package fun turn their fields into fastjson JSONObject messages
 * or fixed strings, and that their copy methods carry those fields over. A shared helper builds
 * one fully set RoadLine, which the message tests reuse directly and also inside a Match. Each
 * test builds objects, calls getMes, getMsg, toString, toString2 or copy, and compares the result
 * with literal expectations. Some checks use assertSame, which requires that a copy shares the
 * same object rather than a clone.
 */
package fun;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;

class ExportTest {

    private static RoadLine roadLine() {
        // The first coordinate has a z of 3 and the second has none; roadLineMessagesAndCopy shows
        // that 12, 8 and 4 come back as limitspeedA, limitspeedD and limitnum, and that "A_B"
        // comes back as junname.
        RoadLine line = new RoadLine(new GeometryFactory().createLineString(
                new Coordinate[] { new Coordinate(1, 2, 3), new Coordinate(4, 5) }), 7, "L7", 12, 8, 4, "forward", "C",
                "taxiway", "A", "A_B", "taxiway", true, "05L");
        line.setFirstPoint(new Coordinate(1, 2));
        line.setEndPoint(new Coordinate(4, 5));
        line.setFirstPointid(3);
        line.setEndPointid(9);
        return line;
    }

    @Test
    void nodeAndModelMessages() {
        Match matched = new Match();
        matched.setPointOnline(roadLine());
        NodeFather node = new NodeFather();
        // The second Match has no line set, and the roadids assertion expects null in its slot, so
        // each match gives one entry in order.
        node.setMatch(List.of(matched, new Match()));
        // The test sets neither a name nor a coordinate on the node, so the expected "05latld",
        // "tld" and coordinate values must come from NodeFather itself.
        JSONObject mes = node.getMes();
        assertEquals("05latld", mes.getString("name"));
        assertEquals("tld", mes.getString("type"));
        // The message holds a plain Java array rather than a JSONArray, which is why the value is
        // cast instead of read with getJSONArray.
        assertArrayEquals(new double[] { 108.232, 34.4535 }, (double[]) mes.get("coordinate"));
        assertArrayEquals(new String[] { "L7", null }, (String[]) mes.get("roadids"));

        NodeModel model = new NodeModel("taxi");
        // The same node is listed twice, and both entries are expected to be serialized, so
        // duplicates are not removed.
        model.setPointSets(List.of(node, node));
        JSONObject modelMes = model.getMes();
        assertEquals("taxi", modelMes.getString("fun"));
        // The one-argument constructor leaves parm unset, and it is expected to read as null.
        assertNull(modelMes.get("parm"));
        assertEquals(2, modelMes.getJSONArray("pointSets").size());
        assertEquals("05latld", modelMes.getJSONArray("pointSets").getJSONObject(1).getString("name"));
    }

    @Test
    void roadLineMessagesAndCopy() {
        RoadLine line = roadLine();
        JSONObject mes = line.getMes();
        // The z of 3 on the first coordinate is dropped, so each point is written as x and y only.
        assertArrayEquals(new double[][] { { 1, 2 }, { 4, 5 } }, (double[][]) mes.get("geometry"));
        assertEquals("A_B", mes.getString("junname"));
        assertEquals(12.0, mes.getDoubleValue("limitspeedA"));
        assertEquals(8.0, mes.getDoubleValue("limitspeedD"));
        assertEquals(4.0, mes.getDoubleValue("limitnum"));
        assertEquals(9, mes.getIntValue("endPointid"));
        assertTrue(mes.getBooleanValue("isopen"));
        // This is an exact string comparison, so it fixes the key order and the ", " separators of
        // toString2. Reordering fields there breaks this line.
        assertEquals("{\"type\":\"taxiway\", \"networkname\":\"taxiway\", \"isopen\":true, \"craftstype\":\"C\", "
                + "\"id\":\"L7\", \"index\":7, \"name\":\"A\", \"direction\":\"forward\", \"firstPointid\":3, "
                + "\"endPointid\":9}", line.toString2());

        // Both flags are set to true before copying, so that the asserts below can show copy
        // carries them rather than falling back to defaults.
        line.setIslimitnum(true);
        line.setIslimitspeed(true);
        RoadLine copy = line.copy();
        assertEquals(line.toString2(), copy.toString2());
        assertEquals(line.getMes().getString("junname"), copy.getMes().getString("junname"));
        // assertSame requires the copy to share the extra-property object with the original.
        assertSame(line.getExtraPropertie(), copy.getExtraPropertie());
        assertTrue(copy.isIslimitnum());
        assertTrue(copy.isIslimitspeed());
        assertEquals(4.0, copy.getLimitnum());
        // main is run with no arguments and nothing is asserted; the test only needs it not to
        // throw.
        RoadLine.main(new String[0]);
    }

    @Test
    void standDirectionAndRunwayMessages() {
        StandNodes stand = new StandNodes("S101", "C", "E", 45, true, false, "stand", new Coordinate(1, 2));
        JSONObject msg = stand.getMsg();
        assertEquals("C", msg.getString("childtype"));
        assertEquals("E", msg.getString("level"));
        assertEquals(45.0, msg.getDoubleValue("angle"));
        assertTrue(msg.getBooleanValue("havebridge"));
        assertFalse(msg.getBooleanValue("cancross"));

        DirControl control = new DirControl();
        control.getAllowlines().add(1);
        control.getForbidlines().add(2);
        control.getLinesbySingleDirection().put(3, "reverse");
        JSONObject dir = control.getMes();
        // Lists come out as Object[] arrays, so the expected values are boxed ones.
        assertArrayEquals(new Object[] { 1 }, (Object[]) dir.get("allowlines"));
        assertArrayEquals(new Object[] { 2 }, (Object[]) dir.get("forbidlines"));
        // The integer key 3 is read back as the string "3", as JSON object keys are strings.
        assertEquals("reverse", dir.getJSONObject("linesbySingleDirection").getString("3"));

        Map<String, List<Integer>> lines = new HashMap<>();
        lines.put("runwaycenter", List.of(0, 4));
        RunwayModel runway = new RunwayModel("05L", lines, new HashMap<>());
        // The lines map appears in Java Map toString form, {runwaycenter=[0, 4]}, not as JSON,
        // while the rest of the string is JSON-like.
        assertEquals("{\"name\":\"05L\", \"lines\":{runwaycenter=[0, 4]}, \"allsides\":{}}", runway.toString());
    }

    @Test
    void nodeCopiesKeepTheirOwnFields() {
        Coordinate at = new Coordinate(1, 2);
        TaxiNodes taxi = new TaxiNodes("T1", "taxi", at, "g1");
        taxi.setWait(12);
        TaxiNodes taxiCopy = taxi.copy();
        assertEquals(12, taxiCopy.getWait());
        assertEquals("g1", taxiCopy.getGroup());
        // The copy must share the same Coordinate instance.
        assertSame(at, taxiCopy.getCoordinate());

        WeitNodes weit = new WeitNodes("W1", "weit", at, "g2", new String[] { "1", "2" });
        weit.setWait(5);
        WeitNodes weitCopy = weit.copy();
        assertEquals(5, weitCopy.getWait());
        // The lines array is shared between original and copy, not cloned.
        assertSame(weit.getLines(), weitCopy.getLines());

        InsertNodes insert = new InsertNodes("I1", "insert", at, "7");
        insert.setWait(3);
        assertEquals(3, insert.copy().getWait());
        // copy is called twice here, each time on the original.
        assertEquals("7", insert.copy().getId());

        InoutNodes inout = new InoutNodes("in_S101_A", "S101", "in", 90, at);
        inout.setWait(4);
        InoutNodes inoutCopy = inout.copy();
        assertEquals(4, inoutCopy.getWait());
        assertEquals(90, inoutCopy.getAngle());
        assertEquals("S101", inoutCopy.getStand());

        RunwayNodes runway = new RunwayNodes("05L", "05latld", "tld", at, "left");
        runway.setWait(8);
        runway.getForbidlines().add(1);
        RunwayNodes runwayCopy = runway.copy();
        assertEquals(8, runwayCopy.getWait());
        assertEquals("left", runwayCopy.getSide());
        assertEquals("05L", runwayCopy.getRunway());
        // The copy is expected to start with an empty forbidlines list even though the original
        // holds 1, so this list is not carried over.
        assertEquals(new ArrayList<>(), runwayCopy.getForbidlines());

        StandNodes stand = new StandNodes("S101", "C", "E", 45, true, true, "stand", at);
        StandNodes standCopy = stand.copy();
        // The two msg objects are compared by content, since the copy is a separate object.
        assertEquals(stand.getMsg(), standCopy.getMsg());
        assertEquals("S101", standCopy.getName());
    }
}
