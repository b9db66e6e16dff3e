/*
 * Shows a list of image URL strings as rows holding a Glide-loaded picture and a caption numbered
 * from one. The list may be null, in which case the adapter reports no rows.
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

import java.util.ArrayList;

/**
 * Images of a merged voucher, one row an image URL with its number.
 */
public class PZlistAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<String> list;

    public PZlistAdapter(MyApplication mContext, ArrayList<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pzlist, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Captions count from one: position 0 reads 票据1 and position 2 reads 票据3.
        holder.text.setText("票据" + (position + 1));
        // Glide is called on every bind, including for recycled rows, so the new load replaces
        // whatever image the reused view held with the one for this position.
        Glide.with(mContext).load(list.get(position)).into(holder.image);
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView text;
    }
}
