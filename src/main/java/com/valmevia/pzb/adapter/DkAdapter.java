/*
 * Lists DkBean invoice applications: buyer company, buyer credit code, invoice kind and billing
 * state. The kind comes from typeName, which DkHistoryAdapter also calls, so both lists label the
 * codes the same way. Rows reuse their views through a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.DkBean;

import java.util.ArrayList;

/**
 * Customer invoice applications: buyer, tax number, invoice kind and state.
 */
public class DkAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<DkBean> list;

    public DkAdapter(MyApplication mContext, ArrayList<DkBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dk, null);
            holder = new Holder();
            holder.comp = (TextView) convertView.findViewById(R.id.comp);
            holder.credit = (TextView) convertView.findViewById(R.id.credit);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The bean is read once per bind, and all four texts come from it.
        final DkBean bean = list.get(position);
        holder.comp.setText(bean.getBuyer_company());
        holder.credit.setText(bean.getBuyer_credit_code());
        // The code-to-label mapping lives in typeName, so changing a label there also changes it
        // in DkHistoryAdapter.
        holder.type.setText(typeName(bean.getInvoice_type()));
        // bill_status must not be null. "1" shows 已开票 and any other value shows 待开票.
        holder.state.setText(bean.getBill_status().equals("1") ? "已开票" : "待开票");
        return convertView;
    }

    class Holder {
        TextView comp;
        TextView credit;
        TextView type;
        TextView state;
    }

    /**
     * Invoice kinds as DkApplyDetailActivity names them: 1 电子普票, 2 电子专票, 3 纸质普通发票, 4 纸质专票.
     */
    static String typeName(String type) {
        // typeName is package-private and static so DkHistoryAdapter in the same package can call
        // it. A switch on a String needs a non-null code. Any code other than "1", "2" or "3",
        // such as "0", returns 纸质专票 through the default branch.
        switch (type) {
            case "1":
                return "电子普票";
            case "2":
                return "电子专票";
            case "3":
                return "纸质普通发票";
            default:
                return "纸质专票";
        }
    }
}
