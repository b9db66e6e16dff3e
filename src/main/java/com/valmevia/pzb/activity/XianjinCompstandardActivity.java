/*
 * Shows a monthly cash flow statement: on creation it sets the period to the current month, then
 * posts the stored pid and that month to the server and fills three expandable sections and four
 * total rows from the reply. A month picker replaces the period and repeats the request. The
 * counter requestSeq is shared by queryDetail, its posted result runnable and onError, so only the
 * newest request may change the screen or hide the loading indicator. Login values are read from
 * shared preferences once in init, so init must run before any request is sent.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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
import com.valmevia.pzb.adapter.DataAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.CashInfo;
import com.valmevia.pzb.bean.CashModel;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views marked with BindView stay null until ButterKnife.bind runs in onCreate, so no method here
 * may touch them earlier.
 */
public class XianjinCompstandardActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.lv)
    HorizontalListView lv;

    private ArrayList<String> list;
    private DataAdapter adapter;
    private Intent intent;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mQuery;
    private int year;
    private int month;
    private int day;
    private String userid;
    private String pid;
    private String mGetPz;
    private CashAdapter cashAdapter1;
    private CashAdapter cashAdapter2;
    private CashAdapter cashAdapter3;
    private ArrayList<CashInfo> cashInfoArrayList1;
    private ArrayList<CashInfo> cashInfoArrayList2;
    private ArrayList<CashInfo> cashInfoArrayList3;
    private ArrayList<CashModel> cashModelArrayList1;
    private ArrayList<CashModel> cashModelArrayList2;
    private ArrayList<CashModel> cashModelArrayList3;
    /**
     * Period sent as the request's date parameter in yyyy-MM form; onCreate sets it to the current
     * month and the picker replaces it.
     */
    private String date;
    /**
     * Sent unchanged as the Authorization header; it is empty when no token was stored.
     */
    private String token;
    /**
     * Incremented by every queryDetail call, so the first request is 1; a callback holding an
     * older value belongs to a superseded request and leaves the views alone.
     */
    private int requestSeq;
    private MyApplication mContext = null;
    @BindView(R.id.listview1)
    ExpandableListView listview1;
    @BindView(R.id.listview2)
    ExpandableListView listview2;
    @BindView(R.id.listview3)
    ExpandableListView listview3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.title5)
    TextView title5;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.title6)
    TextView title6;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.title7)
    TextView title7;
    @BindView(R.id.text7)
    TextView text7;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it finds the views in the inflated
        // layout, and init must come before queryDetail because it sets mGetPz, pid and token.
        setContentView(R.layout.activity_xianjincompstandard);
        ButterKnife.bind(this);
        init();
        // The pattern gives a four-digit year, a hyphen and a two-digit month, the same form the
        // picker writes, so both paths send the server one date format.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);
        queryDetail();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mQuery = mContext.mHeaderUrl + getString(R.string.get_data);
        // Each key falls back to the empty default when it is missing.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        // Statement endpoint: the application's base URL with the get_cash path resource appended.
        mGetPz = mContext.mHeaderUrl + getString(R.string.get_cash);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * 现金流量表
     */
    public void queryDetail() {
        // The indicator is hidden from the success path posted below or from onError.
        final int seq = ++requestSeq;
        // Shown again for every request, including each reload started from the picker.
        avi.show();
        OkHttpUtils
                .post()
                .url(mGetPz)
                .addHeader("Authorization", token)
                .addParams("pid", pid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    //解析json数据
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // View work is not done here; it is posted through myHandler. Any code
                        // other than 200 is thrown so that onError handles it.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            // The list must hold at least seven entries; a shorter one makes
                            // getJSONObject throw a JSONException, which fails the response in the
                            // same way a non-200 code does.
                            JSONArray array = json.getJSONObject("content").getJSONArray("list");
                            final JSONObject object1 = array.getJSONObject(0);
                            final JSONObject object2 = array.getJSONObject(1);
                            final JSONObject object3 = array.getJSONObject(2);
                            // Entries four to seven are single rows: only their name and
                            // current_balance are read, and they are shown as a title and an
                            // amount.
                            JSONObject object4 = array.getJSONObject(3);
                            JSONObject object5 = array.getJSONObject(4);
                            JSONObject object6 = array.getJSONObject(5);
                            JSONObject object7 = array.getJSONObject(6);

                            // These locals shadow the fields of the same names; each response
                            // builds its own lists, and the posted runnable captures them.
                            final ArrayList<CashInfo> cashInfoArrayList1 = new ArrayList<CashInfo>();
                            final ArrayList<CashModel> cashModelArrayList1 = new ArrayList<CashModel>();
                            final ArrayList<CashInfo> cashInfoArrayList2 = new ArrayList<CashInfo>();
                            final ArrayList<CashModel> cashModelArrayList2 = new ArrayList<CashModel>();
                            final ArrayList<CashInfo> cashInfoArrayList3 = new ArrayList<CashInfo>();
                            final ArrayList<CashModel> cashModelArrayList3 = new ArrayList<CashModel>();

                            final String name1 = object1.getString("name");
                            final String name2 = object2.getString("name");
                            final String name3 = object3.getString("name");
                            final String name4 = object4.getString("name");
                            final String year4 = object4.getString("current_balance");
                            final String name5 = object5.getString("name");
                            final String year5 = object5.getString("current_balance");
                            final String name6 = object6.getString("name");
                            final String year6 = object6.getString("current_balance");
                            final String name7 = object7.getString("name");
                            final String year7 = object7.getString("current_balance");
                            //表头行
                            CashInfo cashInfo = new CashInfo("项目", "本年累计金额", "本期金额");
                            cashInfoArrayList1.add(cashInfo);
                            JSONArray array1 = object1.getJSONArray("list");
                            // Every item must carry name, year_balance and current_balance;
                            // getString throws when a key is missing, which fails the whole
                            // response.
                            for (int i1 = 0; i1 < array1.length(); i1++) {
                                JSONObject obj1 = array1.getJSONObject(i1);
                                String name = obj1.getString("name");
                                String year_banlance = obj1.getString("year_balance");
                                String current_balance = obj1.getString("current_balance");
                                CashInfo cashInfo1 = new CashInfo(name, year_banlance, current_balance);
                                cashInfoArrayList1.add(cashInfo1);
                            }
                            // Each section becomes a single CashModel group named after its entry,
                            // wrapped in a one-element list that serves as the adapter's data.
                            CashModel cashModel = new CashModel(name1, cashInfoArrayList1);
                            cashModelArrayList1.add(cashModel);

                            CashInfo cashInfo1 = new CashInfo("项目", "本年累计金额", "本期金额");
                            cashInfoArrayList2.add(cashInfo1);
                            JSONArray array2 = object2.getJSONArray("list");
                            for (int i1 = 0; i1 < array2.length(); i1++) {
                                JSONObject obj1 = array2.getJSONObject(i1);
                                String name = obj1.getString("name");
                                String year_banlance = obj1.getString("year_balance");
                                String current_balance = obj1.getString("current_balance");
                                CashInfo cashInfo2 = new CashInfo(name, year_banlance, current_balance);
                                cashInfoArrayList2.add(cashInfo2);
                            }
                            CashModel cashModel1 = new CashModel(name2, cashInfoArrayList2);
                            cashModelArrayList2.add(cashModel1);

                            CashInfo cashInfo2 = new CashInfo("项目", "本年累计金额", "本期金额");
                            cashInfoArrayList3.add(cashInfo2);
                            JSONArray array3 = object3.getJSONArray("list");
                            for (int i1 = 0; i1 < array3.length(); i1++) {
                                JSONObject obj1 = array3.getJSONObject(i1);
                                String name = obj1.getString("name");
                                String year_banlance = obj1.getString("year_balance");
                                String current_balance = obj1.getString("current_balance");
                                CashInfo cashInfo3 = new CashInfo(name, year_banlance, current_balance);
                                cashInfoArrayList3.add(cashInfo3);
                            }
                            CashModel cashModel2 = new CashModel(name3, cashInfoArrayList3);
                            cashModelArrayList3.add(cashModel2);
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again when the runnable runs, because a newer
                                    // queryDetail may have started after this response was parsed;
                                    // a stale result is dropped without touching the views or the
                                    // indicator.
                                    if (seq != requestSeq) {
                                        return;
                                    }
                                    // Each successful response replaces the adapters instead of
                                    // updating the old lists.
                                    cashAdapter1 = new CashAdapter(mContext, cashModelArrayList1);
                                    listview1.setAdapter(cashAdapter1);
                                    // Passing null removes the default expand arrow from the group
                                    // rows.
                                    listview1.setGroupIndicator(null);

                                    cashAdapter2 = new CashAdapter(mContext, cashModelArrayList2);
                                    listview2.setAdapter(cashAdapter2);
                                    listview2.setGroupIndicator(null);

                                    cashAdapter3 = new CashAdapter(mContext, cashModelArrayList3);
                                    listview3.setAdapter(cashAdapter3);
                                    listview3.setGroupIndicator(null);

                                    title4.setText(name4);
                                    title5.setText(name5);
                                    title6.setText(name6);
                                    title7.setText(name7);
                                    text4.setText(year4);
                                    text5.setText(year5);
                                    text6.setText(year6);
                                    text7.setText(year7);
                                    //消失进度条
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // For example, a reply with code 401 becomes an Exception with the
                            // message "code 401", which onError then logs.
                            throw new Exception("code " + json.getInt("code"));
                        }
                        // The return value is ignored, because onResponse below is empty; all
                        // success work happens in the posted runnable.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network, parse and server failures are logged and reported; the
                        // screen keeps its previous content.
                        Log.i("TAG", e.toString());
                        // Failures of superseded requests are logged but otherwise ignored, so
                        // they cannot hide the indicator or show a toast while a newer request is
                        // still running.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(XianjinCompstandardActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                });
    }

    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        // Both ids are wired to this method by the binding class; any other id falls through and
        // does nothing.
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
        // The picker allows months from January 1970 up to the current moment, so no future month
        // can be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                String s = df.format(date);
                XianjinCompstandardActivity.this.date = s;
                time.setText(XianjinCompstandardActivity.this.date);
                // The reload is posted instead of called directly, so it runs after this listener
                // has returned.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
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
