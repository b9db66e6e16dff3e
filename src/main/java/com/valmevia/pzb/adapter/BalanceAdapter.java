/*
 * Adapts a list of BalanceModel groups to an ExpandableListView, each group row showing its name
 * and opening and closing balances and each child row the same three columns from a BalanceInfo.
 * Group and child views are inflated anew on every call rather than reusing convertView. Because
 * children are not selectable, taps on rows select nothing.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.BalanceInfo;
import com.valmevia.pzb.bean.BalanceModel;

import java.util.ArrayList;

/**
 * Balance sheet groups (name, opening, closing) and their rows. Section headings come as
 * ordinary rows whose balance columns hold the column titles, so every row is drawn the same.
 */
public class BalanceAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<BalanceModel> list;

    public BalanceAdapter(MyApplication mContext, ArrayList<BalanceModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero rows, so such a group still shows and expands to
        // nothing; getChild and getChildView are then never asked for it.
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
        // Unlike getChildrenCount this does not check for a null list, which holds because it is
        // only called below the reported count.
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
        // Inflated fresh each time, so convertView is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_group, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        // qichu holds the opening balance and qimo the closing one.
        TextView qichu = (TextView) view.findViewById(R.id.qichu);
        TextView qimo = (TextView) view.findViewById(R.id.qimo);
        name.setText(list.get(groupPosition).getName());
        qichu.setText(list.get(groupPosition).getInit_current_balance());
        qimo.setText(list.get(groupPosition).getCurrent_balance());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_child, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView qichu = (TextView) view.findViewById(R.id.qichu);
        TextView qimo = (TextView) view.findViewById(R.id.qimo);
        BalanceInfo info = list.get(groupPosition).getList().get(childPosition);
        name.setText(info.getName());
        qichu.setText(info.getInit_current_balance());
        qimo.setText(info.getCurrent_balance());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows don't take selection.
        return false;
    }
}
