/*
 * Shows a popup for the news detail screen with a font-size seek bar, a share button and a cancel
 * button. The chosen seek-bar position is saved under the key "fontSize" in SpfManager and then
 * passed to the listener's doSeekbar. Share taps call doShare, and cancel dismisses the popup.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.view.FontSizeSeekBarView;

import razerdp.basepopup.BasePopupWindow;

public class DetailNewsMorePopup extends BasePopupWindow {

    private TextView cancelBtn, shareBtn;

    /**
     * Must be called before the user touches the seek bar or the share button, because both
     * handlers call popupListener without a null check.
     */
    public void setPopupListener(MorePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public interface MorePopupListener {
        void doSeekbar(int pos);
        void doShare();
    }

    private MorePopupListener popupListener;

    private View popupView;
    private FontSizeSeekBarView fontSizeSeekBar;

    /**
     * bindEvent reads popupView, so onCreatePopupView must already have run by the time
     * super(context) returns.
     */
    public DetailNewsMorePopup(Activity context , int position ) {
        super(context);
        bindEvent(context , position);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_news_detail_more, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // Supplies the view that BasePopupWindow animates with the scale animation from
        // initShowAnimation.
        return findViewById(R.id.popup_anima);
    }

    private void bindEvent(final Activity context , int position) {
        fontSizeSeekBar = (FontSizeSeekBarView) popupView.findViewById(R.id.fontsize_seekbar);
        cancelBtn = (TextView) popupView.findViewById(R.id.popup_cancel);
        shareBtn = (TextView) popupView.findViewById(R.id.popup_share);

        fontSizeSeekBar.setSmallNum(5);
        // The position passed to the constructor becomes the seek bar's starting position.
        fontSizeSeekBar.setPosition(position);
        fontSizeSeekBar.setFontSizeSeekBarChangeListener(new FontSizeSeekBarView.FontSizeSeekBarChangeListener() {
            @Override
            public void onChangeListener(int pos) {
                // The position is stored before the listener is notified, so the saved value is
                // already current when doSeekbar runs.
                SpfManager.getInstance(context).putInt("fontSize" , pos);
                popupListener.doSeekbar(pos);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.doShare();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
