/*
 * Shows ImageInfo entries as thumbnails loaded through Glide, with a state label shown only on
 * entries that carry a reject reason. Rows reuse their views through a Holder tag, so the image
 * and the label are both reset on every bind.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ImageInfo;

import java.util.ArrayList;

/**
 * 单据里的票据缩略图（横向列表），被驳回的票据标出"已驳回"
 */
public class ImageAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<ImageInfo> list;

    public ImageAdapter(MyApplication mContext, ArrayList<ImageInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The image source is whatever getImageInfo returns, and Glide loads it into the recycled
        // view on each bind.
        Glide.with(mContext).load(list.get(position).getImageInfo()).into(holder.image);
        String reject = list.get(position).getReject_reason();
        // A reason counts only if it is non-null, non-empty and not the literal text "null". Any
        // of those three values hides the label.
        if (reject != null && !reject.equals("") && !reject.equals("null")) {
            holder.state.setText("已驳回");
            holder.state.setVisibility(View.VISIBLE);
        } else {
            // The label is hidden explicitly because a recycled view may still show it from a
            // rejected entry.
            holder.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView state;
    }
}
