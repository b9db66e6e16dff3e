/*
 * Backs the month-picker dialog's ListView from the caller's list of strings, one TextView row per
 * month. Rows are recycled, but getView looks up the TextView again on every call instead of
 * caching it.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;

import java.util.ArrayList;

/**
 * Months offered in the month dialog, one row each.
 */
public class TimeAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<String> list;

    public TimeAdapter(MyApplication mContext, ArrayList<String> list) {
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
        // The row layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time, null);
        }
        // The TextView is looked up each time, because no holder is cached in the view's tag.
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setText(list.get(position));
        return convertView;
    }
}
