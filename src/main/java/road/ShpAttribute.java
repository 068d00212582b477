/*
 * Builds one route between a runway and a stand from an ordered list of RoadLine segments. The
 * constructor joins the segments' coordinates into a single LineString and sums length and travel
 * time over segments that are not on the runway network. It also passes the distinct road names to
 * ClearNoise to order them from start to end, and counts the turns. inoutflag "A" means runway to
 * stand with arrival speed limits; any other value means stand to runway with departure limits.
 * getMes then packs the route into a fastjson object.
 */
package road;

import base.ClearNoise;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fun.NodeFather;
import fun.NodeModel;
import fun.RoadLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

public class ShpAttribute {
    public List<RoadLine> roadlines = new ArrayList<>();
    /**
     * Starts as an empty array so getMes works after the no-arg constructor.
     */
    public NodeModel[] modelMes = new NodeModel[0];
    public String runway = "";
    public String stand = "";
    public String inoutflag = "";
    public List<NodeFather> bestnodes = new ArrayList<>();
    public Geometry geometry;
    public String orderRoadNames = "";

    public double length = 0;
    public int rotatenum = 0;
    public double time = 0;

    public ShpAttribute(){

    }
    public ShpAttribute(NodeModel[] modelMes, String runway, String stand, String inoutflag, List<NodeFather> bestnodes, List<RoadLine> roadlines) {
        this.modelMes = modelMes;
        this.runway = runway;
        this.stand = stand;
        this.inoutflag = inoutflag;
        this.bestnodes = bestnodes;
        this.roadlines = roadlines;
        //添加
        List<Coordinate> coordinateList = new ArrayList<>();
        // Segments marked "reverse" are flipped first, so each one's points run in travel order.
        for (int i = 0; i < roadlines.size(); i++) {
            //此处判断此道路的起始点如果不是从全局路网中指定的就反向传入
            List<Coordinate> coordinates;
            if (roadlines.get(i).direction.equals("reverse")){
                coordinates = Arrays.asList(roadlines.get(i).geometry.reverse().getCoordinates());
            }else {
                coordinates = Arrays.asList(roadlines.get(i).geometry.getCoordinates());
            }
            // Points already in the list are removed before the segment is appended, so each point
            // appears once, at its latest position: A-B then B-C gives A, B, C.
            coordinateList.removeAll(coordinates);
            coordinateList.addAll(coordinates);
        }
        // An empty roadlines list gives an empty LineString.
        geometry = new GeometryFactory().createLineString(coordinateList.toArray(new Coordinate[coordinateList.size()]));
        //计算长度
        length = 0;
        for (int i = 0; i < roadlines.size(); i++) {
            // Segments whose network name is "runway" add neither length nor time.
            if (!roadlines.get(i).getNetworkname().equals("runway"))
                length += roadlines.get(i).length;
        }
        //计算时长
        time = 0;
        for (int i = 0; i < roadlines.size(); i++) {
            // Each segment adds its length divided by the limit from getLimitspeed; 500 at a limit
            // of 10 adds 50, and a limit of 0 makes the total infinite.
            if (!roadlines.get(i).getNetworkname().equals("runway"))
                time += roadlines.get(i).length/getLimitspeed(roadlines.get(i),inoutflag);
        }

        //计算转角
        List<String> roadnames = new ArrayList<>();
        // Collects distinct road names in first-seen order: T1, T1, T2, T1 gives T1, T2.
        for (int i = 0; i < roadlines.size(); i++) {
            String nowname = roadlines.get(i).name;
            if (i==0)
                roadnames.add(nowname);
            else{
                //判断当前道路名字是否在list中
                boolean isin = false;
                for (int j = 0; j < roadnames.size(); j++) {
                    if (roadnames.get(j).equals(nowname)){
                        isin = true;
                    }
                }
                if (!isin){
                    roadnames.add(nowname);
                }
            }
        }
        String[] array = new String[roadnames.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = roadnames.get(i);
        }
        ClearNoise clearNoise = new ClearNoise();
        // Called before the two lookups that read clearNoise.nameslist.
        clearNoise.zuHe(array);
        // An arrival starts at the runway and ends at the stand; a departure swaps the two.
        int startindex = clearNoise.getIndexByName(clearNoise.nameslist,inoutflag.equals("A")?runway:stand);
        int endindex =clearNoise.getIndexByName(clearNoise.nameslist,inoutflag.equals("A")?stand:runway);

        // -9999 marks a name that was not found; if either end is missing, orderRoadNames keeps
        // its empty default.
        if(startindex!=-9999&&endindex!=-9999) {
            List<Integer> roadIDs = clearNoise.getstr(array, startindex, endindex);
            this.orderRoadNames =clearNoise.convertStr(roadIDs);
        }
        // Turns are one less than the number of comma-separated names: "T1,T2,T3" gives 2, and an
        // empty string splits to one element, giving 0.
        this.rotatenum = orderRoadNames.split(",").length-1;
    }

