/*
 * Resolves theme text colors from color resources through the context held by ContextUtilts: fixed
 * normal and tab colors, and a selected color chosen by MyConfig.appColor. Each call looks the
 * color up again, so a change to MyConfig.appColor takes effect on the next call.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.support.v4.content.ContextCompat;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;

public class HomeThemeColorUtil {
    /**
     * 公用字体颜色方法
     *
     * @return int
     */
    public static int getNormalColor() {
        // Reads the context on every call rather than caching it.
        return ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_normal);

    }

    /**
     * 公用tab字体颜色方法
     *
     * @return int
     */
    public static int getTabNormalColor() {
        return ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_home_tab);

    }

    /**
     * 选中字体颜色方法
     *
     * @return int
     */
    public static int getCheckColor() {

        int color;
        // Values 0 to 4 select global_base_0 to global_base_4; any other value falls back to
        // global_base_0.
        switch (MyConfig.appColor) {
            case 0:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0);
                break;
            case 1:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_1);
                break;
            case 2:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_2);
                break;
            case 3:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_3);
                break;
            case 4:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_4);
                break;
            default:
                color = ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0);
                break;
        }
        return color;

    }
}
