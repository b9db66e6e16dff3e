/*
 * Shows a cash flow statement for one month. onCreate starts with the current month, queryDetail
 * fetches that month's sections for the pid stored in preferences, and the picker changes date and
 * queries again. Each response becomes a list of CashModel groups, each headed by a column-title
 * row and handed to a new CashAdapter on the expandable list. The requestSeq counter ties each
 * callback to the query that started it, so only the latest query can change the screen.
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
import com.valmevia.pzb.adapter.CashAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.CashInfo;
import com.valmevia.pzb.bean.CashModel;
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
 * 现金流量表 for the small-enterprise standard (pref accountingStandard "0"): a month picker and
 * the get_cash sections of that month in one expandable list.
 */
public class XianJinActivity extends BaseActivity {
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
     * date holds the chosen month as yyyy-MM, the form that is both sent to the server and shown
     * in the time field.
     */
    private String mGetCash, token, pid, date;
    /**
     * requestSeq counts queries; a callback whose captured number differs from it belongs to an
     * older query and is dropped.
     */
    private int requestSeq;
    private ArrayList<CashModel> list;
    private CashAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianjin);
        ButterKnife.bind(this);
        init();
        // The first query uses the current month, formatted the same way the picker writes it.
        date = new SimpleDateFormat("yyyy-MM").format(new Date());
        time.setText(date);
        queryDetail();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mGetCash = mContext.mHeaderUrl + getString(R.string.get_cash);
    }

    //查询现金流量表数据
    public void queryDetail() {
        // The number is taken before sending. If month A is picked and then month B, A's reply
        // carries 1 while the counter is 2, so it cannot overwrite B's rows even when it arrives
        // last.
        final int seq = ++requestSeq;
        avi.show();
        OkHttpUtils.post().url(mGetCash).addHeader("Authorization", token).addParams("pid", pid)
                .addParams("date", date).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONArray array = json.getJSONObject("content").getJSONArray("list");
                    final ArrayList<CashModel> list = new ArrayList<>();
                    // A section with rows becomes a group of them; a single-figure section
                    // becomes a group with its own line.
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject section = array.getJSONObject(k);
                        ArrayList<CashInfo> rows = new ArrayList<>();
                        // Every group's first row is the column header, so the adapter shows the
                        // titles inside each group.
                        rows.add(new CashInfo("项目", "本年累计金额", "本期金额"));
                        if (section.has("list")) {
                            JSONArray array1 = section.getJSONArray("list");
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj1 = array1.getJSONObject(i);
                                rows.add(new CashInfo(obj1.getString("name"), obj1.getString("year_balance"), obj1.getString("current_balance")));
                            }
                        } else {
                            // A section without rows repeats its own name as its single row. A
                            // missing year_balance becomes an empty cell, while a missing
                            // current_balance throws and fails the whole load.
                            rows.add(new CashInfo(section.getString("name"), section.optString("year_balance", ""), section.getString("current_balance")));
                        }
                        list.add(new CashModel(section.getString("name"), rows));
                    }
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The staleness check sits on the posted runnable, which reads
                            // requestSeq after any newer query has started.
                            if (seq != requestSeq) {
                                return;
                            }
                            adapter = new CashAdapter(mContext, list);
                            listview.setAdapter(adapter);
                            // setGroupIndicator(null) removes the default expand arrow from the
                            // group rows.
                            listview.setGroupIndicator(null);
                            if (avi != null) {
                                avi.hide();
                                frame.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Throwing routes a non-200 code into the same onError path as a network
                    // failure, since OkHttpUtils calls onError when parsing throws, so the user
                    // sees 加载失败.
                    throw new Exception("code " + json.getInt("code"));
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                // A stale failure is only logged, leaving the newer query's indicator and rows
                // alone.
                if (seq != requestSeq) {
                    return;
                }
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                Toast.makeText(XianJinActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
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
        // The selectable range runs from startDate to the present, so months after the current one
        // can't be picked.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The type flags show only the year and month wheels, and setDate(endDate) opens the
        // wheels on the current month, not on the month last chosen.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                // The picked date is reduced to yyyy-MM, so only the year and month reach the
                // request.
                date = new SimpleDateFormat("yyyy-MM").format(d);
                time.setText(date);
                // The query is posted rather than run inline, so it starts after the selection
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
