/*
 * Loads the profit statement for one month and shows it in an expandable list. onCreate reads the
 * endpoint, token and pid in init, sets the current month and calls queryDetail. The month picker
 * writes the date field and posts another queryDetail. queryDetail flattens each section's
 * two-level JSON into one list of ProfitInfo rows per ProfitModel, then posts the adapter swap
 * through myHandler. Failures of every kind hide the loading indicator and show a short toast
 * through showLoadError.
 */
package com.valmevia.pzb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ProfitAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ProfitInfo;
import com.valmevia.pzb.bean.ProfitModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 利润表 for the small-enterprise standard (pref accountingStandard "0"): a month picker and the
 * get_profit sections of that month in one expandable list.
 */
public class LiRunActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * date is "yyyy-MM" and is the only request value that changes between loads.
     */
    private String mGetProfit, token, pid, date;
    /**
     * Rebuilt from scratch on each successful response and then handed to a new ProfitAdapter.
     */
    private ArrayList<ProfitModel> list;
    private ProfitAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lirun);
        ButterKnife.bind(this);
        init();
        date = new SimpleDateFormat("yyyy-MM").format(new Date());
        time.setText(date);
        // The first load uses the current month, the same month the picker opens on.
        queryDetail();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mGetProfit = mContext.mHeaderUrl + getString(R.string.get_profit);
    }

    //查询利润表数据
    public void queryDetail() {
        // The indicator is shown for each load; either showLoadError or the success runnable hides
        // it again.
        avi.show();
        OkHttpUtils.post().url(mGetProfit).addHeader("Authorization", token).addParams("pid", pid)
                .addParams("date", date).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A body code other than 200 goes to the toast path below instead of throwing.
                if (json.getInt("code") == 200) {
                    JSONArray array = json.getJSONObject("content").getJSONArray("list");
                    list = new ArrayList<>();
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject section = array.getJSONObject(k);
                        ArrayList<ProfitInfo> rows = new ArrayList<>();
                        // Level flag 0 marks top-level rows, including this header; the first
                        // child of every group is this fixed 项目 / 本年累计金额 / 本期金额 row.
                        rows.add(new ProfitInfo("项目", "本年累计金额", "本期金额", 0));
                        JSONArray array1 = section.getJSONArray("list");
                        // Each item adds its own row at level 0, followed by its sub-items at
                        // level 1. A section with two items of one sub-item each gets five
                        // children: header, item, sub, item, sub.
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject obj1 = array1.getJSONObject(i);
                            rows.add(new ProfitInfo(obj1.getString("name"), obj1.getString("year_balance"), obj1.getString("current_balance"), 0));
                            JSONArray array11 = obj1.getJSONArray("list");
                            for (int j = 0; j < array11.length(); j++) {
                                JSONObject obj11 = array11.getJSONObject(j);
                                rows.add(new ProfitInfo(obj11.getString("name"), obj11.getString("year_balance"), obj11.getString("current_balance"), 1));
                            }
                        }
                        // The group row takes the section's title, name and current balance, with
                        // the flattened rows as its children.
                        list.add(new ProfitModel(section.getString("title"), section.getString("name"), section.getString("current_balance"), rows));
                    }
                    // The views are touched only inside this posted runnable; an empty list still
                    // gets an adapter, and there is no separate empty layout.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new ProfitAdapter(mContext, list);
                            listview.setAdapter(adapter);
                            listview.setGroupIndicator(null);
                            if (avi != null) {
                                avi.hide();
                                frame.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-200 body gets the same toast as a network failure.
                            showLoadError();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                // onError covers network failures and exceptions thrown while parsing, such as a
                // missing JSON key.
                showLoadError();
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
    }

    /**
     * Shared failure path: it hides the indicator if the views are bound, then shows 加载失败. Any
     * list already on screen stays.
     */
    private void showLoadError() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
        Toast.makeText(LiRunActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                timeDialog();
                break;
        }
    }

    public void timeDialog() {
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from the start set here up to the current month.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                date = new SimpleDateFormat("yyyy-MM").format(d);
                time.setText(date);
                // The reload is posted rather than called directly, so it runs after the picker
                // callback returns.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(20)
                .setTitleSize(16)
                .setTitleText("请选择月份")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }
}
