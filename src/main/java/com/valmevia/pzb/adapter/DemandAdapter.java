/*
 * Shows each DemandInfo as a row of category, demand text and status, turning the stored codes
 * into Chinese labels on every bind. Views are recycled through a Holder kept in the row's tag.
 * Only the codes are translated; the demand text is shown as given.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.DemandInfo;

import java.util.ArrayList;

/**
 * Service demands already sent: category, text and status.
 */
public class DemandAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<DemandInfo> list;

    public DemandAdapter(MyApplication mContext, ArrayList<DemandInfo> list) {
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
        // Starts as null, but both branches below assign it before it is used.
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_demand, null);
            holder = new Holder();
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.demand = (TextView) convertView.findViewById(R.id.demand);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // demand_type is the code ServiceDemandActivity sends: 1 to 5.
        String type = list.get(position).getDemand_type();
        // demand_type must not be null, since equals is called on it. Codes "1" to "4" get their
        // own label; any other value, such as "5" or "9", falls through to 其他类.
        if (type.equals("1")) {
            holder.type.setText("工商类");
        } else if (type.equals("2")) {
            holder.type.setText("税务类");
        } else if (type.equals("3")) {
            holder.type.setText("银行类");
        } else if (type.equals("4")) {
            holder.type.setText("知识产权类");
        } else {
            holder.type.setText("其他类");
        }
        // The demand text is set on every bind, so a recycled row never keeps an older entry's
        // text.
        holder.demand.setText(list.get(position).getDemand());
        // status "1" is a handled demand; anything else is still waiting.
        if (list.get(position).getStatus().equals("1")) {
            holder.status.setText("已处理");
        } else {
            holder.status.setText("待处理");
        }
        return convertView;
    }

    class Holder {
        TextView type, demand, status;
    }
}
