/*
 * Fills rows for a staff list of PermissionInfo items: avatar, name, job type, mobile, a status
 * line and a set of authorization badges. The status depends on the member's leave flag and on the
 * "auth0" value read from shared preferences. When the status offers the assign action, a click
 * passes the member's uid and row position to the onDetail listener set through setOnDetail.
 * Badges b0 to b6 are shown from the member's authorization ids, where id "0" suppresses the
 * others. Views are cached per inflated row in a Holder tag.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.PermissionInfo;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PermissionAllotAdapter extends BaseAdapter {

    private MyApplication mContext;
    private ArrayList<PermissionInfo> list;
    /**
     * Public, so it can be set directly or through setOnDetail. It must be set before an assign
     * click, because the click calls it without a check.
     */
    public onDetail listener;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Overwritten with the stored value on every bind, so it reflects only the latest read.
     */
    private String auth0;


    public PermissionAllotAdapter(MyApplication mContext, ArrayList<PermissionInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_permissionallot, null);
            holder = new Holder();
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.tx);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_tip);
            holder.tip0 = (TextView) convertView.findViewById(R.id.b0);
            holder.tip1 = (TextView) convertView.findViewById(R.id.b1);
            holder.tip2 = (TextView) convertView.findViewById(R.id.b2);
            holder.tip3 = (TextView) convertView.findViewById(R.id.b3);
            holder.tip4 = (TextView) convertView.findViewById(R.id.b4);
            holder.tip5 = (TextView) convertView.findViewById(R.id.b5);
            holder.tip6 = (TextView) convertView.findViewById(R.id.b6);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //头像
        Glide.with(mContext).load(list.get(position).getUser_head()).into(holder.imageView);
        holder.name.setText(list.get(position).getName());
        holder.position.setText(list.get(position).getJobtype());
        holder.phone.setText(list.get(position).getMobile());

        // The helper is rebuilt and "auth0" is re-read on every bind with an empty default, so a
        // stored change shows at the next redraw.
        sharedPreferencesHelper = new SharedPreferencesHelper(mContext, "");
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
        // Clears any listener and clickability left from the row's previous use. Only the assign
        // branch below adds a listener back, so rows for members who left or are joining, and
        // plain rows, stay inert.
        holder.state.setOnClickListener(null);
        holder.state.setClickable(false);

        // The leave flags take priority over permission. A member with flag "1" or "2" never gets
        // the assign action, even when auth0 is "Y". With any other flag and auth0 "Y", the status
        // shows the assign text; otherwise it is blank.
        if (list.get(position).getIsleave().equals("1")) {//已离职
            holder.state.setText("[已离职]");
            holder.state.setTextColor(Color.parseColor("#999999"));
        } else if (list.get(position).getIsleave().equals("2")) {//确认加入
            holder.state.setText("[确认加入]");
            holder.state.setTextColor(Color.parseColor("#F58E21"));
        } else if (auth0.equals("Y")) {
            holder.state.setText("分配权限");
            holder.state.setTextColor(Color.parseColor("#4C8AFC"));
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured here, so the click reports the row
                    // as it was bound, together with that member's uid.
                    listener.detail(list.get(position).getUid(), position);
                }
            });
        } else {
            holder.state.setText("");
        }

        // An empty authorization list hides the whole badge strip. Otherwise all seven badges are
        // hidden first, so none carries over from a recycled row.
        if (list.get(position).getList().size() == 0) {
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.tip0.setVisibility(View.GONE);
            holder.tip1.setVisibility(View.GONE);
            holder.tip2.setVisibility(View.GONE);
            holder.tip3.setVisibility(View.GONE);
            holder.tip4.setVisibility(View.GONE);
            holder.tip5.setVisibility(View.GONE);
            holder.tip6.setVisibility(View.GONE);
            //0-管理员，1-花名册管理，2-工资管理，3-审批，4-付款，5-财务管理，6-社保管理
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                if (list.get(position).getList().get(i).getAuthorization_id().equals("0")) {
                    //0-管理员，1-花名册管理，2-工资管理，3-审批，4-付款，5-财务管理，6-社保管理
                    holder.tip0.setVisibility(View.VISIBLE);
                    holder.tip1.setVisibility(View.GONE);
                    holder.tip2.setVisibility(View.GONE);
                    holder.tip3.setVisibility(View.GONE);
                    holder.tip4.setVisibility(View.GONE);
                    holder.tip5.setVisibility(View.GONE);
                    holder.tip6.setVisibility(View.GONE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("1")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip1.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("2")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip2.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("3")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip3.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("4")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip4.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("5")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip5.setVisibility(View.VISIBLE);
                }
                if (list.get(position).getList().get(i).getAuthorization_id().equals("6")) {
                    holder.tip0.setVisibility(View.GONE);
                    holder.tip6.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    class Holder {
        CircleImageView imageView;
        TextView name, position, phone, state;
        LinearLayout linearLayout;
        TextView tip0, tip1, tip2, tip3, tip4, tip5, tip6;
    }

    //分配权限
    public interface onDetail {  //提供点击分配权限的接口
        public void detail(String uid, int position);
    }

    public void setOnDetail(onDetail listener) {
        this.listener = listener;
    }
}
