package com.tallanor.cpt_server.protocol;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The shop screen's size as the server reports it: the screen type codes of the advert player
 * (2 for 1360x768 ... 16 for 720x1280), 5 (1080x1920) for any other size.
 */
public class ImageController {

    private static final int[][] SCREEN_TYPES = {
            {1360, 768, 2}, {768, 1360, 1}, {768, 1366, 3}, {1366, 768, 4},
            {1080, 1920, 5}, {1920, 1080, 6}, {600, 1024, 7}, {1024, 600, 8},
            {800, 1280, 9}, {1280, 800, 10}, {480, 800, 11}, {800, 480, 12},
            {1680, 1050, 13}, {1050, 1680, 14}, {1280, 720, 15}, {720, 1280, 16}};

    private static ImageController s_instance;

    public static synchronized ImageController instance() {
        if (s_instance == null) {
            s_instance = new ImageController();
        }
        return s_instance;
    }

    public int getScreenType() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        for (int[] type : SCREEN_TYPES) {
            if (type[0] == metrics.widthPixels && type[1] == metrics.heightPixels) {
                return type[2];
            }
        }
        return 5;
    }
}
