/*
 * Shows one salary row per SalaChart: name, position, standard salary, the shebao and gongjijin
 * amounts for company and personal, personal tax, real pay and human cost. Rows are recycled
 * through a Holder stored in the view tag. A status of "-1" gives a red name and grey text in
 * every other column. Any other status uses dark text, with real pay in orange.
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
import com.valmevia.pzb.bean.SalaChart;

import java.util.ArrayList;

public class SalaChartAdapter extends BaseAdapter {
    private MyApplication mContext;
    private ArrayList<SalaChart> list;

    public SalaChartAdapter(MyApplication mContext, ArrayList<SalaChart> list) {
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
        Holder holder = null;
        // The ten TextViews are found once per inflated row; recycled rows get the cached Holder
        // back from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_salachart, null);
            holder = new Holder();
            holder.tx_name = (TextView) convertView.findViewById(R.id.name);
            holder.tx_posi = (TextView) convertView.findViewById(R.id.position);
            holder.tx_sala = (TextView) convertView.findViewById(R.id.gongzi);
            holder.tx_sbdw = (TextView) convertView.findViewById(R.id.sbdw);
            holder.tx_sbgr = (TextView) convertView.findViewById(R.id.sbgr);
            holder.tx_gjdw = (TextView) convertView.findViewById(R.id.gjdw);
            holder.tx_gjgr = (TextView) convertView.findViewById(R.id.gjgr);
            holder.tx_shui = (TextView) convertView.findViewById(R.id.shui);
            holder.tx_shifa = (TextView) convertView.findViewById(R.id.shifa);
            holder.tx_chengben = (TextView) convertView.findViewById(R.id.chengben);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getStatus must be non-null. Every column's color is set in both branches because a
        // recycled row may still carry the other status's colors.
        if (list.get(position).getStatus().equals("-1")) {
            holder.tx_name.setTextColor(Color.parseColor("#E74B47"));
            holder.tx_posi.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_sala.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_sbdw.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_sbgr.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_gjdw.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_gjgr.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_shui.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_shifa.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_chengben.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tx_name.setText(list.get(position).getName());
            holder.tx_posi.setText(list.get(position).getPosition());
            // Numeric values are joined with "" so setText receives text; the setText overload
            // taking an int would instead look up a string resource id.
            holder.tx_sala.setText("" + list.get(position).getStandard_salary());
            holder.tx_sbdw.setText(list.get(position).getShebao_company());
            holder.tx_sbgr.setText(list.get(position).getShebao_personal());
            holder.tx_gjdw.setText(list.get(position).getGongjijin_company());
            holder.tx_gjgr.setText(list.get(position).getGongjijin_personal());
            holder.tx_shui.setText("" + list.get(position).getTax_personal());
            holder.tx_shifa.setText("" + list.get(position).getRealpay());
            holder.tx_chengben.setText("" + list.get(position).getHumancost());
        } else {
            holder.tx_name.setTextColor(Color.parseColor("#262626"));
            holder.tx_posi.setTextColor(Color.parseColor("#262626"));
            holder.tx_sala.setTextColor(Color.parseColor("#262626"));
            holder.tx_sbdw.setTextColor(Color.parseColor("#262626"));
            holder.tx_sbgr.setTextColor(Color.parseColor("#262626"));
            holder.tx_gjdw.setTextColor(Color.parseColor("#262626"));
            holder.tx_gjgr.setTextColor(Color.parseColor("#262626"));
            holder.tx_shui.setTextColor(Color.parseColor("#262626"));
            // Real pay is the one column with its own color on normal rows.
            holder.tx_shifa.setTextColor(Color.parseColor("#F58E21"));
            holder.tx_chengben.setTextColor(Color.parseColor("#262626"));
            holder.tx_name.setText(list.get(position).getName());
            holder.tx_posi.setText(list.get(position).getPosition());
            holder.tx_sala.setText("" + list.get(position).getStandard_salary());
            holder.tx_sbdw.setText(list.get(position).getShebao_company());
            holder.tx_sbgr.setText(list.get(position).getShebao_personal());
            holder.tx_gjdw.setText(list.get(position).getGongjijin_company());
            holder.tx_gjgr.setText(list.get(position).getGongjijin_personal());
            holder.tx_shui.setText("" + list.get(position).getTax_personal());
            holder.tx_shifa.setText("" + list.get(position).getRealpay());
            holder.tx_chengben.setText("" + list.get(position).getHumancost());
        }
        return convertView;
    }

    class Holder {
        TextView tx_name, tx_posi, tx_sala, tx_sbdw, tx_sbgr, tx_gjdw, tx_gjgr, tx_shui, tx_shifa, tx_chengben;
    }
}
