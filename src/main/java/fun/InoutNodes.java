/*
 * Node subtype that adds an angle, a stand label and its own wait count, and passes its name, type
 * and coordinate up to NodeFather.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;

public class InoutNodes extends NodeFather {
    /**
     * Shadows the private wait in NodeFather; getWait and setWait here override the base ones, so
     * both act on this field.
     */
    private int wait=0;
    private double angle;
    private String stand="";


    public void setAngle(double angle) {
        this.angle = angle;
    }

    @Override
    public int getWait() {
        return wait;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }


    public void setWait(int wait) {
        this.wait = wait;
    }

    public InoutNodes(String name, String stand, String type, double angle, Coordinate coordinate){
        this.stand=stand;
        this.angle=angle;
        this.setName(name);
        this.setCoordinate(coordinate);
        this.setType(type);
    }
    public InoutNodes(int wait){
        this.wait=wait;
    }

    public double getAngle() {
        return angle;
    }

    /**
     * Carries over name, stand, type, angle and wait, shares the same Coordinate object, and
     * leaves match, index, DirControls and line lists at fresh defaults.
     */
    public InoutNodes copy(){

        InoutNodes re=new InoutNodes(this.getName(),this.stand,this.getType(),this.angle,this.getCoordinate());
        re.wait=this.wait;
        return re;
    }
}
