/*
 * Lists DepartmentInfo entries by name, with a duty category label derived from duties_type. Rows
 * reuse their views through a Holder tag, so both the name and the label are rewritten on every
 * bind.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.DepartmentInfo;

import java.util.ArrayList;

/**
 * 部门列表：名称和职能（2管理服务类 3销售运营类 4技术研发类；补贴项为 "5"，不显示职能）
 */
public class DepartmentAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<DepartmentInfo> list;

    public DepartmentAdapter(MyApplication mContext, ArrayList<DepartmentInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_department, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getDepartment());
        String duties_type = list.get(position).getDuties_type();
        // duties_type must not be null, since equals is called on it. Codes other than "2", "3"
        // and "4", for instance "1", leave the label empty.
        if (duties_type.equals("2")) {
            holder.type.setText("管理服务类");
        } else if (duties_type.equals("3")) {
            holder.type.setText("销售运营类");
        } else if (duties_type.equals("4")) {
            holder.type.setText("技术研发类");
        } else {
            // The label is cleared explicitly so a recycled row does not keep the label of the
            // department it showed before.
            holder.type.setText("");
        }
        return convertView;
    }

    class Holder {
        TextView name, type;
    }
}
