package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.player.MoreRouterVideoPlayer;

import java.util.List;

/**
 * The player of the detail pages (live channels, teletext video lives, video news, small-video
 * detail): a multi-route player that can play a live stream (no seek bar) or a recording, shows
 * how many have watched, and offers a switch between the routes (streams) of a live. Its state
 * listener also hears when a video starts loading, to stop any radio clip that plays on the page.
 */
public class QYVideoPlayer extends MoreRouterVideoPlayer {

    public enum PlayMode {
        LIVE, NORMAL
    }

    /** The mode of the detail player on screen, shared with its fullscreen copy. */
    private static PlayMode playMode = PlayMode.NORMAL;

    private StateListener stateListener;
    private TextView personNum;
    private TextView routeMenu;

    public interface StateListener extends MoreRouterVideoPlayer.StateListener {
        void closeRadio();
    }

    public QYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QYVideoPlayer(Context context) {
        super(context);
    }

    public QYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        personNum = findViewById(R.id.person_num);
        routeMenu = findViewById(R.id.route_menu);
        showMode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_detail;
    }

    public static PlayMode getPlayMode() {
        return playMode;
    }

    public void setMode(PlayMode mode) {
        playMode = mode;
        showMode();
    }

    private void showMode() {
        mProgressBar.setVisibility(playMode == PlayMode.LIVE ? GONE : VISIBLE);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        setListener(stateListener);
    }

    public void setPersonNum(String num) {
        personNum.setText(StringUtils.transformNum(num) + "人看过");
    }

    /**
     * Offers the routes of a live as "线路1", "线路2"...; the one marked main is on. Picking
     * another marks it main and plays its stream: the recording's address when isPlayBack, else
     * the live (HLS) one.
     */
    public void setUpMenu(final Activity activity, final List<TeleTextBean.MutiAdressList> routes, final boolean isPlayBack) {
        routeMenu.setVisibility(VISIBLE);
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getIsMain() == 1) {
                routeMenu.setText("线路" + (i + 1));
            }
        }
        routeMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(activity, v);
                for (int i = 0; i < routes.size(); i++) {
                    menu.getMenu().add(0, i, i, "线路" + (i + 1));
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int chosen = item.getItemId();
                        for (int i = 0; i < routes.size(); i++) {
                            routes.get(i).setIsMain(i == chosen ? 1 : 0);
                        }
                        TeleTextBean.MutiAdressList route = routes.get(chosen);
                        String address = isPlayBack ? route.getEncodePlayBackUrl() : route.getEncodeHlsUrl();
                        routeMenu.setText(item.getTitle());
                        setUp(new String(Base64.decode(address, Base64.DEFAULT)), mCache, mTitle);
                        startPlayLogic();
                        return true;
                    }
                });
                menu.show();
            }
        });
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if (stateListener != null) {
            stateListener.closeRadio();
        }
    }
}
