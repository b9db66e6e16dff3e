/*
 * Binds a list of ChartMiddle entry lines to rows of four text columns: summary, subject name,
 * debit and credit. Each freshly inflated row keeps its four TextViews in a Holder set as its tag,
 * so a recycled row skips the view lookups.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ChartMiddle;

import java.util.ArrayList;

/**
 * 凭证分录: summary, subject, debit and credit of each entry line of a voucher card.
 */
public class ChatMiddleAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ChartMiddle> list;

    public ChatMiddleAdapter(MyApplication mContext, ArrayList<ChartMiddle> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception, so the adapter can be built before
        // any entries exist.
        return list == null ? 0 : list.size();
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
            // A row is inflated only when there is no recycled view to reuse, and its Holder is
            // created once per inflated view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_middle, null);
            holder = new Holder();
            holder.zy = (TextView) convertView.findViewById(R.id.zy);
            holder.km = (TextView) convertView.findViewById(R.id.km);
            holder.jf = (TextView) convertView.findViewById(R.id.jf);
            holder.df = (TextView) convertView.findViewById(R.id.df);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every column is set on every bind, because a recycled row still holds the previous
        // entry's text. Debit and credit are shown exactly as the bean returns them, with no
        // formatting.
        holder.zy.setText(list.get(position).getSummary());
        holder.km.setText(list.get(position).getSubject_name());
        holder.jf.setText(list.get(position).getDebit_price());
        holder.df.setText(list.get(position).getCredit_price());
        return convertView;
    }

    class Holder {
        TextView zy, km, jf, df;
    }
}
