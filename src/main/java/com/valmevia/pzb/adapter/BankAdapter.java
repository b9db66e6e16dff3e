/*
 * Lists banks in list order and shows a letter heading above the first bank of each run of equal
 * sort letters. The list must already be grouped by letter, otherwise one letter heads several
 * runs.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.BankInfo;

import java.util.List;

/**
 * 银行列表，按拼音首字母分组，热门银行在 "热" 组
 */
public class BankAdapter extends BaseAdapter {

    private MyApplication mContext;
    private List<BankInfo> list;

    public BankAdapter(MyApplication mContext, List<BankInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, null);
            holder = new Holder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 每组第一行显示首字母
        String letter = list.get(position).getSortLetters();
        // For letters 热, 热, A, A, B headings show at positions 0, 2 and 4. The sort letter must be
        // non-null, as equals is called on it.
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            // Hiding is needed because a recycled row may still show a heading from its last use.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(list.get(position).getBank_name());
        return convertView;
    }

    class Holder {
        TextView catalog, name;
    }
}
