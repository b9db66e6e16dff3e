/*
 * Feeds an expandable list from DealingModel groups, each with a nested list of DealingInfo rows.
 * Group rows show the name and the money prefixed with ￥. Child rows show time, bill money and a
 * third column whose text and colours depend on iscolor. Every group and child view is inflated
 * anew and convertView is ignored, so no text or colour carries over from another row.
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
import com.valmevia.pzb.bean.DealingInfo;
import com.valmevia.pzb.bean.DealingModel;

import java.util.ArrayList;

/**
 * Dealings by counterparty: a group row (name, total) and its rows. Child 0 is the header row
 * the fragments add (iscolor 0); the others are entries (iscolor 1) whose last column reads 查看.
 * A tap on an entry row opens the detail screen through the fragments' child click listener.
 */
public class DealingsAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<DealingModel> list;

    public DealingsAdapter(MyApplication mContext, ArrayList<DealingModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose nested list is null has no children and is still shown as a group.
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
        // This is only reached for positions below getChildrenCount, so a null nested list is
        // never read here.
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so ids repeat across groups. hasStableIds
        // returns false, so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not reused here; each call inflates a fresh group row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dealings_group, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView money = (TextView) view.findViewById(R.id.money);
        name.setText(list.get(groupPosition).getName());
        money.setText("￥" + list.get(groupPosition).getMoney());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row is also inflated anew. The entry branch below sets no colour on time and
        // money, so it relies on a fresh view keeping the layout's own colours rather than a
        // header row's grey.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dealings_child, null);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView money = (TextView) view.findViewById(R.id.money);
        TextView deal = (TextView) view.findViewById(R.id.deal);
        DealingInfo info = list.get(groupPosition).getList().get(childPosition);
        time.setText(info.getVoucherTime());
        money.setText(info.getBill_money());
        // Any iscolor other than 0 is drawn as an entry row, not only 1.
        if (info.getIscolor() == 0) {
            // Header row: the column titles, in grey.
            deal.setText(info.getBill_img());
            time.setTextColor(Color.parseColor("#959699"));
            money.setTextColor(Color.parseColor("#959699"));
            deal.setTextColor(Color.parseColor("#959699"));
        } else {
            deal.setText("查看");
            deal.setTextColor(Color.parseColor("#0070BA"));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true for every child, header rows included, so a tap on any child row reaches a
        // child click listener.
        return true;
    }
}
