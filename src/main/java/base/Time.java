/*
 * Formats the time from starttime to endtime, both in "yyyy-MM-dd HH:mm:ss" form, as
 * minutes:seconds under an hour and as hours:minutes:seconds otherwise, without zero padding, so
 * 125 s gives "2:5".
 */
package base;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Time {
    static SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String getTimeDuration(String endtime,String starttime){
        long time=0;
        try {
            // If either string fails to parse, time stays 0 and the result is "00:00".
            time = (sdf.parse(endtime).getTime() - sdf.parse(starttime).getTime()) / 1000;
        }catch (ParseException e){
            e.printStackTrace();
        }
        long minute=0;long second=0;long hour=0;
        String timeStr="";
        if(time<=0)
            return "00:00";
        else
        {
            // 3725 s gives 62 minutes, so hour=1, minute=2, second=5 and the result is "1:2:5".
            minute=time/60;
            if(minute<60)
            {
                second= time%60;
                timeStr=minute+":"+second;
            }
            else
            {
                hour=minute/60;
                // Durations of 100 hours or more are capped.
                if(hour>99)
                    return "99:59:59";
                minute=minute%60;
                second=time-hour*3600-minute*60;
                timeStr=hour+":"+minute+":"+second;
            }
        }
        return timeStr;
    }

    public static void main(String[] args) {
            String endtime="2024-12-12 12:12:12";
            String starttime="2024-12-13 11:12:10";
        // endtime comes before starttime here, so the difference is negative and "00:00" is
        // printed.
        String s = getTimeDuration(endtime, starttime);
        System.out.println(s);
    }
}
