/*
 * A taxiway node on NodeFather with a group label and a wait value that starts at 30.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;

public class TaxiNodes extends NodeFather {

    /**
     * The constructor does not set it, so new nodes get 30 until setWait; copy carries the current
     * value over.
     */
    public int wait = 30;
    public String group ="";

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public TaxiNodes(String name, String type, Coordinate coordinate, String group) {
        this.group = group;
        setName(name);
        setType(type);
        setCoordinate(coordinate);
    }

    /**
     * Package-private; group stays empty.
     */
    TaxiNodes(){

    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public TaxiNodes copy(){
        TaxiNodes re = new TaxiNodes(this.getName(),this.getType(),this.getCoordinate(),this.group);
        re.wait = this.wait;
        return re;
    }
}
