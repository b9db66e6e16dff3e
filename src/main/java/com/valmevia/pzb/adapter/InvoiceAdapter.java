/*
 * Lists InvoiceModel requests with company name, invoice kind, a summed amount, creation time and
 * state. The amount field can hold several values separated by commas, and they are added up for
 * display. Rows reuse their views through a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.InvoiceModel;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Invoice-hosting requests: company, kind, total, date and whether it is done.
 */
public class InvoiceAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<InvoiceModel> list;

    public InvoiceAdapter(MyApplication mContext, ArrayList<InvoiceModel> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final InvoiceModel bean = list.get(position);
        holder.name.setText(bean.getCompany_name());
        // billtype must not be null. "2" selects the special VAT label and any other value the
        // ordinary one.
        holder.type.setText(bean.getBilltype().equals("2") ? "增值税专用发票" : "增值税普通发票");
        // The sum is kept in BigDecimal so repeated adds pick up no binary rounding. For example,
        // pieces parsing to 0.1 and 0.2 give 0.3 here, where adding doubles gives
        // 0.30000000000000004.
        BigDecimal sum = BigDecimal.ZERO;
        for (String s : bean.getInvoice_amount().split(",")) {
            // Each comma-separated piece goes through PiaoPayAdapter.convertToDouble with 0 as its
            // second argument, and BigDecimal.valueOf takes its decimal text form.
            sum = sum.add(BigDecimal.valueOf(PiaoPayAdapter.convertToDouble(s, 0)));
        }
        // The sum is printed as a double. For example, pieces parsing to 100 and 20 show ￥120.0.
        holder.money.setText("￥" + sum.doubleValue());
        holder.time.setText(bean.getCreate_time());
        // isover must not be null. "1" shows 已开具 and any other value shows 处理中.
        holder.state.setText(bean.getIsover().equals("1") ? "已开具" : "处理中");
        return convertView;
    }

    class Holder {
        TextView name;
        TextView type;
        TextView money;
        TextView time;
        TextView state;
    }
}
