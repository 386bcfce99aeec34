/*
 * A list of choices with a title and a cancel line. Tapping a choice closes the dialog and hands
 * the choice's text and index to the listener.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * Contains the listener interface and the Builder; the Builder owns one Dialog, every setter edits
 * that same dialog's views, and show() displays it.
 */
public class SingleChoiceDialog {

    public interface OnItemClickListener {
        /**
         * Called after the dialog has been dismissed, with the tapped row's text and its
         * zero-based index among all rows added to the list.
         */
        void OnItemClick(String title, int position);
    }

    public static class Builder {
        private final Context context;
        private final Dialog mDialog;
        private final View view;
        private final LinearLayout list;
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
            // The layout is inflated once here, so setters may be called in any order before
            // show(), and each one edits this view tree.
            mDialog = new Dialog(context, R.style.Dialogstyle);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_single_choice, null);
            list = view.findViewById(R.id.single_choice_list);
            view.findViewById(R.id.single_choice_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            // Bottom gravity together with a MATCH_PARENT width makes the dialog a full-width
            // sheet at the foot of the screen, as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public Builder setTitle(String title, int colorRes) {
            TextView titleView = view.findViewById(R.id.single_choice_title);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(context, colorRes));
            // Made visible only here, so a dialog built without setTitle shows the title with
            // whatever visibility the layout gives it.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder addList(String[] items) {
            for (final String item : items) {
                // The index is the list's child count before this row is added, so numbering
                // continues across calls: addList({"A","B"}) then addList({"C"}) gives C index 2,
                // and duplicate texts still get distinct indices.
                final int position = list.getChildCount();
                // The list is passed as parent with attachToRoot false so the item layout's
                // LayoutParams apply; addView below does the attaching. The cast needs the item
                // layout's root to be a TextView.
                TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_single_choice, list, false);
                itemView.setText(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time rather than when the row is
                        // built, so setOnItemClickListener works before or after addList.
                        mDialog.dismiss();
                        if (listener != null) {
                            listener.OnItemClick(item, position);
                        }
                    }
                });
                list.addView(itemView);
            }
            return this;
        }

        public Builder setCancelTextColor(int colorRes) {
            ((TextView) view.findViewById(R.id.single_choice_cancel)).setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            mDialog.show();
        }
    }
}
