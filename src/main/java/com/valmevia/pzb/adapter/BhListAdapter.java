/*
 * Shows a list of BillListInfo records as rows built from the bhlist_item layout, one row for each
 * entry at the same index. getView inflates a row only once and keeps its child views in a Holder
 * stored as the view tag. On each call it binds every field it shows from the record again, so a
 * recycled row keeps none of the previous row's text. A record whose log is "0" shows payer,
 * seller and amount text with the image hidden. Any other log value shows the bill image through
 * Glide and hides that text.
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

public class BhListAdapter extends BaseAdapter {
    /**
     * Application context, used both to inflate rows and as the Glide request scope, so image
     * loads follow the application lifetime rather than an activity's.
     */
    private MyApplication mContext;
    /**
     * The caller's own list, held by reference; changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<BillListInfo> list;

    public BhListAdapter(MyApplication mContext, ArrayList<BillListInfo> list) {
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
        // The position doubles as the id, so an id follows the index, not the record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the root's layout parameters from the XML; the
            // list view sizes the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bhlist_item, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.buyer = (TextView) convertView.findViewById(R.id.buyer);
            holder.seller = (TextView) convertView.findViewById(R.id.seller);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.pz_time = (TextView) convertView.findViewById(R.id.pz_time);
            holder.log = (TextView) convertView.findViewById(R.id.log);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getLog must not return null. Exactly "0" picks the text layout; any other value, empty
        // included, picks the image layout. Both branches set the visibility of the same four
        // views, so a row recycled from the other branch is fully reset.
        if (list.get(position).getLog().equals("0")) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.buyer.setVisibility(View.VISIBLE);
            holder.seller.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.VISIBLE);

            holder.buyer.setText("付款方：" + list.get(position).getBuyer());
            holder.seller.setText(list.get(position).getSeller());
            holder.money.setText("发票金额：" + list.get(position).getBill_money());
            holder.time.setText(list.get(position).getCreate_time());
            holder.state.setText("待提交");

            // The pz_time prefix is set in both branches: a scan-time label here and a photo-time
            // label in the image branch.
            holder.pz_time.setText("扫码时间：");
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.buyer.setVisibility(View.GONE);
            holder.seller.setVisibility(View.GONE);
            holder.money.setVisibility(View.GONE);
            holder.time.setText(list.get(position).getCreate_time());
            holder.state.setText("已驳回");
            Glide.with(mContext).load(list.get(position).getBill_img()).into(holder.imageView);

            holder.pz_time.setText("拍照时间：");
        }


        return convertView;
    }

    /**
     * Child views cached in the row tag, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        ImageView imageView;//发票图片
        TextView time;//发票时间
        TextView state;//审核状态
        TextView buyer;//购买方
        TextView seller;//销售方
        TextView money;//金额
        TextView pz_time;//扫码时间
        TextView log;
    }
}
