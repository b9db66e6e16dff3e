/*
 * Binds WorkflowInfo records to rows inflated from item_pack, each showing an avatar, a title made
 * from the name plus a request-type suffix, an amount line, a purpose line, the workflow state and
 * the creation time. Rows are recycled through a Holder tag. The Holder also keeps the state
 * view's original text colors, so a row that was turned green can go back to the layout's color
 * when it is reused for another state.
 */
package com.valmevia.pzb.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.WorkflowInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class WorkflowAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<WorkflowInfo> list;

    public WorkflowAdapter(MyApplication mContext, ArrayList<WorkflowInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pack, null);
            holder = new Holder();
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.touxiang);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.yongtu = (TextView) convertView.findViewById(R.id.yongtu);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            // Captured once, right after inflation and before any setTextColor call, so it holds
            // the layout's own colors for restoring later.
            holder.stateColors = holder.state.getTextColors();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The avatar field is compared against the literal text "null", not against a null
        // reference. The field itself must be non-null.
        if (!list.get(position).getUser_head().equals("null")) {
            Glide.with(mContext).load(list.get(position).getUser_head()).into(holder.imageView);
        } else {
            // The cast selects the String overload of load. Loading null still targets this view,
            // which replaces any avatar request a recycled row had started.
            Glide.with(mContext).load((String) null).into(holder.imageView);
        }
        // Bill types "1" and "2" get their own suffix and amount prefix; any other non-null value
        // falls to the third wording. Only that third branch swaps a "null" purpose for a
        // placeholder word.
        if (list.get(position).getBill_newtype().equals("1")) {
            holder.name.setText(list.get(position).getName() + "-报销申请");
            holder.money.setText("报销金额：￥" + list.get(position).getTrue_money());
            holder.yongtu.setText("票据用途：" + list.get(position).getBill_purpose());
        } else if (list.get(position).getBill_newtype().equals("2")) {
            holder.name.setText(list.get(position).getName() + "-付款申请");
            holder.money.setText("付款金额：￥" + list.get(position).getTrue_money());
            holder.yongtu.setText("票据用途：" + list.get(position).getBill_purpose());
        } else {
            holder.name.setText(list.get(position).getName() + "-记账申请");
            holder.money.setText("票据金额：￥" + list.get(position).getTrue_money());
            if (list.get(position).getBill_purpose().equals("null")) {
                holder.yongtu.setText("票据用途：" + "未选择");
            } else {
                holder.yongtu.setText("票据用途：" + list.get(position).getBill_purpose());
            }
        }
        // The state is matched by its exact text. Either of the two listed values gets the opaque
        // green #FF1DA442, and every other state gets the saved default colors back.
        if (list.get(position).getWorkflow_state().equals("审批通过") || list.get(position).getWorkflow_state().equals("已付款")) {
            holder.state.setTextColor(Color.parseColor("#FF1DA442"));
        } else {
            holder.state.setTextColor(holder.stateColors);
        }
        holder.state.setText(list.get(position).getWorkflow_state());
        holder.time.setText(list.get(position).getCreaet_time());
        return convertView;
    }

    class Holder {
        CircleImageView imageView;
        TextView name, money, yongtu;
        TextView state, time;
        ColorStateList stateColors;
    }
}
