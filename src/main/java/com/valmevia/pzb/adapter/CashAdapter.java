/*
 * Adapts a list of CashModel sections to an ExpandableListView, where a null list gives no groups.
 * Group rows reuse convertView and look the name view up each time; child rows cache their three
 * views in a Holder kept in the tag. Neither view type can be selected.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.CashInfo;
import com.valmevia.pzb.bean.CashModel;

import java.util.ArrayList;

/**
 * 现金流量表: a group per section (its name), a child row per item (name, year and current
 * balance). The first child of a section is its column heading.
 */
public class CashAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<CashModel> list;

    public CashAdapter(MyApplication mContext, ArrayList<CashModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each section's child list must be non-null, since its size is read directly.
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the name is set, so any recycled group view can be reused as is.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_group, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_child, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.year = (TextView) convertView.findViewById(R.id.year);
            holder.current = (TextView) convertView.findViewById(R.id.current);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CashInfo info = list.get(groupPosition).getList().get(childPosition);
        holder.name.setText(info.getName());
        holder.year.setText(info.getYear_balance());
        holder.current.setText(info.getCurrent_balance());
        // the heading row is grey
        int color = childPosition == 0 ? Color.parseColor("#999999") : Color.parseColor("#262626");
        // The colour is set for every row, not only the heading, because rows are recycled: a
        // reused heading view would otherwise keep #999999 when shown as an item.
        holder.name.setTextColor(color);
        holder.year.setTextColor(color);
        holder.current.setTextColor(color);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps don't select rows.
        return false;
    }

    /**
     * Caches the name, year and current balance views of one child row.
     */
    class Holder {
        TextView name, year, current;
    }
}
