/*
 * Backs the social-insurance service record ListView from the caller's list of SocialHistoryInfo.
 * Each row shows the user name, the service type name and the creation time as given, plus a
 * status whose text and colour depend on isover. Rows are recycled through a Holder stored as the
 * view's tag.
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
import com.valmevia.pzb.bean.SocialHistoryInfo;

import java.util.ArrayList;

/**
 * 社保服务记录: person, service, time, and 已完成 when isover is "1", else 处理中.
 */
public class SocialHistoryAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<SocialHistoryInfo> list;

    public SocialHistoryAdapter(MyApplication mContext, ArrayList<SocialHistoryInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_socialhistory, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getUsername());
        holder.type.setText(list.get(position).getService_typename());
        holder.time.setText(list.get(position).getCreate_time());
        // Only the exact string "1" counts as finished; any other value is shown as in progress.
        if (list.get(position).getIsover().equals("1")) {
            holder.state.setText("已完成");
            // The colour is set in both branches so that a recycled row never keeps the colour of
            // its previous item.
            holder.state.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.state.setText("处理中");
            // In-progress rows stand out in orange, while finished rows are greyed out.
            holder.state.setTextColor(Color.parseColor("#F58E21"));
        }
        return convertView;
    }

    class Holder {
        TextView name, type, time, state;
    }
}
