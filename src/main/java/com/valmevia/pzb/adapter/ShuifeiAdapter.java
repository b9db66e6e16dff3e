/*
 * Backs a ListView of the month's other taxes from the caller's list of ShuifeiInfo. Each row
 * shows the tax type and the amount, and exactly one of two status labels. getView toggles the
 * labels by visibility rather than changing their text. A Holder kept as the view's tag avoids
 * repeated lookups on recycled rows.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ShuifeiInfo;

import java.util.ArrayList;

/**
 * Other taxes of the month: tax type, amount, and 已完税 when Result is "1", else 未完税.
 */
public class ShuifeiAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ShuifeiInfo> list;

    public ShuifeiAdapter(MyApplication mContext, ArrayList<ShuifeiInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shuifei, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            // yi and wei are two separate labels in the layout, and only one of them is ever
            // visible at a time.
            holder.yi = (TextView) convertView.findViewById(R.id.yi);
            holder.wei = (TextView) convertView.findViewById(R.id.wei);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getTaxType());
        holder.money.setText(list.get(position).getMoney());
        // Only the exact string "1" counts as paid; "0", "2", or any other value shows the unpaid
        // label.
        if (list.get(position).getResult().equals("1")) {
            holder.yi.setVisibility(View.VISIBLE);
            holder.wei.setVisibility(View.GONE);
        } else {
            holder.yi.setVisibility(View.GONE);
            holder.wei.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class Holder {
        TextView name, money, yi, wei;
    }
}
