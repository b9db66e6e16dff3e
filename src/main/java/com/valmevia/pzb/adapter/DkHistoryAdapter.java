/*
 * Lists DkbillHistoryBean invoices as rows of buyer company, invoice kind, amount and creation
 * time. The kind label comes from DkAdapter.typeName, so a label change there also changes this
 * list. Rows reuse their views through a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.DkbillHistoryBean;

import java.util.ArrayList;

/**
 * Issued invoices of a month: buyer, kind, amount and time.
 */
public class DkHistoryAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<DkbillHistoryBean> list;

    public DkHistoryAdapter(MyApplication mContext, ArrayList<DkbillHistoryBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dkhistory, null);
            holder = new Holder();
            holder.comp = (TextView) convertView.findViewById(R.id.comp);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final DkbillHistoryBean bean = list.get(position);
        holder.comp.setText(bean.getBuyer_company());
        // typeName needs a non-null invoice_type, and any unknown code gets its default label.
        holder.type.setText(DkAdapter.typeName(bean.getInvoice_type()));
        // The amount is prefixed with ￥ and otherwise shown as the bean returns it. For example,
        // "88.00" reads ￥88.00.
        holder.money.setText("￥" + bean.getInvoice_money());
        holder.time.setText(bean.getCreate_time());
        return convertView;
    }

    class Holder {
        TextView comp;
        TextView type;
        TextView money;
        TextView time;
    }
}
