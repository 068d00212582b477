/*
 * Geometry helpers for 2D point-in-polygon tests by ray casting, altitude lookup on polygons with
 * a third value per vertex, nearest-point projection onto polylines, bearing between two points
 * and line intersection. One set of methods works on double arrays and walks edges from each
 * vertex to the next, so those rings must be closed first with buq. A parallel set works on JTS
 * Coordinate lists and adds the wrap-around edge itself. Both sets cast a horizontal ray from a
 * point left of the polygon's bounding box to the query point and count the edges it crosses. Each
 * instance also parses a fixed JSON table of named closed polygons when it is created.
 */
package base;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public class getAlt {

    /**
     * Casts the ray to co and, among the crossed edges, keeps the one whose crossing is nearest
     * co; its interpolated third value is returned with co's own components copied over it, so a
     * two-element co comes back as co plus that altitude. Returns null if no edge is crossed and
     * co matches no vertex.
     */
    public double[] getAltInPolygon(double[][] coordinates, double[] co){
        double[][] squre = getSqure(coordinates);
        // The ray starts 100 units left of the smallest x at co's height, so its start is always
        // outside the polygon.
        double[] point_s = {squre[0][0] - 100, co[1]};
        double[] coordinatepo = null;
        double leftlength = 999999;
        for (int i = 0; i < coordinates.length -1; i++) {
            double[] a = coordinates[i];
            double[] b = coordinates[i+1];
            boolean bo = JudgeLineSegmentIsIntersect(a, b, point_s, co);
            if(bo){
                double[] cor = getInterPoint(a,b,point_s,co);
                double dis = getDistace2D(cor, co);
                if(dis < leftlength ){
                    leftlength = dis;
                    for (int j = 0; j < co.length; j++){
                        // Only the first co.length components are overwritten; with a two-element
                        // co the interpolated value in slot 2 survives.
                        cor[j] = co[j];
                    }
                    coordinatepo = cor;
                }
            }else {
                if(a[0] == co[0] && a[1] == co[1]){
                    // A query point equal to a vertex in x and y returns that vertex array itself,
                    // not a copy, and its zero distance means no later crossing can replace it.
                    coordinatepo = a;
                    leftlength = 0;
                }
            }
        }
        return coordinatepo;
    }

    /**
     * Even-odd rule: an odd number of crossings, plus hits on vertices equal to co, means inside.
     * The rings must be closed, because the loop never pairs the last vertex with the first.
     */
    public boolean IsinPolygon(double[][] coordinates, double[] co){
        double[][] squre = getSqure(coordinates);
        double[] point_s = {squre[0][0] - 100, co[1]};
        int num = 0;
        for (int i = 0; i < coordinates.length -1; i++) {
            double[] a = coordinates[i];
            double[] b = coordinates[i+1];
            boolean bo = JudgeLineSegmentIsIntersect(a, b, point_s, co);
            if(bo){
                num++;
            }else {
                if(a[0] == co[0] && a[1] == co[1]){
                    num++;
                }
            }
        }
        if (num == 0)
            return false;
        if(num % 2 == 1)
            return true;
        return false;
    }

    //闭合多边形：首尾点不一致时在末尾补上首点
    public double[][] buq(double coordinates[][]){
        // Only x and y are compared, so a ring whose ends differ only in the third value counts as
        // closed and is returned unchanged. An empty array throws.
        if(coordinates[0][0] == coordinates[coordinates.length-1][0] && coordinates[0][1] == coordinates[coordinates.length-1][1])
            return coordinates;
        double[][] recoordinates = new double[coordinates.length+1][coordinates[0].length];
        for (int i = 0; i < coordinates.length; i++){
            for (int j = 0; j < coordinates[0].length; j++){
                recoordinates[i][j] = coordinates[i][j];
            }
        }
        for (int j = 0; j < coordinates[0].length; j++) {
            recoordinates[coordinates.length][j] = coordinates[0][j];
        }
        return recoordinates;
    }

    /**
     * Intersects edge ab with the horizontal line y = point_e[1] and gives the crossing a third
     * value. Callers only reach this after JudgeLineSegmentIsIntersect passes, which never happens
     * for a horizontal edge, so lineab[0] is non-zero here.
     */
    private double[] getInterPoint(double[] point_a, double[] point_b, double[] point_s, double[] point_e){
        double[] interpoint = new double[3];
        double[] lineab = Line(point_a, point_b);
        // Solves A x + B y + C = 0 for x at the ray's height.
        interpoint[0] = (-lineab[2] - lineab[1] * point_e[1] ) / lineab[0];
        interpoint[1] = point_e[1];
        double dis_a = Math.sqrt(Math.pow(interpoint[0] - point_a[0], 2) + Math.pow(interpoint[1] - point_a[1], 2));
        double dis_ab = Math.sqrt(Math.pow(point_a[0] - point_b[0], 2) + Math.pow(point_a[1] - point_b[1], 2));
        // At an endpoint's height that endpoint's value is used; otherwise it is linear in
        // distance along the edge. Example: a=(0,0,0), b=(0,10,100), ray at y=4 gives dis_a=4,
        // dis_ab=10, value 100/10*4+0 = 40.
        if(point_a[1] == point_s[1])
            interpoint[2] = point_a[2];
        else if(point_b[1] == point_s[1])
            interpoint[2] = point_b[2];
        else
            interpoint[2] = (point_b[2] - point_a[2]) / dis_ab * dis_a + point_a[2];
        return interpoint;
    }

    private double getDistace2D(double[] A, double[] B){
        return Math.sqrt(Math.pow(A[0] - B[0], 2) + Math.pow(A[1] - B[1], 2));
    }

    /**
     * Coefficients A, B, C of the line through a and b in the form A x + B y + C = 0, the same
     * ones the intersection test builds inline.
     */
    private double[] Line(double[] a, double[] b){
        double[] linemes = new double[3];
        linemes[0] = b[1] - a[1];
        linemes[1] = a[0] - b[0];
        linemes[2] = b[0] * a[1] - a[0] * b[1];
        return linemes;
    }

    /**
     * Returns {{minX, minY}, {maxX, maxY}} over all vertices. Values beyond plus or minus 1e9 are
     * not captured by the starting bounds, and empty input returns the bounds unchanged.
     */
    private double[][] getSqure(double[][] coordinates){
        double left = 1000000000;
        double right = -1000000000;
        double up = -1000000000;
        double down = 1000000000;
        for(int i = 0; i < coordinates.length; i++){
            if(left > coordinates[i][0])
                left = coordinates[i][0];
            if(right < coordinates[i][0])
                right = coordinates[i][0];
            if(down > coordinates[i][1])
                down = coordinates[i][1];
            if(up < coordinates[i][1])
                up = coordinates[i][1];
        }
        return new double[][]{{left, down},{right,up}};
    }

    private boolean JudgeLineSegmentIsIntersect(double[] a, double[] b, double[] point_s, double[] point_e){
        //求解ab的直线方程，ax+by+c=0;
        double A = b[1] - a[1];
        double B = a[0] - b[0];
        double C = b[0] * a[1] - a[0] * b[1];
        boolean B1 = false;
        //将射线两端点代入直线方程，符号相反则两点位于直线两侧
        double lineystartY = A * point_s[0] + B * point_s[1] + C;
        double lineysendY = A * point_e[0] + B * point_e[1] + C;
        // A zero on either side, such as an endpoint lying on the edge's line, does not count as a
        // crossing.
        if ((lineystartY > 0 && lineysendY < 0) || (lineystartY < 0 && lineysendY > 0)) {
            B1 = true;
        }
        boolean B2 = false;
        // The edge must span the ray's height; touching its lower endpoint's height also counts,
        // so a vertex on the ray is counted once, not by both of its edges.
        if((point_e[1] < a[1] && point_e[1] > b[1]) || (point_e[1] > a[1] && point_e[1] < b[1])){
            B2 = true;
        }else if(point_e[1] == Math.min(a[1], b[1])){
            B2 = true;
        }
        return B1&&B2;
    }

    private double getDistace(double[] firstp, double[] lastp) {
        return Math.sqrt(Math.pow((firstp[0]-lastp[0]),2)+Math.pow((firstp[1]-lastp[1]),2));
    }

    /**
     * Projects midp onto the line through firstp and lastp with parameter u, carrying the third
     * value along with the same u. If the foot lies outside the segment, the nearer endpoint is
     * returned instead, by reference.
     */
    private double[] getNearst(double[] firstp,double[] midp, double[] lastp){
        double[] nearst;
        double dx = firstp[0] - lastp[0];
        double dy = firstp[1] - lastp[1];
        double dz = firstp[2] - lastp[2];
        double u = (midp[0] - firstp[0]) * dx + (midp[1] - firstp[1]) * dy;
        u = u / (dx * dx + dy * dy);
        double[] foot0 = new double[3];
        foot0[0] = firstp[0] + u * dx;
        foot0[1] = firstp[1] + u * dy;
        foot0[2] = firstp[2] + u * dz;
        double d = getDistace(firstp,lastp);
        double d1 = getDistace(firstp,foot0);
        double d2 = getDistace(lastp,foot0);
        // The foot lies between the endpoints only when neither of its distances to them exceeds
        // the segment length. Otherwise d1 > d2 means it overshoots past lastp.
        if(d1>d || d2>d){
            if(d1>d2){
                nearst = lastp;
            }
            else {
                nearst = firstp;
            }
        }else {
            nearst = foot0;
        }
        return nearst;
    }

    /**
     * Returns the nearest point on the polyline formed by consecutive entries of lines, starting
     * from the first vertex as the candidate.
     */
    private double[] getFootFromLine(double[] coordinate, double[][] lines){
        double[] f = lines[0];
        double length = getDistace(coordinate,lines[0]);
        for (int i=0; i < lines.length - 1; i++){
            double[] co = getNearst(lines[i],coordinate,lines[i+1]);
            double dis = getDistace(co,coordinate);
            // With <=, a tie goes to the later segment.
            if(dis<=length) {
                length = dis;
                f = co;
            }
        }
        return f;
    }

    /**
     * Initial great-circle bearing from A to B in degrees, clockwise from the second axis's
     * positive direction, normalised to [0, 360). Example: A=(0,0), B=(1,0) gives a=sin(1°), b=0,
     * so atan2 yields 90.
     */
    private double getAngleByBlh(double lonA, double latA, double lonB,double latB)
    {
        double rad = Math.PI/180;
        double lat1 = latA*rad;
        double lat2 = latB*rad;
        double lon1 = lonA*rad;
        double lon2 = lonB*rad;
        double a = Math.sin(lon2-lon1)*Math.cos(lat2);
        double b = Math.cos(lat1)*Math.sin(lat2)-Math.sin(lat1)*Math.cos(lat2)*Math.cos(lon2-lon1);
        // atan2 already lies in (-180°, 180°], so the modulo changes nothing and the negative half
        // is shifted by 360 below.
        double angle = (Math.atan2(a, b) % (Math.PI*2))*180/Math.PI;
        if(angle < 0){
            return angle+360;
        }
        return angle;
    }

    /**
     * Named polygons, each vertex holding three numbers, with the first vertex repeated at the end
     * so the array-based methods can use them without buq.
     */
    String res = "{\"05L_D\":{\"FID\":0, \"name\":\"05L_D\", \"geometry\": [[108.85791015625, 34.51507568359375, 150],[108.75390625, 34.4478759765625, 0],[108.75347900390625, 34.448486328125, 0],[108.81451416015625, 34.5784912109375, 150],[108.85791015625, 34.51507568359375, 150]]},\"23R_A\":{\"FID\":1, \"name\":\"23R_A\",\"geometry\": [[108.877685546875, 34.52288818359375, 200],[108.7623291015625, 34.45367431640625, 0],[108.76171875, 34.4547119140625, 0],[108.86029052734375, 34.54290771484375, 200],[108.877685546875, 34.52288818359375, 200]]},\"23R_D\":{\"FID\":2, \"name\":\"23R_D\",\"geometry\": [[108.75390625, 34.4478759765625, 0],[108.64312744140625, 34.35589599609375, 200],[108.5728759765625, 34.43609619140625, 200],[108.75347900390625, 34.448486328125, 0],[108.75390625, 34.4478759765625, 0]]},\"05L_A\":{\"FID\":3, \"name\":\"05L_A\",\"geometry\": [[108.7424926757813, 34.43872070312506, 0],[108.6431274414063, 34.35589599609381, 150],[108.62670758411417, 34.376610009057859, 150],[108.7410888671875, 34.44012451171869, 0],[108.7424926757813, 34.43872070312506, 0]]},\"23L_D\":{\"FID\":4, \"name\":\"23L_D\",\"geometry\": [[108.76672363281256, 34.431884765625117, 0],[108.69512939453125, 34.28887939453125, 200],[108.64450446058834, 34.35412138686621, 200],[108.7465209960938, 34.419494628906367, 43.9651],[108.76638077087319, 34.43237456839552, 0],[108.76672363281256, 34.431884765625117, 0]]},\"05R_A\":{\"FID\":5, \"name\":\"05R_A\",\"geometry\": [[108.7554931640625, 34.421875, 0],[108.66009521484375, 34.3341064453125, 150],[108.64312744140625, 34.35589599609375, 150],[108.75372314453125, 34.424072265625, 0],[108.7554931640625, 34.421875, 0]]},\"05R_D\":{\"FID\":6, \"name\":\"05R_D\",\"geometry\": [[108.92871093750012, 34.43450927734381, 200],[108.76672363281256, 34.431884765625117, 0],[108.76638077087319, 34.43237456839552, 0],[108.86712646484387, 34.51287841796881, 200],[108.92871093750012, 34.43450927734381, 200]]},\"23L_A\":{\"FID\":7, \"name\":\"23L_A\", \"geometry\": [[108.89111328125, 34.50592041015625, 150],[108.77947998046875, 34.44091796875, 0],[108.7786865234375, 34.44207763671875, 0],[108.87188720703125, 34.5302734375, 150],[108.89111328125, 34.50592041015625, 150]]}}";
    /**
     * Parsed by fastjson each time an instance is built.
     */
    JSONObject altpolygons = JSONObject.parseObject(res);

    /**
     * Coordinate-list counterpart of the array bounding box: first element is the minimum corner,
     * second the maximum.
     */
    public List<Coordinate> getSqure(List<Coordinate> points){
        double left = 1000000000;
        double right = -1000000000;
        double up = -1000000000;
        double down = 1000000000;
        for(int i = 0; i < points.size(); i++){
            if(left > points.get(i).getX())
                left = points.get(i).getX();
            if(right < points.get(i).getX())
                right = points.get(i).getX();
            if(down > points.get(i).getY())
                down = points.get(i).getY();
            if(up < points.get(i).getY())
                up = points.get(i).getY();
        }
        List<Coordinate> squre = new ArrayList<>();
        squre.add(new Coordinate(left, down));
        squre.add(new Coordinate(right, up));
        return squre;
    }

    /**
     * Unlike the array version, a vertex match returns true at once, before any ray is cast.
     */
    public Boolean IsinPolygon(Coordinate co, List<Coordinate> points){
        for (int i = 0; i < points.size(); i++){
            if(points.get(i).getX() == co.getX() && points.get(i).getY() == co.getY())
                return true;
        }
        List<Coordinate> squre = getSqure(points);
        Coordinate point_s = new Coordinate(squre.get(0).getX() - 100, co.getY());
        int num = 0;
        for (int i = 0; i < points.size(); i++) {
            Coordinate point_a, point_b;
            // The last vertex is paired with the first, so open rings need no closing. If the list
            // is already closed, that extra edge has zero length, its line coefficients are all
            // zero, and it can never register a crossing.
            if(i == points.size() - 1){
                point_a = points.get(i);
                point_b = points.get(0);
            }else {
                point_a = points.get(i);
                point_b = points.get(i+1);
            }
            Boolean bo = JudgeLineSegmentIsIntersect(point_a, point_b, point_s, co);
            if(bo){
                num++;
            }
        }
        if (num == 0)
            return false;
        if(num % 2 == 1)
            return true;
        return false;
    }

    /**
     * Same crossing test as the array version: the ray's endpoints must lie strictly on opposite
     * sides of the edge's line, and co's height must be strictly inside the edge's y range or
     * equal to its lower end.
     */
    public static Boolean JudgeLineSegmentIsIntersect(Coordinate point_a, Coordinate point_b,Coordinate point_s,Coordinate point_e){
        //求解ab的直线方程，ax+by+c=0;
        double a = point_b.getY() - point_a.getY();
        double b = point_a.getX() - point_b.getX();
        double c = point_b.getX() * point_a.getY() - point_a.getX() * point_b.getY();
        Boolean B1 = false;
        //将射线两端点代入直线方程，符号相反则两点位于直线两侧
        double lineystartY = a*point_s.getX() + b*point_s.getY() + c;
        double lineysendY = a*point_e.getX() + b*point_e.getY() + c;
        if ((lineystartY > 0 && lineysendY < 0) || (lineystartY < 0 && lineysendY > 0)) {
            B1 = true;
        }
        Boolean B2 = false;
        if((point_e.getY() < point_a.getY() && point_e.getY() > point_b.getY()) || (point_e.getY() > point_a.getY() && point_e.getY() < point_b.getY())){
            B2 = true;
        }else if(point_e.getY() == Math.min(point_a.getY(), point_b.getY())){
            B2 = true;
        }
        return B1&&B2;
    }

    public double dis(Coordinate p1, Coordinate p2) {
        return Math.sqrt( Math.pow((p1.getX()-p2.getX()),2)+Math.pow((p1.getY()-p2.getY()),2));
    }

    /**
     * Intersects the infinite lines through p1p2 and p3p4, not the segments, by Cramer's rule on A
     * x + B y = C. Example: (0,0)-(2,2) and (0,2)-(2,0) give det_k = -8 and the point (1,1).
     */
    public static Coordinate getIntersectPoint( Coordinate p1, Coordinate p2,
                                                Coordinate p3, Coordinate p4) {
        double A1 = p1.getY() - p2.getY();
        double B1 = p2.getX() - p1.getX();
        double C1 = A1 * p1.getX() + B1 * p1.getY();
        double A2 = p3.getY() - p4.getY();
        double B2 = p4.getX() - p3.getX();
        double C2 = A2 * p3.getX() + B2 * p3.getY();
        double det_k = A1 * B2 - A2 * B1;
        // The determinant grows with the product of the two segment lengths, so a determinant of
        // at most 1e-5 times that product is treated as parallel and gives null.
        if (Math.abs(det_k) <= 1e-5 * Math.hypot(A1, B1) * Math.hypot(A2, B2)) { return null;}
        // a, b, c and d are the entries of the inverse coefficient matrix, applied to (C1, C2)
        // below.
        double a = B2 / det_k;
        double b = -1*B1 / det_k;
        double c = -1*A2 / det_k;
        double d = A1/det_k;
        double x = a*C1 + b*C2;
        double y = c*C1 + d*C2;
        return new Coordinate(x, y);
    }
}
