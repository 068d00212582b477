/*
 * Tests the readers in ReadandWriteFile against small shapefiles written once into a shared
 * temporary folder. The road layer holds three runway lines and three taxiways, and the area layer
 * holds one apron polygon and one stand. Each test reads the files back with readFile and checks
 * how features become road lines, runway models, apron and boundary lookups, node groups and
 * filters. One test reads runway speed and altitude rows from JSON. In the runway-point test,
 * initRunway must file the road lines before the nodes are matched to them.
 */
package fileoperation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fun.FlyAndSpeedNodes;
import fun.InoutNodes;
import fun.InsertNodes;
import fun.RoadLine;
import fun.RunwayModel;
import fun.RunwayNodes;
import fun.StandNodes;
import fun.TaxiNodes;
import fun.WeitNodes;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.util.NullProgressListener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Coordinate;
import org.opengis.feature.simple.SimpleFeature;

class ReadTest {
    @TempDir
    static File folder;
    static String roads;
    static String areas;
    private final ReadandWriteFile rw = new ReadandWriteFile();

    @BeforeAll
    static void writeNetwork() throws Exception {
        // These are the fields the reader looks up on each feature; each row below gives the
        // geometry, then one value per field in this order.
        String fields = "id,LimitVA,LimitVD,limitnum,Direction,Craftstype,Type,Name,Name2,NetWork,isopen";
        // Features get indexes 0 to 5 in this order: R0 is the 05L centre line, R1 is named for
        // both 05L and 23R, T2 is the closed taxiway A and R5 is the 23R centre line.
        roads = Shapefiles.write(folder, "roads", fields,
                new Object[] { "LINESTRING (0 0, 10 0)", "R0", 30.0, 30.0, 2.0, "forward", "C", "runwaycenter", "05L", "跑道", "runway", "true" },
                new Object[] { "LINESTRING (0 -1, 10 -1)", "R1", 30.0, 30.0, 2.0, "forward", "C", "runwayside", "05L_23R", "", "runway", "true" },
                new Object[] { "LINESTRING (2 2, 3 3)", "T2", 15.0, 12.5, 3.0, "reverse", "C", "taxiway", "A", "滑行道", "taxiway", "false" },
                new Object[] { "LINESTRING (4 2, 8 2)", "T3", 15.0, 12.0, 3.0, "forward", "C", "taxiway", "B", "", "taxiway", "true" },
                new Object[] { "LINESTRING (6 6, 7 7)", "T4", 15.0, 12.0, 3.0, "forward", "C", "taxiway", "C", "", "taxiway", "true" },
                new Object[] { "LINESTRING (2 4, 3 4)", "R5", 30.0, 30.0, 2.0, "forward", "C", "runwaycenter", "23R", "", "runway", "true" });
        // P1_P2 names two aprons with one square over x and y from 1 to 5; S101 is a small
        // triangle away from every road.
        areas = Shapefiles.write(folder, "areas", "Name,type",
                new Object[] { "POLYGON ((1 1, 5 1, 5 5, 1 5, 1 1))", "P1_P2", "apron" },
                new Object[] { "POLYGON ((20 20, 21 20, 21 21, 20 20))", "S101", "stand" });
    }

    /**
     * A fresh map per test, because initRunway and updateRunwayPointsBylist fill these models in
     * place.
     */
    private static Map<String, RunwayModel> runways() {
        Map<String, RunwayModel> runways = new HashMap<>();
        runways.put("05L", new RunwayModel("05L", "23R"));
        runways.put("23R", new RunwayModel("23R", "05L"));
        return runways;
    }

    private static List<String> ids(FeatureCollection<?, ?> features) throws Exception {
        List<String> ids = new ArrayList<>();
        features.accepts(feature -> ids.add(((SimpleFeature) feature).getID()), new NullProgressListener());
        return ids;
    }

