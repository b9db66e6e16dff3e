/*
 * Lists PurposeModel categories by big name and styles the row at selectedPosition differently
 * from the rest. The highlight is drawn from this field only during getView, so after
 * setSelectedPosition the caller must refresh the list, for example with notifyDataSetChanged,
 * before the change shows.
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
import com.valmevia.pzb.bean.PurposeModel;

import java.util.ArrayList;

/**
 * 用途大类（左栏），选中的一行高亮
 */
public class PurposeAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<PurposeModel> list;
    /**
     * Starts at 0, so the first category is highlighted before any selection is made; a value
     * outside the list's range highlights no row.
     */
    private int selectedPosition = 0;

    public PurposeAdapter(MyApplication mContext, ArrayList<PurposeModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_purpose, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getBigname());
        // Both branches set background and text colour, since a recycled row may previously have
        // been the selected one.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.name.setTextColor(Color.parseColor("#4C8AFC"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.name.setTextColor(Color.parseColor("#262626"));
        }
        return convertView;
    }

    class Holder {
        TextView name;
    }
}
