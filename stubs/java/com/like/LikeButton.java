/*
 * Stand-in for the LikeButton library (com.like, 0.2.x): a like toggle shown as a solid circle, red
 * when liked and grey when not. A tap on an enabled button flips the state, then tells the
 * OnLikeListener; setLiked only sets the state.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {
    private static final int LIKED_COLOR = Color.rgb(0xE5, 0x39, 0x35);
    private static final int UNLIKED_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final GradientDrawable icon = new GradientDrawable();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        icon.setShape(GradientDrawable.OVAL);
        icon.setSize(size, size);
        icon.setColor(UNLIKED_COLOR);
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setLiked(Boolean status) {
        liked = status;
        icon.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        onLikeListener = likeListener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }
}
