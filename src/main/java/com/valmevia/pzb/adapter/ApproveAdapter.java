/*
 * Adapts a list of ApproveModel entries to an ExpandableListView: each entry is a group and its
 * getList items are the children. Group and child views are inflated anew on every call, so
 * convertView is never reused, and counts and amounts get the units 笔 and 元 appended.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ApproveModel;

import java.util.ArrayList;

/**
 * Expandable list with one group per date (total count and amount) and one child per submitter of
 * that date.
 */
public class ApproveAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<ApproveModel> list;

    public ApproveAdapter(MyApplication mContext, ArrayList<ApproveModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null, since its size is read directly.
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
        // Ids are plain positions, which matches hasStableIds returning false.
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
        // A new row is inflated on each call, so each group draw costs one inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approve_group, null);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView num = (TextView) view.findViewById(R.id.num);
        TextView money = (TextView) view.findViewById(R.id.money);
        date.setText(list.get(groupPosition).getDate());
        // An allnum of 3 and allmoney of 150.00 show as "3笔" and "150.00元".
        num.setText(list.get(groupPosition).getAllnum() + "笔");
        money.setText(list.get(groupPosition).getAllmoney() + "元");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approve_child, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView num = (TextView) view.findViewById(R.id.num);
        TextView money = (TextView) view.findViewById(R.id.money);
        name.setText(list.get(groupPosition).getList().get(childPosition).getUsername());
        num.setText(list.get(groupPosition).getList().get(childPosition).getNum() + "笔");
        money.setText(list.get(groupPosition).getList().get(childPosition).getMoney() + "元");
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so a tap on a submitter row reaches the list's child click
        // listener.
        return true;
    }
}
