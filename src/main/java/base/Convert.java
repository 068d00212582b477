/*
 * Planar geometry helpers on JTS Coordinates, plus two map projections. Bearings are in degrees
 * from 0 to 360, measured clockwise from the +y axis. getThreePoint builds on the static getAngle.
 * IsinPolygon casts a horizontal ray from left of getSqure's box to the point and counts the edges
 * that JudgeLineSegmentIsIntersect reports as crossed. GaussXYToWGS84BLH inverts a 6° Gauss–Krüger
 * projection on the WGS84 ellipsoid, the Mercator pair converts between degrees and Mercator x/y,
 * and no method keeps state between calls.
 */
package base;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;

//线的角度计算包括 ：y轴向上线的角度（0-360），三角形边长计算，点到线上最近点。
// 点是否在面内
public class Convert {
    //两点间距离
    public double getDistace(Coordinate A, Coordinate B){
        return Math.sqrt(Math.pow(A.getX() - B.getX(), 2) + Math.pow(A.getY()- B.getY(), 2));
    }
    /**
     * Both inner branches share one formula: B(1,1) from A(0,0) gives 90-45=45, and B(-1,1) gives
     * 270-(-45)=315. Coincident points return 0 here, while the Coordinate overload returns
     * 99999999.
     */
    public double getAngle(double lonA,double latA,double lonB,double latB){
        double angle=0;
        if((lonB-lonA)>0){
             if (latB >= latA) {
                angle = 90 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }

            if (latB < latA) {
                angle = 90 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }
        }else if((lonB-lonA)<0){
             if (latB >= latA) {
                angle = 270 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }

            if (latB < latA) {
                angle = 270 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }
        }else{
            if (latB> latA) {
                angle=0;
            }else if(latB< latA){
                angle=180;
            }else{
                angle=0;
            }
        }

        return angle;
    }

    /*
     * 判断角度mid是否在从pre到end的角度范围内。
     * @description pre 和 end是夹角的两个边，判断mid是否在夹角内。
     * 					考虑到如果跨过了0度，则需要加上一个360.
     * */
    public boolean IsBetweenAngle(double pre,double end,double mid){
        // When pre>end the range wraps past 0, so values are shifted by 360: pre=350, end=10,
        // mid=5 becomes end=370, mid=365 and passes; mid=180 gets no shift and fails 350<=180.
        if(pre<=end){
            if(pre<=mid&&mid<=end) return true;
            return false;
        }else{
            if(mid<=end){
                end+=360;
                mid+=360;
            }else if(pre<=mid) end+=360;
            if(pre<=mid&&mid<=end) return true;
            return false;
        }
    }
    /**
     * Turn at B as the bearing of BC minus the bearing of AB, not wrapped: bearings 350 then 10
     * give -340 rather than 20.
     */
    public double getIncludedAngele(Coordinate pointA,Coordinate pointB,Coordinate pointC){
        double B_a=getAngle(pointA,pointB);
        double B_c=getAngle(pointB,pointC);
        return B_c-B_a;
    }

    //    已知线AB及三角形边长，计算得到可能的C点
    public static Coordinate[] getThreePoint(Coordinate pointA, Coordinate pointB, double ab, double bc, double ca) {
        // Law of cosines for the cosine of the angle at A between AB and AC: ab=4, ca=3, bc=5
        // gives 0, so both C points lie 3 units from A at right angles to AB. Lengths that cannot
        // form a triangle push this outside [-1,1], and acos then yields NaN.
        double tmpValue = ( ca * ca + ab * ab - bc * bc) / (2 * ca * ab);

        double angAB = getAngle(pointA,pointB); // 0 ~ 360, y的正半轴为0度

        angAB *= 0.017453292519943295; // 转化为弧度
        double angBC = Math.acos(tmpValue);

        // AB方向逆时针旋转得到的点
        double angAC = angAB - angBC;
        // x uses sin and y uses cos because bearings start at +y and turn clockwise.
        Coordinate pointC1 = new Coordinate(pointA.getX() + ca * Math.sin(angAC), pointA.getY() + ca * Math.cos(angAC),pointA.getZ());

        // AB方向顺时针旋转得到的点
        angAC = angAB + angBC;
        Coordinate pointC2 = new Coordinate(pointA.getX() + ca * Math.sin(angAC), pointA.getY() + ca * Math.cos(angAC),pointA.getZ());
        return new Coordinate[]{pointC1,pointC2};
    }

