/*
 * Lists GoodHisBean entries with a name line built from the type and type_tax fields and a model
 * line from type_info. Rows reuse their views through a Holder tag, and both lines are rewritten
 * on every bind.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.GoodHisBean;

import java.util.ArrayList;

/**
 * Goods used before: name and model.
 */
public class GoodHistoryAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<GoodHisBean> list;

    public GoodHistoryAdapter(MyApplication mContext, ArrayList<GoodHisBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goodhistory, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.model = (TextView) convertView.findViewById(R.id.model);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GoodHisBean bean = list.get(position);
        // Each part is preceded by an asterisk. For example, type "X" and type_tax "Y" give *X*Y.
        // A null part appears as the text null.
        holder.name.setText("*" + bean.getType() + "*" + bean.getType_tax());
        // The model is shown exactly as type_info returns it.
        holder.model.setText(bean.getType_info());
        return convertView;
    }

    class Holder {
        TextView name;
        TextView model;
    }
}
