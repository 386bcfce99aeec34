/*
 * A small "please wait" dialog: a spinner with a title and, for uploads, the percentage done.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class LoadingDialog {

    public static class Builder {
        private final Dialog mDialog;
        private final TextView title;
        private final TextView progress;

        public Builder(Context context) {
            // The spinner and both texts come from dialog_loading. The title and progress views
            // are looked up once here and kept for the setters.
            mDialog = new Dialog(context, R.style.loadstyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            title = view.findViewById(R.id.loading_dialog_title);
            progress = view.findViewById(R.id.loading_dialog_progress);
            mDialog.setContentView(view);
        }

        public Builder setTitle(String text) {
            title.setText(text);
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

        /** Shows or hides the percentage line, starting again from 0 %. */
        public Builder showProgress(boolean show) {
            // The text goes back to "0%" whether the line is being shown or hidden, so the next
            // upload does not start from the last figure.
            setProgress(0);
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /** The upload's progress in percent. */
        public Builder setProgress(int percent) {
            // The value is shown as it is given, with no limit, so 150 shows "150%".
            progress.setText(percent + "%");
            return this;
        }

        /**
         * Gives callers the underlying Dialog, for what the builder does not cover.
         */
        public Dialog getmDialog() {
            return mDialog;
        }

        public void show() {
            // Guarded by isShowing, so show and dismiss can each be called more than once. A
            // second show does not show it again, and dismiss on a closed dialog does nothing.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        public void dismiss() {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
