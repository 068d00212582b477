/*
 * Data holder that ties a point to a RoadLine. It stores the coordinate on that line, two angles,
 * and the lengths and geometries toward the line's first and end points. Each field is public and
 * also has a getter and setter, so both routes change the same state. NodeFather.getMes reads each
 * Match's road id through getPointOnline.
 */
package fun;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class Match {

    /**
     * Starts as a blank RoadLine from its package-private constructor, so it is non-null but its
     * id is null until replaced.
     */
    public RoadLine pointOnline = new RoadLine() ;
    public Coordinate foot ;

    public RoadLine getPointOnline() {
        return pointOnline;
    }

    public void setPointOnline(RoadLine pointOnline) {
        this.pointOnline = pointOnline;
    }

    public Coordinate getFoot() {
        return foot;
    }

    public void setFoot(Coordinate foot) {
        this.foot = foot;
    }

    public double getMatchpreangle() {
        return matchpreangle;
    }

    public void setMatchpreangle(double matchpreangle) {
        this.matchpreangle = matchpreangle;
    }

    public double getMatchnextangle() {
        return matchnextangle;
    }

    public void setMatchnextangle(double matchnextangle) {
        this.matchnextangle = matchnextangle;
    }

    public double getToFirstPointlength() {
        return toFirstPointlength;
    }

    public void setToFirstPointlength(double toFirstPointlength) {
        this.toFirstPointlength = toFirstPointlength;
    }

    public double getToEndPointlength() {
        return toEndPointlength;
    }

    public void setToEndPointlength(double toEndPointlength) {
        this.toEndPointlength = toEndPointlength;
    }

    public Geometry getToFirstPoints() {
        return toFirstPoints;
    }

    public void setToFirstPoints(Geometry toFirstPoints) {
        this.toFirstPoints = toFirstPoints;
    }

    public Geometry getToEndPoints() {
        return toEndPoints;
    }

    public void setToEndPoints(Geometry toEndPoints) {
        this.toEndPoints = toEndPoints;
    }

    /**
     * Declared below the accessors; the doubles default to 0.0 and the geometries to null until
     * set.
     */
    public double matchpreangle;
    public double matchnextangle;

    public double toFirstPointlength;
    public double toEndPointlength;
    public Geometry toFirstPoints;
    public Geometry toEndPoints;

}
