/*
 * Plain data holder for a point x, y with a radius, plus three count-and-value pairs for speed,
 * altitude and time. Nothing in the class reads or checks these values. The fields are
 * package-visible, so code in package fun can change them without the setters.
 */
package fun;

public class FlyAndSpeedNodes {
    /**
     * The only constructor assigns every field, so these initial zeros are always replaced at
     * construction.
     */
    int speednum=0;
    double speed=0;
    int altnum=0;
    double alt=0;
    int timenum=0;
    double time=0;
    double x,y,radius;

    public int getTimenum() {
        return timenum;
    }

    public void setTimenum(int timenum) {
        this.timenum = timenum;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getSpeednum() {
        return speednum;
    }

    public void setSpeednum(int speednum) {
        this.speednum = speednum;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getAltnum() {
        return altnum;
    }

    public void setAltnum(int altnum) {
        this.altnum = altnum;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * The parameters put x and y first and radius last, unlike the field order, so positional
     * calls must follow this signature.
     */
    public FlyAndSpeedNodes(double x, double y, int speednum, double speed, int altnum, double alt, int timenum, double time, double radius) {
        this.speednum = speednum;
        this.speed = speed;
        this.altnum = altnum;
        this.alt = alt;
        this.timenum = timenum;
        this.time = time;
        this.x=x;
        this.y=y;
        this.radius=radius;
    }
}
