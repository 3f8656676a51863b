/*
 * Tests whether a millisecond span is below 30, 60 or 90 days of 86,400,000 ms each. Negative
 * spans also pass.
 */
package app.part.myInfo.model.AppWorker;

public class MyDateUtil {
    public static boolean isOneMonth( long d){
        long temp= 86400000L*30;
        return d<temp;
    }
    public static boolean isTwoMonth( long d){
        long temp= 86400000L*60;
        return d<temp;
    }
    public static boolean isTreeMonth( long d){
        long temp= 86400000L*90;
        return d<temp;
    }
}
