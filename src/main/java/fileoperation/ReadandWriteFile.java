/*
 * Loads airport network data from shapefiles, a JSON file, line-delimited JSON text and Excel
 * sheets into line, node and runway models, and writes route results back out as shapefiles and
 * text. Most readers take a SimpleFeatureSource, which readFile opens with a chosen DBF charset,
 * and walk its features with a FeatureVisitor, filling a list or a map keyed by attribute values.
 * Line indices come from the feature ID suffix minus one, so the road list, the apron lookups and
 * the runway models all share one numbering. The shapefile writers build a WGS84 schema, open an
 * auto-commit FeatureWriter, fill one feature per input entry and dispose the store. Most I/O
 * failures are printed, and an empty or partly filled result is returned.
 */
package fileoperation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import fun.FlyAndSpeedNodes;
import fun.InoutNodes;
import fun.InsertNodes;
import fun.NodeFather;
import fun.RoadLine;
import fun.RunwayModel;
import fun.RunwayNodes;
import fun.StandNodes;
import fun.TaxiNodes;
import fun.WeitNodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.geotools.data.FeatureWriter;
import org.geotools.data.FileDataStoreFactorySpi;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.filter.text.cql2.CQLException;
import org.geotools.filter.text.ecql.ECQL;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.util.NullProgressListener;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import road.ShpAttribute;

/**
 * Holds no state of its own, so one instance can serve every read and write; only writeShapeFile,
 * Updatetxt and main are static.
 */
public class ReadandWriteFile {

	public ReadandWriteFile() {
	}
	
