/*
 * The dialog that offers a new version: the app icon, the server's lead text as title, the
 * version, the release notes and two buttons. A button closes the dialog, then runs its listener.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class UpdateDialog {

    public static class Builder {
        private final Context context;
        private final Dialog mDialog;
        private final View view;

        /**
         * The layout is inflated once; every setter looks its view up by id in this tree, so they
         * can be called in any order before show().
         */
        public Builder(Context context) {
            this.context = context;
            mDialog = new Dialog(context, R.style.Dialogstyle);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            mDialog.setContentView(view);
        }

        /**
         * Shared by every text setter and by button(): finds the view by id, sets its text and the
         * colour resolved from colorRes, and returns the view so button() can attach its click
         * handler.
         */
        private TextView text(int id, String text, int colorRes) {
            TextView textView = view.findViewById(id);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
            return textView;
        }

        /**
         * Wraps the caller's listener so the dialog is dismissed first; with a null listener the
         * button only closes the dialog.
         */
        private void button(int id, String text, final View.OnClickListener listener, int colorRes) {
            text(id, text, colorRes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (listener != null) {
                        // The caller receives the button view itself, as any click listener does.
                        listener.onClick(v);
                    }
                }
            });
        }

        public Builder setIcon(int resId) {
            ((ImageView) view.findViewById(R.id.update_dialog_icon)).setImageResource(resId);
            return this;
        }

        public Builder setTitle(String title, int colorRes) {
            text(R.id.update_dialog_title, title, colorRes);
            return this;
        }

        public Builder setVersionCode(String version, int colorRes) {
            text(R.id.update_dialog_version, version, colorRes);
            return this;
        }

        public Builder setMessage(String message, int colorRes) {
            text(R.id.update_dialog_message, message, colorRes);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, int colorRes) {
            button(R.id.update_dialog_positive, text, listener, colorRes);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, int colorRes) {
            button(R.id.update_dialog_negative, text, listener, colorRes);
            return this;
        }

        /**
         * With false, the back key no longer closes the dialog; the two buttons still dismiss it,
         * since button() dismisses regardless.
         */
        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Controls only taps outside the dialog's window; setCancelable(false) also stops those
         * from closing it.
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public void show() {
            mDialog.show();
        }
    }
}
