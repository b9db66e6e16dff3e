/*
 * Shows each ChukuBean as a row with the company name, bank and account number, read by position
 * from a list the adapter keeps by reference. Views are recycled through a Holder stored in each
 * row's tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ChukuBean;

import java.util.ArrayList;

/**
 * Payee companies a row: name, bank and account number.
 */
public class ChukuanAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ChukuBean> list;

    public ChukuanAdapter(MyApplication mContext, ArrayList<ChukuBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null here, because its size is read directly with no empty
        // fallback.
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
            // A new row is inflated from the application context only when there is no view to
            // recycle.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chukuan, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.bank = (TextView) convertView.findViewById(R.id.bank);
            holder.banknum = (TextView) convertView.findViewById(R.id.banknum);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The item is read once, and all three fields come from it. Nothing is formatted, so each
        // text shows exactly what the bean returns, and all three are reset on every bind.
        final ChukuBean bean = list.get(position);
        holder.name.setText(bean.getCompany_name());
        holder.bank.setText(bean.getBank());
        holder.banknum.setText(bean.getBankNumber());
        return convertView;
    }

    class Holder {
        TextView name;
        TextView bank;
        TextView banknum;
    }
}
