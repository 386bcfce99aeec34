/*
 * Builds the rows of a dynamically generated sign-up form, plus one row that shows a submitted
 * result, by inflating a layout per row and filling in its title, hint and required marker. Rows
 * the user interacts with report back through callback interfaces and pass along the field index
 * stored as a view tag, so one callback object can serve every row of a form. Date rows open a
 * time picker and write the chosen day back into the row's own text view. Every method returns a
 * detached view that the caller must add to a container itself.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.view.FlowRadioGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewUtils {
    /**
     * Shared by every date row: a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 注册展示结果
     *
     * @param bean
     * @return
     */
    public static View createShowView(final Activity context, PlayerViewResultBean bean) {
        // The result text picks the display mode: a value that begins with "http" (so "https" too)
        // is loaded as an image, and anything else, including an empty string, is shown as text.
        String result = bean.getResultText();
        // Inflated with a null parent, so the layout params of the XML root are not applied until
        // the caller attaches the view.
        View view = context.getLayoutInflater().inflate(R.layout.player_results_text_view, null);
        TextView title = view.findViewById(R.id.player_view_title);
        TextView text = view.findViewById(R.id.player_view_text);
        ImageView image = view.findViewById(R.id.player_view_image);
        title.setText(bean.getViewText());
        if (result.startsWith("http")) {
            text.setVisibility(View.GONE);
            // Glide loads the image asynchronously, and if the load fails the icon_live_no_img
            // drawable is shown in its place.
            Glide.with(context).load(result).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(image);
        } else {
            text.setText(result);
            image.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 动态创建报名表单-->输入框
     *
     * @param context
     * @param ti
     * @param hint
     * @param isRe
     * @return
     */
    public static View createInputView(final Activity context, String ti, String hint, int isRe, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_input_view, null);
        TextView te = view.findViewById(R.id.sign_act_text);
        TextView re = view.findViewById(R.id.is_required);
        EditText ed = view.findViewById(R.id.sign_act_edit);
        // Only the value 1 shows the required marker; any other value leaves the marker at the
        // visibility set in the layout.
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        // The label gets a separator appended, so a title "Name" is shown as "Name : ".
        te.setText(ti + " : ");
        ed.setHint(hint);

        return view;
    }


    /**
     * 创建日期View
     *
     * @param ti
     * @param isRe
     * @return
     */
    public static View createDateTimeView(final Activity context, String ti, int isRe, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_time_view, null);
        TextView te = view.findViewById(R.id.sign_act_text);
        final TextView re = view.findViewById(R.id.is_required);
        final TextView timeText = view.findViewById(R.id.text_time);

        te.setText(ti + " : ");
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        // The picker opens again on every tap, and each selection overwrites the text shown before
        // it.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(context, timeText);
            }
        });
        return view;
    }

    /**
     * Builds a new picker on each call; the listener captures the target text view, so the chosen
     * date goes only to the row that was tapped.
     */
    private static void showTimePicker(Context context, final TextView timeView) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime = simpleDateFormat.format(date);
                timeView.setText(dateTime);
            }
        }).build();
        pvTime.show();
    }

    /**
     * 选取图片
     *
     * @return
     */
    public static View createImageView(Activity context, String ti, int isRe, int index, final ActImageCallBack callBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_image_view, null);
        TextView te = view.findViewById(R.id.sign_act_image_text);
        TextView re = view.findViewById(R.id.is_required);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView imageDel = view.findViewById(R.id.act_sign_del);
        // Both the image and its delete button carry the field index under image_tag, so each
        // click listener can tell the callback which form field it belongs to.
        image.setTag(R.id.image_tag, index);
        imageDel.setTag(R.id.image_tag, index);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the boxed int set above, so toString followed by parseInt gives
                // the same index back; this local shadows the method parameter.
                int index = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                callBack.choiceImage(index);
            }
        });
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                callBack.deleteImage(index);
            }
        });
        // Same rule as the other rows: only 1 marks the field as required.
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        te.setText(ti + " : ");
        return view;
    }

    /**
     * 多输入框EditText
     *
     * @param context
     * @param ti
     * @param hint
     * @param isRe
     * @return
     */
    public static View createMultiInputView(Activity context, String ti, String hint, int isRe, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_multi_input_view, null);
        TextView te = view.findViewById(R.id.sign_act_multi);
        EditText ed = view.findViewById(R.id.sign_act_multi_edit);
        TextView re = view.findViewById(R.id.is_required);
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        te.setText(ti + " : ");
        ed.setHint(hint);
        return view;
    }

    /**
     * 动态生成RadioButton
     *
     * @param context 上下文
     * @param te      标题
     * @param isRe    是否必填
     * @return rootView
     */
    public static View createRadio(Activity context, String te, List<ActivityViewOptionBean> viewOptions
            , int isRe, final int index, final ActRadioButtonCallBack callBack) {
        // Each option becomes its own RadioButton inside the group, added in list order; an empty
        // option list yields a row with a title and no buttons.
        View view = context.getLayoutInflater().inflate(R.layout.item_act_radio_view, null);
        FlowRadioGroup group = view.findViewById(R.id.sign_radio_group);
        TextView re = view.findViewById(R.id.is_required);
        TextView text = view.findViewById(R.id.sign_radio_text);
        text.setText(te + " : ");
        for (int i = 0; i < viewOptions.size(); i++) {
            ActivityViewOptionBean option = viewOptions.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(option.getOptionName());
            radioButton.setPadding(5,0,0,0);
            // Every button in this row gets the same tag, the field index rather than the option's
            // position, so the callback tells options apart by their text.
            radioButton.setTag(index);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    // Fires on both checking and unchecking, and isChecked tells the callback
                    // which of the two happened.
                    callBack.onRadioCheck(index, buttonView.getText().toString(), isChecked);
                }
            });
            group.addView(radioButton);
        }
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 动态创建CheckBox
     *
     * @param context
     * @param te
     * @param viewOptions
     * @param isRe
     * @param index
     * @param checkBoxCallBack
     * @return
     */
    public static View createCheckBox(Activity context, String te, List<ActivityViewOptionBean> viewOptions, int isRe, int index, final ActCheckBoxCallBack checkBoxCallBack) {
        // Builds a multi-select row with one CheckBox per option; a callback can veto each check.
        View view = context.getLayoutInflater().inflate(R.layout.item_act_checkbox_view, null);
        TextView textView = view.findViewById(R.id.sign_check_text);
        TextView re = view.findViewById(R.id.is_required);
        FlowRadioGroup fixGridLayout = view.findViewById(R.id.check_boxs);
        textView.setText(te + " : ");

        for (int i = 0; i < viewOptions.size(); i++) {
            ActivityViewOptionBean option = viewOptions.get(i);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(option.getOptionName());
            // As with the radio row, the tag is the field index shared by all options of this row.
            checkBox.setTag(index);
            checkBox.setPadding(5,0,0,0);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    // The callback's return value decides whether the check stands; false turns
                    // the box off again, which fires this listener a second time with isChecked
                    // false, so the callback sees that change too.
                    boolean chek = checkBoxCallBack.onCheck(index, buttonView.getText().toString(), isChecked);
                    if (!chek) {
                        buttonView.setChecked(false);
                    }
                }
            });
            fixGridLayout.addView(checkBox);
        }
        // Only 1 shows the required marker.
        if (isRe == 1) {
            re.setVisibility(View.VISIBLE);
        }
        return view;
    }


}