	/**
	 * 收集位于每个停机坪多边形内或与其相交的滑行道线编号，按停机坪名称的各段分别存放。
	 */
	public Map<String,List<Integer>> getApronPolygon(FeatureCollection<?, ?> roadFeatures,SimpleFeatureSource simpleFeatureSource){
		// Each name segment of an apron maps to the same list object, so changing the list for one
		// segment changes it for the others. A later apron that shares a segment replaces the
		// earlier list.
		Map<String,List<Integer>> roadLinemap = new HashMap<String,List<Integer>>();
		try {
			roadFeatures.accepts(new FeatureVisitor() {
				
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Envelope env = geom.getEnvelopeInternal();
					// Features with an empty envelope have no usable geometry and are skipped, so
					// they add no key to the map.
					if (!env.isNull()) {
						Coordinate[] polygon = geom.getCoordinates();
						// The ring becomes the argument of an ECQL spatial predicate, for example
						// "WITHIN(the_geom, POLYGON((0.0 0.0,1.0 0.0,1.0 1.0,0.0 0.0)))".
						String refGeo = coorToString(polygon);
						String withinFilter = "WITHIN"+refGeo;
						String crossesFilter = "CROSSES"+refGeo;
						List<Integer> taxiwayIds = getTaxiwayByPolygons(simpleFeatureSource,withinFilter);
						// WITHIN finds lines lying inside the apron and CROSSES finds lines
						// passing through its edge; a line that only touches the boundary matches
						// neither predicate.
						taxiwayIds.addAll(getTaxiwayByPolygons(simpleFeatureSource,crossesFilter));
						String roadname = (String) simpleFeature.getAttribute("Name");
						// A name such as "A_B" is split into "A" and "B", and the same index list
						// is stored under each of them.
						String[] strs = roadname.split("_");
						for(int i=0;i<strs.length;i++) {
							roadLinemap.put(strs[i], taxiwayIds);	
						}
					}
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			// The failure is only printed, and the map holds whatever aprons were visited before
			// it.
			try {
				throw new Exception("read shp error!");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return roadLinemap;
	}
	
	/**
	 * Runs an ECQL filter string against the source and returns the 0-based indices of matching
	 * features whose NetWork attribute is "taxiway". A malformed filter or a read failure is
	 * printed, and an empty or partial list is returned.
	 */
	private List<Integer> getTaxiwayByPolygons(SimpleFeatureSource simpleFeatureSource,String filter){
		List<Integer> allows = new ArrayList<Integer>();
		FeatureCollection<?, ?> withFeatures = null;
		try {
			withFeatures = simpleFeatureSource.getFeatures(ECQL.toFilter(filter));
			withFeatures.accepts(new FeatureVisitor() {
				
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Envelope env = geom.getEnvelopeInternal();
					
					if (!env.isNull()) {
						// Lines on other networks, such as runways, are left out even when they
						// satisfy the spatial predicate.
						if(simpleFeature.getAttribute("NetWork").equals("taxiway")) {
							// Shapefile feature IDs look like "typename.N" with N counting from 1,
							// so "roads.12" gives index 11, which matches the index
							// initFloydDataFromShapfle stores in each RoadLine.
							int ID = Integer.parseInt(simpleFeature.getID().split("\\.")[1])-1;
							allows.add(ID);
						}
					}
				}
			}, new NullProgressListener());
		} catch (CQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				throw new Exception("read shp error!");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return allows;
	}
	
	/**
	 * Builds one RoadLine per feature with a non-empty envelope, in visit order. Other methods
	 * find a line by the index stored in the RoadLine, not by its position in this list, so
	 * features that are skipped do not shift any index.
	 */
	public List<RoadLine> initFloydDataFromShapfle(SimpleFeatureSource featureSource) {
		List<RoadLine> roadLines = new ArrayList<RoadLine>();
		try {
			featureSource.getFeatures().accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Envelope env = geom.getEnvelopeInternal();
					if (!env.isNull()) {
						RoadLine roadLine = new RoadLine(geom,
								Integer.parseInt(simpleFeature.getID().split("\\.")[1]) - 1,
								(String) simpleFeature.getAttribute("id"), 
								(Double) simpleFeature.getAttribute("LimitVA"),
								(Double) simpleFeature.getAttribute("LimitVD"),
								(Double) simpleFeature.getAttribute("limitnum"),
								(String) simpleFeature.getAttribute("Direction"), 
								(String) simpleFeature.getAttribute("Craftstype"), 
								(String) simpleFeature.getAttribute("Type"), 
								(String) simpleFeature.getAttribute("Name"), 
								(String) simpleFeature.getAttribute("Name2"), 
								(String) simpleFeature.getAttribute("NetWork"), 
								Boolean.parseBoolean((String) simpleFeature.getAttribute("isopen")), 
								(String) simpleFeature.getAttribute("VS_runway"));
						roadLines.add(roadLine);
					}
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			// A read failure is only printed, and the lines built so far are returned.
			System.out.println("read shp error!");
		}
		return roadLines;
	}

	/**
	 * For every line whose network is "runway", adds the line's index to the RunwayModel of each
	 * runway named in its "_"-separated Name, under the key given by the line's Type. Runways that
	 * are not already in runwaymes are skipped, not created, so the map must be filled first.
	 * updateRunwayPointsBylist later reads the "runwaycenter" lists built here.
	 */
	public void initRunway(List<RoadLine> roadLines, Map<String, RunwayModel> runwaymes){
		RunwayModel runwayModel;
		RoadLine roadLine;
		for (int j = 0; j < roadLines.size(); j++) {
			roadLine = roadLines.get(j);
			if (roadLine.getNetworkname().equals("runway")) {
				int ID = roadLine.getIndex();
				List<Integer> lineids;
				String name = roadLine.getName();
				String type = roadLine.getType();
				String[] namestrs = name.split("_");
				for (int i = 0; i < namestrs.length; i++) {
					runwayModel = runwaymes.get(namestrs[i]);
					if (runwayModel != null) {
						// The first line of a given type starts a new list; later lines of that
						// type append to the list already stored in the model.
						lineids = runwayModel.getLines().get(type) == null ? new ArrayList<Integer>()
								: runwayModel.getLines().get(type);
						lineids.add(ID);
						runwayModel.getLines().put(type, lineids);
						// Putting the model back has no effect on a HashMap that already holds
						// this object, but it keeps the map entry in step with the model.
						runwaymes.put(namestrs[i], runwayModel);
					}
				}
			}
		}
	}
	
	/**
	 * Joins the coordinates as "x y" pairs separated by commas and wraps them as "(the_geom,
	 * POLYGON((...)))". For (0,0),(1,0),(1,1),(0,0) the result is "(the_geom, POLYGON((0.0 0.0,1.0
	 * 0.0,1.0 1.0,0.0 0.0)))". The closing parentheses are added only at the last index, so one
	 * coordinate yields an unclosed text and an empty array yields just the prefix.
	 */
	public String coorToString(Coordinate[] polygon) {
		String refGeo = "(the_geom, POLYGON((";
		for(int j=0;j<polygon.length;j++) {
			if(j==0) {
				refGeo = refGeo+polygon[j].getX()+" "+polygon[j].getY();
			}else if(j==polygon.length-1) {
				refGeo = refGeo+","+ polygon[j].getX()+" "+polygon[j].getY()+")))";
			}else {
				refGeo = refGeo +","+ polygon[j].getX()+" "+polygon[j].getY();
			}
		}
		return refGeo;
	}
	
	/**
	 * Maps each feature's Name to all of its coordinates. Arrays.asList gives a fixed-size list
	 * backed by the coordinate array, so callers can't add to or remove from it. A repeated Name
	 * keeps the last feature visited.
	 */
	public Map<String, List<Coordinate>> updateJWbundrys(SimpleFeatureSource simpleFeatureSource){		
		final Map<String, List<Coordinate>> standboundrys = new HashMap<String, List<Coordinate>>();
		
		try {
			simpleFeatureSource.getFeatures().accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Envelope env = geom.getEnvelopeInternal();
					if (!env.isNull()) {
						String name = (String) simpleFeature.getAttribute("Name");
						
						standboundrys.put(name,Arrays.asList(geom.getCoordinates()));
					}
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return standboundrys;
	}
	
	
	// 读取进出点
	public List<InoutNodes> readOutPoints(SimpleFeatureSource featureSource) {
		// Builds one InoutNodes per feature in visit order, with no envelope check. It reads the
		// lower-case "name" and "angle" attributes, while updateOutPoints reads "Name" and
		// "direction". The point is the geometry's first coordinate.
		final List<InoutNodes> innodes = new ArrayList<InoutNodes>();
		
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					String type = (String) simpleFeature.getAttribute("type");
					String stand = (String) simpleFeature.getAttribute("stand");
					Double angle = (Double) simpleFeature.getAttribute("angle");
					
					InoutNodes inoutNode = new InoutNodes((String) simpleFeature.getAttribute("name"), stand,type,angle, geom.getCoordinate());
					innodes.add(inoutNode);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return innodes;
	}
	
	/**
	 * Like getTaxiwayByPolygons, but keeps every matching feature's 0-based index whatever its
	 * network.
	 */
	private List<Integer> updateForbidByPolygons(SimpleFeatureSource simpleFeatureSource,String filter){
		List<Integer> forbids = new ArrayList<Integer>();
		FeatureCollection<?, ?> withFeatures = null;
		try {
			withFeatures = simpleFeatureSource.getFeatures(ECQL.toFilter(filter));
			withFeatures.accepts(new FeatureVisitor() {
				
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Envelope env = geom.getEnvelopeInternal();
					if (!env.isNull()) {
						// Same ID rule as elsewhere: "lines.5" becomes 4.
						int ID = Integer.parseInt(simpleFeature.getID().split("\\.")[1])-1;
						forbids.add(ID);
					}
				}
			}, new NullProgressListener());
		} catch (CQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				throw new Exception("read shp error!");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return forbids;
	}
	
	/**
	 * Reads a point shapefile and files each point under innodes[stand][type], creating the inner
	 * map and list when they are absent. Points are appended to lists already in the map, so
	 * reading the same file twice adds its points twice. If the file can't be opened, the map is
	 * left unchanged.
	 */
	public void updateOutPoints(String filepath,String charsetName, Map<String,Map<String,List<InoutNodes>>> innodes) {
		SimpleFeatureSource featureSource = readFile(filepath, charsetName);
		if (featureSource == null) {
			return;
		}
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					String type = (String) simpleFeature.getAttribute("type");
					String stand = (String) simpleFeature.getAttribute("stand");
					
					InoutNodes inoutNode = new InoutNodes((String) simpleFeature.getAttribute("Name"), stand, type,(Double)simpleFeature.getAttribute("direction"), geom.getCoordinate());
					// Missing levels are created here and put back below, which is what makes a
					// new stand or type appear in the caller's map.
					Map<String,List<InoutNodes>> typeMap = innodes.get(stand)==null?new HashMap<String,List<InoutNodes>>():innodes.get(stand);
					List<InoutNodes> nodes = typeMap.get(type)==null?new ArrayList<InoutNodes>():typeMap.get(type);
					nodes.add(inoutNode);
					typeMap.put(type, nodes);
					innodes.put(stand, typeMap);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects one RunwayNodes per feature, taking the runway, Name, type and side attributes and
	 * the geometry's first coordinate. If the feature collection can't be obtained, an empty list
	 * is returned.
	 */
	public List<RunwayNodes> updateRunwayPoints(SimpleFeatureSource featureSource){
		FeatureCollection<?, ?> roadFeatures = null;
		List<RunwayNodes> nodes = new ArrayList<RunwayNodes>();
		try {
			roadFeatures = featureSource.getFeatures();
		} catch (IOException e1) {
			e1.printStackTrace();
			return nodes;
		}
		try {
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					
					String type = (String) simpleFeature.getAttribute("type");
					String name = (String) simpleFeature.getAttribute("Name");
					String runway = (String) simpleFeature.getAttribute("runway");
					String side = (String) simpleFeature.getAttribute("side");
					
					RunwayNodes node = new RunwayNodes(runway,name,type,geom.getCoordinate(),side);
					nodes.add(node);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nodes;
	}
	
	/**
	 * Files each runway node in its runway's model under allsides[type], creating a RunwayModel
	 * for a runway not yet in the map. Nodes of type "tld" also receive that runway's
	 * "runwaycenter" line indices as forbidden lines, so for those runways initRunway must already
	 * have filled the "runwaycenter" list. The same map passed in is returned.
	 */
	public Map<String,RunwayModel> updateRunwayPointsBylist(List<RunwayNodes> nodes,Map<String,RunwayModel> runwaymes){
		RunwayNodes node;
		List<RunwayNodes> runwayNodes;
		RunwayModel runwayMes;
		for(int i=0;i<nodes.size();i++) {
			node = nodes.get(i);
			runwayMes = runwaymes.get(node.getRunway())==null?new RunwayModel():runwaymes.get(node.getRunway());
			if(node.getType().equals("tld")) {
				// addAll copies the current indices into the node's own list, so lines added to
				// the runway afterwards do not reach nodes already processed.
				node.getForbidlines().addAll(runwayMes.getLines().get("runwaycenter"));
			}
			runwayNodes = runwayMes.allsides.get(node.getType())==null?new ArrayList<RunwayNodes>():runwayMes.allsides.get(node.getType());
			runwayNodes.add(node);
			runwayMes.allsides.put(node.getType(), runwayNodes);
			// This put is what stores a newly created RunwayModel; for a model already in the map
			// it changes nothing.
			runwaymes.put(node.getRunway(), runwayMes);
		}
		return runwaymes;
	}
	
	/**
	 * Groups wait points by the "/"-separated group attribute, so a node with group "A/B" is
	 * stored in both list "A" and list "B" as the same object. The "lines" attribute is split on
	 * "," and passed to the node as an array.
	 */
	public Map<String,List<WeitNodes>> initWeitPoints(SimpleFeatureSource featureSource){
		Map<String,List<WeitNodes>> weitMap = new HashMap<String,List<WeitNodes>>();
		
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					String group = (String) simpleFeature.getAttribute("group");
					String lines = (String) simpleFeature.getAttribute("lines");
					WeitNodes weitNodes = new WeitNodes((String) simpleFeature.getAttribute("Name"), (String) simpleFeature.getAttribute("type"), geom.getCoordinate(),group,lines.split(","));
					
					String[] groups = group.split("/");
					for(int i=0;i<groups.length;i++) {
						String gr = groups[i];
						List<WeitNodes> taxiNodes = weitMap.get(gr)==null?new ArrayList<WeitNodes>():weitMap.get(gr);
						taxiNodes.add(weitNodes);
						weitMap.put(gr, taxiNodes);
					}
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return weitMap;
	}
	
	/**
	 * Groups taxi points by their whole group string, without the "/" split used by
	 * initWeitPoints, so "A/B" is a key of its own. A feature without a group is filed under a
	 * null key, which HashMap allows.
	 */
	public Map<String,List<TaxiNodes>> initTaxiPoints(SimpleFeatureSource featureSource){
		Map<String,List<TaxiNodes>> taxiMap = new HashMap<String,List<TaxiNodes>>();
		
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					String group = (String) simpleFeature.getAttribute("group");
					TaxiNodes taxiNode = new TaxiNodes((String) simpleFeature.getAttribute("Name"), (String) simpleFeature.getAttribute("type"), geom.getCoordinate(),group);
					
					
						List<TaxiNodes> taxiNodes = taxiMap.get(group)==null?new ArrayList<TaxiNodes>():taxiMap.get(group);
						taxiNodes.add(taxiNode);
						taxiMap.put(group, taxiNodes);
					
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return taxiMap;
	}
	
	/**
	 * Reads a JSON object whose keys are runway names and whose values are arrays of rows, and
	 * builds one FlyAndSpeedNodes per row. Each row needs at least seven numbers: columns 0, 1, 3,
	 * 5 and 6 are read as doubles and columns 2 and 4 as ints, with two zeros passed between
	 * columns 5 and 6. Read and syntax errors from the parser are printed, and the map as filled
	 * so far is returned.
	 */
	public Map<String,List<FlyAndSpeedNodes>> readJsonRunwaySpeedAndAlt(String filepath){
		Map<String,List<FlyAndSpeedNodes>> map = new HashMap<String,List<FlyAndSpeedNodes>>();
		// Try-with-resources closes the reader even when parsing throws.
		try (FileReader fileReader = new FileReader(filepath)) {
			JsonParser parser = new JsonParser();
			JsonObject object =  (JsonObject) parser.parse(fileReader);
			
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				String runwayName = entry.getKey();
	            JsonArray flights = (JsonArray) entry.getValue();
	            List<FlyAndSpeedNodes> flyAndSpeedNodelists = new ArrayList<FlyAndSpeedNodes>();
	            
	            for(int i=0;i<flights.size();i++){
	            	JsonArray row = flights.get(i).getAsJsonArray();
	            	FlyAndSpeedNodes flyAndSpeedNodes = new FlyAndSpeedNodes(row.get(0).getAsDouble(),row.get(1).getAsDouble(),row.get(2).getAsInt(),row.get(3).getAsDouble(),
	            			row.get(4).getAsInt(), row.get(5).getAsDouble(),0,0,row.get(6).getAsDouble());
	            	flyAndSpeedNodelists.add(flyAndSpeedNodes);
	            }
	            
	            // Runways are stored in the JSON object's key order, and a runway with an empty
	            // array gets an empty list.
	            map.put(runwayName, flyAndSpeedNodelists);
	        } 
		}catch(JsonIOException | JsonSyntaxException | IOException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * Maps each insert point's Name to an InsertNodes built from its type, first coordinate and
	 * "ID" attribute. A repeated Name keeps the last feature visited.
	 */
	public Map<String,InsertNodes> initInsertPoints(SimpleFeatureSource featureSource){
		Map<String,InsertNodes> standNodesMap = new HashMap<String,InsertNodes>();
		
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					//根据名称添加
					InsertNodes insertNode = new InsertNodes((String) simpleFeature.getAttribute("Name"), (String) simpleFeature.getAttribute("type"), geom.getCoordinate(),(String) simpleFeature.getAttribute("ID"));
					standNodesMap.put((String) simpleFeature.getAttribute("Name"), insertNode);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return standNodesMap;
	}
	
	
	/**
	 * Maps each stand's Name to a StandNodes. A repeated Name keeps the last feature visited.
	 */
	public Map<String,StandNodes> initStandPoints(SimpleFeatureSource featureSource){
		Map<String,StandNodes> standNodesMap = new HashMap<String,StandNodes>();
		try {
			FeatureCollection<?, ?> roadFeatures = featureSource.getFeatures();
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					//根据名称添加
					StandNodes standNode = new StandNodes((String) simpleFeature.getAttribute("Name"), (String) simpleFeature.getAttribute("childtype"), 
							 (String) simpleFeature.getAttribute("level"), (Double) simpleFeature.getAttribute("direction"),
							simpleFeature.getAttribute("havebridge").equals("true"),
							simpleFeature.getAttribute("iscancross").equals("true"),
							 (String) simpleFeature.getAttribute("type"), geom.getCoordinate());
					standNodesMap.put((String) simpleFeature.getAttribute("Name"), standNode);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return standNodesMap;
	}
	
	/**
	 * charsetName names the charset of the DBF text attributes, for example "UTF-8" or "GBK".
	 * Any failure, including an unknown charset name or a missing file, is printed and null is
	 * returned instead of throwing.
	 */
	public SimpleFeatureSource readFile(String filepath,String charsetName) {
		ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();
		try {
			// The store is opened from the file's URL; the file name must point at the .shp file
			// of a shapefile set.
			ShapefileDataStore sds = (ShapefileDataStore) dataStoreFactory.createDataStore(new File(filepath).toURI().toURL());
			// The charset is set on the store before the feature source is taken, so text
			// attributes read through that source are decoded with it.
			sds.setCharset(Charset.forName(charsetName));
			return sds.getFeatureSource();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return null;
	}
	
	/**
	 * Reads a polygon shapefile into type → (Name → coordinates). If the file can't be opened or
	 * its features can't be read, an empty map is returned. Within a type, a repeated Name keeps
	 * the last feature visited.
	 */
	public Map<String,Map<String, List<Coordinate>>> getRunwayoccupy(String filepath,String charsetName) {
		final Map<String,Map<String, List<Coordinate>>> runwaymap = new HashMap<String,Map<String, List<Coordinate>>>();
		SimpleFeatureSource simpleFeatureSource = readFile(filepath, charsetName);
		if (simpleFeatureSource == null) {
			return runwaymap;
		}
		FeatureCollection<?, ?> roadFeatures = null;
		try {
			roadFeatures = simpleFeatureSource.getFeatures();
		} catch (IOException e1) {
			e1.printStackTrace();
			return runwaymap;
		}
		try {
			roadFeatures.accepts(new FeatureVisitor() {
				@Override
				public void visit(Feature feature) {
					SimpleFeature simpleFeature = (SimpleFeature) feature;
					Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
					Coordinate[] coordinate = geom.getCoordinates();
					// Copying into a new ArrayList gives each entry its own list that callers can
					// grow, unlike the fixed-size list from updateJWbundrys; the Coordinate
					// objects themselves are shared with the geometry.
					List<Coordinate> coordinateList = new ArrayList<Coordinate>();
					for (int i = 0; i < coordinate.length; i++) {
						coordinateList.add(coordinate[i]);
					}
					String type = (String)simpleFeature.getAttribute("type");
					Map<String, List<Coordinate>> map = runwaymap.get(type)==null?new HashMap<String, List<Coordinate>>():runwaymap.get(type);
					map.put((String) simpleFeature.getAttribute("Name"), coordinateList);
					//每种类型占用的面
					runwaymap.put(type, map);
				}
			}, new NullProgressListener());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return runwaymap;
	}
	
	/**
	 * Runs an ECQL filter on the source and returns the matching collection. On a bad filter or a
	 * read failure it returns null rather than an empty collection, so callers must check for
	 * null.
	 */
	public FeatureCollection<?, ?> getfilter(SimpleFeatureSource featureSource, String filter) {
		FeatureCollection<?, ?> featureCollection = null;
		
		try {
			featureCollection = featureSource.getFeatures(ECQL.toFilter(filter));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CQLException e) {
			e.printStackTrace();
		}
		
		return featureCollection;
	}
	
	
	/**
	 * Creates a new shapefile at path with one geometry field of the given type plus fields for
	 * the key, the road order, length, time and rotation count, and writes one feature per map
	 * entry. The map key goes to "key", and the road name order goes to both "orderroadname" and
	 * "roders". Entries come out in the map's iteration order.
	 */
	public static void writeShapeFile(String path, String geoType, Map<String, ShpAttribute> shpAttributes) {
		File file = new File(path);
		Map<String, Serializable> params = new HashMap<String, Serializable>();
		ShapefileDataStore ds = null;
		try {
			params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
			// If the store can't be created, nothing is written and the method returns at once.
			ds = (ShapefileDataStore) new ShapefileDataStoreFactory().createNewDataStore(params);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// 设置Feature类型
		SimpleFeatureTypeBuilder tBuilder = new SimpleFeatureTypeBuilder();
		// 投影
		tBuilder.setCRS(DefaultGeographicCRS.WGS84);
		// 属性名称
		tBuilder.setName("shapefile");
		// 添加属性
		switch (geoType) {
		case "Polygon":
			tBuilder.add("the_geom", Polygon.class);
			break;
		case "MultiPolygon":
			tBuilder.add("the_geom", MultiPolygon.class);
			break;
		case "Point":
			tBuilder.add("the_geom", Point.class);
			break;
		case "MultiPoint":
			tBuilder.add("the_geom", MultiPoint.class);
			break;
		case "LineString":
			tBuilder.add("the_geom", LineString.class);
			break;
		case "MultiLineString":
			tBuilder.add("the_geom", MultiLineString.class);
			break;
		// An unknown geoType only prints a message; the schema is then built with no the_geom
		// field.
		default:
			try {
				throw new Exception("Geometry中没有该类型：" + geoType);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		tBuilder.add("key", String.class);
		tBuilder.add("orderroadname", String.class);
		tBuilder.add("length", Double.class);
		tBuilder.add("time", Double.class);
		tBuilder.add("rotatenum", Double.class);
		tBuilder.add("roders", String.class);

		// 设置Schema
		try {
			ds.createSchema(tBuilder.buildFeatureType());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 设置编码
		Charset charset = Charset.forName("UTF-8");
		// The UTF-8 charset governs how the text fields are encoded in the DBF file.
		ds.setCharset(charset);
		// 设置Writer
		FeatureWriter<SimpleFeatureType, SimpleFeature> writer = null;
		try {
			writer = ds.getFeatureWriter(ds.getTypeNames()[0], Transaction.AUTO_COMMIT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 写下一条
		for (Map.Entry<String, ShpAttribute> entry : shpAttributes.entrySet()) {
			ShpAttribute shpAttribute = entry.getValue();

			SimpleFeature feature = null;
			try {
				// Each entry takes a fresh feature from the writer, which is then filled field by
				// field below.
				feature = writer.next();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if ("Polygon".equals(geoType)) {
				// JTS builds a polygon only from a closed ring of at least four coordinates whose
				// first and last are equal, and throws otherwise.
				Polygon polygon = new GeometryFactory().createPolygon(shpAttribute.getGeometry().getCoordinates());
				feature.setAttribute("the_geom", polygon);
			} else if ("MultiPolygon".equals(geoType)) {
				// For the Multi types no geometry is built: the writer is closed and the store
				// disposed as soon as the first entry is reached, and the method returns.
				System.out.print("weishezhi");
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ds.dispose();
				return;
			} else if ("Point".equals(geoType)) {
				// A Point keeps only the first coordinate of the entry's geometry.
				Point point = new GeometryFactory().createPoint(shpAttribute.getGeometry().getCoordinates()[0]);
				feature.setAttribute("the_geom", point);
			} else if ("MultiPoint".equals(geoType)) {
				Point[] points = shpAttribute.toMultPoints();
				MultiPoint multiPoint = new GeometryFactory().createMultiPoint(points);
				feature.setAttribute("the_geom", multiPoint);
			} else if ("LineString".equals(geoType)) {
				LineString lineString = new GeometryFactory()
						.createLineString(shpAttribute.getGeometry().getCoordinates());
				feature.setAttribute("the_geom", lineString);
			} else if ("MultiLineString".equals(geoType)) {
				System.out.print("weishezhi");
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ds.dispose();
				return;
			} else {
				try {
					throw new Exception("Geometry中没有该类型：" + geoType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			feature.setAttribute("key", entry.getKey());
			feature.setAttribute("orderroadname", shpAttribute.getOrderRoadNames());
			feature.setAttribute("length", shpAttribute.getLength());
			feature.setAttribute("time", shpAttribute.getTime());
			feature.setAttribute("rotatenum", shpAttribute.getRotatenum());
			feature.setAttribute("roders", shpAttribute.getOrderRoadNames());
		}

		try {
			// write() after the loop stores the feature filled last, before close() finishes the
			// files.
			writer.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ds.dispose();
	}

	/**
	 * Writes one getMes() line per entry in the map's iteration order, replacing any existing file
	 * and creating missing parent folders first. The method returns true even when the file could
	 * not be opened; that failure is only printed.
	 */
	public boolean shpAttributes2txt(String filePath, Map<String, ShpAttribute> shpAttributes) {

		PrintWriter orderwriter = null;
		try {
			File file = new File(filePath);
			File fileParent = file.getParentFile();
			if (fileParent != null && !fileParent.exists()) {
				fileParent.mkdirs();
			}
			orderwriter = new PrintWriter(filePath);

			for (Map.Entry<String, ShpAttribute> entry : shpAttributes.entrySet()) {
				orderwriter.write(entry.getValue().getMes() + "\n");
			}
			orderwriter.close();
		} catch (FileNotFoundException e) {
			try {
				throw new Exception("保存错误txt!");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Appends one getMes() line to the file, creating it and any missing parent folders. It
	 * returns true even when the write fails.
	 */
	public boolean shpAttributesUpdateTxt(String filePath, ShpAttribute shpAttributes) {

		PrintWriter orderwriter = null;

		File file = new File(filePath);
		File fileParent = file.getParentFile();
		if (fileParent != null && !fileParent.exists()) {
			fileParent.mkdirs();
		}
		try {
			orderwriter = new PrintWriter(new FileWriter(filePath, true));
			orderwriter.write(shpAttributes.getMes() + "\n");
			orderwriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Appends the given text as one line to the file, creating it and any missing parent folders.
	 * It returns true even when the write fails.
	 */
	public static boolean Updatetxt(String filePath, String content) {
		PrintWriter orderwriter = null;

		File file = new File(filePath);
		File fileParent = file.getParentFile();
		if (fileParent != null && !fileParent.exists()) {
			fileParent.mkdirs();
		}
		try {
			orderwriter = new PrintWriter(new FileWriter(filePath, true));
			orderwriter.write(content + "\n");
			orderwriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Parses each line of a text file as one fastjson object, keeping lines in file order. A
	 * missing file gives an empty list; a read error returns the objects parsed before it.
	 */
	public List<JSONObject> getJsonByTxt(String filepath) {
		BufferedReader br = null;
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		try {
			br = new BufferedReader(new FileReader(filepath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return jsonObjects;
		}
		try {
			String line = br.readLine();

			while (line != null) {
				JSONObject JS = JSONObject.parseObject(line);
				jsonObjects.add(JS);
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonObjects;
	}

	/**
	 * Treats row 0 of the named sheet as headers and turns each later row into a JSON object
	 * mapping header text to cell text. A row shorter than the headers is padded with "" for the
	 * missing columns: with headers name, type, level and cells A and "", the result is {name:A,
	 * type:"", level:""}. A row longer than the headers prints a message and is skipped. A row
	 * whose cells are all empty is also skipped.
	 */
	public List<JSONObject> getJSONByExcel(String filepath, String sheetname) {
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		Workbook mesbook = null;
		try {
			mesbook = Workbook.getWorkbook(new File(filepath));
		} catch (IOException e) {
			System.out.println("读取excel失败");
			e.printStackTrace();
			return jsonObjects;
		} catch (BiffException e) {
			System.out.println("读取excel失败");
			e.printStackTrace();
			return jsonObjects;
		}
		Sheet sheet = mesbook.getSheet(sheetname);
		// jxl gives each row only as many cells as it has contents, which is why later rows may be
		// shorter than the header row.
		Cell[] cells = sheet.getRow(0);
		Cell[] cells0;
		boolean isnotnull;
		for (int i = 1; i < sheet.getRows(); i++) {
			cells0 = sheet.getRow(i);
			JSONObject jsonObject = new JSONObject();
			isnotnull = false;
			if (cells.length == cells0.length) {
				for (int j = 0; j < cells.length; j++) {
					String value = cells0[j].getContents();
					jsonObject.put(cells[j].getContents(), value);
					if (!value.equals("")) {
						isnotnull = true;
					}
				}
			} else {
				if (cells.length > cells0.length) {
					for (int j = 0; j < cells0.length; j++) {
						String value = cells0[j].getContents();
						if (!value.equals("")) {
							isnotnull = true;
						}
						jsonObject.put(cells[j].getContents(), value);
					}
					for (int j = cells0.length; j < cells.length; j++) {
						jsonObject.put(cells[j].getContents(), "");
					}
				} else if (cells.length < cells0.length) {
					try {
						throw new Exception("文件" + filepath + "，表：" + sheetname + "中，第" + i + "行数据有问题");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The flag stays false for skipped rows as well, since the longer-row branch never
			// sets it.
			if (isnotnull) {
				jsonObjects.add(jsonObject);
			}
		}
		mesbook.close();
		return jsonObjects;
	}
	
	/**
	 * Appends every line of one text file to another, creating the target if it is absent, and
	 * flushes after each line.
	 */
	public static void main(String[] args) throws IOException {
		File originalFile = new File("resources/wode.txt");
		BufferedReader br = new BufferedReader(new FileReader(originalFile));

		File tempFile = new File("resources/wode2.txt");
		PrintWriter pw = new PrintWriter(new FileWriter(tempFile, true));

		String line = null;

		while ((line = br.readLine()) != null) {
			pw.write(line + "\n");
			pw.flush();
		}
		pw.close();
		br.close();
	}

	/**
	 * Reads line-delimited JSON from the caller's reader and keeps the records whose "runway",
	 * "inoutflag" and "stand" values equal the given strings, with their "geometry" key removed.
	 * The reader is not closed here, so the caller keeps ownership of it. A line that fails to
	 * parse makes the method return an empty list, dropping any matches found so far.
	 */
	public List<JSONObject> txt2shpAttributes(BufferedReader br, String runway, String inOutFlag, String stand) {
		String line = null;
		List<JSONObject> listMap = new ArrayList<JSONObject>();

		try {
			line = br.readLine();
			while (line != null) {
				JSONObject JS = null;
				try {
					JS = JSONObject.parseObject(line);
				} catch (JSONException e) {
					e.printStackTrace();
					return new ArrayList<JSONObject>();
				}

				// String.equals returns false for a missing key or a non-string value, so such
				// records are never kept.
				if (runway.equals(JS.get("runway")) && inOutFlag.equals(JS.get("inoutflag"))
						&& stand.equals(JS.get("stand"))) {
					JS.remove("geometry");
					listMap.add(JS);
				}
				try {
					line = br.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} catch (IOException e1) {
			System.out.println("文件异常！");
			e1.printStackTrace();
			return listMap;
		}
		return listMap;
	}

	/**
	 * Creates a new shapefile at path and writes one feature per list element, in list order, with
	 * the runway, in/out flag, stand, road order, length, time, rotation count and best nodes. It
	 * follows the same schema, geometry and writer steps as writeShapeFile, including the early
	 * return for the Multi types.
	 */
	public void shpAttributes2shp(String path, String geoType, List<ShpAttribute> shpAttributes) {

		File file = new File(path);
		Map<String, Serializable> params = new HashMap<String, Serializable>();
		ShapefileDataStore ds = null;
		try {
			params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
			ds = (ShapefileDataStore) new ShapefileDataStoreFactory().createNewDataStore(params);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// 设置Feature类型
		SimpleFeatureTypeBuilder tBuilder = new SimpleFeatureTypeBuilder();
		// 投影
		tBuilder.setCRS(DefaultGeographicCRS.WGS84);
		// 属性名称
		tBuilder.setName("shapefile");
		// 添加属性
		switch (geoType) {
		case "Polygon":
			tBuilder.add("the_geom", Polygon.class);
			break;
		case "MultiPolygon":
			tBuilder.add("the_geom", MultiPolygon.class);
			break;
		case "Point":
			tBuilder.add("the_geom", Point.class);
			break;
		case "MultiPoint":
			tBuilder.add("the_geom", MultiPoint.class);
			break;
		case "LineString":
			tBuilder.add("the_geom", LineString.class);
			break;
		case "MultiLineString":
			tBuilder.add("the_geom", MultiLineString.class);
			break;
		default:
			try {
				throw new Exception("Geometry中没有该类型：" + geoType);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		tBuilder.add("runway", String.class);
		tBuilder.add("inoutflag", String.class);
		tBuilder.add("stand", String.class);
		tBuilder.add("ordermes", String.class);
		tBuilder.add("length", Double.class);
		tBuilder.add("time", Double.class);
		tBuilder.add("rotatenum", Double.class);
		tBuilder.add("bestnodes", String.class);

		// 设置Schema
		try {
			ds.createSchema(tBuilder.buildFeatureType());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 设置编码
		Charset charset = Charset.forName("UTF-8");
		ds.setCharset(charset);
		// 设置Writer
		FeatureWriter<SimpleFeatureType, SimpleFeature> writer = null;
		try {
			writer = ds.getFeatureWriter(ds.getTypeNames()[0], Transaction.AUTO_COMMIT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 写下一条
		for (int i = 0; i < shpAttributes.size(); i++) {
			ShpAttribute shpAttribute = shpAttributes.get(i);
			SimpleFeature feature = null;
			try {
				feature = writer.next();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if ("Polygon".equals(geoType)) {
				Polygon polygon = new GeometryFactory().createPolygon(shpAttribute.getGeometry().getCoordinates());
				feature.setAttribute("the_geom", polygon);
			} else if ("MultiPolygon".equals(geoType)) {
				System.out.print("weishezhi");
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ds.dispose();
				return;
			} else if ("Point".equals(geoType)) {
				Point point = new GeometryFactory().createPoint(shpAttribute.getGeometry().getCoordinates()[0]);
				feature.setAttribute("the_geom", point);
			} else if ("MultiPoint".equals(geoType)) {
				Point[] points = shpAttribute.toMultPoints();
				MultiPoint multiPoint = new GeometryFactory().createMultiPoint(points);
				feature.setAttribute("the_geom", multiPoint);
			} else if ("LineString".equals(geoType)) {
				LineString lineString = new GeometryFactory()
						.createLineString(shpAttribute.getGeometry().getCoordinates());
				feature.setAttribute("the_geom", lineString);
			} else if ("MultiLineString".equals(geoType)) {
				System.out.print("weishezhi");
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ds.dispose();
				return;
			} else {
				try {
					throw new Exception("Geometry中没有该类型：" + geoType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The attributes are set in a different order from the schema; setAttribute finds each
			// field by name, so the order does not matter.
			feature.setAttribute("stand", shpAttribute.getStand());
			feature.setAttribute("runway", shpAttribute.getRunway());
			feature.setAttribute("inoutflag", shpAttribute.getInoutflag());
			feature.setAttribute("ordermes", shpAttribute.getOrderRoadNames());
			feature.setAttribute("length", shpAttribute.getLength());
			feature.setAttribute("time", shpAttribute.getTime());
			feature.setAttribute("rotatenum", shpAttribute.getRotatenum());
			// Best nodes are stored as a JSON array of one-key objects {type: name}. Nodes of type
			// "a" named "x" and type "b" named "y" give [{"a":"x"},{"b":"y"}], which keeps both
			// their order and any repeated types.
			List<NodeFather> bestmodels = shpAttribute.getBestnodes();
			JSONArray jsonArray = new JSONArray();
			for (int j = 0; j < bestmodels.size(); j++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(bestmodels.get(j).getType(), bestmodels.get(j).getName());
				jsonArray.add(jsonObject);
			}
			feature.setAttribute("bestnodes", jsonArray.toJSONString());
		}

		try {
			writer.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ds.dispose();
	}

	/**
	 * Writes two fixed sample points with an ID and a name into a new GBK-encoded shapefile, then
	 * reads the file back and prints each shape. Any exception ends the method without output.
	 */
	public void write(String filepath) {
		// 新建一个shapefile引擎
		try {
			File file = new File(filepath);
			Map<String, Serializable> params = new HashMap<String, Serializable>();
			params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
			ShapefileDataStore ds = (ShapefileDataStore) new ShapefileDataStoreFactory().createNewDataStore(params);

			// 设置Feature类型
			SimpleFeatureTypeBuilder tb = new SimpleFeatureTypeBuilder();
			// 投影
			tb.setCRS(DefaultGeographicCRS.WGS84);
			tb.setName("shapefile");
			// 点的属性
			tb.add("the_geom", Point.class);
			// 字段
			tb.add("POIID", Long.class);
			tb.add("NAMEC", String.class);

			// 设置Schema
			ds.createSchema(tb.buildFeatureType());

			// 设置编码
			Charset charset = Charset.forName("GBK");
			ds.setCharset(charset);

			// 设置Writer
			FeatureWriter<SimpleFeatureType, SimpleFeature> writer = ds.getFeatureWriter(ds.getTypeNames()[0],
					Transaction.AUTO_COMMIT);

			// 写下一条
			SimpleFeature feature = writer.next();
			feature.setAttribute("the_geom", new GeometryFactory().createPoint(new Coordinate(116.123, 39.345)));
			feature.setAttribute("POIID", (long) 1234567890);
			feature.setAttribute("NAMEC", "某兴趣点1");

			// 写下一条
			feature = writer.next();
			feature.setAttribute("the_geom", new GeometryFactory().createPoint(new Coordinate(116.456, 39.678)));
			feature.setAttribute("POIID", (long) 1234567891);
			feature.setAttribute("NAMEC", "某兴趣点2");

			// 最后一步不能忘记，关闭Writer
			writer.write();
			writer.close();
			ds.dispose();

			// 读入shapefile文件进行测试
			ShpFiles shpFiles = new ShpFiles(filepath);
			// The reader is closed in finally, so the .shp file is released even if printing a
			// record fails.
			ShapefileReader reader = new ShapefileReader(shpFiles, false, true, new GeometryFactory(), false);
			try {
				while (reader.hasNext()) {
					System.out.println(reader.nextRecord().shape());
				}
			} finally {
				reader.close();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Writes two fixed five-vertex sample lines the same way as write, prints the feature type
	 * first, then reads the shapes back and prints them.
	 */
	public void writeline(String filepath) {
		// 新建一个shapefile引擎
		try {
			File file = new File(filepath);
			Map<String, Serializable> params = new HashMap<String, Serializable>();
			params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
			ShapefileDataStore ds = (ShapefileDataStore) new ShapefileDataStoreFactory().createNewDataStore(params);

			// 设置Feature类型
			SimpleFeatureTypeBuilder tb = new SimpleFeatureTypeBuilder();
			// 投影
			tb.setCRS(DefaultGeographicCRS.WGS84);
			tb.setName("shapefile");
			// 线的属性
			tb.add("the_geom", LineString.class);
			// 字段
			tb.add("POIID", Long.class);
			tb.add("NAMEC", String.class);

			// 设置Schema
			System.out.println(tb.buildFeatureType());
			ds.createSchema(tb.buildFeatureType());

			// 设置编码
			Charset charset = Charset.forName("GBK");
			ds.setCharset(charset);

			// 设置Writer
			FeatureWriter<SimpleFeatureType, SimpleFeature> writer = ds.getFeatureWriter(ds.getTypeNames()[0],
					Transaction.AUTO_COMMIT);

			// 写下一条
			SimpleFeature feature = writer.next();
			Coordinate[] co1 = { new Coordinate(116.123, 39.545), new Coordinate(116.523, 39.745),
					new Coordinate(116.163, 39.845), new Coordinate(116.573, 39.345), new Coordinate(116.193, 39.325), };
			feature.setAttribute("the_geom", new GeometryFactory().createLineString(co1));
			feature.setAttribute("POIID", (long) 1234567890);
			feature.setAttribute("NAMEC", "某兴趣点1");

			// 写下一条
			Coordinate[] co2 = { new Coordinate(116.153, 39.645), new Coordinate(116.623, 39.345),
					new Coordinate(116.423, 39.145), new Coordinate(116.173, 39.845), new Coordinate(116.873, 39.245) };

			feature = writer.next();
			feature.setAttribute("the_geom", new GeometryFactory().createLineString(co2));
			feature.setAttribute("POIID", (long) 1234567891);
			feature.setAttribute("NAMEC", "某兴趣点2");

			// 最后一步不能忘记，关闭Writer
			writer.write();
			writer.close();
			ds.dispose();

			// 读入shapefile文件进行测试
			ShpFiles shpFiles = new ShpFiles(filepath);
			ShapefileReader reader = new ShapefileReader(shpFiles, false, true, new GeometryFactory(), false);
			try {
				while (reader.hasNext()) {
					System.out.println(reader.nextRecord().shape());
				}
			} finally {
				reader.close();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Copies every feature of one shapefile into a new one whose schema is the source schema
	 * retyped to WGS84. retype changes only the declared coordinate system, so geometry values are
	 * copied unchanged and not reprojected. Any failure is printed.
	 */
	public void transShape(String srcfilepath, String destfilepath) {
		// 新建一个shapefile引擎
		try {
			File srcfile = new File(srcfilepath);
			ShapefileDataStore shapeDS = (ShapefileDataStore) new ShapefileDataStoreFactory()
					.createDataStore(srcfile.toURI().toURL());

			Map<String, Serializable> params = new HashMap<String, Serializable>();
			FileDataStoreFactorySpi factory = new ShapefileDataStoreFactory();

			File destfile = new File(destfilepath);
			params.put(ShapefileDataStoreFactory.URLP.key, destfile.toURI().toURL());

			ShapefileDataStore ds = (ShapefileDataStore) factory.createNewDataStore(params);

			SimpleFeatureSource fs = shapeDS.getFeatureSource(shapeDS.getTypeNames()[0]);

			ds.createSchema(SimpleFeatureTypeBuilder.retype(fs.getSchema(), DefaultGeographicCRS.WGS84));
			FeatureWriter<SimpleFeatureType, SimpleFeature> writer = ds.getFeatureWriter(ds.getTypeNames()[0],
					Transaction.AUTO_COMMIT);

			SimpleFeatureIterator it = fs.getFeatures().features();
			try {
				while (it.hasNext()) {
					SimpleFeature f = it.next();
					SimpleFeature fNew = writer.next();
					// setAttributes copies the values by position, which works because the retyped
					// schema keeps the source's fields in the same order.
					fNew.setAttributes(f.getAttributes());
					// Each feature is written right after it is filled, unlike the writers above
					// that call write() once after their loop.
					writer.write();
				}
			} finally {
				it.close();
			}
			writer.close();
			ds.dispose();
			shapeDS.dispose();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a nested stand → type → nodes map as a shapefile, one feature per node. The stand
	 * field comes from the outer map key rather than from the node. A geometry is set only when
	 * geoType is "Point"; any other type prints a message, and the feature is written without a
	 * geometry.
	 */
	public void inoutNodes2shp(String path, String geoType, Map<String, Map<String, List<InoutNodes>>> inoutNodes) {

		File file = new File(path);
		Map<String, Serializable> params = new HashMap<String, Serializable>();
		ShapefileDataStore ds = null;
		try {
			params.put(ShapefileDataStoreFactory.URLP.key, file.toURI().toURL());
			ds = (ShapefileDataStore) new ShapefileDataStoreFactory().createNewDataStore(params);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// 设置Feature类型
		SimpleFeatureTypeBuilder tBuilder = new SimpleFeatureTypeBuilder();
		// 投影
		tBuilder.setCRS(DefaultGeographicCRS.WGS84);
		// 属性名称
		tBuilder.setName("shapefile");
		// 添加属性
		switch (geoType) {
		case "Polygon":
			tBuilder.add("the_geom", Polygon.class);
			break;
		case "MultiPolygon":
			tBuilder.add("the_geom", MultiPolygon.class);
			break;
		case "Point":
			tBuilder.add("the_geom", Point.class);
			break;
		case "MultiPoint":
			tBuilder.add("the_geom", MultiPoint.class);
			break;
		case "LineString":
			tBuilder.add("the_geom", LineString.class);
			break;
		case "MultiLineString":
			tBuilder.add("the_geom", MultiLineString.class);
			break;
		default:
			try {
				throw new Exception("Geometry中没有该类型：" + geoType);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		tBuilder.add("name", String.class);
		tBuilder.add("type", String.class);
		tBuilder.add("stand", String.class);
		tBuilder.add("angle", Double.class);
		tBuilder.add("direction", String.class);

		// 设置Schema
		try {
			ds.createSchema(tBuilder.buildFeatureType());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 设置编码
		Charset charset = Charset.forName("UTF-8");
		ds.setCharset(charset);
		// 设置Writer
		FeatureWriter<SimpleFeatureType, SimpleFeature> writer = null;
		try {
			writer = ds.getFeatureWriter(ds.getTypeNames()[0], Transaction.AUTO_COMMIT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 写下一条
		for (Map.Entry<String, Map<String, List<InoutNodes>>> entry : inoutNodes.entrySet()) {
			for(Map.Entry<String, List<InoutNodes>> typeEntry : entry.getValue().entrySet()) {
				List<InoutNodes> nodes = typeEntry.getValue();
				
				for(int i=0;i<nodes.size();i++) {
					InoutNodes inoutNode = nodes.get(i);
					SimpleFeature feature = null;
					try {
						feature = writer.next();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if ("Point".equals(geoType)) {
						Point point = new GeometryFactory().createPoint(inoutNode.getCoordinate());
						feature.setAttribute("the_geom", point);
					} else {
						try {
							throw new Exception("Geometry中没有该类型：" + geoType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					feature.setAttribute("name", inoutNode.getName());
					feature.setAttribute("type", inoutNode.getType());
					feature.setAttribute("angle", inoutNode.getAngle());
					feature.setAttribute("stand", entry.getKey());
					// The direction field is the third "_"-separated part of the node name, so
					// "X_Y_Z" gives "Z"; a name with fewer than three parts throws
					// ArrayIndexOutOfBoundsException.
					feature.setAttribute("direction", inoutNode.getName().split("_")[2]);
				}
			}
		}

		try {
			writer.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ds.dispose();
	}
}
