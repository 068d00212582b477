/*
 * Tests the writers in ReadandWriteFile. Routes built on ShpAttributeTest's road lines are written
 * as shapefiles of each geometry type and as JSON text lines, then read back and checked field by
 * field. The Excel reader, the sample point and line writers, the WGS84 copy and main, run in its
 * own JVM, are covered too. Output is captured from System.out or System.err where the method
 * under test prints instead of returning.
 */
package fileoperation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import fun.NodeFather;
import fun.NodeModel;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;

import road.ShpAttribute;
import road.ShpAttributeTest;

class WriteTest {
    /**
     * The vertices of the route built by ShpAttributeTest.route(), in the form the MultiPoint text
     * shows them.
     */
    private static final String POINTS = "(0 0), (500 0), (500 100), (900 100), (900 150), (900 200)";
    /**
     * A closed ring for the Polygon case, since the route's own line is open.
     */
    private static final String RING = "LINESTRING (0 0, 10 0, 10 10, 0 0)";
    @TempDir
    File folder;
    private final ReadandWriteFile rw = new ReadandWriteFile();

    /**
     * Flag A gives the arrival, read as 05L,A,S101, and D gives the departure, read back to front;
     * the single NodeFather carries an empty match list.
     */
    private static ShpAttribute route(String flag) {
        NodeFather node = new NodeFather();
        node.setMatch(new ArrayList<>());
        return new ShpAttribute(new NodeModel[0], "05L", "S101", flag, List.of(node), ShpAttributeTest.route());
    }

    /**
     * Collects every feature of the file, read with the given charset.
     */
    private List<SimpleFeature> read(String path, String charset) throws Exception {
        List<SimpleFeature> features = new ArrayList<>();
        SimpleFeatureIterator it = rw.readFile(path, charset).getFeatures().features();
        while (it.hasNext()) {
            features.add(it.next());
        }
        return features;
    }

