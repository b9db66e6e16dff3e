/*
 * Binds asset records (QingdanInfo) into list rows and reuses recycled rows through a Holder kept
 * in the view tag. Besides copying fields, it maps numeric category and handling codes to labels
 * and derives the monthly depreciation and the remaining value. It also colors the handling label
 * by its code.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.QingdanInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class QingdanAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<QingdanInfo> list;

    public QingdanAdapter(MyApplication mContext, ArrayList<QingdanInfo> list) {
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
        Holder holder = null;
        // Views are looked up only when a row is first inflated; a recycled convertView brings its
        // Holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qingd, null);
            holder = new Holder();
            holder.bm = (TextView) convertView.findViewById(R.id.bm);
            holder.lb = (TextView) convertView.findViewById(R.id.lb);
            holder.mc = (TextView) convertView.findViewById(R.id.mc);
            holder.zj = (TextView) convertView.findViewById(R.id.zj);
            holder.qj = (TextView) convertView.findViewById(R.id.qj);
            holder.lj = (TextView) convertView.findViewById(R.id.ljzj);
            holder.yz = (TextView) convertView.findViewById(R.id.yz);
            holder.ye = (TextView) convertView.findViewById(R.id.yue);
            holder.deal = (TextView) convertView.findViewById(R.id.deal);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bm.setText(list.get(position).getCode());
        // Category ids 2 to 6 get a label; any other id clears the text so a recycled row keeps no
        // stale label. getCateId must not be null.
        if (list.get(position).getCateId().equals("2")) {
            holder.lb.setText("电子设备");
        } else if (list.get(position).getCateId().equals("3")) {
            holder.lb.setText("家具设备");
        } else if (list.get(position).getCateId().equals("4")) {
            holder.lb.setText("运输设备");
        } else if (list.get(position).getCateId().equals("5")) {
            holder.lb.setText("房屋建筑");
        } else if (list.get(position).getCateId().equals("6")) {
            holder.lb.setText("机器机械");
        } else {
            holder.lb.setText("");
        }
        holder.mc.setText(list.get(position).getName());
        holder.qj.setText(String.valueOf(list.get(position).getDepreciationmonth()));
        holder.lj.setText(String.valueOf(list.get(position).getPassedmonth()));
        // Monthly depreciation is (total value − residual value) / depreciation months, rounded to
        // two places: (12000 − 600) / 36 = 316.666… shows as 316.67.
        holder.zj.setText(String.valueOf(getTwoDecimal((list.get(position)
                .getTotalvalue() - list.get(position).getRemainsvalue()) / list.get
                (position).getDepreciationmonth())));
        holder.yz.setText(String.valueOf(list.get(position).getTotalvalue()));
        // The remaining value is the total value less the accumulated amount from getTotalfade.
        holder.ye.setText(String.valueOf(list.get(position).getTotalvalue() - list.get
                (position).getTotalfade()));
        // Only codes 0, 1 and 2 set text and color, with 0 in blue and 1 and 2 in grey. Any other
        // code leaves whatever a recycled row last showed.
        if (list.get(position).getHandletype().equals("0")) {
            holder.deal.setText("处置");
            holder.deal.setTextColor(Color.parseColor("#0070BA"));
        } else if (list.get(position).getHandletype().equals("1")) {
            holder.deal.setText("已报废");
            holder.deal.setTextColor(Color.parseColor("#959699"));
        } else if (list.get(position).getHandletype().equals("2")) {
            holder.deal.setText("已变卖");
            holder.deal.setTextColor(Color.parseColor("#959699"));
        }
        return convertView;
    }

    /**
     * "#.00" under Locale.US always writes a dot separator that Double.valueOf can parse, whatever
     * the device locale. DecimalFormat rounds half-even by default, and the returned double drops
     * trailing zeros, so 5.10 comes back as 5.1.
     */
    public double getTwoDecimal(double num) {
        DecimalFormat dFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String yearString = dFormat.format(num);
        Double temp = Double.valueOf(yearString);
        return temp;
    }

    class Holder {
        TextView bm, lb, mc, zj, qj, lj, ye, yz, deal;
    }
}
