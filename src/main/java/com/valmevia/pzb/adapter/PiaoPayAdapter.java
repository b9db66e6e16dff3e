/*
 * Shows payment groups (FkPayInfo) as an expandable list whose children are pending payments, each
 * with a checkbox. The check state lives on each child as Billnum "1" or "0", so it survives rows
 * being rebuilt. Toggling a box rewrites that flag and reruns OperateList over every group;
 * OperateList totals the checked amounts and counts the distinct bank numbers they belong to, and
 * both results go to the addClickListerner. Tapping a child row hands its workflow id to the
 * onDetail listener. Neither listener is null-checked, so setCusClickListener and setOnDetail must
 * run before the user can touch a row.
 */
package com.valmevia.pzb.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.FkPayInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class PiaoPayAdapter extends BaseExpandableListAdapter {
    private MyApplication mContext;
    private ArrayList<FkPayInfo> list;
    private onDetail listener;
    DecimalFormat df = new DecimalFormat(".##");

    public PiaoPayAdapter(MyApplication mContext, ArrayList<FkPayInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list shows no children here, and OperateList below skips it.
        if (list.get(groupPosition).getList() == null) {
            return 0;
        } else {
            return list.get(groupPosition).getList().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions and hasStableIds is false, so the list cannot follow rows by id
     * across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        // Tags use layout resource ids as keys. The title key holds the group index, and the child
        // key holds -1 to mark a group header. The child key follows the SDK level so that it
        // matches the key getChildView uses.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_title_piaopay, null);
            view.setTag(R.layout.item_title_piaopay, groupPosition);
            view.setTag(R.layout.item_child_piaopay_check,-1);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.item_title_piaopay, null);
            view.setTag(R.layout.item_title_piaopay, groupPosition);
            view.setTag(R.layout.item_child_piaopay,-1);
        }

        TextView mz = (TextView) view.findViewById(R.id.mz);
        TextView bank = (TextView) view.findViewById(R.id.bank);
        TextView qian = (TextView) view.findViewById(R.id.qian);
        mz.setText(list.get(groupPosition).getName() + "(" + list.get(groupPosition).getNum()
                + "笔)");
        bank.setText(list.get(groupPosition).getBankname() + list.get(groupPosition).getBanknum
                ());
        qian.setText(list.get(groupPosition).getMoney() + "元");
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup parent) {
        View itemView;
        // From API 23 (M) on, the checkbox layout is inflated; below it, the plain child layout is
        // used. Either layout must contain every id looked up below, because the results are used
        // without null checks.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_child_piaopay_check,
                    null);
            itemView.setTag(R.layout.item_title_piaopay, groupPosition);
            itemView.setTag(R.layout.item_child_piaopay_check,childPosition);
        }else{
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_child_piaopay, null);
            itemView.setTag(R.layout.item_title_piaopay, groupPosition);
            itemView.setTag(R.layout.item_child_piaopay,childPosition);
        }

        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView time = (TextView) itemView.findViewById(R.id.time);
        TextView money = (TextView) itemView.findViewById(R.id.money);
        TextView state = (TextView) itemView.findViewById(R.id.state);
        TextView yongtu = (TextView) itemView.findViewById(R.id.yongtu);
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.checkbox_layout);
        RelativeLayout itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
        CheckBox checkBox= (CheckBox) itemView.findViewById(R.id.checkbox);
        // The listener is attached before the stored state is applied below, so setChecked there
        // can itself fire it, rewriting the same Billnum and recomputing. sum and cou are zeroed
        // first because OperateList adds onto them.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    list.get(groupPosition).getList().get(childPosition).setBillnum("1");
                    sum=0.00;
                    cou=0;
                    OperateList();
                    listener1.addClick(sum,cou);
                }else{
                    list.get(groupPosition).getList().get(childPosition).setBillnum("0");
                    sum=0.00;
                    cou=0;
                    OperateList();
                    listener1.addClick(sum,cou);
                }
            }
        });
        // Every child's Billnum must be non-null, since equals is called on it here and in
        // OperateList.
        if(list.get(groupPosition).getList().get(childPosition).getBillnum().equals("1")){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.detail(list.get(groupPosition).getList().get(childPosition).getWorkflow_id());
            }
        });
        name.setText(list.get(groupPosition).getList().get(childPosition).getName() + "提交付款");
        time.setText(list.get(groupPosition).getList().get(childPosition).getCreaet_time());
        money.setText("付款金额：" + list.get(groupPosition).getList().get(childPosition)
                .getTrue_money() + "元");
        state.setText("待支付");
        yongtu.setText("票据用途：" + list.get(groupPosition).getList().get(childPosition)
                .getBill_purpose());
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }

    public interface onDetail {
        void detail(String workflow_id);
    }

    //声明要实现的功能
    public interface addClickListerner {
        void addClick(double num1,int num2);
    }
    /**
     * Null child lists are skipped. Each child flagged "1" adds getTrue_money to sum and records
     * its group's bank number, and a HashSet then deduplicates the bank numbers into cou. Example:
     * checked 10.50 and 2.25 under bank A plus 3.00 under bank B give sum 15.75 and cou 2.
     */
    public void OperateList() {
        ArrayList<String> arrayList=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            for(int j=0;list.get(i).getList()!=null&&j<list.get(i).getList().size();j++){
                if(list.get(i).getList().get(j).getBillnum().equals("1")){
                    arrayList.add(list.get(i).getBanknum());
                    sum=sum+list.get(i).getList().get(j).getTrue_money();
                }
            }
        }
        sum=convert2(sum);
        arrayList = new ArrayList<String>(new HashSet<String>(arrayList));
        cou=arrayList.size();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up applies to it: 2.675 is
     * stored just below 2.675 and becomes 2.67.
     */
    private double convert2(double f) {
        BigDecimal bl =  new BigDecimal(f);
        return bl.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    private addClickListerner listener1;

    /**
     * Returns defaultValue for null or empty text and for anything Double.parseDouble rejects:
     * "3.5" gives 3.5, "abc" gives the default.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Shared by the checkbox listener and OperateList, and meaningful only right after OperateList
     * runs.
     */
    private double sum;
    private int cou;
    //设置监听的方法
    public void setCusClickListener(addClickListerner cusClickListener) {
        listener1 = cusClickListener;
    }

    /**
     * Unlike convert2, this builds the BigDecimal from Double.toString, so round(2.675, 2) gives
     * 2.68. Null yields 0.0 and a negative scale throws. Dividing by one at the given scale is
     * what applies the half-up rounding.
     */
    public double round(Double v,int scale){
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");

        }
        BigDecimal b ;
        if(v ==null){
            b=new BigDecimal("0.00");

        }else{
            b=new BigDecimal(Double.toString(v));

        }
        BigDecimal one =new BigDecimal("1");
        return b.divide(one, scale,BigDecimal.ROUND_HALF_UP).doubleValue();

    }

}
