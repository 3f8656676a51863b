/*
 * Picks a random avatar hex colour string by sex and maps such a string back to a circle drawable.
 * The ten colorString entries line up index by index with the ten colorInt drawables. The first
 * five match colorMan and the last five match colorWoman, so every string randomHexColor returns
 * has a drawable.
 */
package app.part.activities.custom;

import com.wy.sport.R;

import java.util.Random;

public class RandomColor {

    public static int[] colorsBoy = new int[]{R.drawable.circle_boy_1, R.drawable.circle_boy_2,
            R.drawable.circle_boy_3, R.drawable.circle_boy_4, R.drawable.circle_boy_5};

    public static int[] colorsGirl = new int[]{R.drawable.circle_girl_1, R.drawable.circle_girl_2,
            R.drawable.circle_girl_3, R.drawable.circle_girl_4, R.drawable.circle_girl_5};

    /**
     * Sex 1, and any value other than 0, picks from colorMan; only 0 picks from colorWoman.
     */
    public static String randomHexColor(int sex) {
        String color;
        switch (sex) {
            case 1:
                color = colorMan[new Random().nextInt(colorMan.length)];
                break;

            case 0:
                color = colorWoman[new Random().nextInt(colorWoman.length)];
                break;

            default:
                color = colorMan[new Random().nextInt(colorMan.length)];
                break;
        }
        return color;
    }

    public static String[] colorMan = new String[]{
            "7d96f6", "76c477", "b871df", "5fb0fd", "5fc4be"
    };

    public static String[] colorWoman = new String[]{
            "fa8364", "ec9b4d", "98b842", "c2ba46", "e47f9d"
    };

    public static int[] colorInt = new int[]{R.drawable.circle_boy_1, R.drawable.circle_boy_2,
            R.drawable.circle_boy_3, R.drawable.circle_boy_4, R.drawable.circle_boy_5,

            R.drawable.circle_girl_1, R.drawable.circle_girl_2,
            R.drawable.circle_girl_3, R.drawable.circle_girl_4, R.drawable.circle_girl_5};

    public static String[] colorString = new String[]{
            "7d96f6", "76c477", "b871df", "5fb0fd", "5fc4be",
            "fa8364", "ec9b4d", "98b842", "c2ba46", "e47f9d"
    };

    /**
     * Searches colorString in order and returns the colorInt entry at the same index. For example,
     * "fa8364" sits at index 5 and yields circle_girl_1. An unknown string returns 0, and a null
     * string throws NullPointerException on equals.
     */
    public static int backgroundColor(String color) {
        int bg = 0;
        for (int i = 0; i < colorString.length; i++)
            if (color.equals(colorString[i])) {
                bg = colorInt[i];
                break;
            }

        return bg;
    }
}
