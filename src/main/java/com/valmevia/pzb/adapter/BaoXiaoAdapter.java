/*
 * Binds each BaoXiaoInfo to an item_baoxiao row through a recycled Holder. The tick state lives in
 * the bean rather than in the view, so the owner reads the choice back from the list it passed in,
 * and recycled rows show each bean's own state.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.BaoXiaoInfo;

import java.util.ArrayList;

/**
 * Reimbursement payees with a tick each. A tick writes type "1" ("0" when cleared) into the
 * row's bean; the detail link passes the payee's user id to the listener set by setOnDetail.
 */
public class BaoXiaoAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<BaoXiaoInfo> list;
    /**
     * Set through setOnDetail; it must be set before any detail tap, since the click handler calls
     * it directly.
     */
    private onDetail listener;

    public BaoXiaoAdapter(MyApplication mContext, ArrayList<BaoXiaoInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baoxiao, null);
            holder = new Holder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final BaoXiaoInfo bean = list.get(position);
        // The old listener is removed first so restoring a recycled row's tick does not fire the
        // previous bean's listener and overwrite that bean's type.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Any type other than "1" shows unticked; getType must be non-null.
        holder.checkbox.setChecked(bean.getType().equals("1"));
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setType(isChecked ? "1" : "0");
            }
        });
        holder.name.setText(bean.getName());
        holder.num.setText(bean.getNum() + "笔");
        holder.money.setText(bean.getMoney() + "元");
        // A new click listener is made on each bind so it carries the bean now in this row, not
        // the one the view last showed.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detail(bean.getUser_id());
            }
        });
        return convertView;
    }

    class Holder {
        CheckBox checkbox;
        TextView name;
        TextView num;
        TextView money;
        TextView detail;
    }

    /**
     * Receives the user id of the payee whose detail link was tapped.
     */
    public interface onDetail {
        void detail(String uid);
    }

    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }
}
