/*
 * A dialog around a caller's layout (e.g. a row of actions at the bottom of the screen). A view
 * given a listener closes the dialog, then runs the listener.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixnevex.cloud.webtv.yunshang.R;

public class OtherDialog {

    public static class Builder {
        private final Context context;
        private final Dialog mDialog;
        private View view;

        public Builder(Context context) {
            this.context = context;
            mDialog = new Dialog(context, R.style.Dialogstyle);
        }

        public Builder setContentView(int layoutId) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            mDialog.setContentView(view);
            return this;
        }

        /** Places the dialog at this edge of the screen (Gravity), as wide as the screen. */
        public Builder setGravity(int gravity) {
            Window window = mDialog.getWindow();
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setOnClickListener(int viewId, final View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    listener.onClick(v);
                }
            });
            return this;
        }

        public void show() {
            mDialog.show();
        }
    }
}
