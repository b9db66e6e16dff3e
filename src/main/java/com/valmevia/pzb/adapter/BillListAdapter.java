/*
 * Binds BillListInfo records to bill rows that can be selected. It uses the firstlist_item_check
 * layout on API 23 and above and firstlist_item below that. getView fills a cached Holder and
 * copies each record's type into its checkbox ("1" means checked, anything else unchecked). It
 * also writes checkbox changes back into the record, so the selection lives in the data and
 * survives row recycling. Row taps go to the onDetail listener and checkbox taps to the onDetail1
 * listener. Both listeners must be registered before the user can touch a row. A flag of 1, given
 * to the three-argument constructor, hides the checkbox area.
 */
package com.valmevia.pzb.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.BillListInfo;

import java.util.ArrayList;

public class BillListAdapter extends BaseAdapter {
    /**
     * Receives row taps. Set it through setOnDetail before any row can be clicked, because onClick
     * calls it directly.
     */
    private onDetail listener;
    private MyApplication mContext;
    private ArrayList<BillListInfo> list;

    public boolean flage = true;

    private onDetail1 listener1;

    /**
     * Stays 0 with the two-argument constructor, which keeps the checkbox area visible; only 1
     * hides it.
     */
    private int flag;

    public BillListAdapter(MyApplication mContext, ArrayList<BillListInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public BillListAdapter(MyApplication mContext, ArrayList<BillListInfo> list, int flag) {
        this.mContext = mContext;
        this.list = list;
        this.flag = flag;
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
        final Holder holder;
        if (convertView == null) {
            if (Build.VERSION.SDK_INT>=23){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.firstlist_item_check, null);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.firstlist_item, null);
            }

            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.buyer = (TextView) convertView.findViewById(R.id.buyer);
            holder.seller = (TextView) convertView.findViewById(R.id.seller);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.log = (TextView) convertView.findViewById(R.id.log);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.check_layout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.pz_money = (TextView) convertView.findViewById(R.id.pz_money);
            holder.repeat = (TextView) convertView.findViewById(R.id.repeat);
            holder.ser_content = (TextView) convertView.findViewById(R.id.ser_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Set on every bind because a recycled view keeps the visibility the previous row left on
        // it.
        if (flag == 1) {
            holder.check_layout.setVisibility(View.GONE);
        } else {
            holder.check_layout.setVisibility(View.VISIBLE);
        }

        /**
         * 选中事件
         */
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the selection back as "1" or "0" for the captured position. This listener
                // is installed before the setChecked calls below, so those calls reach only the
                // record now shown. In the reverse order, a recycled checkbox would push the new
                // row's state into the old row's record.
                if (isChecked) {
                    list.get(position).setType("1");
                } else {
                    list.get(position).setType("0");
                }
            }
        });

        /**
         * 判读是否选中
         */
        if ("1".equals(list.get(position).getType())) {
            // Only the exact string "1" counts as checked. Null or any other type shows unchecked,
            // and setChecked fires the listener only when the state actually changes.
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        /**
         * 按图片方式加载
         */
        if (list.get(position).getLog().equals("0")) {
            // Text layout for log "0": the amount appears in the state view with a ￥ prefix,
            // pz_money is hidden, and the service content is cleared so text from a recycled image
            // row does not linger.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.buyer.setVisibility(View.VISIBLE);
            holder.seller.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.VISIBLE);

            holder.buyer.setText("付款方：" + list.get(position).getBuyer());
            holder.seller.setText(list.get(position).getSeller());
            holder.money.setText("￥" + list.get(position).getBill_money());

            holder.money.setVisibility(View.GONE);

            holder.time.setText(list.get(position).getCreate_time());
            holder.state.setText("￥" + list.get(position).getBill_money());

            holder.pz_money.setVisibility(View.GONE);
            holder.ser_content.setText("");
        } else {
            // Image layout for any other log: the amount moves into pz_money, and the state view
            // shows either the in-review text or the amount again.
            holder.pz_money.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.buyer.setVisibility(View.GONE);
            holder.seller.setVisibility(View.GONE);
            holder.money.setVisibility(View.GONE);
            holder.time.setText(list.get(position).getCreate_time());

            Glide.with(mContext).load(list.get(position).getBill_img()).into(holder.imageView);

            holder.pz_money.setText("￥" + list.get(position).getBill_money());
            holder.ser_content.setText(list.get(position).getService_content());
            // getResult must not be null here; only the exact text 复核中 replaces the amount in the
            // state view.
            if (list.get(position).getResult().equals("复核中")){
                holder.state.setText("复核中");
            }else {
                holder.state.setText("￥" + list.get(position).getBill_money());
            }

        }

        // Click listeners are created again on every bind, so each one captures the position of
        // the record the row now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the bill id, image source and log value, so the receiver has them
                // without reading the list.
                listener.detail(position, list.get(position).getBill_id(), list.get(position).getBill_img(), list.get(position).getLog());
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, with the amount and the review result. For a record
                // under review, the type is then reset to "0" and the box unchecked, so such
                // records never stay selected. For example, tapping a row whose result is 复核中
                // reports the tap, then flips the box back to unchecked.
                listener1.detail1(position, list.get(position).getBill_money(), list.get(position).getResult());

                if (list.get(position).getResult().equals("复核中")) {
                    list.get(position).setType("0");
                    holder.checkBox.setChecked(false);
                }
            }
        });

        return convertView;
    }

    /**
     * Child views cached in the row tag, so lookups happen only at inflation.
     */
    class Holder {
        ImageView imageView;//发票图片
        TextView time;//发票时间
        TextView state;//审核状态
        TextView buyer;//购买方
        TextView seller;//销售方
        TextView money;//金额
        TextView log;
        CheckBox checkBox;//多选
        RelativeLayout layout;
        LinearLayout check_layout;//多选布局

        TextView pz_money;//发票金额
        TextView repeat;//是否重复
        TextView ser_content;
    }

    /**
     * Replaces any earlier listener; the adapter keeps one receiver for row taps.
     */
    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped position and that record's bill id, image source and log value.
     */
    public interface onDetail {
        void detail(int position, String id, String bill_img, String log);
    }

    /**
     * 复选框点击事件
     */
    public void setOnDetail1(onDetail1 listener1) {
        this.listener1 = listener1;
    }

    /**
     * Called on checkbox taps with the position, amount and review result, before the adapter
     * undoes the selection of a record under review.
     */
    public interface onDetail1 {
        void detail1(int position, String bill_money, String state);
    }

}
