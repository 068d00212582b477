/*
 * A NodeFather node tied to a runway, with the runway's name, a side label and a wait value, plus
 * JSON-style output and a copy method.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;

public class RunwayNodes extends NodeFather {
    String side = "";
    /**
     * Starts at 0; the constructor leaves it there, so only setWait or copy changes it.
     */
    int wait = 0;
    String runway = "";

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }


    public RunwayNodes(String runway, String name, String type, Coordinate coordinate, String side) {
        this.runway = runway;
        setName(name);
        setType(type);
        setCoordinate(coordinate);
        this.side = side;
    }

    @Override
    public String toString() {
        // The coordinate is written as an [x, y] array, so getCoordinate must be non-null; the
        // three inherited line fields print through their own toString.
        return "{" +
                "\"side\":\"" + side + '"' +
                ", \"wait\":" + wait +
                ", \"runway\":\"" + runway + '"' +
                ",\"coordinate\":" +"["+getCoordinate().getX()+","+getCoordinate().getY()+"]"+
                ", \"type\":\"" + getType() + '"' +
                ", \"name\":\"" + getName() + '"' +
                ", \"linesbySingleDirection\":" + getLinesbySingleDirection() +
                ", \"allowlines\":" + getAllowlines() +
                ", \"forbidlines\":" + getForbidlines() +
                '}';
    }

    public RunwayNodes copy(){
        // Only runway, name, type, coordinate, side and wait pass to the new node; other
        // NodeFather state starts as a fresh node has it.
        RunwayNodes re = new RunwayNodes(this.runway,this.getName(),this.getType(),this.getCoordinate(),this.side);
        re.wait = this.wait;
        return re;
    }

}
