/*
 * Binds SortModel staff to item_sala rows showing the name, an amount from adjustsalary and an
 * optional label driven by jobtype. Rows are recycled through a Holder kept in the view's tag.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.SortModel;

import java.util.ArrayList;

/**
 * Staff of a payroll: name, salary, and a label from jobtype. SalaManActivity puts Isleave
 * there ("3" new, "1" leaving, "0"/"2" none); other callers put the job title, shown as is.
 */
public class SalaAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<SortModel> list;

    public SalaAdapter(MyApplication mContext, ArrayList<SortModel> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sala, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SortModel model = list.get(position);
        holder.name.setText(model.getName());
        // The amount is adjustsalary followed by a space and 元, so 5000 reads 5000 元.
        holder.money.setText(model.getAdjustsalary() + " 元");
        String jobtype = model.getJobtype();
        // Visibility is reset to VISIBLE first because the 0, 2 or null branch may have hidden the
        // label on a recycled row; without this reset a reused row would keep it hidden.
        holder.state.setVisibility(View.VISIBLE);
        // The constant is the receiver of equals, so a null jobtype falls through to the null test
        // instead of failing. Codes 3 and 1 get a fixed label and colour, and 0, 2 and null hide
        // the label. Any other string, such as a title, is shown as it stands in a third colour.
        if ("3".equals(jobtype)) {
            holder.state.setText("[新]");
            holder.state.setTextColor(Color.parseColor("#1DA442"));
        } else if ("1".equals(jobtype)) {
            holder.state.setText("[离职]");
            holder.state.setTextColor(Color.parseColor("#F58E21"));
        } else if ("0".equals(jobtype) || "2".equals(jobtype) || jobtype == null) {
            holder.state.setVisibility(View.GONE);
        } else {
            holder.state.setText(jobtype);
            holder.state.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    class Holder {
        TextView name, state, money;
    }
}
