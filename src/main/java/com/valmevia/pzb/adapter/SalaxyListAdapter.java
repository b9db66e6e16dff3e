/*
 * Backs the payslip ListView from the caller's list of SalaxyListInfo, one row per month showing
 * its date and net amount. A Holder stored as the row's tag lets a recycled row skip the
 * findViewById calls.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.SalaxyListInfo;

import java.util.ArrayList;

/**
 * 工资条列表：月份和实发金额
 */
public class SalaxyListAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<SalaxyListInfo> list;

    public SalaxyListAdapter(MyApplication mContext, ArrayList<SalaxyListInfo> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply the layout params of the
            // row's root element.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_salaxy, null);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder set when it was first inflated.
            holder = (Holder) convertView.getTag();
        }
        holder.date.setText(list.get(position).getDate());
        // The amount is appended to " 元" unformatted: for example, 8000 shows as 8000 元.
        holder.money.setText(list.get(position).getMoney() + " 元");
        return convertView;
    }

    class Holder {
        TextView date, money;
    }
}
