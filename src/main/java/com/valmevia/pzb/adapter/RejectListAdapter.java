/*
 * Binds BillListInfo bills to item_reject rows showing a Glide-loaded bill image, the creation
 * time and a prefixed reject reason. Rows are recycled through a Holder kept in the view's tag,
 * and every field is rewritten on each bind.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.BillListInfo;

import java.util.ArrayList;

/**
 * Rejected bills: photo, time and reject reason.
 */
public class RejectListAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<BillListInfo> list;

    public RejectListAdapter(MyApplication mContext, ArrayList<BillListInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reject, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final BillListInfo bean = list.get(position);
        // Loading on every bind, including reuse, replaces any image the recycled row held with
        // the one for this position. mContext is the application, so the load follows the
        // application's lifecycle rather than a screen's.
        Glide.with(mContext).load(bean.getBill_img()).into(holder.image);
        holder.time.setText(bean.getCreate_time());
        // The reason is prefixed with 驳回原因：, so a reason X reads 驳回原因：X.
        holder.reason.setText("驳回原因：" + bean.getReject_reason());
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView time;
        TextView reason;
    }
}
