/*
 * Adapts a list of ProfitModel sections, each with a list of ProfitInfo items, to an
 * ExpandableListView. A null section list counts as zero groups, but each section's own list is
 * read unchecked, so it must be present. Group rows reuse convertView without a holder, while
 * child rows keep a Holder in the tag. Both kinds rewrite every field they show, so recycled views
 * show only current data.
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
import com.valmevia.pzb.bean.ProfitInfo;
import com.valmevia.pzb.bean.ProfitModel;

import java.util.ArrayList;

/**
 * 利润表: a group per section (title, name, balance), a child row per item (name, year and
 * current balance). Rows with iscolor 1 are nested items and are indented.
 */
public class ProfitAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<ProfitModel> list;

    public ProfitAdapter(MyApplication mContext, ArrayList<ProfitModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike the group list, a section's getList is not null-checked here.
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
        // On reuse only the inflate is skipped; because no holder is kept, the three lookups below
        // run on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_profit_group, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView balance = (TextView) convertView.findViewById(R.id.balance);
        title.setText(list.get(groupPosition).getTitle());
        name.setText(list.get(groupPosition).getName());
        balance.setText(list.get(groupPosition).getBalance());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_profit_child, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.year = (TextView) convertView.findViewById(R.id.year);
            holder.current = (TextView) convertView.findViewById(R.id.current);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProfitInfo info = list.get(groupPosition).getList().get(childPosition);
        // Nested items (iscolor 1) get four leading spaces as indentation, so an item named X
        // shows as four spaces then X. Any other iscolor value shows the name as it stands.
        holder.name.setText(info.getIscolor() == 1 ? "    " + info.getName() : info.getName());
        holder.year.setText(info.getYear_balance());
        holder.current.setText(info.getCurrent_balance());
        // The colour is set on every bind, not only for nested rows, because a recycled child view
        // may have been coloured for the other kind of item.
        int color = info.getIscolor() == 1 ? Color.parseColor("#666666") : Color.parseColor("#262626");
        holder.name.setTextColor(color);
        holder.year.setTextColor(color);
        holder.current.setTextColor(color);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are for display only and do not take clicks.
        return false;
    }

    class Holder {
        TextView name, year, current;
    }
}
