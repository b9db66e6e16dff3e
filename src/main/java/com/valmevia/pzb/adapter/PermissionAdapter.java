/*
 * Binds SortModel staff entries to item_permission rows with a section letter, name, avatar and a
 * granted or not-granted label. The letter header depends on the list already being sorted by
 * getSortLetters, since each row is compared only with the one before it and the adapter does no
 * sorting. Rows recycle through a Holder kept in the view's tag.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.SortModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 某项权限的员工列表，按拼音首字母分组；员工已有本页权限（adjustsalary 等于 auth）时标"已授权"
 */
public class PermissionAdapter extends BaseAdapter {

    private MyApplication mContext;
    private List<SortModel> list;

    public PermissionAdapter(MyApplication mContext, List<SortModel> list) {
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_permission, null);
            holder = new Holder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.image = (CircleImageView) convertView.findViewById(R.id.tx);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 每组第一行显示首字母
        String letter = list.get(position).getSortLetters();
        // For letters A, A, B the catalog is visible at 0 and 2 and gone at 1. Both branches set
        // visibility because a recycled row may arrive in either state.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(list.get(position).getName());
        Glide.with(mContext).load(list.get(position).getImg()).into(holder.image);
        // The test is an exact, case-sensitive String.equals. Both branches set text and colour,
        // so a recycled row cannot keep the other label.
        if (list.get(position).getAuth().equals(list.get(position).getAdjustsalary())) {
            holder.state.setText("已授权");
            holder.state.setTextColor(Color.parseColor("#1DA442"));
        } else {
            holder.state.setText("未授权");
            holder.state.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    class Holder {
        TextView catalog, name;
        CircleImageView image;
        TextView state;
    }
}
