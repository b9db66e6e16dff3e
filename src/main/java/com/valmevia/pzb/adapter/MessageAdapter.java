/*
 * Binds MessageInfo items to rows that show the creation time, the message text, a label and an
 * icon. The label, icon and label colour are chosen from the message type and, for type "1", from
 * the workflow number and payment flag. Icons are loaded from mipmap resources through Glide.
 * Views are found once per inflated row and kept in a Holder tag, and the label's original colours
 * are saved there so that each bind can start from them.
 */
package com.valmevia.pzb.adapter;

import android.content.res.ColorStateList;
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
import com.valmevia.pzb.bean.MessageInfo;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<MessageInfo> list;

    public MessageAdapter(MyApplication mContext, ArrayList<MessageInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            // Captured before any colour change, so it holds the layout's own colour state for the
            // label.
            holder.textColors = holder.text.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(list.get(position).getCreate_time());
        holder.reason.setText(list.get(position).getMessage_info());
        // Resets the label colour before a new one is chosen. Without this, a row reused from a
        // rejected approval would show a later announcement's label in the rejection colour.
        holder.text.setTextColor(holder.textColors);

        // Types "2" and "3" set no colour and keep the reset default, and types "4", "5" and "6"
        // produce identical rows. A type outside "1" to "6" leaves the label text and icon from
        // the row's previous use.
        if (list.get(position).getType().equals("1")) {  //通知消息：1待我审批
            holder.text.setText("系统提示");
            // The branches are tested in order. Workflow "3" with already_pay "0" matches the
            // third branch. Workflow "3" with already_pay "1", as well as "7" or "8", matches the
            // fourth, which uses the third's colour but a different icon. Any other workflow
            // number sets neither icon nor colour, so the icon stays as the reused row last showed
            // it.
            if (list.get(position).getWorkflow_num().equals("2")) { //待审批
                Glide.with(mContext).load(R.mipmap.shen).into(holder.image);
                holder.text.setTextColor(Color.parseColor("#0070BA"));
            } else if (list.get(position).getWorkflow_num().equals("5")) { //被驳回
                Glide.with(mContext).load(R.mipmap.bo).into(holder.image);
                holder.text.setTextColor(Color.parseColor("#E74b47"));
            } else if (list.get(position).getWorkflow_num().equals("3") && list.get(position).getAlready_pay().equals("0")) {//已通过
                Glide.with(mContext).load(R.mipmap.fu).into(holder.image);
                holder.text.setTextColor(Color.parseColor("#1DA442"));
            } else if ((list.get(position).getWorkflow_num().equals("3") && list.get(position).getAlready_pay().equals("1"))
                    || list.get(position).getWorkflow_num().equals("7") || list.get(position).getWorkflow_num().equals("8")) {//已付
                Glide.with(mContext).load(R.mipmap.msg2).into(holder.image);
                holder.text.setTextColor(Color.parseColor("#1DA442"));
            }
        } else if (list.get(position).getType().equals("2")) {
            Glide.with(mContext).load(R.mipmap.msg3).into(holder.image);
            holder.text.setText("公告");
        } else if (list.get(position).getType().equals("3")) {
            Glide.with(mContext).load(R.mipmap.gong).into(holder.image);
            holder.text.setText("定时推送");
        } else if (list.get(position).getType().equals("4")) {
            holder.text.setText("系统提示");
            Glide.with(mContext).load(R.mipmap.bo).into(holder.image);
        } else if (list.get(position).getType().equals("5")) {
            holder.text.setText("系统提示");
            Glide.with(mContext).load(R.mipmap.bo).into(holder.image);
        } else if (list.get(position).getType().equals("6")){
            holder.text.setText("系统提示");
            Glide.with(mContext).load(R.mipmap.bo).into(holder.image);
        }
        return convertView;
    }

    class Holder {
        TextView time;
        TextView reason;
        TextView text;
        ImageView image;
        ColorStateList textColors;
    }
}