    @Test
    void readFileDecodesTextWithTheGivenCharsetAndMissingFilesGiveNull() throws Exception {
        SimpleFeatureSource source = rw.readFile(roads, "GBK");
        assertEquals(List.of("roads.1", "roads.2", "roads.3", "roads.4", "roads.5", "roads.6"), ids(source.getFeatures()));
        SimpleFeature first = source.getFeatures().features().next();
        assertEquals("跑道", first.getAttribute("Name2"));
        assertEquals(30.0, first.getAttribute("LimitVA"));
        assertNull(first.getAttribute("VS_runway"));
        // The text was stored in GBK, so decoding it as UTF-8 does not give the same Chinese name
        // back.
        assertNotEquals("跑道", rw.readFile(roads, "UTF-8").getFeatures().features().next().getAttribute("Name2"));
        // A path with no file gives null instead of a source.
        assertNull(rw.readFile(new File(folder, "missing.shp").getPath(), "GBK"));
    }

    @Test
    void roadLinesFromFeatures() {
        // Each feature becomes one RoadLine whose index is its position, so lines.get(2) is T2.
        // LimitVA and LimitVD become the two speed limits, Name2 becomes junname, NetWork becomes
        // the network name, and the text "false" gives a closed line.
        List<RoadLine> lines = rw.initFloydDataFromShapfle(rw.readFile(roads, "GBK"));
        assertEquals(6, lines.size());
        RoadLine taxiway = lines.get(2);
        assertEquals(2, taxiway.getIndex());
        assertEquals("T2", taxiway.getId());
        assertEquals(15.0, taxiway.getLimitspeedA());
        assertEquals(12.5, taxiway.getLimitspeedD());
        assertEquals(3.0, taxiway.getLimitnum());
        assertEquals("reverse", taxiway.getDirection());
        assertEquals("C", taxiway.getCraftstype());
        assertEquals("taxiway", taxiway.getType());
        assertEquals("A", taxiway.getName());
        assertEquals("滑行道", taxiway.getJunname());
        assertEquals("taxiway", taxiway.getNetworkname());
        assertFalse(taxiway.isIsopen());
        assertTrue(lines.get(0).isIsopen());
        assertEquals("LINESTRING (2 2, 3 3)", taxiway.getGeometry().toText());
    }

    @Test
    void runwayLinesAreFiledPerNameSegmentUnderTheirType() {
        Map<String, RunwayModel> runways = runways();
        // Each runway line's index is filed under its Type for each runway its Name segments name.
        // So R1, named 05L_23R, sits under both runways, while each centre line sits only under
        // its own.
        rw.initRunway(rw.initFloydDataFromShapfle(rw.readFile(roads, "GBK")), runways);
        assertEquals(Map.of("runwaycenter", List.of(0), "runwayside", List.of(1)), runways.get("05L").getLines());
        assertEquals(Map.of("runwaycenter", List.of(5), "runwayside", List.of(1)), runways.get("23R").getLines());
        assertEquals(2, runways.size());
    }

    @Test
    void apronPolygonsListTheTaxiwaysInsideAndCrossing() throws Exception {
        // Each area name is split on the underscore and every part maps to one shared list, so P1
        // and P2 get the same object. That list holds T2, lying within the square, and T3,
        // crossing its edge at x = 5. The runway line R5 inside is left out, and the empty stand
        // S101 gets an empty list.
        Map<String, List<Integer>> aprons = rw.getApronPolygon(rw.readFile(areas, "GBK").getFeatures(),
                rw.readFile(roads, "GBK"));
        assertEquals(List.of(2, 3), aprons.get("P1"));
        assertSame(aprons.get("P1"), aprons.get("P2"));
        assertEquals(List.of(), aprons.get("S101"));
    }

    @Test
    void standBoundariesAndRunwayOccupation() {
        List<Coordinate> square = List.of(new Coordinate(1, 1), new Coordinate(1, 5), new Coordinate(5, 5),
                new Coordinate(5, 1), new Coordinate(1, 1));
        // Boundaries come back keyed by the full area name. The square reads clockwise, as
        // shapefiles store outer rings, and the triangle keeps all four points, including the
        // closing one.
        Map<String, List<Coordinate>> boundaries = rw.updateJWbundrys(rw.readFile(areas, "GBK"));
        assertEquals(square, boundaries.get("P1_P2"));
        assertEquals(4, boundaries.get("S101").size());

        // getRunwayoccupy reads the file itself and groups the same boundaries by their type
        // field.
        Map<String, Map<String, List<Coordinate>>> occupy = rw.getRunwayoccupy(areas, "GBK");
        assertEquals(square, occupy.get("apron").get("P1_P2"));
        assertEquals(List.of("S101"), new ArrayList<>(occupy.get("stand").keySet()));
    }

