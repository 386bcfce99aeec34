/*
 * Builds a reward dialog in which the user picks an amount from a row of tags and a payment method
 * from radio buttons, then taps pay. Selection state lives in static fields, so the last chosen
 * tag and amount carry over to the next dialog. A single shared instance holds the pay listener;
 * the pay button calls it and dismissing the dialog clears it.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 打赏弹窗
 */

public class RewardDialog {
    /**
     * Set in the radio listener; in the shown code it is not passed to doPay.
     */
    static int payType = 0;
    /**
     * Starts at 2, which matches the first tag, so paying without tapping a tag sends 2.
     */
    private static int amount = 2;
    /**
     * Index of the tag last tapped, used to preselect that tag when the next dialog opens.
     */
    static int mLastPostion = 0;
    private static TagAdapter<String> mTagAdapter;

    private static RewardDialog rewardDialog = new RewardDialog();

    private RewardDialog() {}

    public static RewardDialog getInstance() {
        return rewardDialog;
    }

    private Dialog load;
    private onRewardDialogPayListener listener;

    /**
     * Each call builds a new Dialog, held in load only while it is built; the pay button dismisses
     * the dialog it belongs to.
     */
    public Dialog create(final Context context) {
        load = new Dialog(context, R.style.loadstyle);
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_reward, null);
        // Both outside taps and back dismiss the dialog, which also runs the dismiss listener
        // below.
        load.setCanceledOnTouchOutside(true);
        load.setCancelable(true);
        load.setContentView(v);
        load.getWindow().setGravity(Gravity.CENTER);
        // Captured in a final local so the click and dismiss handlers keep this dialog after load
        // is cleared.
        final Dialog dialog = load;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The listener holds the screen that opened the dialog; it is set again for the next one.
                listener = null;
            }
        });

        final TagFlowLayout mFlowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        RadioGroup mRadioGroup = (RadioGroup) v.findViewById(R.id.pay_radio_group);
        Button payBtn = v.findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the dialog stays open; otherwise the
                // dialog is dismissed before doPay runs.
                if (listener != null) {
                    dialog.dismiss();
                    listener.doPay(0, amount);
                }
            }
        });
        // 初始化TAG数组
        final String[] mVals = {"￥2", "￥5", "￥10", "￥20", "￥50", "￥100"};
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_button_alipay) {
                    payType = 0;
                } else {
                    payType = 0;
                }
            }
        });
        mFlowLayout.setAdapter(mTagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_flow, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // Reopens with the tag from the previous dialog highlighted, in step with the amount that
        // still holds its value.
        mTagAdapter.setSelectedList(mLastPostion);
        final TagAdapter<String> tagAdapter = mTagAdapter;
        // Runs parallel to mVals: the tag at index i pays money[i], e.g. position 3 pays 20.
        final int[] money = new int[]{2, 5, 10, 20, 50, 100};
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on a different tag changes the amount.
                if (mLastPostion != position) {
                    amount = money[position];
                } else {
                    Set<Integer> po = new HashSet<>();
                    po.add(position);
                    tagAdapter.setSelectedList(po);
                }
                mLastPostion = position;
                return false;
            }
        });
        // Clearing the static and instance references leaves the built dialog reachable only
        // through the returned object and its handlers.
        mTagAdapter = null;
        load = null;
        return dialog;

    }

    public void setOnPayListener(onRewardDialogPayListener l) {
        this.listener = l;
    }

    public interface onRewardDialogPayListener {
        /**
         * 处理支付
         *
         * @param payType 支付方式
         * @param amount  支付费用
         */
        void doPay(int payType, int amount);
    }

}
