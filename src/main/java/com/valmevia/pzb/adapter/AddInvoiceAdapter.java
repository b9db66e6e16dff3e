/*
 * Binds each InvoiceBean of the given list to an item_addinvoice row, keeping a row's text views
 * in a Holder stored in its tag so recycled rows skip the lookups. The list is held by reference,
 * so changes the owner makes to it show after notifyDataSetChanged.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.InvoiceBean;

import java.util.ArrayList;

/**
 * One invoice-hosting line a row: contents and amount, plus model, unit price and quantity when
 * the line has a model.
 */
public class AddInvoiceAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<InvoiceBean> list;

    public AddInvoiceAdapter(MyApplication mContext, ArrayList<InvoiceBean> list) {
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
        // Item ids are positions, so they change when lines are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addinvoice, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.model = (TextView) convertView.findViewById(R.id.model);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.account = (TextView) convertView.findViewById(R.id.account);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final InvoiceBean bean = list.get(position);
        holder.content.setText(bean.getContent());
        // A money value of 12.5 shows as "￥12.5".
        holder.money.setText("￥" + bean.getMoney());
        // Both branches set visibility because rows are recycled: a reused row that last showed a
        // model would otherwise keep those fields visible with old text.
        if (bean.getModel() == null || bean.getModel().equals("")) {
            holder.model.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.account.setVisibility(View.GONE);
        } else {
            holder.model.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.account.setVisibility(View.VISIBLE);
            holder.model.setText("规格型号：" + bean.getModel());
            holder.price.setText("单价：" + bean.getPrice());
            holder.account.setText("数量：" + bean.getAccount());
        }
        return convertView;
    }

    /**
     * Caches the five text views found once per inflated row.
     */
    class Holder {
        TextView content;
        TextView money;
        TextView model;
        TextView price;
        TextView account;
    }
}
