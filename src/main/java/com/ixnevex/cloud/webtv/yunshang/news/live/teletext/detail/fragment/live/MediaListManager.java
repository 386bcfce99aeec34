package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import android.media.MediaPlayer;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;

/**
 * The audio clips of the teletext live feed play through a MediaManager of their own (the same
 * player as the scoop clips, not shared with them); this keeps the teletext entry being played,
 * which MediaManager holds only as a scoop entry.
 */
public class MediaListManager {
    private static MediaListManager mediaListManager = null;
    private final MediaManager player = new MediaManager() {
    };
    private TeleTextLiveBean contentBean;

    public static MediaListManager getIntance() {
        if (mediaListManager == null) {
            mediaListManager = new MediaListManager();
        }
        return mediaListManager;
    }

    public TeleTextLiveBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(TeleTextLiveBean contentBean) {
        this.contentBean = contentBean;
    }

    public boolean isPlay() {
        return player.isPlay();
    }

    public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        player.playSound(filePath, onCompletionListener);
    }

    public void release() {
        player.release();
    }

    public void setOnProgressListener(OnProgressListener lis) {
        player.setOnProgressListener(lis);
    }

    public interface OnProgressListener extends MediaManager.OnProgressListener {
    }

    public void setTextView(ScoopButton audioTe) {
        player.setTextView(audioTe);
    }

    public ScoopButton getTextView() {
        return player.getTextView();
    }
}
