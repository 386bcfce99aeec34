/*
 * Shows a play-state icon, an animated voice indicator and a text label from one layout, with no
 * playback of its own. Callers drive the look through startAnimation and endAnimation and set the
 * label through setContent. All three constructors go through initView, so the child views exist
 * however the widget is built.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class ScoopButton extends RelativeLayout {
    private ImageView mAnimaView;
    private ImageView mPlayerBtn;
    private TextView mPlayerDuration;
    private View view;
    AnimationDrawable animationDrawable;


    public ScoopButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public ScoopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so view is this widget and
        // the lookups search the children just added.
        view = LayoutInflater.from(context).inflate(R.layout.view_scoop_btn, this, true);
        mAnimaView = (ImageView) view.findViewById(R.id.scoop_radio_anima);
        mPlayerBtn = (ImageView) view.findViewById(R.id.radio_player_state);
        mPlayerDuration = (TextView) view.findViewById(R.id.radio_duration);
    }

    public void startAnimation() {
        mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        // The cast holds only if the drawable set just above is an animation-list; any other
        // resource type would throw here.
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation() {
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }


    public void setContent(String content) {
        mPlayerDuration.setText(content);
    }
}
