/*
 * Shows a strip of month labels from a list of strings and colours one of them as selected.
 * setSelectPosition moves the mark and redraws the list. The highlight is worked out on each bind
 * by comparing the row's position with selectPosition.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;

import java.util.ArrayList;

/**
 * Month strip: one cell a month; the selected cell (first by default) is highlighted.
 */
public class DataAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<String> list;
    /**
     * Starts at 0, so the first label is marked before setSelectPosition is ever called. A value
     * past the end of the list marks no row.
     */
    private int selectPosition = 0;

    public DataAdapter(MyApplication mContext, ArrayList<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // Redrawing rebinds the visible rows, so both the old and the new label change colour.
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data, null);
        }
        // There is no Holder here, so the TextView is looked up again on every bind.
        TextView time = (TextView) convertView.findViewById(R.id.time);
        time.setText(list.get(position));
        if (position == selectPosition) {
            time.setTextColor(mContext.getResources().getColor(R.color.head));
        } else {
            // Each row that is not selected gets the fixed colour back, since a recycled row may
            // have been the highlighted one.
            time.setTextColor(Color.parseColor("#262626"));
        }
        return convertView;
    }
}
