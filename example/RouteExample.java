import fileoperation.ReadandWriteFile;
import fun.NodeModel;
import fun.RoadLine;
import fun.RunwayModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import road.ShpAttribute;

/**
 * Reads a road network shapefile, files its runways, builds the arrival route from runway 05L to
 * stand S101, writes it as a shapefile and as text, and reads the text back.
 * Usage: java RouteExample roads.shp [output folder]
 */
public class RouteExample {
    public static void main(String[] args) throws Exception {
        String out = args.length > 1 ? args[1] : "target/route";
        ReadandWriteFile rw = new ReadandWriteFile();
        List<RoadLine> lines = rw.initFloydDataFromShapfle(rw.readFile(args[0], "UTF-8"));
        for (RoadLine line : lines) {
            // The reader leaves length unset; the caller takes it from the geometry.
            line.setLength(line.getGeometry().getLength());
        }
        Map<String, RunwayModel> runways = new HashMap<>();
        runways.put("05L", new RunwayModel("05L", "23R"));
        rw.initRunway(lines, runways);
        System.out.println("runway 05L: " + runways.get("05L"));

        ShpAttribute route = new ShpAttribute(new NodeModel[0], "05L", "S101", "A", new ArrayList<>(), lines);
        System.out.println("route: " + route.getMes());

        new File(out).mkdirs();
        rw.shpAttributes2shp(out + "/route.shp", "LineString", List.of(route));
        Map<String, ShpAttribute> routes = new HashMap<>();
        routes.put("05L-S101", route);
        rw.shpAttributes2txt(out + "/route.txt", routes);
        try (BufferedReader reader = new BufferedReader(new FileReader(out + "/route.txt"))) {
            System.out.println("read back: " + rw.txt2shpAttributes(reader, "05L", "A", "S101"));
        }
        System.out.println("route shapefile: " + rw.readFile(out + "/route.shp", "UTF-8").getFeatures().features().next().getDefaultGeometry());
    }
}