    //A到B连线相对y轴正方向的角度（0-360），两点重合时返回99999999
    public static double getAngle(Coordinate A, Coordinate B){
        double lonA=A.x;
        double latA=A.y;
        double lonB=B.x;
        double latB=B.y;
        double angle=0;
        // A zero x difference goes to the last branch, so atan never divides by zero.
        if((lonB-lonA)>0){
            if (latB >= latA) {
                angle = 90 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }

            if (latB < latA) {
                angle = 90 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }
        }else if((lonB-lonA)<0){
            if (latB >= latA) {
                angle = 270 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }

            if (latB < latA) {
                angle = 270 - Math.atan((latB - latA) / (lonB - lonA)) / Math.PI * 180;
            }
        }else{
            if (latB> latA) {
                angle=0;
            }else if(latB< latA){
                angle=180;
            }else{
                angle=99999999;
            }
        }

        return angle;
    }
    // 点到线段上的最近点
    public Coordinate getNearst(Coordinate firstp,Coordinate midp,Coordinate lastp){
        Coordinate nearst;
        double dx,dy,u;
        // foot0 is the projection of midp onto the line, written as firstp plus u times the vector
        // from lastp to firstp.
        dx=firstp.x-lastp.x;
        dy=firstp.y-lastp.y;
        u=(midp.x-firstp.x)*dx+(midp.y-firstp.y)*dy;
        u=u/(dx*dx+dy*dy);
        Coordinate foot0=new Coordinate(firstp.x+u*dx,firstp.y+u*dy);
        double d=getDistace(firstp,lastp);
        double d1=getDistace(firstp,foot0);
        double d2=getDistace(lastp,foot0);
        // A foot farther from either end than the segment length lies outside it, and the nearer
        // end is returned: firstp(0,0), lastp(10,0), midp(12,3) give u=-1.2, foot (12,0), d1=12,
        // d2=2, so lastp.
        if (d1>d||d2>d){
            if (d1>d2){
                nearst=lastp;
            }else {
                nearst=firstp;
            }
        }else {
            nearst=foot0;
        }
        return nearst;

    }
    // 取面的包络盒
    public Coordinate[] getSqure(List<Coordinate> coordinates){
        // Start values of ±1e9 bound the search, so coordinates beyond them are not picked up; an
        // empty list returns (1e9,1e9) and (-1e9,-1e9). The result is the min corner, then the max
        // corner.
        double left=1000000000;double right=-1000000000;double up=-1000000000;double down=1000000000;
        for (int i=0;i<coordinates.size();i++){
            if (left>coordinates.get(i).getX()){
                left=coordinates.get(i).getX();
            }
            if (right<coordinates.get(i).getX()){
                right=coordinates.get(i).getX();
            }
            if (down>coordinates.get(i).getY()){
                down=coordinates.get(i).getY();
            }
            if (up<coordinates.get(i).getY()){
                up=coordinates.get(i).getY();
            }
        }
        return new Coordinate[]{new Coordinate(left,down),new Coordinate(right,up)};
    }
    /**
     * @description 以crossing number algorithm算法解决
     * */
    public Boolean IsinPolygon(List<Coordinate> coordinates,Coordinate co){
        Coordinate[] squre = getSqure(coordinates);
        // Starting 100 units left of the box puts the ray's start outside the polygon.
        Coordinate  point_s= new Coordinate(squre[0].getX()-100,co.getY());
        int num=0;
        for (int i=0;i<coordinates.size();i++){
            Coordinate a;
            Coordinate b;
            // The last edge closes back to the first vertex; a list that repeats its first vertex
            // adds a zero-length edge whose line values are all 0, so that edge is never counted.
            if (i==coordinates.size()-1){
                a = coordinates.get(i);
                b = coordinates.get(0);
            }else {
                a = coordinates.get(i);
                b = coordinates.get(i+1);
            }
            Boolean bo=JudgeLineSegmentIsIntersect(a,b,point_s,co);
            if(bo){
                num++;
            }

        }
        if (num==0)return false;
        if ((num%2)==1){
            return true;
        }else {
            return false;
        }
    }

