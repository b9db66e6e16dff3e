/*
 * Lists CompanyInfo entries, each with a logo loaded through Glide, the company name and a join
 * button. A tap on the button hands the company's cid, user id, name and row position to the
 * onDetail given to setOnDetail. With no listener set, the tap does nothing. The adapter keeps no
 * selection state of its own.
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
import com.valmevia.pzb.bean.CompanyInfo;

import java.util.ArrayList;

/**
 * 搜索到的公司列表，点击"加入"通过 onDetail 回调
 */
public class CompanyAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<CompanyInfo> list;
    /**
     * This field is public, so it can also be assigned directly. setOnDetail only writes this
     * field.
     */
    public onDetail listener;

    public CompanyAdapter(MyApplication mContext, ArrayList<CompanyInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.join = (TextView) convertView.findViewById(R.id.join);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Glide loads the logo into the recycled ImageView on each bind, so a reused row gets the
        // new company's image.
        Glide.with(mContext).load(list.get(position).getCompany_logo()).into(holder.image);
        holder.name.setText(list.get(position).getCompany_name());
        // A new listener replaces the old one on every bind, so a recycled row's button reports
        // its current position, not the one it was first built for. The item is read again at tap
        // time, from the list as it stands then.
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is checked when the tap happens, so one set after the rows are
                    // drawn still receives taps.
                    listener.detail(list.get(position).getCid(), list.get(position).getUserid(),
                            list.get(position).getCompany_name(), position);
                }
            }
        });
        return convertView;
    }

    class Holder {
        ImageView image;
        TextView name, join;
    }

    public interface onDetail {
        public void detail(String cid, String userid, String name, int position);
    }

    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }
}
