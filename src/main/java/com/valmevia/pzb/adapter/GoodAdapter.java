/*
 * Lists GoodBean nodes by name in one column. The second column shows either the node's tax rate
 * or a ">" marker. Views are reused through a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.GoodBean;

import java.util.ArrayList;

/**
 * One goods-tree node a row: its name, and its tax rate when it is a leaf (slv not "").
 */
public class GoodAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<GoodBean> list;

    public GoodAdapter(MyApplication mContext, ArrayList<GoodBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_good, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.slv = (TextView) convertView.findViewById(R.id.slv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GoodBean bean = list.get(position);
        holder.name.setText(bean.getMc());
        // slv must not be null. An empty rate shows ">" instead of a blank, and a non-empty value
        // is shown as it is. Both branches set the text, so a recycled row never keeps an old
        // rate.
        if (bean.getSlv().equals("")) {
            holder.slv.setText(">");
        } else {
            holder.slv.setText(bean.getSlv());
        }
        return convertView;
    }

    class Holder {
        TextView name;
        TextView slv;
    }
}
