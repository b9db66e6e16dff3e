/*
 * Shows the company name and one entry per finance report; each tap opens that report's activity.
 * onCreateView inflates and binds the views. onResume runs on every return to the tab and reloads
 * the accounting standard and the company name from SharedPreferencesHelper. onClick then uses
 * that standard to choose between two pages for the profit report and the cash-flow report. Every
 * other entry always opens the same page.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DealingsActivity;
import com.valmevia.pzb.activity.KeMuActivity;
import com.valmevia.pzb.activity.LiRunActivity;
import com.valmevia.pzb.activity.LiRunCompstandardActivity;
import com.valmevia.pzb.activity.PingZhengActivity;
import com.valmevia.pzb.activity.QingdanActivity;
import com.valmevia.pzb.activity.ShuiFeiActivity;
import com.valmevia.pzb.activity.StockActivity;
import com.valmevia.pzb.activity.XianJinActivity;
import com.valmevia.pzb.activity.XianjinCompstandardActivity;
import com.valmevia.pzb.activity.ZiChanActivity;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

/**
 * 首页第二个标签（老板/管理员）：财税。公司名称和财税报表入口，
 * 报表按会计准则（accountingStandard "0"/"1"）打开不同页面，与 CaiWuActivity 相同。
 */
public class CaiShuiFragment extends Fragment {

    @BindView(R.id.comp_name)
    TextView compName;
    @BindView(R.id.shuifei)
    LinearLayout shuifei;
    @BindView(R.id.lrb)
    LinearLayout lrb;
    @BindView(R.id.llb)
    LinearLayout llb;
    @BindView(R.id.fzb)
    LinearLayout fzb;
    @BindView(R.id.yeb)
    LinearLayout yeb;
    @BindView(R.id.pingzheng)
    LinearLayout pingzheng;
    @BindView(R.id.wanglai)
    LinearLayout wanglai;
    @BindView(R.id.kucun)
    LinearLayout kucun;
    @BindView(R.id.qingdan)
    LinearLayout qingdan;

    Unbinder unbinder;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Filled only in onResume, so it is null until the first resume. A standard changed elsewhere
     * takes effect when this tab is shown again.
     */
    private String accountingStandard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of fragment_caishui are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_caishui, null);
        // The returned Unbinder is kept so that onDestroyView can release exactly these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume instead of once, so every read below sees the current stored
        // values.
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Falls back to "0" when nothing is stored, which selects the first page of each pair
        // below.
        accountingStandard = sharedPreferencesHelper.getSharedPreference("accountingStandard", "0").toString();
        compName.setText(sharedPreferencesHelper.getSharedPreference("company_name", "").toString());
    }

    @OnClick({R.id.shuifei, R.id.lrb, R.id.llb, R.id.fzb, R.id.yeb, R.id.pingzheng, R.id.wanglai, R.id.kucun, R.id.qingdan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuifei://税费
                startActivity(new Intent(getActivity(), ShuiFeiActivity.class));
                break;
            // For this entry and the cash-flow entry, a stored value other than "0" or "1" matches
            // neither branch, so the tap does nothing.
            case R.id.lrb://利润表
                if (accountingStandard.equals("0")) {
                    startActivity(new Intent(getActivity(), LiRunActivity.class));
                } else if (accountingStandard.equals("1")) {
                    startActivity(new Intent(getActivity(), LiRunCompstandardActivity.class));
                }
                break;
            case R.id.llb://现金流量表
                if (accountingStandard.equals("0")) {
                    startActivity(new Intent(getActivity(), XianJinActivity.class));
                } else if (accountingStandard.equals("1")) {
                    startActivity(new Intent(getActivity(), XianjinCompstandardActivity.class));
                }
                break;
            case R.id.fzb://资产负债表
                // From here on the target does not depend on accountingStandard.
                startActivity(new Intent(getActivity(), ZiChanActivity.class));
                break;
            case R.id.yeb://科目余额表
                startActivity(new Intent(getActivity(), KeMuActivity.class));
                break;
            case R.id.pingzheng://凭证
                startActivity(new Intent(getActivity(), PingZhengActivity.class));
                break;
            case R.id.wanglai://往来
                startActivity(new Intent(getActivity(), DealingsActivity.class));
                break;
            case R.id.kucun://库存
                startActivity(new Intent(getActivity(), StockActivity.class));
                break;
            case R.id.qingdan://固定资产
                startActivity(new Intent(getActivity(), QingdanActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super; from then on the @BindView fields no longer refer to views. A fresh
        // bind happens in the next onCreateView.
        unbinder.unbind();
    }
}
