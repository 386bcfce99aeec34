/*
 * Shows a long-duration custom toast near the bottom centre of the screen, naming the user and the
 * amount from an order.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OrdersBean;

/**
 * 打赏视图
 **/
public class ToastReward {

    /**
     * Holds the most recent toast; each call builds a new one and overwrites it.
     */
    private static Toast toast;

    public static void createRewardToast(Activity act, OrdersBean order) {
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater
                .inflate(R.layout.toast_reward,
                        (ViewGroup) act.findViewById(R.id.llToast));

        TextView name_text = (TextView) layout
                .findViewById(R.id.user_name);

        TextView total_number = (TextView) layout
                .findViewById(R.id.total_number);
        // The amount is shown as getTotal_amount returns it, after a fixed currency prefix.
        total_number.setText(" 打赏了主播 ￥" + order.getTotal_amount());
        name_text.setText(order.getUser_name());

        toast = new Toast(act);
        // The y offset of 64 lifts the toast 64 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 64);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
