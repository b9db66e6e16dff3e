/*
 * Binds MyBillBean entries to item_mybill rows in a ListView with the view holder pattern. A row
 * inflated once keeps its five TextViews in a Holder stored as the view's tag, and recycled rows
 * reuse it. Only text is set; rows get no listeners here.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.MyBillBean;

import java.util.ArrayList;

/**
 * My documents: kind, bill count, amount, time and state.
 */
public class MyBillAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<MyBillBean> list;

    public MyBillAdapter(MyApplication mContext, ArrayList<MyBillBean> list) {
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
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // lookups done once here; on later binds getTag returns that same Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mybill, null);
            holder = new Holder();
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MyBillBean bean = list.get(position);
        holder.type.setText(bean.getType());
        // The count gets the measure word 张 and the amount a yuan sign, so a billnum of 3 and a
        // true_money of 12.5 show as 3张 and ￥12.5.
        holder.num.setText(bean.getBillnum() + "张");
        holder.money.setText("￥" + bean.getTrue_money());
        holder.time.setText(bean.getCreaet_time());
        holder.state.setText(bean.getWorkflow_state());
        return convertView;
    }

    class Holder {
        TextView type;
        TextView num;
        TextView money;
        TextView time;
        TextView state;
    }
}
