/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector 2.1-2.2): its screen size
 * helper.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
