/*
 * A compound RelativeLayout that inflates a status bar for one activity item and keeps references
 * to its icon and text views. isOffLine fills in the follow count and finish time, and switches
 * the icon and text colours between an ended look and an ongoing look.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ItemActivityStateBar extends RelativeLayout{

    View view;
    ImageView activityIsContinueIv;
    TextView activityFollowNumTv;
    TextView activityFollowWordTv;
    TextView activityFinishTime;
    TextView activityFinishTimeWord;

    public ItemActivityStateBar(Context context) {
        super(context);
        init(context);
    }

    public ItemActivityStateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemActivityStateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // With a root and attachToRoot set to true, inflate adds the layout's views to this bar
        // and returns the bar itself, so the lookups below search this view's own children.
        view = LayoutInflater.from(context).inflate(R.layout.include_activity_statebar, this, true);
        activityIsContinueIv = (ImageView) view.findViewById(R.id.activity_isContinue_iv);
        activityFollowNumTv = (TextView) view.findViewById(R.id.activity_followNum_tv);
        activityFollowWordTv = (TextView) view.findViewById(R.id.activity_followWord_tv);
        activityFinishTime = (TextView) view.findViewById(R.id.activity_finishTime);
        activityFinishTimeWord = (TextView) view.findViewById(R.id.activity_finishTimeWord);
    }

    /**
     * b selects the ended state when true; both branches set the same two texts and differ only in
     * the icon and colours. Returns this so calls can be chained.
     */
    public ItemActivityStateBar isOffLine(String followNum,String overTime,boolean b){
        if (b){
            // Ended: off icon, with the count and its label both in gray.
            activityIsContinueIv.setImageResource(R.drawable.activity_off_icon);
            activityFollowNumTv.setText(followNum);
            activityFollowNumTv.setTextColor(this.getResources().getColor(R.color.global_gray_lv2));
            activityFollowWordTv.setTextColor(this.getResources().getColor(R.color.global_gray_lv2));
            activityFinishTime.setText(overTime);
        }else{
            // Ongoing: on icon, with the count in the base colour and its label in black.
            activityIsContinueIv.setImageResource(R.drawable.activity_on_icon);
            activityFollowNumTv.setText(followNum);
            activityFollowNumTv.setTextColor(this.getResources().getColor(R.color.global_base));
            activityFollowWordTv.setTextColor(this.getResources().getColor(R.color.global_black_lv1));
            activityFinishTime.setText(overTime);
        }
        return this;
    }

}
