/*
 * Describes one road segment: its JTS geometry, id and index, direction, speed and count limits,
 * the coordinates, ids and angles of its first and end points, and strings such as type, network
 * name and craft type. getMes writes most of these into a fastjson JSONObject, with
 * getCoordsToArray flattening the geometry into [x, y] pairs. toString2 builds a smaller text
 * summary by string concatenation. copy returns a new object that still shares the mutable
 * references.
 */
package fun;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class RoadLine {
    /**
     * These public fields also have getters and setters; both routes touch the same value.
     */
    public  int index ;
    public  String id;

    public  String name;
    public  String junname;

    public Geometry geometry;

    /**
     * length is never computed here; it holds whatever a setter, direct assignment or copy put in.
     */
    public double length;
    public  String direction;
    /**
     * Both flags start false. The full constructor sets limitnum but never the flags, so they stay
     * false until setIslimitspeed or setIslimitnum runs.
     */
    public boolean islimitspeed=false;
    public String limitspeedunit="m/s";
    public boolean islimitnum=false;
    public double limitnum=10;

    /**
     * No constructor sets the endpoints, their ids or their angles, but getMes reads both endpoint
     * coordinates, so they must be assigned first.
     */
    public Coordinate firstPoint;
    public int firstPointid;
    public double firstangle;
    public double endangle;
    public Coordinate endPoint;
    public int endPointid;

    private  String type;
    private  String networkname;//网络
    private  boolean isopen;
    private  String craftstype;

   /**
    * Two separate limit values, both defaulting to 10 when the no-argument constructor is used.
    */
   private double limitspeedA=10;
    private double limitspeedD=10;

    /**
     * Free-form string properties that neither getMes nor toString2 outputs.
     */
    private Map<String, String> extraPropertie =new HashMap<>();

    public String getJunname() {
        return junname;
    }

    public void setJunname(String junname) {
        this.junname = junname;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public Coordinate getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(Coordinate firstPoint) {
        this.firstPoint = firstPoint;
    }

    public int getFirstPointid() {
        return firstPointid;
    }

    public void setFirstPointid(int firstPointid) {
        this.firstPointid = firstPointid;
    }

    public double getFirstangle() {
        return firstangle;
    }

    public void setFirstangle(double firstangle) {
        this.firstangle = firstangle;
    }

    public double getEndangle() {
        return endangle;
    }

    public void setEndangle(double endangle) {
        this.endangle = endangle;
    }

    public Coordinate getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Coordinate endPoint) {
        this.endPoint = endPoint;
    }

    public int getEndPointid() {
        return endPointid;
    }

    public void setEndPointid(int endPointid) {
        this.endPointid = endPointid;
    }

    public double getLimitspeedA() {
        return limitspeedA;
    }

    public void setLimitspeedA(double limitspeedA) {
        this.limitspeedA = limitspeedA;
    }

    public double getLimitspeedD() {
        return limitspeedD;
    }

    public void setLimitspeedD(double limitspeedD) {
        this.limitspeedD = limitspeedD;
    }

    public String getLimitspeedunit() {
        return limitspeedunit;
    }

    public void setLimitspeedunit(String limitspeedunit) {
        this.limitspeedunit = limitspeedunit;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getNetworkname() {
        return networkname;
    }

    public void setNetworkname(String networkname) {
        this.networkname = networkname;
    }

    /**
     * Shallow copy: geometry, endpoint coordinates and extraPropertie are shared references.
     */
    public RoadLine copy(){
        RoadLine copy = new RoadLine();
        copy.id=this.id;
        copy.extraPropertie=this.extraPropertie;
        copy.index=this.index;
        copy.name=this.name;
        copy.geometry=this.geometry;
        copy.length=this.length;
        copy.direction=this.direction;
        copy.limitspeedA=this.limitspeedA;
        copy.limitspeedD=this.limitspeedD;
        copy.limitspeedunit=this.limitspeedunit;
        copy.islimitspeed=this.islimitspeed;
        copy.islimitnum=this.islimitnum;
        copy.limitnum=this.limitnum;
        copy.firstPoint=this.firstPoint;
        copy.firstPointid=this.firstPointid;
        copy.firstangle=this.firstangle;
        copy.endangle=this.endangle;
        copy.endPoint=this.endPoint;
        copy.endPointid=this.endPointid;
        copy.type=this.type;
        copy.networkname=this.networkname;
        copy.isopen=this.isopen;
        copy.junname=this.junname;
        copy.craftstype=this.craftstype;
        return copy;
    }
    /**
     * Used by copy and by Match's default field; it leaves every reference null except
     * limitspeedunit and extraPropertie.
     */
    RoadLine(){}

    public boolean isIslimitspeed() {
        return islimitspeed;
    }

    public void setIslimitspeed(boolean islimitspeed) {
        this.islimitspeed = islimitspeed;
    }

    public boolean isIslimitnum() {
        return islimitnum;
    }

    public void setIslimitnum(boolean islimitnum) {
        this.islimitnum = islimitnum;
    }

    public double getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(double limitnum) {
        this.limitnum = limitnum;
    }

    public Map<String,String> getExtraPropertie() {
        return extraPropertie;
    }

    public void setExtraPropertie(Map<String,String> extraPropertie) {
        this.extraPropertie = extraPropertie;
    }



    /**
     * Sets geometry, id, index, the three limit values, direction, craftstype, type, name,
     * junname, networkname and isopen. Length, endpoints, their ids and angles, and the two limit
     * flags keep their defaults.
     */
    public RoadLine(Geometry geometry, int index, String id, double limitspeedA, double limitspeedD, double limitnum, String direction, String craftstype, String type, String name, String junname, String networkname, boolean isopen, String vsrunway){
        this.geometry=geometry;
        this.id=id;
        this.index=index;

        this.limitspeedA=limitspeedA;
        this.limitspeedD=limitspeedD;
        this.limitnum=limitnum;
        this.direction=direction;
        this.craftstype=craftstype;
        this.type=type;
        this.name=name;
        this.junname=junname;

        this.isopen=isopen;
        this.networkname = networkname;

    }

    public JSONObject getMes(){
        JSONObject js=new JSONObject();
        // A null geometry becomes an empty array instead of failing, but firstPoint and endPoint
        // have no such guard.
        double[][] ge = this.geometry !=null? getCoordsToArray(this.geometry.getCoordinates()):new double[0][];
        double[] fir = {this.firstPoint.getX(),this.firstPoint.getY()};
        double[] las = {this.endPoint.getX(),this.endPoint.getY()};
        // craftstype, limitspeedunit, length and extraPropertie are not written.
        js.put("networkname",this.networkname);
        js.put("type",this.type);
        js.put("isopen",this.isopen);
        js.put("id",this.id);
        js.put("index",this.index);
        js.put("name",this.name);
        js.put("geometry",ge);
        js.put("direction",this.direction);
        js.put("limitspeedA",this.limitspeedA);
        js.put("limitspeedD",this.limitspeedD);
        js.put("islimitspeed",this.islimitspeed);
        js.put("islimitnum",this.islimitnum);
        js.put("limitnum",this.limitnum);
        js.put("junname",this.junname);
        js.put("firstPoint",fir);
        js.put("firstPointid",this.firstPointid);
        js.put("firstangle",this.firstangle);
        js.put("endangle",this.endangle);

        js.put("endPoint",las);
        js.put("endPointid",this.endPointid);
        return js;
    }
    /**
     * String fields are wrapped in quotes, while numbers and the boolean are written bare; a null
     * string field comes out as the quoted word null, since concatenation turns null into "null".
     */
    public String toString2(){
        return "{\"type\":\"" + type + '"' +
                ", \"networkname\":\"" + networkname + '"' +
                ", \"isopen\":" + isopen +
                ", \"craftstype\":\"" + craftstype + '"' +
                ", \"id\":\"" + id + '"' +
                ", \"index\":" + index +
                ", \"name\":\"" + name + '"' +
                ", \"direction\":\"" + direction + '"' +
                ", \"firstPointid\":" + firstPointid +
                ", \"endPointid\":" + endPointid +
                '}';
    }

    /**
     * Parses a literal JSON object whose values are integer arrays into a local JSONObject.
     */
    public static void main(String[] args) {
        String sk = "{\"05LD\":[3,8],\"23RA\":[8,13]}";
        JSONObject jsoa = JSONObject.parseObject(sk);
    }
    /**
     * Builds an n-by-2 array of x and y, dropping any z; e.g. coordinates (1,2) and (3,4) give
     * {{1,2},{3,4}}, and an empty input gives zero rows.
     */
    private double[][] getCoordsToArray(Coordinate[] coordinateList){
        double[][] coor=new double[coordinateList.length][2];

        for (int i=0;i<coordinateList.length;i++){
            coor[i][0]=coordinateList[i].getX();
            coor[i][1]=coordinateList[i].getY();
        }

        return coor;
    }
    /**
     * Builds the same pairs as bracketed text, opening with "[[" at the first coordinate and
     * closing with "]]" at the last; e.g. (1,2), (3,4), (5,6) give
     * "[[1.0,2.0],[3.0,4.0],[5.0,6.0]]".
     */
    private String getcoordstr(Coordinate[] coordinateList){
        String coor="";

        for (int i=0;i<coordinateList.length;i++){
            if(i==0){
                coor = "[["+coordinateList[i].getX()+","+coordinateList[i].getY()+"]";
            }else if(i==coordinateList.length-1){
                coor = coor+",["+coordinateList[i].getX()+","+coordinateList[i].getY()+"]]";
            }else{
                coor = coor+",["+coordinateList[i].getX()+","+coordinateList[i].getY()+"]";
            }
        }

        return coor;
    }

    public String getCraftstype() {
        return craftstype;
    }

    public void setCraftstype(String craftstype) {
        this.craftstype = craftstype;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }


    /**
     * Despite the name, this reads the direction field; setAngle writes that same field.
     */
    public String getAngle() {
        return direction;
    }

    public void setAngle(String angle) {
        this.direction = angle;
    }

    /**
     * Returns craftstype, the same value as getCraftstype.
     */
    public String getAircraftstype() {
        return craftstype;
    }



    public Geometry getGeometry() {
        return this.geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