    /**
     * Any flag other than "A", including an empty one, takes the departure limit.
     */
    public double  getLimitspeed(RoadLine roadLine,String inoutflag){
        if (inoutflag.equals("A")){
            return roadLine.getLimitspeedA();
        }else
            return roadLine.getLimitspeedD();
    }

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getInoutflag() {
        return inoutflag;
    }

    public void setInoutflag(String inoutflag) {
        this.inoutflag = inoutflag;
    }

    /**
     * One Point per coordinate of the merged line, in route order.
     */
    public Point[] toMultPoints(){
        Point[] points = new Point[geometry.getCoordinates().length];
        for (int i = 0; i < geometry.getCoordinates().length; i++) {
            points[i] = new GeometryFactory().createPoint(geometry.getCoordinates()[i]);
        }
        return points;
    }

    /**
     * Road lines are reduced to index, id and direction. geometry is not included. The size of each
     * array as the index simply appends.
     */
    public JSONObject getMes(){
        // length, time, rotatenum and orderRoadNames are the values the constructor set; bestnodes
        // and modelMes go out through each element's own getMes.
        JSONObject msg = new JSONObject();
        msg.put("runway",runway);
        msg.put("stand",stand);
        msg.put("inoutflag",inoutflag);
        msg.put("length",length);
        msg.put("time",time);
        msg.put("roadlines",getroadlines(roadlines));
        JSONArray bestnodesJson = new JSONArray();
        for (int i = 0; i < bestnodes.size(); i++) {
            bestnodesJson.add(bestnodesJson.size(),bestnodes.get(i).getMes());
        }
        msg.put("bestnodes",bestnodesJson);
        JSONArray modelMesJson = new JSONArray();
        for (int i = 0; i < modelMes.length; i++) {
            modelMesJson.add(modelMesJson.size(),modelMes[i].getMes());
        }
        msg.put("modelMes",modelMesJson);
        msg.put("rotatenum",rotatenum);
        msg.put("ordermes",orderRoadNames);
        return msg;
    }
    private JSONArray getroadlines(List<RoadLine> roadlines){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < roadlines.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index",roadlines.get(i).getIndex());
            jsonObject.put("id",roadlines.get(i).getId());
            jsonObject.put("direction",roadlines.get(i).getDirection());
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }
    /**
     * Turns coordinates into [x, y] pairs, dropping any z value.
     */
    private double[][] getcoordstr(Coordinate[] coordinates){
        double[][] coors = new double[coordinates.length][2];
        for (int i = 0; i < coordinates.length; i++) {
            coors[i][0] = coordinates[i].getX();
            coors[i][1] = coordinates[i].getY();
        }
        return coors;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void setRoadIds(String roadIds) {
    }

    public double getLength() {
        return length;
    }

    public double getTime() {
        return time;
    }

    public double getRotatenum() {
        return rotatenum;
    }

    public String getOrderRoadNames() {
        return orderRoadNames;
    }

    public void setOrderRoadNames(String orderRoadNames) {
        this.orderRoadNames = orderRoadNames;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setRotatenum(int rotatenum) {
        this.rotatenum = rotatenum;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public NodeModel[] getModelMes() {
        return modelMes;
    }

    public void setModelMes(NodeModel[] modelMes) {
        this.modelMes = modelMes;
    }

    public List<RoadLine> getRoadlines() {
        return roadlines;
    }

    public void setRoadlines(List<RoadLine> roadlines) {
        this.roadlines = roadlines;
    }

    public List<NodeFather> getBestnodes() {
        return bestnodes;
    }

    public void setBestnodes(List<NodeFather> bestnodes) {
        this.bestnodes = bestnodes;
    }
}