    public Boolean JudgeLineSegmentIsIntersect(Coordinate a, Coordinate b, Coordinate point_s,Coordinate point_e ) {
        // A, B and C define the line through a and b as Ax+By+C=0. The sign of that expression
        // tells which side a point is on, and a zero value (point on the line) never counts as a
        // crossing.
        double A = b.getY() - a.getY();
        double B = a.getX() - b.getX();
        double C = b.getX() * a.getY() - a.getX() * b.getY();

        //两端点是否在直线ab两侧
        Boolean B1 = false;
        double lineystartY = A * point_s.getX() + B * point_s.getY() + C;
        double lineysendY = A * point_e.getX() + B * point_e.getY() + C;
        if ((lineystartY > 0 && lineysendY < 0) || (lineystartY < 0 && lineysendY > 0)) {
            B1 = true;
        }

        //point_e的y是否在a、b的y范围内（含较低端点，不含较高端点，顶点只计一次）
        Boolean B2 = false;
        if ((point_e.getY() < a.getY() && point_e.getY() > b.getY()) || (point_e.getY() > a.getY() && point_e.getY() < b.getY())) {
            B2 = true;
        } else if (point_e.getY() == Math.min(a.getY(), b.getY())) {
            B2 = true;
        }
        return (B1 && B2);

    }

    //求直线p1p2和直线p3p4的交点，两线近似平行时返回null
    public Coordinate getIntersectPoint(Coordinate p1,Coordinate p2,Coordinate p3,Coordinate p4){
        // Each line is written as Ax+By=C, and the pair is solved by Cramer's rule.
        double A1 = p1.getY() - p2.getY();
        double B1 = p2.getX() - p1.getX();
        double C1 = A1  * p1.getX() + B1  * p1.getY();

        double A2 = p3.getY() - p4.getY();
        double B2 = p4.getX() - p3.getX();
        double C2 = A2  * p3.getX() + B2  * p3.getY();

    //求方程组系数
        double det_k = A1 * B2  - A2 * B1;
        // det_k equals the product of both direction lengths times the sine of the angle between
        // them. This test rejects lines whose angle has a sine of at most 1e-5, whatever the
        // segment lengths.
        if (Math.abs(det_k) <= 0.00001 * Math.hypot(A1, B1) * Math.hypot(A2, B2))
        {
            return null;
        }
        // a, b, c and d are the entries of the inverse coefficient matrix, applied to (C1, C2)
        // below.
        double a = B2/det_k;
        double b = -1 * B1/det_k;
        double c = -1 * A2/det_k;
        double d =  A1/det_k;

        //获取X,Y坐标
        double x = a * C1 + b * C2;
        double y = c * C1 + d * C2;
        return new Coordinate(x,y);

    }

