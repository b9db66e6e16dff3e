/*
 * Draws a vertical timeline of ChartBottom steps, one row for each step, with a state, a time and
 * an optional remark. getView first resets the connector images and the text colour, then adjusts
 * them by position. The first row hides the line above its dot. The last row hides the line below
 * and switches to the highlight colour. A single row hides both lines. Rows are recycled, so the
 * reset is what stops a former first or last row from keeping trimmed connectors.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ChartBottom;

import java.util.ArrayList;

/**
 *活动流程
 */
public class ChartBottomAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ChartBottom> list;

    public ChartBottomAdapter(MyApplication mContext, ArrayList<ChartBottom> list) {
        this.list = list;
        this.mContext = mContext;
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
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chart_bottom,null);
            holder = new Holder();
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.state = (TextView)convertView.findViewById(R.id.state);
            holder.top = (ImageView)convertView.findViewById(R.id.top);
            holder.cir = (ImageView)convertView.findViewById(R.id.cir);
            holder.bot = (ImageView)convertView.findViewById(R.id.bot);
            holder.remark = (TextView)convertView.findViewById(R.id.zhu);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        holder.state.setText(list.get(position).getStates());
        holder.top.setVisibility(View.VISIBLE);
        holder.bot.setVisibility(View.VISIBLE);
        holder.state.setTextColor(Color.parseColor("#262626"));

        // At most one of these three checks matches, because they test different pairs of position
        // rules. For example, with three steps, row 0 hides top, row 1 keeps both, and row 2 hides
        // bottom and gets the highlight colour. With one step, row 0 matches only the third check.
        if (position==0&&position!=list.size()-1){
            holder.top.setVisibility(View.INVISIBLE);
            holder.bot.setVisibility(View.VISIBLE);
            holder.state.setTextColor(Color.parseColor("#262626"));
        }
        if (position==list.size()-1&&position!=0){
            holder.bot.setVisibility(View.INVISIBLE);
            holder.state.setTextColor(Color.parseColor("#70C050"));
        }
        if (position==list.size()-1&&position==0){
            holder.top.setVisibility(View.INVISIBLE);
            holder.bot.setVisibility(View.INVISIBLE);
            holder.state.setTextColor(Color.parseColor("#70C050"));
        }

        holder.time.setText(list.get(position).getCreate_time());
        // A remark stored as the literal text "null" shows as empty; any other remark gets the
        // remark prefix. getRemark itself must not return null.
        if (list.get(position).getRemark().equals("null")){
            holder.remark.setText("");
        }else {
            holder.remark.setText("备注："+list.get(position).getRemark());
        }

        return convertView;
    }

    /**
     * Timeline pieces cached per row; top and bot are the connector lines toggled by position.
     */
    class Holder{
        ImageView top,bot;//上下圆点
        TextView time,state;//时间跟状态
        ImageView cir;//圆点前图片

        TextView remark;//备注
    }
}