    @Test
    void outPointsAreGroupedByStandAndTypeAndWrittenBack() throws Exception {
        String points = Shapefiles.write(folder, "outpoints", "Name,type,stand,direction",
                new Object[] { "POINT (1 2)", "in_S101_A", "in", "S101", 90.0 },
                new Object[] { "POINT (3 4)", "out_S101_B", "out", "S101", 270.0 },
                new Object[] { "POINT (5 6)", "in_S102_C", "in", "S102", 0.0 });
        Map<String, Map<String, List<InoutNodes>>> grouped = new HashMap<>();
        // updateOutPoints fills the given map by stand, then by type, with one list for each pair.
        rw.updateOutPoints(points, "GBK", grouped);
        assertEquals(2, grouped.size());
        InoutNodes in = grouped.get("S101").get("in").get(0);
        assertEquals("in_S101_A", in.getName());
        assertEquals(90.0, in.getAngle());
        assertEquals("out_S101_B", grouped.get("S101").get("out").get(0).getName());
        assertEquals(1, grouped.get("S102").get("in").size());

        String written = new File(folder, "inout.shp").getPath();
        // Writing and reading back keeps the names, stand, type, angle and position; the written
        // direction field holds the last part of each name, such as A, rather than the angle.
        rw.inoutNodes2shp(written, "Point", grouped);
        Map<String, InoutNodes> read = new HashMap<>();
        for (InoutNodes node : rw.readOutPoints(rw.readFile(written, "UTF-8"))) {
            read.put(node.getName(), node);
        }
        assertEquals(3, read.size());
        InoutNodes out = read.get("out_S101_B");
        assertEquals("S101", out.getStand());
        assertEquals("out", out.getType());
        assertEquals(270.0, out.getAngle());
        assertEquals(new Coordinate(3, 4), out.getCoordinate());
        Map<String, Object> directions = new HashMap<>();
        rw.readFile(written, "UTF-8").getFeatures().accepts(
                feature -> directions.put((String) ((SimpleFeature) feature).getAttribute("name"),
                        ((SimpleFeature) feature).getAttribute("direction")), new NullProgressListener());
        assertEquals(Map.of("in_S101_A", "A", "out_S101_B", "B", "in_S102_C", "C"), directions);
    }

    @Test
    void runwayPointsTakeTheCenterLinesAsForbidden() throws Exception {
        String points = Shapefiles.write(folder, "runwaypoints", "type,Name,runway,side",
                new Object[] { "POINT (0 0)", "tld", "05latld", "05L", "left" },
                new Object[] { "POINT (5 0)", "hold", "05Lh1", "05L", "right" },
                new Object[] { "POINT (9 9)", "hold", "99h1", "99X", "left" });
        // One RunwayNode per feature in file order, read from the type, Name, runway and side
        // fields.
        List<RunwayNodes> nodes = rw.updateRunwayPoints(rw.readFile(points, "GBK"));
        assertEquals(3, nodes.size());
        assertEquals("left", nodes.get(0).getSide());
        Map<String, RunwayModel> runways = runways();
        rw.initRunway(rw.initFloydDataFromShapfle(rw.readFile(roads, "GBK")), runways);
        // With the runway lines filed, the tld node on the 05L centre line gets that line, index
        // 0, as forbidden, and the hold node gets none. Each node is also listed under its runway
        // and type, and 99X, which is not in the map, is added for its node.
        rw.updateRunwayPointsBylist(nodes, runways);
        assertEquals(List.of(0), nodes.get(0).getForbidlines());
        assertEquals(List.of(), nodes.get(1).getForbidlines());
        assertEquals(List.of(nodes.get(0)), runways.get("05L").getAllsides().get("tld"));
        assertEquals(List.of(nodes.get(1)), runways.get("05L").getAllsides().get("hold"));
        assertEquals(List.of(nodes.get(2)), runways.get("99X").getAllsides().get("hold"));
    }