    //高斯投影反算
    public Coordinate GaussXYToWGS84BLH( Coordinate p,double longitudeC/*中央经度°   如 当longitude = 111*/){
        int  ZoneWide = 6;//带宽，3°和6°两种分带,6°分带投影代号iProjNo=int(longitude/6)+1;3°分带投影代号iProjNo=int(longitude/3)
        double  iPI = 0.0174532925199433;
        double a = 6378137;
        double ar= 298.257223563;
        double f = 1 / ar;
        // Central meridian from the zone number: longitudeC=111 gives ceil(18.5)=19 and
        // (19-1)*6+3=111, and 114 gives ceil(19)=19, also 111. ZoneWide/2 is integer division,
        // giving 3.
        double ProjNo = Math.ceil(longitudeC / ZoneWide);
        double longitude0 = (ProjNo - 1) * ZoneWide + ZoneWide / 2;
        longitude0 = longitude0 * iPI;
        double X0 = 500_000.000;
        double Y0 = 0;
        // Only the 500000 offset is removed, so p.x must be the easting without a zone prefix; p.y
        // is taken as the meridian arc from the equator.
        double xval = p.x - X0;
        double yval = p.y - Y0; //带投影带中央子午线对称
        double e2 = 2 * f - f * f;
        double e1 = (1.0 - Math.sqrt(1 - e2)) / (1.0 + Math.sqrt(1 - e2));
        double ee = e2/(1-e2);
        double M = yval;
        // u is the rectifying latitude, and the series turns it into the footpoint latitude fai
        // that the corrections below use together with C, T, NN and R.
        double u = M / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
        double fai = u + ((3 * e1 / 2) - (27 * e1 * e1 * e1 / 32)) * Math.sin(2 * u) + ((21 * e1 * e1 / 16) - (55 * e1 * e1 * e1 * e1 / 32)) * Math.sin(4 * u)
                + (151 * e1 * e1 * e1 / 96) * Math.sin(6 * u) + (1097 * e1 * e1 * e1 * e1 / 512) * Math.sin(8 * u);
        double C = ee * Math.cos(fai) * Math.cos(fai);
        double T = Math.tan(fai) * Math.tan(fai);
        double NN= a / Math.sqrt(1.0 - e2 * Math.sin(fai) * Math.sin(fai));
        double R = a * (1 - e2) / Math.sqrt((1 - e2 * Math.sin(fai) * Math.sin(fai)) * (1 - e2 * Math.sin(fai) * Math.sin(fai)) * (1 - e2 * Math.sin(fai) * Math.sin(fai)));
        double D = xval / NN;
        double longitude1 = longitude0 + (D - (1 + 2 * T + C) * D * D * D/6 + (5 - 2 * C + 28 * T - 3 * C * C + 8 * ee + 24 * T * T) * D * D * D * D * D / 120) / Math.cos(fai);
        double latitude1 = fai - (NN * Math.tan(fai) / R) * (D * D / 2 - (5 + 3 * T + 10 * C - 4 * C * C - 9 * ee) * D * D * D * D/24
                + (61 + 90 * T + 298 * C + 45 * T * T - 256 * ee - 3 * C * C) * D * D * D * D * D * D / 720);

        // The results are in radians, so dividing by iPI returns degrees, with longitude in x and
        // latitude in y.
        return new Coordinate(longitude1 /iPI,latitude1 / iPI);
    }
    //将经纬度坐标转变为墨卡托坐标的函数（参数必须单位为度数）
    private static Coordinate lonLatToMercator(Coordinate lonLat) {
        double x, y;
        // x scales linearly, so longitude 90 maps to 10018754.17; latitude 0 gives log(tan 45°)=0
        // for y.
        x = (lonLat.x * 20037508.34) / 180.0;
        y = Math.log(Math.tan((90.0 + lonLat.y) * Math.PI / 360.0)) / (Math.PI / 180.0);
        y = (y * 20037508.34) / 180.0;

        return new Coordinate(x, y);
    }
    //将墨卡托坐标反算成经纬度坐标的函数
    private static Coordinate MercatorTolonLat(Coordinate mercator) {

        double x, y;
        x = (mercator.x / 20037508.34) * 180.0;
        y = (mercator.y / 20037508.34) * 180.0;
        // Reverses lonLatToMercator: the linear scale is undone, then 2·atan(exp(y))−90° recovers
        // latitude.
        y = 180.0 / Math.PI * (2 * Math.atan(Math.exp(y * Math.PI / 180.0)) - Math.PI / 2.0);

        return new Coordinate(x, y);
    }

}
