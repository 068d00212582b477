/*
 * Node subtype that adds a string id and a wait count defaulting to 30, overriding NodeFather's
 * wait accessors.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;

public class InsertNodes extends NodeFather{
    int wait=30;
    String id = "5";
    @Override
    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public InsertNodes(String name, String type, Coordinate coordinate,String id){
        this.setName(name);
        this.setType(type);
        this.setCoordinate(coordinate);
        this.id = id;
    }
    InsertNodes(){};

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The copy gets name, type, id and wait, shares the Coordinate, and has NodeFather defaults
     * for everything else.
     */
    public InsertNodes copy(){
        InsertNodes re = new InsertNodes(this.getName(),this.getType(),this.getCoordinate(),this.id);
        re.wait=this.wait;
        return re;
    }

}
