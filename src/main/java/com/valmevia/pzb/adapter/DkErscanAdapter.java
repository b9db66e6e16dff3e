/*
 * Lists ErinfoBean orders as rows of order number, content, total, creation time and state, with
 * fixed prefixes on the order number and the total. Each row's five TextViews are looked up once
 * and kept in a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ErinfoBean;

import java.util.ArrayList;

/**
 * E-invoice orders made on KaiFpActivity: order number, contents, total, time and state
 * (invoice_status "1" issued, else waiting to be issued).
 */
public class DkErscanAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ErinfoBean> list;

    public DkErscanAdapter(MyApplication mContext, ArrayList<ErinfoBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erscan, null);
            holder = new Holder();
            holder.order = (TextView) convertView.findViewById(R.id.order);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All five texts come from this one bean and are reset on every bind, so nothing is left
        // over from a recycled row.
        final ErinfoBean bean = list.get(position);
        // Values are joined as text and not formatted. For example, order_no "A1" reads 订单号：A1,
        // and summoney "35" reads ￥35.
        holder.order.setText("订单号：" + bean.getOrder_no());
        holder.content.setText(bean.getContent());
        holder.money.setText("￥" + bean.getSummoney());
        holder.time.setText(bean.getCreate_time());
        // invoice_status must not be null, since equals is called on it. Any value other than "1"
        // reads as still waiting.
        holder.state.setText(bean.getInvoice_status().equals("1") ? "已开票" : "待开票");
        return convertView;
    }

    class Holder {
        TextView order;
        TextView content;
        TextView money;
        TextView time;
        TextView state;
    }
}
