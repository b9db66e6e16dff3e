/*
 * Shows BillListInfo records as rows of the approve_item layout, splitting them into text rows and
 * image rows. Records with log "0" show payer, seller and amount. Other records show the bill
 * image through Glide with that text hidden. The creation time is bound for every row. The
 * workflow state decides whether the reason reads as in review and whether text1 is shown.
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

public class BillTypeAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<BillListInfo> list;

    public BillTypeAdapter(MyApplication mContext, ArrayList<BillListInfo> list) {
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
            // A null parent means the root layout parameters from the XML are not applied; the
            // list sizes the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.approve_item, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.buyer = (TextView) convertView.findViewById(R.id.buyer);
            holder.seller = (TextView) convertView.findViewById(R.id.seller);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getLog must be non-null. Each branch sets visibility on all four toggled views so a
        // recycled row is reset to its own layout.
        if (list.get(position).getLog().equals("0")) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.buyer.setVisibility(View.VISIBLE);
            holder.seller.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.VISIBLE);

            holder.buyer.setText("付款方：" + list.get(position).getBuyer());
            holder.seller.setText(list.get(position).getSeller());
            holder.money.setText("发票金额：" + list.get(position).getBill_money());

        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.buyer.setVisibility(View.GONE);
            holder.seller.setVisibility(View.GONE);
            holder.money.setVisibility(View.GONE);

            // Glide cancels an earlier load aimed at the same ImageView, so a fast-scrolled row
            // ends up with this record's image. The buyer, seller and money views keep the old
            // text but stay hidden.
            Glide.with(mContext).load(list.get(position).getBill_img()).into(holder.imageView);
        }
        holder.time.setText(list.get(position).getCreate_time());

        // Only the exact state "d" counts as in review, and getWorkflow_state must not be null.
        // For example, "d" gives 审核中 and shows text1, while "a" clears the reason and sets text1
        // to GONE, so it takes no space.
        if (list.get(position).getWorkflow_state().equals("d")) {
            holder.reason.setText("审核中");
            holder.text1.setVisibility(View.VISIBLE);
        } else {
            holder.reason.setText("");
            holder.text1.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Child views cached in the row tag so they are looked up only once per inflated row.
     */
    class Holder {
        ImageView imageView;//发票图片
        TextView time;//发票时间
        TextView reason;//审核状态
        TextView buyer;//购买方
        TextView seller;//销售方
        TextView money;//金额
        TextView text1;
    }
}
