/*
 * Supplies list rows for a list of DkBillBean invoice lines, each showing the line's content and
 * its money value prefixed with "￥". getView inflates a row once, caches its views in a Holder
 * stored as the row's tag, and on every call rebinds those views from the item at that position.
 * An empty goods model hides the count, unit, model and price sections, and any other model shows
 * them filled in.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.DkBillBean;

import java.util.ArrayList;

public class ErinfoAdapter extends BaseAdapter {

    private MyApplication mContext;
    /**
     * Holds the caller's list itself, not a copy, so getCount and getView reflect later edits to
     * it once the list view redraws.
     */
    private ArrayList<DkBillBean> list;

    public ErinfoAdapter(MyApplication mContext, ArrayList<DkBillBean> list) {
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
        // The id is just the position, so it changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erinfo, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.model = (TextView) convertView.findViewById(R.id.model);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.linearLayoutCount=(LinearLayout)convertView.findViewById(R.id.layout_count);
            holder.linearLayoutModel=(LinearLayout)convertView.findViewById(R.id.layout_model);
            holder.linearLayoutUnit=(LinearLayout)convertView.findViewById(R.id.layout_unit);
            holder.linearLayoutPrice=(LinearLayout)convertView.findViewById(R.id.layout_price);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder set when it was first inflated, so the
            // view lookups are not repeated.
            holder = (Holder) convertView.getTag();
        }

        // equals is called on the model, so it must not be null. Both branches set the visibility
        // of all four sections because a recycled row may come from the other case. For example, a
        // row first used for a goods line and then reused for a line with model "" would otherwise
        // keep showing the old count, unit, model and price.
        if(list.get(position).getGoods_model().equals("")){
            holder.content.setText(list.get(position).getInvoice_contents());
            holder.money.setText("￥"+list.get(position).getInvoice_money());
            holder.linearLayoutCount.setVisibility(View.GONE);
            holder.linearLayoutUnit.setVisibility(View.GONE);
            holder.linearLayoutModel.setVisibility(View.GONE);
            holder.linearLayoutPrice.setVisibility(View.GONE);
        }else{
            holder.content.setText(list.get(position).getInvoice_contents());
            holder.money.setText("￥"+list.get(position).getInvoice_money());
            holder.linearLayoutCount.setVisibility(View.VISIBLE);
            holder.linearLayoutUnit.setVisibility(View.VISIBLE);
            holder.linearLayoutModel.setVisibility(View.VISIBLE);
            holder.linearLayoutPrice.setVisibility(View.VISIBLE);
            holder.count.setText(list.get(position).getGoods_number());
            holder.unit.setText(list.get(position).getGoods_unit());
            holder.model.setText(list.get(position).getGoods_model());
            holder.price.setText("￥"+list.get(position).getGoods_price());
        }
        return convertView;
    }

    class Holder {
        TextView content, money, count, unit, model, price;
        LinearLayout linearLayoutCount,linearLayoutModel,linearLayoutUnit,linearLayoutPrice;
    }

}
