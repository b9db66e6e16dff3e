/*
 * Backs an ExpandableListView of stock: each group is a StockModel showing name, quantity and
 * amount, and its children are that model's StockInfo rows. Both getGroupView and getChildView
 * inflate a new view on every call instead of reusing convertView. A child of kind 0 is drawn in
 * grey, and ids are plain positions.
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
import com.valmevia.pzb.bean.StockInfo;
import com.valmevia.pzb.bean.StockModel;

import java.util.ArrayList;

/**
 * Stock by commodity (name, quantity, amount) with its dated entries. Child 0 of every group is
 * the header row (kind 0), drawn in grey.
 */
public class StockAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<StockModel> list;

    public StockAdapter(MyApplication mContext, ArrayList<StockModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose row list is null shows as having no children rather than failing.
        if (list.get(groupPosition).getList() == null) {
            return 0;
        }
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildrenCount reports zero for a null list, so the list view never requests a child
        // from such a group.
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is unique only within its group; two groups can both have a child with id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across changes to the data.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view on every call means no state carries over from another group's row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stock_group, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView count = (TextView) view.findViewById(R.id.count);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        name.setText(list.get(groupPosition).getName());
        count.setText("数量：" + list.get(groupPosition).getCount());
        amount.setText("￥" + list.get(groupPosition).getAmount());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stock_child, null);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView count = (TextView) view.findViewById(R.id.count);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        StockInfo info = list.get(groupPosition).getList().get(childPosition);
        date.setText(info.getDate());
        name.setText(info.getName());
        count.setText(info.getCount());
        amount.setText(info.getAmount());
        // No else branch is needed: the view was inflated just above, so rows of any other kind
        // keep the layout's default colours.
        if (info.getKind() == 0) {
            date.setTextColor(Color.parseColor("#959699"));
            name.setTextColor(Color.parseColor("#959699"));
            count.setTextColor(Color.parseColor("#959699"));
            amount.setTextColor(Color.parseColor("#959699"));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not respond to taps.
        return false;
    }
}
