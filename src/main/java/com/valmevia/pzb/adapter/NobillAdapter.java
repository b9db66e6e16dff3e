/*
 * Lists Nobillinfo entries in item_nobill rows, recycling each row through a Holder kept in its
 * tag so findViewById runs only when a row is first inflated.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.Nobillinfo;

import java.util.ArrayList;

/**
 * No-invoice income entries: contents, amount and time.
 */
public class NobillAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<Nobillinfo> list;

    public NobillAdapter(MyApplication mContext, ArrayList<Nobillinfo> list) {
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
        // Ids are list positions, so an entry's id changes when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Either branch ends with all three TextViews overwritten below, so a recycled row never
        // shows text from its previous position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nobill, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Nobillinfo bean = list.get(position);
        holder.content.setText(bean.getContents());
        // The yuan sign is prefixed to the raw money value with no formatting, so a money of 8
        // shows as ￥8 with no decimals added.
        holder.money.setText("￥" + bean.getMoney());
        holder.time.setText(bean.getCreate_time());
        return convertView;
    }

    class Holder {
        TextView content;
        TextView money;
        TextView time;
    }
}
