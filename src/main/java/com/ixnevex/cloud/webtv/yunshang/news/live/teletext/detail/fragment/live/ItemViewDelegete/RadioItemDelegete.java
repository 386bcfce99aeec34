/*
 * Binds teletext-live rows of type "2" as audio rows. Each row's ScoopButton plays the bean's
 * audio through the shared MediaListManager singleton. The singleton holds the playing bean and
 * its button, so three events reset that stored button to its duration text: starting a row,
 * finishing playback, and binding any audio row. Playback progress arrives through an
 * OnProgressListener, is kept in the myVoiceButton and text fields, and is applied to the button
 * by mHandler. The date header follows the same MyConfig.liveBeen rule as the other delegates.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;

public class RadioItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    /**
     * Created when the delegate is constructed, so the handler posts to the looper of the thread
     * that builds the delegate.
     */
    private final Handler mHandler = new MyHandler(this);
    private Context context;
    /**
     * Holds the last button and progress text reported by the progress listener. Both are written
     * just before each message is sent and read by MyHandler, and only the latest pair is kept.
     */
    private ScoopButton myVoiceButton;
    private String text;
    public RadioItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_radio;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        return "2".equalsIgnoreCase(item.getType());

    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {

        TextView time = holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = holder.getView(R.id.item_author);
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            author.setVisibility(View.GONE);
        }else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        ExpandableTextView content = holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent(),position);
        }
        TextView date = holder.getView(R.id.item_date);
        LinearLayout dateLayout = holder.getView(R.id.top_layout);

        // Position 0 always shows the header. Later rows hide it when DateUtils.isSameDay matches
        // their publish time with that of the bean at position - 1 in MyConfig.liveBeen, or when
        // that list is empty.
        if (position != 0){
            if (MyConfig.liveBeen.size() > 0 ){
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(),MyConfig.liveBeen.get(position-1).getPublishtime())){
                    dateLayout.setVisibility(View.GONE);
                }else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            }else {
                dateLayout.setVisibility(View.GONE);
            }

        }else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        ScoopButton scoopButton = holder.getView(R.id.radio_button);
        // The button first shows the bean's audio duration. The bean goes into the button's tag so
        // the click listener knows which row was tapped.
        scoopButton.setContent(teleTextLiveBean.getAudioDuration());
        scoopButton.setTag(teleTextLiveBean);

        MediaListManager me = MediaListManager.getIntance();

        // Binding any audio row while the manager is playing stops playback and restores the
        // playing button's duration text, so a rebind of an audio row ends the current clip.
        if (me.isPlay()){
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getAudioDuration());
        }

        scoopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses any GSYVideoPlayer video before audio starts, so the two don't play
                // together.
                GSYVideoManager.onPause();
                ScoopButton voiceButton = (ScoopButton) v;
                TeleTextLiveBean t = (TeleTextLiveBean) v.getTag();

                MediaListManager me = MediaListManager.getIntance();

                // Resets the previously tapped button even when playback has already ended, since
                // the manager keeps its last button.
                if (me.getTextView() !=null){
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                }
                // Stopping first and then comparing ids gives toggle behaviour. Tapping the row
                // that is playing stops it and returns. Tapping another row stops the old clip and
                // goes on to start the new one.
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getAudioDuration());
                    if (me.getContentBean().getId()==t.getId()){
                        return;
                    }
                }
                voiceButton.startAnimation();
                // The bean and button are stored in the manager before playSound, so the
                // completion callback and any later reset find this row.
                me.setContentBean(t);
                me.setTextView(voiceButton);
                me.setOnProgressListener(new MediaListManager.OnProgressListener() {
                        @Override
                        public void Onprogress(ScoopButton te, String pro) {
                            // Both fields are written before the message is sent, so the handler
                            // shows this pair unless a newer progress callback overwrites it
                            // first.
                            myVoiceButton = te;
                            text = pro;
                            // The button text is updated through mHandler
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }).start();
                        }
                    });
                // Plays the URL stored in the bean's video URL field. When playback completes, the
                // stored button stops animating and shows the duration again.
                me.playSound(t.getVideoUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            MediaListManager me = MediaListManager.getIntance();
                            me.getTextView().endAnimation();
                            me.getTextView().setContent(me.getContentBean().getAudioDuration());
                            Log.i("onCompletion", "播放音频");

                        }
                    });

            }
        });
    }

    /**
     * A static nested handler that holds the delegate only through a WeakReference, so pending
     * messages don't keep the delegate strongly reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RadioItemDelegete> mActivity;

        public MyHandler(RadioItemDelegete activity){
            mActivity = new WeakReference<RadioItemDelegete>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadioItemDelegete radieo = mActivity.get();
            // Message 0 is the only one sent. It copies the stored progress text onto the stored
            // button.
            switch (msg.what){
                case 0:
                    radieo.myVoiceButton.setContent(radieo.text);
                    break;
            }

        }
    }


}
