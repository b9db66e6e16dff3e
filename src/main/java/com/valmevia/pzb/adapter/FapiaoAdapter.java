/*
 * Supplies one editable row per ContentInfo item. Each row is inflated once, and its content,
 * money, count, unit, model, price, add and delete views, plus two layout sections, are kept in a
 * Holder tag for reuse. getView wires only the add control of each row, forwarding its click to
 * the onDetailadd listener registered through setOnDetailadd. The arrow listener has its own
 * setter, setOnDetail.
 */
package com.valmevia.pzb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ContentInfo;

import java.util.ArrayList;

public class FapiaoAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<ContentInfo> list;
    private onDetailjiantou jiantoulistener;
    private onDetailadd addlistener;

    /**
     * Leaves the context and list unset, so the adapter can report a count or build rows only once
     * they are supplied, as the two-argument constructor does.
     */
    public FapiaoAdapter() {}

    public FapiaoAdapter(MyApplication mContext, ArrayList<ContentInfo> list) {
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
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_fapiao, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.money = (EditText) convertView.findViewById(R.id.money);
            holder.count = (EditText) convertView.findViewById(R.id.count);
            holder.unit = (EditText) convertView.findViewById(R.id.danwei);
            holder.model = (EditText) convertView.findViewById(R.id.xinghao);
            holder.price = (EditText) convertView.findViewById(R.id.price);
            holder.add = (TextView) convertView.findViewById(R.id.add);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.jiantouLayout = (RelativeLayout) convertView.findViewById(R.id.layout_jiantou);
            holder.huowuLayout = (LinearLayout) convertView.findViewById(R.id.layout_huowu);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A fresh listener is set on every bind, replacing the one a recycled row carried. Because
        // adddetail takes no position, the add control on every row makes the same call. The add
        // listener must be registered before the first click, since the field is used without a
        // check.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addlistener.adddetail();
            }
        });


        return convertView;
    }

    class Holder {
        TextView content, add, delete;
        EditText money, count,  model, price,unit;
        RelativeLayout jiantouLayout;
        LinearLayout huowuLayout;
    }


    public interface onDetailjiantou {
        public void detail(int position);
    }

    /**
     * Replaces any earlier arrow listener; only one is kept at a time.
     */
    public void setOnDetail(onDetailjiantou listener) {
        this.jiantoulistener = listener;
    }

    //点击新增商品详细
    public interface onDetailadd {  //提供点击新增商品详细的接口
        public void adddetail();
    }

    /**
     * A new listener also takes effect for rows already on screen, because each click reads the
     * field at the moment it happens.
     */
    public void setOnDetailadd(onDetailadd listener) {
        this.addlistener = listener;
    }
}
