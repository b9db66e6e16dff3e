/*
 * Backs a payroll-month ListView from the caller's list of SalaManage. getCount and getItem read
 * that list directly, and getView fills one row per month with its date, head count and total
 * human cost. Rows are recycled through a Holder kept as the view's tag, so each TextView is
 * looked up only when a row is first inflated.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.SalaManage;

import java.util.ArrayList;

/**
 * Payroll months: the month, its head count and its total human cost.
 */
public class SalaManaAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<SalaManage> list;

    public SalaManaAdapter(MyApplication mContext, ArrayList<SalaManage> list) {
        this.mContext = mContext;
        // The list is kept by reference, so the adapter sees the caller's later edits only after
        // notifyDataSetChanged is called.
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
        // Ids are plain positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_salamana, null);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.date.setText(list.get(position).getDate());
        // The values are concatenated as given, with no number formatting: for example, 12 shows
        // as 12人 and 3500 as ￥3500.
        holder.num.setText(list.get(position).getEmpNum() + "人");
        holder.money.setText("￥" + list.get(position).getTotalHumanCost());
        return convertView;
    }

    class Holder {
        TextView date, num, money;
    }
}
