/*
 * Builds one row per text-entry field of the sign-up form, showing the field's name and a hint.
 * Whatever the user types is written into the shared map CacheUitls.sendinfomap under that field
 * name. Rows are recycled through a holder kept in the view's tag, and each bind attaches a fresh
 * watcher tied to the current row's name.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;

public class MyEditTextAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {

    public MyEditTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_edit, null);
            vh = new ViewHolder();
            vh.name_tv = (TextView) convertView.findViewById(R.id.sign_up_editText_name_tv);
            vh.name_ed = (EditText) convertView.findViewById(R.id.sign_up_editText_name_ed);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The field name is both the label and the map key, so two fields with the same name
        // overwrite each other's answer.
        String editname=list.get(position).getName();
        vh.name_tv.setText(editname);

        // The hint falls back to a fixed prompt when the description is null or empty.
        if(!TextUtils.isEmpty(list.get(position).getDescription())){
            vh.name_ed.setHint(list.get(position).getDescription());
        }else {
            vh.name_ed.setHint("请输入");
        }

        // The previous watcher is removed before a new one is added on every bind, including when
        // a row view is recycled, so only one watcher stays attached to the EditText.
        if (vh.watcher != null) {
            vh.name_ed.removeTextChangedListener(vh.watcher);
        }
        vh.watcher = new TextChange(mC,vh.name_ed,editname);
        vh.name_ed.addTextChangedListener(vh.watcher);

        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        EditText name_ed;
        TextChange watcher;

    }

    class TextChange implements TextWatcher {
        EditText view;
        String name;
        Context mC;

        /**
         * A null v fails the instanceof test and throws ClassCastException here.
         */
        public TextChange(Context context, EditText v, String name) {
            this.name=name;
            mC=context;
            if (v instanceof EditText)
                view = v;
            else
                throw new ClassCastException("view\u00a0must\u00a0be\u00a0an\u00a0instance\u00a0Of\u00a0TextView");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text after each change, so the map holds the latest value;
            // clearing the box stores an empty string rather than removing the key.
            CacheUitls.sendinfomap.put(name,s.toString());
        }
    }
}
