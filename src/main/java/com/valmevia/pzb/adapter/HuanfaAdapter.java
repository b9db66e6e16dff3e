/*
 * Binds SortModel employees to rows with a checkbox, name, job type and pay. The checkbox is read
 * from and written back to each bean's auth field, so the ticks live in the shared list and anyone
 * holding that list sees them. Views are recycled through a Holder tag.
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
import com.valmevia.pzb.bean.SortModel;

import java.util.ArrayList;

/**
 * Employees of a payroll month with a tick each for deferred pay. A tick writes auth "1" ("0"
 * when cleared) into the row's bean.
 */
public class HuanfaAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<SortModel> list;

    public HuanfaAdapter(MyApplication mContext, ArrayList<SortModel> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huanfa, null);
            holder = new Holder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.jobtype = (TextView) convertView.findViewById(R.id.jobtype);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final SortModel bean = list.get(position);
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // listener of the bean it showed before and overwrite that bean's auth.
        holder.checkbox.setOnCheckedChangeListener(null);
        // auth must not be null, and only "1" counts as ticked; any other value shows an empty
        // box.
        holder.checkbox.setChecked(bean.getAuth().equals("1"));
        // The new listener captures this row's bean, so later taps write to the item now on
        // screen.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setAuth(isChecked ? "1" : "0");
            }
        });
        holder.name.setText(bean.getName());
        holder.jobtype.setText(bean.getJobtype());
        // For example, adjustsalary "5000" reads 实发：5000元.
        holder.money.setText("实发：" + bean.getAdjustsalary() + "元");
        return convertView;
    }

    class Holder {
        CheckBox checkbox;
        TextView name;
        TextView jobtype;
        TextView money;
    }
}
