/*
 * Lists QingdanModel entries as a name with its yingwen text and highlights one selected row in
 * green, with all others in white. curPosition starts at 0, so the first row is highlighted until
 * setSelectPosition moves it. That call also refreshes the list so visible rows are rebound with
 * the new colors.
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
import com.valmevia.pzb.bean.QingdanModel;

import java.util.ArrayList;

public class QingdanTouAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<QingdanModel> list;
    private int curPosition = 0;

    public QingdanTouAdapter(MyApplication mContext, ArrayList<QingdanModel> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qd, null);
            holder = new Holder();
            holder.name1 = (TextView) convertView.findViewById(R.id.name);
            holder.yingwen = (TextView) convertView.findViewById(R.id.yw);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name1.setText(list.get(position).getName());
        holder.yingwen.setText(list.get(position).getYingwen());
        // Both branches set colors because rows are recycled and would otherwise keep an earlier
        // row's highlight.
        if (curPosition == position) {
            holder.name1.setTextColor(Color.parseColor("#2BB15C"));
            holder.yingwen.setTextColor(Color.parseColor("#2BB15C"));
        } else {
            holder.name1.setTextColor(Color.parseColor("#FFFFFF"));
            holder.yingwen.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    public void setSelectPosition(int position) {
        // Accepts 0 through list.size() inclusive; list.size() matches no row, so nothing is
        // highlighted. Other values are ignored without a refresh.
        if (position >= 0 && position <= list.size()) {
            this.curPosition = position;
            notifyDataSetChanged();
        }
    }

    class Holder {
        TextView name1, yingwen;
    }
}
