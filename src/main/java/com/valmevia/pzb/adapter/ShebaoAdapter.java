/*
 * Binds a list of ShebaoInfo items to rows inflated from item_shebao_people, each showing a
 * Glide-loaded avatar, the name, the job type, the mobile number and a colored status label. The
 * list is held by reference, so the count and the items follow whatever the caller puts in it, and
 * the caller must call notifyDataSetChanged after changing it. getView reuses row views through a
 * Holder stored as the view tag. It picks the status label first by the item's where code, then by
 * a second field that depends on that code.
 */
package com.valmevia.pzb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.bean.ShebaoInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ShebaoAdapter extends BaseAdapter {
    /**
     * An application context, used both for inflating rows and for Glide, so image requests follow
     * the application's lifecycle rather than a single activity's.
     */
    private MyApplication mContext;
    private ArrayList<ShebaoInfo> list;

    public ShebaoAdapter(MyApplication mContext, ArrayList<ShebaoInfo> list) {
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
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflation and the findViewById lookups run only when the list has no recycled view to
        // hand back; otherwise the cached Holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shebao_people, null);
            holder = new Holder();
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.tx);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Loading into a recycled ImageView replaces the request the previous row started, so an
        // old avatar is not left behind.
        Glide.with(mContext).load(list.get(position).getUser_head()).into(holder.imageView);
        holder.name.setText(list.get(position).getName());
        holder.position.setText(list.get(position).getJobtype());
        holder.phone.setText(list.get(position).getMobile());
        // The where code decides which field drives the label. "1" and "2" read getType, "3" reads
        // getSbtype, "4" reads isleave then serviceNumber, "5" and "6" read serviceNumber, "7"
        // reads role then authority_id, and "0" and "8" hide it. getWhere must not be null because
        // equals is called on it. Each listed branch sets the text, color and visibility together,
        // because a recycled row may arrive hidden or in another color.
        if (list.get(position).getWhere().equals("0")) {
            holder.state.setVisibility(View.GONE);
        } else if (list.get(position).getWhere().equals("1")) {
            // Example: where "1" with type "2" shows the second label in #F58E21 and makes it
            // visible. With type "5", no case matches and the label is hidden.
            if (list.get(position).getType().equals("1")) {
                holder.state.setText("增员中");
                holder.state.setTextColor(Color.parseColor("#4C8AFC"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType().equals("2")) {
                holder.state.setText("减员中");
                holder.state.setTextColor(Color.parseColor("#F58E21"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType().equals("3")) {
                holder.state.setText("已增员");
                holder.state.setTextColor(Color.parseColor("#262626"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType().equals("4")) {
                holder.state.setText("已减员");
                holder.state.setTextColor(Color.parseColor("#B2B2B2"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("2")) {
            if (list.get(position).getType().equals("1")) {
                holder.state.setText("[已离职]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType().equals("2")) {
                holder.state.setText("[确认加入]");
                holder.state.setTextColor(Color.parseColor("#F58E21"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType().equals("3")) {
                // The leading spaces are part of the displayed text and pad this shorter label.
                holder.state.setText("    [新]");
                holder.state.setTextColor(Color.parseColor("#1DA442"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("3")) {
            if (list.get(position).getSbtype().equals("1")) {
                holder.state.setText("[在缴中]");
                holder.state.setTextColor(Color.parseColor("#70C050"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getSbtype().equals("2")) {
                holder.state.setText("[未缴纳]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getSbtype().equals("3")) {
                holder.state.setText("[办理中]");
                holder.state.setTextColor(Color.parseColor("#4C8AFC"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("4")) {
            // Order matters: isleave is tested first, so isleave "1" or "2" sets the label
            // whatever serviceNumber holds. serviceNumber is read only when isleave is neither of
            // those values.
            if (list.get(position).getIsleave().equals("1")) {
                holder.state.setText("[已离职]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getIsleave().equals("2")) {
                holder.state.setText("[待入职]");
                holder.state.setTextColor(Color.parseColor("#F58E21"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getServiceNumber().equals("Y")) {
                holder.state.setText("[增员中]");
                holder.state.setTextColor(Color.parseColor("#4C8AFC"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getServiceNumber().equals("N")) {
                holder.state.setText("[未办理]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("5")) {
            if (list.get(position).getServiceNumber().equals("Y")) {
                holder.state.setText("[减员中]");
                // In this branch only, "Y" uses the red #E74b47. Branch "6" maps the same value to
                // orange.
                holder.state.setTextColor(Color.parseColor("#E74b47"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getServiceNumber().equals("N")) {
                holder.state.setText("[未办理]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("6")) {
            if (list.get(position).getServiceNumber().equals("Y")) {
                holder.state.setText("[办理中]");
                holder.state.setTextColor(Color.parseColor("#F58E21"));
                holder.state.setVisibility(View.VISIBLE);
            } else if (list.get(position).getServiceNumber().equals("N")) {
                holder.state.setText("[未办理]");
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else if (list.get(position).getWhere().equals("7")) {
            // A role of "1" takes precedence; authority_id is read only for other roles, and it
            // must then be non-null.
            if (list.get(position).getRole().equals("1")) {
                holder.state.setText("管理员");
                holder.state.setTextColor(Color.parseColor("#F58E21"));
                holder.state.setVisibility(View.VISIBLE);
            } else {
                if (list.get(position).getAuthority_id().equals("1")) {
                    holder.state.setText("[花名册]");
                    holder.state.setTextColor(Color.parseColor("#F58E21"));
                    holder.state.setVisibility(View.VISIBLE);
                } else if (list.get(position).getAuthority_id().equals("2")) {
                    holder.state.setText("[工资表]");
                    holder.state.setTextColor(Color.parseColor("#F58E21"));
                    holder.state.setVisibility(View.VISIBLE);
                } else if (list.get(position).getAuthority_id().equals("3")) {
                    holder.state.setText("[财务管理]");
                    holder.state.setTextColor(Color.parseColor("#F58E21"));
                    holder.state.setVisibility(View.VISIBLE);
                } else {
                    holder.state.setVisibility(View.GONE);
                }
            }
        } else if (list.get(position).getWhere().equals("8")) {
            holder.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so each lookup happens once per row rather than
     * on every bind.
     */
    class Holder {
        CircleImageView imageView;
        TextView name, position, phone;
        TextView state;
    }
}
