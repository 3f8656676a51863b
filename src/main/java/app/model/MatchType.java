/*
 * Translates match type labels in Chinese to the long ids the server uses, and ids back to labels,
 * through two overloaded turn methods. When nothing matches, they fall back to OTHER and 其他. Each
 * id is a fixed constant compared by value, so both directions agree for every type except the one
 * whose label differs between them.
 */
package app.model;

import android.util.Log;

/**
 * 比赛类型
 */
public class MatchType {
    /**
     * Ids are kept as long literals and are only compared for equality, never computed.
     */
    public static final long WALK = 844365149730754560L;// 散步
    public static final long SWIM = 844365601461489664L;// 游泳
    public static final long BASKETBALL = 844365643853320192L;// 篮球
    public static final long SWORD_PLAY = 844365673637072896L;// 武术
    public static final long Badminton = 844365701315284992L;// 羽毛球
    public static final long FOOTBALL = 844365733493985280L;// 足球
    public static final long PINGPONG = 844365780960923648L;// 乒乓球
    public static final long TENNIS = 844365803589193728L;// 网球
    public static final long DANCE = 844365851613974528L;// 舞蹈
    public static final long YOGA = 844365911990980608L;// 瑜伽
    public static final long BILLAIRDS = 844365944807215104L;// 台球
    public static final long GRENN_LANCE = 844366286953369600L;// 自行车
    public static final long Athletics = 844366033764208640L;// 田径
    public static final long FITNESS = 844366080346148864L;// 健身
    public static final long CANEOING = 844366182716526592L;// 皮划艇
    public static final long RUN = 844366240237211648L;// 路跑
    public static final long SKATE = 844366144393170944L;// 轮滑
    public static long OTHER = 844368087790374912L;// 其他

    /**
     * 将汉字转化为后台返回的比赛类型标识
     *
     * @param matchClass
     * @return
     */
    public static long turn(String matchClass) {
        // Unlisted labels and the label 其他 both produce OTHER, and a null label makes the string
        // switch throw NullPointerException.
        long clas = OTHER;
        // Cases match the exact label text, so extra spaces or other characters fall to default.
        switch (matchClass) {
            case "散步":
                clas = WALK;
                break;

            case "游泳":
                clas = SWIM;
                break;

            case "篮球":
                clas = BASKETBALL;
                break;

            case "武术":
                clas = SWORD_PLAY;
                break;

            case "羽毛球":
                clas = Badminton;
                break;

            case "足球":
                clas = FOOTBALL;
                break;

            case "乒乓球":
                clas = PINGPONG;
                break;

            case "网球":
                clas = TENNIS;
                break;


            case "舞蹈":
                clas = DANCE;
                break;

            case "瑜伽":
                clas = YOGA;
                break;

            case "台球":
                clas = BILLAIRDS;
                break;

            // 绿道 maps to GRENN_LANCE, but turn(long) labels that id 自行车, and passing 自行车 back here
            // gives OTHER.
            case "绿道":
                clas = GRENN_LANCE;
                break;

            case "田径":
                clas = Athletics;
                break;
            case "健身":
                clas = FITNESS;
                break;
            
            case "皮划艇":
                clas = CANEOING;
                break;

            case "路跑":
                clas = RUN;
                break;
            case "轮滑":
                clas = SKATE;
                break;

            case "其他":
                clas = OTHER;
                break;
            default:
                break;
        }
        return clas;
    }

    /**
     * 将后台返回的比赛类型数字标识转为相应的汉字
     *
     * @param matchClass
     * @return
     */
    public static String turn(long matchClass) {
        // Starts at 其他, so any id not listed, including 0 or a negative value, yields that label.
        String clas = "其他";
        // Every call logs the incoming id under the tag ym.
        Log.e("ym", "turn: matchClass" + matchClass + "  ");
        if (matchClass == WALK) {
            clas = "散步";
        } else if (matchClass == SWIM) {
            clas = "游泳";
        } else if (matchClass == BASKETBALL) {
            clas = "篮球";
        } else if (matchClass == SWORD_PLAY) {
            clas = "武术";
        } else if (matchClass == Badminton) {
            clas = "羽毛球";
        } else if (matchClass == FOOTBALL) {
            clas = "足球";
        } else if (matchClass == PINGPONG) {
            clas = "乒乓球";
        } else if (matchClass == TENNIS) {
            clas = "网球";
        } else if (matchClass == DANCE) {
            clas = "舞蹈";
        } else if (matchClass == YOGA) {
            clas = "瑜伽";
        } else if (matchClass == BILLAIRDS) {
            clas = "台球";
        } else if (matchClass == GRENN_LANCE) {
            clas = "自行车";
        } else if (matchClass == Athletics) {
            clas = "田径";
        } else if (matchClass == FITNESS) {
            clas = "健身";
        } 
        else if (matchClass == OTHER) {
            clas = "其他";
        } 
        else if (matchClass == CANEOING) {
            clas = "皮划艇";
        } 
        else if (matchClass == RUN) {
            clas = "路跑";
        } 
        else if (matchClass == SKATE) {
            clas = "轮滑";
        }
        return clas;
    }

    //比赛类型
    public static final int ALL = 0;
    /**
     * PERSONAL and COMPANY are int codes 0 and 1, separate from the long type ids above, and ALL
     * also uses 0.
     */
    public static final int PERSONAL = 0;
    public static final int COMPANY = 1;
}
