/*
 * Drives an ExpandableListView of FkPayInfo groups, each holding WorkflowInfo rows, with every row
 * labelled as paid. Group and child views are inflated anew on each call rather than recycled.
 * Each row's click handler reads the listener field when tapped, not when the row is built, so
 * setOnDetail must have been called before the first tap but may come after the list is shown.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;

import java.util.ArrayList;

/**
 * PiaoPayAdapter without the tick boxes, for payments already made: one group per payee account,
 * one row per paid workflow. Tapping a row passes its workflow id to the listener set by
 * setOnDetail.
 */
public class PiaoPayNoCheckAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<FkPayInfo> list;
    private onDetail listener;

    public PiaoPayNoCheckAdapter(MyApplication mContext, ArrayList<FkPayInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getList is read with no null check, so every group must carry a list, empty if it has no
        // rows.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_piaopay_group, null);
        TextView mz = (TextView) view.findViewById(R.id.mz);
        TextView bank = (TextView) view.findViewById(R.id.bank);
        TextView qian = (TextView) view.findViewById(R.id.qian);
        FkPayInfo info = list.get(groupPosition);
        // Fields are joined directly: a payee named A with num 2 and money 300 reads A(2笔) with a
        // money line of 300元, and the bank name and number are joined with no separator.
        mz.setText(info.getName() + "(" + info.getNum() + "笔)");
        bank.setText(info.getBankname() + info.getBanknum());
        qian.setText(info.getMoney() + "元");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_piaopay_child, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView money = (TextView) view.findViewById(R.id.money);
        TextView state = (TextView) view.findViewById(R.id.state);
        TextView yongtu = (TextView) view.findViewById(R.id.yongtu);
        // info is final so the anonymous click listener can capture it; each row's listener keeps
        // the workflow it was bound with.
        final WorkflowInfo info = list.get(groupPosition).getList().get(childPosition);
        name.setText(info.getName() + "提交付款");
        time.setText(info.getCreaet_time());
        money.setText("付款金额：" + info.getTrue_money() + "元");
        // The state text is fixed rather than read from the workflow, so every row shows 已支付
        // whatever the workflow holds.
        state.setText("已支付");
        yongtu.setText("票据用途：" + info.getBill_purpose());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detail(info.getWorkflow_id());
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable here, unlike in KeMuAdapter and ProfitAdapter; the tap itself is
        // handled by the listener set on each row view.
        return true;
    }

    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }

    public interface onDetail {
        void detail(String workid);
    }
}
