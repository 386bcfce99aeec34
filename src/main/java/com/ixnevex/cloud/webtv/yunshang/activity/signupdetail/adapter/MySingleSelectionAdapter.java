/*
 * Builds one row per single-choice field of the sign-up form: the field name over a one-column
 * grid of radio options parsed from the field's option string. Picking an option writes its text
 * into CacheUitls.sendinfomap under the field name, the same map the text-entry rows fill. The
 * grid is put in single-choice mode with a transparent selector, and each bind makes a new inner
 * adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.ChooseView;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MySingleSelectionAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {

    private List<String> stringList = new ArrayList<>();

    public MySingleSelectionAdapter(Context context) {
        super(context);
    }


    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_single_selection, null);
            vh = new ViewHolder();
            vh.myGridView = (MyGridView) convertView.findViewById(R.id.sign_up_single_gv);
            vh.title_tv = (TextView) convertView.findViewById(R.id.sign_up_single_selection_name_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        String str = list.get(position).getPropOptionNames();

        // options are separated by "$|"
        stringList = new ArrayList<>();
        // Splits on "$|": "Yes$|No" gives Yes and No, and a string without the separator is one
        // option.
        while (str.indexOf("$|") != -1) {
            stringList.add(str.substring(0, str.indexOf("$|")));
            str = str.substring(str.indexOf("|") + 1);
        }
        stringList.add(str);

        final String name = list.get(position).getName();
        vh.title_tv.setText(name);

        vh.myGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        vh.myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mC, R.layout.item_signup_single, stringList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ChooseView view;
                if (convertView == null) {
                    view = new ChooseView(mC);
                } else {
                    view = (ChooseView) convertView;
                }

                // Options are numbered from 1 on screen, but only the bare option text is stored
                // when one is chosen.
                view.setText((position+1)+"."+getItem(position));
                // Setting a listener replaces the one a recycled view had, so each radio button
                // reports the option it now shows.
                view.getmRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check writes; unchecking leaves the last stored choice in the
                        // map, and a later check of another option overwrites it.
                        if (isChecked) {
                            // Here position is the inner getView parameter, the option index, not
                            // the outer row index.
                            CacheUitls.sendinfomap.put(name,getItem(position));
                        }

                    }
                });
                return view;
            }
        };

        vh.myGridView.setAdapter(adapter);
        vh.myGridView.setNumColumns(1);
        ListViewUtils.calGridViewWidthAndHeigh(1, vh.myGridView,40);
        return convertView;
    }

    class ViewHolder {
        MyGridView myGridView;
        TextView title_tv;
    }
}
