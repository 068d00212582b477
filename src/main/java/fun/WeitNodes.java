/*
 * Like a taxi node, this is a NodeFather with a group label and a wait that starts at 30, plus an
 * array of line names.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;

public class WeitNodes extends NodeFather {

    public int wait = 30;
    public String group ="";
    /**
     * Null after the no-arg constructor until setLines is called.
     */
    public String[] lines;
    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public WeitNodes(String name, String type, Coordinate coordinate, String group,String[] lines) {
        this.group = group;
        setName(name);
        setType(type);
        setCoordinate(coordinate);
        this.lines = lines;
    }

    WeitNodes(){

    }

    public String[] getLines() {
        return lines;
    }

    public WeitNodes copy(){
        // The lines array is shared with the copy, not cloned, so changing an element shows in
        // both nodes.
        WeitNodes re = new WeitNodes(this.getName(),this.getType(),this.getCoordinate(),this.group,this.lines);
        re.wait = this.wait;
        return re;
    }

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