    @Test
    void waitTaxiInsertAndStandPoints() throws Exception {
        SimpleFeatureSource points = rw.readFile(Shapefiles.write(folder, "points",
                "Name,type,group,lines,ID,childtype,level,direction,havebridge,iscancross",
                new Object[] { "POINT (1 1)", "W1", "weit", "g1/g2", "1,2", "7", "C", "E", 45.0, "true", "True" },
                new Object[] { "POINT (2 2)", "W2", "weit", "g2", "3", "8", "D", "F", 90.0, "false", "true" }), "GBK");

        // Wait points are grouped by each part of group split on the slash, so W1 is one object
        // under both g1 and g2; its lines are the lines text split on the comma.
        Map<String, List<WeitNodes>> weit = rw.initWeitPoints(points);
        assertEquals(1, weit.get("g1").size());
        assertSame(weit.get("g1").get(0), weit.get("g2").get(0));
        assertEquals("W2", weit.get("g2").get(1).getName());
        assertEquals(List.of("1", "2"), List.of(weit.get("g1").get(0).getLines()));

        // Taxi points keep the whole group text as their key.
        Map<String, List<TaxiNodes>> taxi = rw.initTaxiPoints(points);
        assertEquals("W1", taxi.get("g1/g2").get(0).getName());
        assertEquals("W2", taxi.get("g2").get(0).getName());
        assertEquals(2, taxi.size());

        // Insert points are keyed by Name and take ID as their id.
        Map<String, InsertNodes> insert = rw.initInsertPoints(points);
        assertEquals("7", insert.get("W1").getId());
        assertEquals(new Coordinate(2, 2), insert.get("W2").getCoordinate());

        // Stand points take direction as their angle. havebridge and iscancross are read
        // case-sensitively, so "True" gives false.
        Map<String, StandNodes> stands = rw.initStandPoints(points);
        StandNodes first = stands.get("W1");
        assertEquals(45.0, first.getAngle());
        assertEquals("E", first.getLevel());
        assertTrue(first.isHavebridge());
        assertFalse(first.isCancross());
        assertFalse(stands.get("W2").isHavebridge());
        assertTrue(stands.get("W2").isCancross());
    }

    @Test
    void filterTextGivesTheMatchingFeaturesOrNull() throws Exception {
        // WITHIN the square selects T2 and the runway line R5, and CROSSES selects T3, which
        // leaves the square at x = 5. A plain attribute comparison gives null even though T2 is
        // named A.
        SimpleFeatureSource source = rw.readFile(roads, "GBK");
        assertEquals(List.of("roads.3", "roads.6"),
                ids(rw.getfilter(source, "WITHIN(the_geom, POLYGON((1 1,5 1,5 5,1 5,1 1)))")));
        assertEquals(List.of("roads.4"), ids(rw.getfilter(source, "CROSSES(the_geom, POLYGON((1 1,5 1,5 5,1 5,1 1)))")));
        assertNull(rw.getfilter(source, "Name = 'A'"));
    }

    @Test
    void runwaySpeedAndAltitudeRowsFromJson() throws Exception {
        File json = new File(folder, "speed.json");
        // Each row is x, y, speed count, speed, altitude count, altitude and radius; no time count
        // is read, so it stays 0.
        Files.writeString(json.toPath(), "{\"05L\":[[1,2,3,4.5,5,6.5,7]],\"23R\":[[8,9,10,11,12,13,14],[1,1,1,1,1,1,1]]}");
        Map<String, List<FlyAndSpeedNodes>> rows = rw.readJsonRunwaySpeedAndAlt(json.getPath());
        assertEquals(2, rows.get("23R").size());
        FlyAndSpeedNodes node = rows.get("05L").get(0);
        assertEquals(1, node.getX());
        assertEquals(2, node.getY());
        assertEquals(3, node.getSpeednum());
        assertEquals(4.5, node.getSpeed());
        assertEquals(5, node.getAltnum());
        assertEquals(6.5, node.getAlt());
        assertEquals(0, node.getTimenum());
        assertEquals(7, node.getRadius());
    }
}
