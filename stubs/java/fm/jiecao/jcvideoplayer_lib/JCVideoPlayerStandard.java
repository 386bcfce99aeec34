/*
 * Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer 5.x): the standard player, with its
 * top bar (back button, title), cover image and loading indicator, and the control layout of each
 * state it can reach (normal, preparing, error). No decoding or rendering: see JCVideoPlayer.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView backButton;
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ProgressBar loadingProgressBar;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton = findViewById(R.id.back);
        titleTextView = findViewById(R.id.title);
        thumbImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        backButton.setOnClickListener(v -> backPress());
        thumbImageView.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_NORMAL) startVideo();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        backButton.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case CURRENT_STATE_PREPARING:
                setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
        }
    }

    /** The controls of the playing state, which a player without a decoder never reaches. */
    public void changeUiToPlayingShow() {
        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    /** The stand-in's layout has no separate cover or bottom progress bar: those two are unused. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
    }

    public void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_ERROR
                ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_media_play);
    }
}
