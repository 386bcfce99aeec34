/*
 * Shows a grid of chosen images, loading each list entry into a recycled ImageView through Glide.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;

public class PhotoAdapter extends MyBaseAdapter<String> {
    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh ;
        if(convertView==null){
            convertView=LayoutInflater.from(mC).inflate(R.layout.item_signup_upload_photoview,null);
            vh=new ViewHolder();
            vh.img= (ImageView) convertView.findViewById(R.id.upload_img_iv);
            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }
        // Each entry is handed to Glide as given, so it may be anything Glide accepts as a String,
        // such as a path or URL; centerCrop fills the cell and trims the overflow.
        Glide.with(mC).load(list.get(position)).apply(new RequestOptions().centerCrop()).into(vh.img);

        return convertView;
    }

    class ViewHolder{
        ImageView img;
    }
}
