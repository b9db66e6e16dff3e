/*
 * Builds rows for PayRecordInfo items: an icon and label from the record type, a signed amount
 * coloured by income type, and the creation time. Views are looked up once per inflated row and
 * cached in a Holder tag for reuse.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.PayRecordInfo;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter {

    private MyApplication mContext;
    /**
     * Keeps the caller's list itself, so later changes to it appear once the view redraws.
     */
    private ArrayList<PayRecordInfo> list;

    public PayRecordAdapter(MyApplication mContext, ArrayList<PayRecordInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_payrecord, null);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only types "1" to "4" set the icon and label; any other value leaves whatever a recycled
        // row showed before.
        if (list.get(position).getRecordType().equals("1")) { //		充值类型：1充值 2工资出款 3报销出款 4社保代缴
            Glide.with(mContext).load(R.mipmap.chongzhi).into(holder.image);
            holder.text.setText("账户充值");
        } else if (list.get(position).getRecordType().equals("2")) {
            Glide.with(mContext).load(R.mipmap.gongzi).into(holder.image);
            holder.text.setText("工资出款");
        } else if (list.get(position).getRecordType().equals("3")){
            Glide.with(mContext).load(R.mipmap.baoxiao1).into(holder.image);
            holder.text.setText("报销出款");
        }else if (list.get(position).getRecordType().equals("4")){
            Glide.with(mContext).load(R.mipmap.daishou).into(holder.image);
            holder.text.setText("社保代缴服务费");
        }

        //收入类型：0+（绿色）  1-（红色）
        if (list.get(position).getIncomeType().equals("0")) {//+
            // For example, income type "0" with amount "50" gives "+￥50" in the first colour, and
            // type "1" gives "-￥50" in the second. Any other income type changes neither text nor
            // colour. Both colours are ARGB with a fully opaque alpha byte.
            holder.money.setText("+￥" + list.get(position).getAmount());
            holder.money.setTextColor(Color.parseColor("#FF1DA442"));
        } else if (list.get(position).getIncomeType().equals("1")) {//-
            holder.money.setText("-￥" + list.get(position).getAmount());
            holder.money.setTextColor(Color.parseColor("#FFED4956"));
        }

        // Every "T" in the time string becomes two spaces, so a value such as "dateTtime" is shown
        // as "date  time". The time string must not be null.
        holder.time.setText(list.get(position).getCreateTime().replace("T", "  "));

        return convertView;
    }

    class Holder {
        TextView time;
        TextView money;
        TextView text;
        ImageView image;
    }

}
