/*
 * Tests whether point ab lies inside the box spanned by X1 and X2; it does not check that ab is
 * collinear with them. The x range is always strict, while the y range includes its ends when the
 * slope p is zero or negative and excludes them when p is positive.
 */
package base;

import org.locationtech.jts.geom.Coordinate;

public class Line {
    public boolean isOnLine(Coordinate ab,Coordinate X1,Coordinate X2){
        double a=ab.getX();
        double b=ab.getY();
        double x1=X1.getX();
        double y1=X1.getY();
        double x2=X2.getX();
        double y2=X2.getY();
        boolean bl=false;
        // X1(0,2), X2(4,0) give p=-0.5, so ab=(1,0) passes with b in the closed range [0,2]; for
        // X1(0,0), X2(4,2) the same ab fails because b must exceed 0. Equal x values never pass
        // the strict x test, so the result is false.
        double p=(y2-y1)/(x2-x1);
        if (p<=0){
            if (x1>x2){
                if (y1>y2){
                    if (a>x2&&a<x1&&b>=y2&&b<=y1){
                        bl=true;
                    }
                }else{
                    if (a>x2&&a<x1&&b>=y1&&b<=y2){
                        bl=true;
                    }
                }
            }else {
                if (y1>y2){
                    if (a>x1&&a<x2&&b>=y2&&b<=y1){
                        bl=true;
                    }
                }else{
                    if (a>x1&&a<x2&&b>=y1&&b<=y2){
                        bl=true;
                    }
                }
            }
        }else {
            if (x1>x2){
                if (y1>y2){
                    if (a>x2&&a<x1&&b>y2&&b<y1){
                        bl=true;
                    }
                }else{
                    if (a>x2&&a<x1&&b>y1&&b<y2){
                        bl=true;
                    }
                }
            }else {
                if (y1>y2){
                    if (a>x1&&a<x2&&b>y2&&b<y1){
                        bl=true;
                    }
                }else{
                    if (a>x1&&a<x2&&b>y1&&b<y2){
                        bl=true;
                    }
                }
            }
        }
        return bl;
    }
}
