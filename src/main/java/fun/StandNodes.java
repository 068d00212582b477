/*
 * Describes a stand node on top of NodeFather, with a child type, a level, an angle, a bridge flag
 * and a crossing flag. getMsg returns just these five attributes as a fastjson JSONObject and
 * leaves out name, type and coordinate. toString instead writes the inherited name, type,
 * coordinate and line fields as JSON-style text, but omits angle. copy rebuilds a node from the
 * same values through the full constructor.
 */
package fun;

import com.alibaba.fastjson.JSONObject;

import org.locationtech.jts.geom.Coordinate;

public class StandNodes extends NodeFather{
    public String childtype;
    public  String level;
    public double angle;
    public boolean havebridge;
    /**
     * False after the no-arg constructor; the full constructor sets it from its argument.
     */
    public boolean cancross = false;

    /**
     * Keys match the field names, and angle is boxed to a Double when put.
     */
    public JSONObject getMsg(){
        JSONObject msg = new JSONObject();
        msg.put("childtype",childtype);
        msg.put("angle",angle);
        msg.put("level",level);
        msg.put("havebridge",havebridge);
        msg.put("cancross",cancross);
        return msg;
    }

    @Override
    public String toString() {
        // Unlike getMsg, angle is not written here; getCoordinate must be non-null to build the
        // [x, y] pair.
        return "{" +
                "\"childtype\":\"" + childtype + '"' +
                ", \"level\":\"" + level + '"' +
                ", \"havebridge\":" + havebridge+
                ", \"cancross\":" + cancross+
                ", \"coordinate\":" +"["+getCoordinate().getX()+","+getCoordinate().getY()+"]"+
                ", \"type\":\"" + getType() + '"' +
                ", \"name\":\"" + getName() + '"' +
                ", \"linesbySingleDirection\":" + getLinesbySingleDirection() +
                ", \"allowlines\":" + getAllowlines() +
                ", \"forbidlines\":" + getForbidlines() +
                '}';
    }

    public boolean isCancross() {
        return cancross;
    }

    public void setCancross(boolean cancross) {
        this.cancross = cancross;
    }

    /**
     * Leaves childtype and level null, angle 0 and both flags false until the setters are called.
     */
    public StandNodes(){

    }

    public StandNodes(String name, String childtype, String level, double angle, boolean havebridge,boolean cancross,String type, Coordinate coordinate) {
        this.angle = angle;
        setName(name);
        this.childtype = childtype;
        this.level = level;
        this.havebridge = havebridge;
        this.cancross  = cancross;
        setType(type);
        setCoordinate(coordinate);
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public String getChildtype() {
        return childtype;
    }

    public void setChildtype(String childtype) {
        this.childtype = childtype;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isHavebridge() {
        return havebridge;
    }

    public void setHavebridge(boolean havebridge) {
        this.havebridge = havebridge;
    }

    public StandNodes copy(){
        // The five stand fields plus name, type and coordinate pass through; other NodeFather
        // state is not carried over.
        return new StandNodes(this.getName(),this.childtype,this.level,this.angle,this.havebridge,this.cancross,this.getType(),this.getCoordinate());
    }
}
