/*
 * A confirm dialog: a title, a message and up to two buttons. A button closes the dialog, then
 * runs its listener, if it has one; a button that is not set stays hidden.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CommonDialog {

    /**
     * Each Builder makes its own dialog and inflates its layout at once. The set* calls change
     * that view directly, and show() displays it.
     */
    public static class Builder {
        private final Context context;
        private final Dialog mDialog;
        private final View view;

        public Builder(Context context) {
            this.context = context;
            mDialog = new Dialog(context, R.style.Dialogstyle);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            mDialog.setContentView(view);
        }

        private TextView text(int id, String text, int colorRes) {
            TextView textView = view.findViewById(id);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
            // Each set* call makes its view visible. Views that are never set keep the visibility
            // the layout gives them.
            textView.setVisibility(View.VISIBLE);
            return textView;
        }

        private void button(int id, String text, final View.OnClickListener listener, int colorRes) {
            // Setting the same button again replaces its text, its colour and its click listener.
            text(id, text, colorRes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so the listener can open
                    // another dialog or leave the screen.
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        public Builder setTitle(String title, int colorRes) {
            text(R.id.common_dialog_title, title, colorRes);
            return this;
        }

        public Builder setMessage(String message) {
            // The message gets the global_black_lv2 colour when no colour is given.
            return setMessage(message, R.color.global_black_lv2);
        }

        public Builder setMessage(String message, int colorRes) {
            text(R.id.common_dialog_message, message, colorRes);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, int colorRes) {
            button(R.id.common_dialog_positive, text, listener, colorRes);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, int colorRes) {
            button(R.id.common_dialog_negative, text, listener, colorRes);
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

        public void show() {
            mDialog.show();
        }
    }
}
