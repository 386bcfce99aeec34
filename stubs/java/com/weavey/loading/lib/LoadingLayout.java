/*
 * Stand-in for LoadingLayout (com.weavey.loading.lib, 1.x): a frame around the content given in the
 * layout file that shows one status at a time. Success shows the content; Empty (and Empty_Data),
 * Error, No_Network and Loading each show their own view instead, built here in code: an image and a
 * text for Empty and Error, a text for No_Network, a reload button for Error and No_Network that calls
 * the OnReloadListener, and a progress circle for Loading.
 */
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;
    /** Shows the empty view, as Empty does. */
    public static final int Empty_Data = Empty;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final ImageView emptyImage;
    private final TextView emptyText;
    private final ImageView errorImage;
    private final TextView errorText;
    private final TextView noNetworkText;
    private final Button errorButton;
    private final Button noNetworkButton;
    /** The status views, by status (none for Success). */
    private final View[] statusViews = new View[Loading + 1];
    private OnReloadListener reloadListener;
    private int status = Success;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        errorImage = new ImageView(context);
        errorText = new TextView(context);
        noNetworkText = new TextView(context);
        errorButton = reloadButton(context);
        noNetworkButton = reloadButton(context);
        statusViews[Empty] = column(context, emptyImage, emptyText);
        statusViews[Error] = column(context, errorImage, errorText, errorButton);
        statusViews[No_Network] = column(context, noNetworkText, noNetworkButton);
        statusViews[Loading] = column(context, new ProgressBar(context));
    }

    private Button reloadButton(Context context) {
        Button button = new Button(context);
        button.setText("重试");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload(v);
                }
            }
        });
        return button;
    }

    private static View column(Context context, View... views) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        for (View view : views) {
            column.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return column;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // after the content from the layout file, so that a status view covers it
        for (int i = Empty; i <= Loading; i++) {
            addView(statusViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setStatus(status);
    }

    public void setStatus(int status) {
        this.status = status;
        List<View> statusViewList = Arrays.asList(statusViews);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = status == Success ? !statusViewList.contains(child) : child == statusViews[status];
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setNoNetworkText(String text) {
        noNetworkText.setText(text);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setErrorImage(int resId) {
        errorImage.setImageResource(resId);
    }

    public void setReloadButtonText(String text) {
        errorButton.setText(text);
        noNetworkButton.setText(text);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }
}