    /**
     * Swaps System.err or System.out for a UTF-8 buffer, restores it in finally and returns the
     * text, so Chinese messages compare intact.
     */
    private static String captured(boolean err, Runnable run) {
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        if (err) {
            System.setErr(capture);
        } else {
            System.setOut(capture);
        }
        try {
            run.run();
        } finally {
            if (err) {
                System.setErr(old);
            } else {
                System.setOut(old);
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private String path(String name) {
        return new File(folder, name + ".shp").getPath();
    }

    @Test
    void writeShapeFileWritesOneFeaturePerRouteForEachGeometryType() throws Exception {
        // A LinkedHashMap keeps arrival first, so feature 0 is the arrival and feature 1 the
        // departure.
        Map<String, ShpAttribute> routes = new LinkedHashMap<>();
        routes.put("arrival", route("A"));
        routes.put("departure", route("D"));
        Map<String, String> expected = Map.of("Point", "POINT (0 0)", "MultiPoint", "MULTIPOINT (" + POINTS + ")",
                "LineString", "LINESTRING (0 0, 500 0, 500 100, 900 100, 900 150, 900 200)");
        for (Map.Entry<String, String> type : expected.entrySet()) {
            ReadandWriteFile.writeShapeFile(path(type.getKey()), type.getKey(), routes);
            List<SimpleFeature> features = read(path(type.getKey()), "UTF-8");
            assertEquals(2, features.size());
            assertEquals(type.getValue(), features.get(0).getDefaultGeometry().toString());
            assertEquals("arrival", features.get(0).getAttribute("key"));
            assertEquals("05L,A,S101", features.get(0).getAttribute("orderroadn"));
            assertEquals("05L,A,S101", features.get(0).getAttribute("roders"));
            // Length 600, time 45 and two turns belong to the arrival; the departure over the same
            // lines takes 80.
            assertEquals(600.0, features.get(0).getAttribute("length"));
            assertEquals(45.0, features.get(0).getAttribute("time"));
            assertEquals(2.0, features.get(0).getAttribute("rotatenum"));
            assertEquals("S101,A,05L", features.get(1).getAttribute("orderroadn"));
            assertEquals(80.0, features.get(1).getAttribute("time"));
        }
        // Polygon needs a closed ring, and the shapefile stores it clockwise, so the vertices read
        // back in reverse.
        routes.get("arrival").setGeometry(new WKTReader().read(RING));
        ReadandWriteFile.writeShapeFile(path("Polygon"), "Polygon", Map.of("arrival", routes.get("arrival")));
        assertEquals("POLYGON ((0 0, 10 10, 10 0, 0 0))", read(path("Polygon"), "UTF-8").get(0).getDefaultGeometry().toString());

        // An unknown geometry type is reported on System.err rather than thrown.
        String error = captured(true, () -> ReadandWriteFile.writeShapeFile(path("Circle"), "Circle", routes));
        assertTrue(error.contains("Geometry中没有该类型：Circle"));
    }

    @Test
    void shpAttributes2shpWritesTheRouteAttributes() throws Exception {
        List<ShpAttribute> routes = List.of(route("A"), route("D"));
        for (String type : List.of("Point", "MultiPoint", "LineString")) {
            // shpAttributes2shp writes the runway, flag, stand, road order and best nodes as
            // fields of their own, and each geometry type gives features of the matching class.
            rw.shpAttributes2shp(path(type), type, routes);
            List<SimpleFeature> features = read(path(type), "UTF-8");
            assertEquals(2, features.size());
            SimpleFeature arrival = features.get(0);
            assertEquals(type, arrival.getDefaultGeometry().getClass().getSimpleName());
            assertEquals("05L", arrival.getAttribute("runway"));
            assertEquals("A", arrival.getAttribute("inoutflag"));
            assertEquals("S101", arrival.getAttribute("stand"));
            assertEquals("05L,A,S101", arrival.getAttribute("ordermes"));
            assertEquals(600.0, arrival.getAttribute("length"));
            assertEquals(45.0, arrival.getAttribute("time"));
            assertEquals(2.0, arrival.getAttribute("rotatenum"));
            assertEquals("[{\"tld\":\"05latld\"}]", arrival.getAttribute("bestnodes"));
            assertEquals("D", features.get(1).getAttribute("inoutflag"));
        }
        ShpAttribute ring = route("A");
        ring.setGeometry(new WKTReader().read(RING));
        rw.shpAttributes2shp(path("Polygon"), "Polygon", List.of(ring));
        assertEquals("POLYGON ((0 0, 10 10, 10 0, 0 0))", read(path("Polygon"), "UTF-8").get(0).getDefaultGeometry().toString());
    }

    @Test
    void routesAsTextLines() throws Exception {
        String txt = new File(folder, "out/routes.txt").getPath();
        // The out folder does not exist yet; Updatetxt creates the file with one line in it.
        ReadandWriteFile.Updatetxt(txt, "old");
        Map<String, ShpAttribute> routes = new LinkedHashMap<>();
        routes.put("arrival", route("A"));
        routes.put("departure", route("D"));
        rw.shpAttributes2txt(txt, routes);
        // shpAttributes2txt replaces the file, so the old line is gone and the two routes remain;
        // the next two calls each append one line, making four.
        assertEquals(2, Files.readAllLines(new File(txt).toPath()).size());
        rw.shpAttributesUpdateTxt(txt, route("A"));
        ReadandWriteFile.Updatetxt(txt, "{\"runway\":\"05L\",\"inoutflag\":\"A\",\"stand\":\"S101\",\"geometry\":[[0,0]]}");

        List<JSONObject> all = rw.getJsonByTxt(txt);
        assertEquals(4, all.size());
        assertEquals("S101,A,05L", all.get(1).getString("ordermes"));
        assertEquals(600.0, all.get(2).getDoubleValue("length"));

        // txt2shpAttributes keeps only the lines matching runway, flag and stand, which drops the
        // departure. It also leaves out geometry, so the hand-written line comes back with its
        // three other keys only.
        List<JSONObject> arrivals = rw.txt2shpAttributes(new BufferedReader(new FileReader(txt)), "05L", "A", "S101");
        assertEquals(3, arrivals.size());
        assertEquals("05L,A,S101", arrivals.get(1).getString("ordermes"));
        assertEquals(Map.of("runway", "05L", "inoutflag", "A", "stand", "S101"), arrivals.get(2));

        ReadandWriteFile.Updatetxt(txt, "not json");
        // A line that is not JSON makes the whole read give an empty list.
        assertEquals(List.of(), rw.txt2shpAttributes(new BufferedReader(new FileReader(txt)), "05L", "A", "S101"));
    }

    @Test
    void excelRowsBecomeObjectsKeyedByTheHeader() throws Exception {
        File xls = new File(folder, "routes.xls");
        WritableWorkbook book = Workbook.createWorkbook(xls);
        WritableSheet sheet = book.createSheet("routes", 0);
        String[][] rows = { { "runway", "stand", "flag" }, { "05L", "S101", "A" }, { "23R" }, {}, { "05R", "S103", "D" } };
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
        book.write();
        book.close();
        // The first row gives the keys. A short row is padded with empty text and an empty row is
        // skipped, leaving three objects.
        List<JSONObject> objects = rw.getJSONByExcel(xls.getPath(), "routes");
        assertEquals(3, objects.size());
        assertEquals(Map.of("runway", "05L", "stand", "S101", "flag", "A"), objects.get(0));
        assertEquals(Map.of("runway", "23R", "stand", "", "flag", ""), objects.get(1));
        assertEquals("S103", objects.get(2).getString("stand"));
    }

    @Test
    void sampleFeaturesAreWrittenInGbkAndPrinted() throws Exception {
        String points = path("poi");
        assertEquals(List.of("POINT (116.123 39.345)", "POINT (116.456 39.678)"),
                captured(false, () -> rw.write(points)).lines().toList());
        List<SimpleFeature> features = read(points, "GBK");
        assertEquals("某兴趣点1", features.get(0).getAttribute("NAMEC"));
        assertEquals(1234567891L, ((Number) features.get(1).getAttribute("POIID")).longValue());

        String lines = path("poiline");
        // writeline does the same for sample lines and prints three lines.
        List<String> printed = captured(false, () -> rw.writeline(lines)).lines().toList();
        assertEquals(3, printed.size());
        assertTrue(printed.get(1).startsWith("LINESTRING (116.123 39.545, 116.523 39.745"));
        assertEquals("某兴趣点2", read(lines, "GBK").get(1).getAttribute("NAMEC"));
    }

    @Test
    void transShapeCopiesTheFeaturesUnderWgs84() throws Exception {
        String source = path("poi");
        captured(false, () -> rw.write(source));
        String copy = path("copy");
        // transShape copies every feature unchanged and writes a projection file that names WGS
        // 1984.
        rw.transShape(source, copy);
        List<SimpleFeature> original = read(source, "GBK");
        List<SimpleFeature> copied = read(copy, "GBK");
        assertEquals(2, copied.size());
        for (int i = 0; i < copied.size(); i++) {
            assertEquals(original.get(i).getAttributes(), copied.get(i).getAttributes());
        }
        assertTrue(Files.readString(new File(folder, "copy.prj").toPath()).contains("WGS_1984"));
    }

    @Test
    void mainAppendsWodeToWode2InTheWorkingFolder() throws Exception {
        File resources = new File(folder, "resources");
        resources.mkdirs();
        Files.writeString(new File(resources, "wode.txt").toPath(), "a\nb\n");
        Files.writeString(new File(resources, "wode2.txt").toPath(), "x\n");
        // main reads resources/wode.txt relative to the working folder, so it runs in a new JVM
        // started in the temporary folder; it must exit with 0 and append the lines of wode.txt to
        // wode2.txt.
        Process java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), "fileoperation.ReadandWriteFile").directory(folder)
                .inheritIO().start();
        assertEquals(0, java.waitFor());
        assertEquals("x\na\nb\n", Files.readString(new File(resources, "wode2.txt").toPath()));
    }
}
