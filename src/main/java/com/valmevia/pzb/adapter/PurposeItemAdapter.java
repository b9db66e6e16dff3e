/*
 * Binds PurposeInfo entries to item_purpose_item rows showing the value of getSm, reusing each
 * row's Holder from its tag. It keeps no selection state of its own.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.PurposeInfo;

import java.util.ArrayList;

/**
 * 用途小类（右栏）
 */
public class PurposeItemAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<PurposeInfo> list;

    public PurposeItemAdapter(MyApplication mContext, ArrayList<PurposeInfo> list) {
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
        // The single TextView is found once per inflated row and then read from the tag on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purpose_item, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // setText on every bind replaces text left over from the row's previous position.
        holder.name.setText(list.get(position).getSm());
        return convertView;
    }

    class Holder {
        TextView name;
    }
}
