/*
 * Builds one row per multiple-choice field of the sign-up form: a title over a nested list of
 * check boxes, one per option parsed from the field's option string. Choices are kept in
 * CacheUitls.moreChooseEntity, keyed by field title, as a MoreChooseBean holding the selected
 * names and the limit. The check boxes read that bean to restore their state and write to it when
 * toggled, refusing any tick beyond the limit. Each bind builds a new inner adapter for the row.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.MoreChooseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.MoreChooseView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyMoreChooseAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {
    private List<String> stringList = new ArrayList<>();
    List<String> clist;
    /**
     * Scratch reference re-read from the cache inside each check listener; it carries nothing
     * between events.
     */
    MoreChooseBean moreChooseEntity;
    /**
     * Limit of the row bound most recently; it only takes effect when a row's bean is first
     * created.
     */
    private int Max;

    public MyMoreChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        FatherViewHolder fvh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_multichoose, null);
            fvh = new FatherViewHolder();
            fvh.title_name = (TextView) convertView.findViewById(R.id.sign_up_multichoose_item_title);
            fvh.myListView = (MyListView) convertView.findViewById(R.id.sign_up_more_choose_item_lv);
            convertView.setTag(fvh);
        } else {
            fvh = (FatherViewHolder) convertView.getTag();
        }
        final String title_name = list.get(position).getName();
        fvh.title_name.setText(title_name);
        // getMaxSelected must be a decimal integer string, or parseInt throws
        // NumberFormatException and the row cannot be bound.
        Max = Integer.parseInt(list.get(position).getMaxSelected());

        String str = list.get(position).getPropOptionNames();

        // options are separated by "$|"
        stringList = new ArrayList<>();
        // For "A$|B$|C" the first pass adds A and leaves "B$|C", the second adds B and leaves "C",
        // and the tail adds C. A string with no separator, even an empty one, gives a single
        // option.
        while (str.indexOf("$|") != -1) {
            stringList.add(str.substring(0, str.indexOf("$|")));
            str = str.substring(str.indexOf("|") + 1);
        }
        stringList.add(str);

        // A selection list is put under the title only once, so rebinding a row keeps the choices
        // collected for it before.
        if (CacheUitls.moreChooseEntity.get(title_name) == null) {
            clist = new ArrayList<>();
            CacheUitls.moreChooseEntity.put(title_name, new MoreChooseBean(title_name, clist, Max));
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mC, R.layout.item_signup_itemchoose, stringList) {
            MoreChooseView view;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    view = new MoreChooseView(mC);

                } else {
                    view = (MoreChooseView) convertView;
                }
                final String name = getItem(position);
                view.setText((position + 1) + "." + name);
                // The old listener is removed before the box is restored, so setChecked on a
                // recycled view does not add or remove a name in another field's list.
                view.getCheckBox().setOnCheckedChangeListener(null);
                // The box is ticked only when the option name is in the bean's list, so two
                // options with identical text share one state.
                view.getCheckBox().setChecked(CacheUitls.moreChooseEntity.get(title_name).getSlist().contains(name));

                view.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String sName = name;
                        moreChooseEntity = CacheUitls.moreChooseEntity.get(title_name);
                        if (isChecked) {

                            // With a limit of 2 and A and B already chosen, ticking C shows a
                            // toast and unticks it; that untick re-enters this listener with
                            // false, and the remove below finds nothing to drop.
                            if (moreChooseEntity.getSlist().size() < moreChooseEntity.getMax()) {
                                moreChooseEntity.getSlist().add(sName);
                            } else {
                                Toast.makeText(mC, "此选项最多选" + String.valueOf(moreChooseEntity.getMax()) + "个", Toast.LENGTH_SHORT).show();
                                buttonView.setChecked(false);
                            }
                        } else {
                            moreChooseEntity.getSlist().remove(sName);
                        }
                    }
                });
                return view;
            }
        };


        fvh.myListView.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(fvh.myListView);
        return convertView;
    }

    class FatherViewHolder {
        TextView title_name;
        MyListView myListView;
    }
}
