/*
 * Plays one recorded voice clip inside a row that also carries a delete action. setPlayerPath
 * builds and prepares a MediaPlayer, and its prepared callback writes the clip length into the
 * duration label. A tap on the player area then toggles play and pause, switching the icon and the
 * voice animation together, and the completion callback puts both back to their idle look.
 * voicePath is the shared gate: it is set when a source is given and cleared on failure or by
 * release, and taps do nothing while it is empty. Taps on the delete text go to the registered
 * OnDeleteListener.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.IOException;

public class ScoopRadioButton extends RelativeLayout implements MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
    private ImageView mAnimaView;
    private ImageView mPlayerBtn;
    private TextView mPlayerDuration;
    private TextView mDelete;
    private RelativeLayout playerLayout;
    private View view;
    MediaPlayer mPlayer;
    AnimationDrawable animationDrawable;
    private String voicePath;
    /**
     * Clip length in milliseconds, as reported by MediaPlayer.getDuration; zero until a player has
     * been prepared.
     */
    private long dur;
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives taps on the delete text; onClick only calls it and does nothing else with the row.
     */
    public interface OnDeleteListener {
        public void deleteEvent();
    }

    public ScoopRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public ScoopRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_scoop_radio, this, true);
        mAnimaView = (ImageView) view.findViewById(R.id.scoop_radio_anima);
        mPlayerBtn = (ImageView) view.findViewById(R.id.radio_player_state);
        mPlayerDuration = (TextView) view.findViewById(R.id.radio_duration);
        mDelete = (TextView) view.findViewById(R.id.delete);
        playerLayout = (RelativeLayout) view.findViewById(R.id.player_layout);
        mDelete.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
    }

    public void setDuration(MediaPlayer mp) {
        dur = mp.getDuration();
        mPlayerDuration.setText(formatTime(dur));
    }

    public long getDuration() {
        return dur;
    }

    /**
     * Formats milliseconds as whole seconds, or as minutes and seconds above 59000. For 125000,
     * miao is 125 and fen is 2, then miao becomes 5, giving 2'5"; 42000 gives 42". A value from
     * 59001 to 59999 passes the test but has fen 0, giving 0'59". Integer division drops fractions
     * of a second.
     */
    public String formatTime(Long cout) {
        String show = "";
        long duration = cout;
        if (duration > 59 * 1000) {
            int miao = (int) (duration / 1000);

            int fen = miao / 60;
            miao = miao - fen * 60;

            show = fen + "'" + miao + "\"";
        } else {
            show = duration / 1000 + "\"";
        }
        return show;

    }


    public void startAnimation() {
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        // The cast requires scoop_voice_start to be an animation-list drawable.
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation() {
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Each call releases any previous MediaPlayer and makes a new one. prepare() is
     * synchronous, so onPrepared and the duration are set before this returns when it succeeds;
     * failures are logged and clear the path, so taps are ignored until a path is prepared.
     */
    public void setPlayerPath(String voicePath) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        this.voicePath = voicePath;
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.reset();
        try {
            mPlayer.setDataSource(voicePath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "media setDataSource" + "出现异常" + ":" + e.toString());
            this.voicePath = null;
            return;
        }
        try {
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "media prepare" + "出现异常" + ":" + e.toString());
            this.voicePath = null;
        }
}
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("test", "onCompletion");
        endAnimation();
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setDuration(mp);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_layout:
                // An empty path means no source was prepared or the player was released, so the
                // tap is only logged.
                if (StringUtils.isEmpty(voicePath)) {
                    Log.e("voicebutton", "未设置声音路径");
                    return;
                }
                // isPlaying picks the direction. A paused clip keeps its position, so the next tap
                // resumes from there. After a clip has run to its end, start plays it again from
                // the beginning.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    endAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
                } else {
                    mPlayer.start();
                    startAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
                }
                break;
            case R.id.delete:
                // Forwards the tap to the listener set through setDeleteListener.
                deleteListener.deleteEvent();
                break;
        }

    }

    /**
     * Stops the player if it is playing, then releases it; taps are ignored until a new path is set.
     */
    public void release() {
        if(mPlayer!=null){
            // The icon and animation are reset only when sound was playing; a paused clip already
            // shows the idle look.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
                endAnimation();
            }
            mPlayer.release();
            // Setting mPlayer to null makes a repeated release do nothing.
            mPlayer = null;
            voicePath = null;
        }
    }
}
