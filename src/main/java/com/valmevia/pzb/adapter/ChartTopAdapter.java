/*
 * Lists voucher summaries from ChartTop records, with a non-scrolling list of the record's
 * ChartMiddle entries inside each row. getView binds the date and the voucher word and number. It
 * puts the same sum into both the debit and credit totals and fills four signer names. It then
 * builds a fresh ChatMiddleAdapter for the row's entries. A signer field holding the literal text
 * "null" shows only its label.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ChartMiddle;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.utils.NoScrollListView;

import java.util.ArrayList;

/**
 * 流程首页外层适配器
 */
public class ChartTopAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<ChartTop> list;

    /**
     * Holds only the entry list of the row bound last; each getView overwrites it.
     */
    private ArrayList<ChartMiddle> middlelist;

    public ChartTopAdapter(MyApplication mContext, ArrayList<ChartTop> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_top, null);
            holder = new Holder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.font = (TextView) convertView.findViewById(R.id.pz);
            holder.jf = (TextView) convertView.findViewById(R.id.sum_jf);
            holder.df = (TextView) convertView.findViewById(R.id.sum_df);
            holder.listView = (NoScrollListView) convertView.findViewById(R.id.listview_detail);
            holder.hz = (TextView) convertView.findViewById(R.id.hezhun);
            holder.sh = (TextView) convertView.findViewById(R.id.shenhe);
            holder.cn = (TextView) convertView.findViewById(R.id.chuna);
            holder.zd = (TextView) convertView.findViewById(R.id.zhidan);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(list.get(position).getTime());
        // The word and number are joined with a dash: a font of 记 and a code of 12 display as
        // 凭证字号：记-12.
        holder.font.setText("凭证字号：" + list.get(position).getFont()+"-"+list.get(position).getCode());

        // Both totals read getSum_amount, so debit and credit always show the same figure.
        holder.jf.setText(list.get(position).getSum_amount());
        holder.df.setText(list.get(position).getSum_amount());

        // The cast needs getList to return an ArrayList at run time; any other List type throws
        // ClassCastException.
        middlelist = (ArrayList<ChartMiddle>) list.get(position).getList();
        // A new inner adapter is built on every bind, so the nested list matches the record now
        // shown even in a recycled row.
        holder.listView.setAdapter(new ChatMiddleAdapter(mContext, middlelist));
        // Turns off the nested list's own item interaction.
        holder.listView.setEnabled(false);

        // Each signer check compares with the literal string "null", so a getter that returns a
        // real null throws here instead.
        if (list.get(position).getApprove_username().equals("null")) {
            holder.hz.setText("核准：");
        } else {
            holder.hz.setText("核准：" + list.get(position).getApprove_username());
        }

        if (list.get(position).getCheck_username().equals("null")) {
            holder.sh.setText("审核：");
        } else {
            holder.sh.setText("审核：" + list.get(position).getCheck_username());
        }

        if (list.get(position).getDoctored_username().equals("null")) {
            holder.cn.setText("出纳：");
        } else {
            holder.cn.setText("出纳：" + list.get(position).getDoctored_username());
        }

        if (list.get(position).getCreate_username().equals("null")) {
            holder.zd.setText("制单：");
        } else {
            holder.zd.setText("制单：" + list.get(position).getCreate_username());
        }

        return convertView;
    }

    class Holder {
        TextView time;//日期
        TextView font;//凭证字号
        TextView jf, df;//借方数额，贷方数额

        /**
         * Nested list that shows the row's ChartMiddle entries at full height.
         */
        private NoScrollListView listView;

        //核准，审核，出纳，制单
        TextView hz, sh, cn, zd;
    }
}
