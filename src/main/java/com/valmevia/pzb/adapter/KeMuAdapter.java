/*
 * Feeds an ExpandableListView from a list of KuMuModel groups, each carrying its own list of
 * KuMuInfo rows. The view methods read the caller's list by position, since the constructor keeps
 * the reference it is given rather than making a copy, so changes the caller makes to it show
 * after the list is notified. Every group and child view is inflated afresh on each call;
 * convertView is not reused and no holder is kept.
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
import com.valmevia.pzb.bean.KuMuInfo;
import com.valmevia.pzb.bean.KuMuModel;

import java.util.ArrayList;

/**
 * Subject balances (subject, debit, credit) with the voucher lines behind each. Child 0 of every
 * group is the header row, drawn in grey.
 */
public class KeMuAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<KuMuModel> list;

    public KeMuAdapter(MyApplication mContext, ArrayList<KuMuModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null reports zero children, so its children are never requested;
        // an empty list gives the same result.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kemu_group, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView debit = (TextView) view.findViewById(R.id.debit);
        TextView credit = (TextView) view.findViewById(R.id.credit);
        name.setText(list.get(groupPosition).getSubject_name());
        debit.setText(list.get(groupPosition).getDebitprice());
        credit.setText(list.get(groupPosition).getCreditprice());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kemu_child, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView debit = (TextView) view.findViewById(R.id.debit);
        TextView credit = (TextView) view.findViewById(R.id.credit);
        // The header entry at position 0 comes from the same list as the other rows, and the
        // colouring below is all that sets it apart, so the data must put the header entry first
        // in each group.
        KuMuInfo info = list.get(groupPosition).getList().get(childPosition);
        name.setText(info.getSubject_name());
        debit.setText(info.getDebitprice());
        credit.setText(info.getCreditprice());
        // Each child view is freshly inflated, so only the header row needs a colour set; other
        // rows keep the layout's default and need no reset branch.
        if (childPosition == 0) {
            name.setTextColor(Color.parseColor("#959699"));
            debit.setTextColor(Color.parseColor("#959699"));
            credit.setTextColor(Color.parseColor("#959699"));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable, so tapping a child triggers no child click.
        return false;
    }
}
