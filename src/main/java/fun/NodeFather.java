/*
 * Base node extended by InoutNodes and InsertNodes. It holds a coordinate, type, name, index,
 * wait, two DirControl objects, its own allow, forbid and single-direction line collections, and a
 * list of Match results. getMes puts name, type, coordinate and each Match's road id into a
 * JSONObject. toString writes the coordinate, type, name and the three line collections as text.
 * The Match list has no initial value, so setMatch must run before getMes.
 */
package fun;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;

public  class NodeFather {
    /**
     * Default position used until setCoordinate or a subclass constructor replaces it;
     * getCoordinate returns this same object, so changing it in place moves the node.
     */
    private Coordinate coordinate = new Coordinate(108.232,34.4535);
    private List<Match> match ;

    private  String type = "tld";
    private  String name = "05latld";
    /**
     * Two separate DirControl instances, each with its own collections, distinct from the line
     * collections declared further down.
     */
    private  DirControl dirControla = new DirControl();
    private  DirControl dirControld = new DirControl();
    private int index=0;

    private int wait=0;

    public int getIndex(){
        return index;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public DirControl getDirControla() {
        return dirControla;
    }

    public void setDirControla(DirControl dirControla) {
        this.dirControla = dirControla;
    }

    public DirControl getDirControld() {
        return dirControld;
    }

    public void setDirControld(DirControl dirControld) {
        this.dirControld = dirControld;
    }

    /**
     * The add methods change whatever collection is currently held, which after a setter is the
     * caller's own list or map.
     */
    private  Map<Integer,String> linesbySingleDirection =new HashMap<>();
    private  List<Integer> allowlines =new ArrayList<>();
    private  List<Integer> forbidlines = new ArrayList<>();


    public JSONObject getMes(){
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("name",this.name);
        jsonObject.put("type",this.type);
        jsonObject.put("coordinate",new double[]{this.coordinate.getX(),this.coordinate.getY()});
        // One road id per Match, in list order; e.g. matches on roads "a" and "b" give roadids
        // ["a","b"], and a Match whose RoadLine was never replaced adds null.
        String[] strid = new String[this.match.size()];
        for(int i=0;i<this.match.size();i++){
            strid[i] = this.match.get(i).getPointOnline().getId();
        }
        jsonObject.put("roadids",strid);
        return jsonObject;
    }


    public Coordinate getCoordinate() {

        return this.coordinate;
    }
    public void setCoordinate(Coordinate coordinate){
        this.coordinate=coordinate;
    }
    public List<Integer> getAllowlines(){return  this.allowlines;}

    public List<Match> getMatch() {
        return match;
    }

    public void setMatch(List<Match> match) {
        this.match = match;
    }

    public Map<Integer, String> getLinesbySingleDirection(){return linesbySingleDirection;}


    public void setLinesbySingleDirection(Map<Integer,String> linesbySingleDirection){this.linesbySingleDirection=linesbySingleDirection;}

    public void addLinesbySingleDirection(Map<Integer,String> linesbySingleDirection){this.linesbySingleDirection.putAll(linesbySingleDirection);}
    public void setAllowlines(List<Integer> allowlines){this.allowlines = allowlines;}

    public void addAllowlines(List<Integer> allowlines){this.allowlines.addAll(allowlines);}
    public void addAllowline(Integer allowline){this.allowlines.add(allowline);}

    public List<Integer> getForbidlines() {
        return forbidlines;
    }
    public void setForbidlines(List<Integer> forbidlines){this.forbidlines = forbidlines;}
    public void addForbidlines(List<Integer> forbidlines){this.forbidlines.addAll(forbidlines);}


    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        // The collections go in through their own toString, not through fastjson.
        return "{\"coordinate\":["+this.coordinate.getX()+","+this.coordinate.getY()+
                "]" +
                ", \"type\":\"" + type + '"' +
                ", \"name\":\"" + name + '"' +
                ", \"linesbySingleDirection\":" + linesbySingleDirection +
                ", \"allowlines\":" + allowlines +
                ", \"forbidlines\":" + forbidlines +
                '}';
    }



}
