/*
 * Shows a month's stock for the stored company, grouped by commodity in an expandable list, with a
 * total underneath. onCreate binds the views, runs init for the URL, cid and token, and then sets
 * the month to the current yyyy-MM. onResume, which follows, runs query, so every return to the
 * screen reloads the unfiltered list. The month picker changes the date field and reloads, and the
 * query button runs querySelect, which adds the edit text as a company filter. Both requests read
 * the same JSON shape inside parseNetworkResponse and post the resulting list, empty-state or
 * error display to myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.StockAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.StockInfo;
import com.valmevia.pzb.bean.StockModel;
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
 * 库存查询
 */
public class StockActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.image_no)
    ImageView imageNo;


    private Intent intent;

    //服务
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;//企业cid
    private String token;
    private String mGetStock;
    /**
     * Selected month as yyyy-MM, sent as the date parameter; set in onCreate and by the month
     * picker.
     */
    private String date;
    /**
     * Total from the last query response, shown after the 库存合计 label in the all view.
     */
    private String allmoney;//总库存

    //数据集合
    private ArrayList<StockModel> stockModelArrayList;
    /**
     * stockModelArrayList is rebuilt on each successful query. stockInfoArrayList is replaced for
     * every commodity, so after parsing it points only at the last commodity's rows, while each
     * StockModel keeps its own list.
     */
    private ArrayList<StockInfo> stockInfoArrayList;
    /**
     * Replaced with a new StockAdapter on every result instead of being refreshed.
     */
    private StockAdapter adapter;
    /**
     * Shared text for dialogError: the server's content.message, or 查询失败 set by loadFailed.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        ButterKnife.bind(this);
        init();
        //获取年月
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        // Set here so that the query started by onResume, which runs after onCreate, already
        // carries the current month.
        date = df.format(new Date());
        time.setText(date);
    }

    /**
     * Builds the stock endpoint from the application's mHeaderUrl and the get_stock resource, and
     * reads cid and token, each falling back to an empty string.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetStock = mContext.mHeaderUrl + getString(R.string.get_stock);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_time, R.id.query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                timeDialog();
                break;
            case R.id.query:
                querySelect();
                break;
            default:
                break;
        }
    }

    /**
     * Requests stock for cid and date with no company filter. Every outcome hides the loading
     * indicator: data fills the list, an empty commodity array shows the no-data layout, a
     * businessCode other than "1" shows the server message, and a code other than 200 or a
     * transport error goes to loadFailed.
     */
    public void query() {
        avi.show();

        OkHttpUtils.post().url(mGetStock).addHeader("Authorization", token).addParams("cid", cid).addParams("date", date).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(final Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        allmoney = jsonObject.getString("allmoney");
                        // Expected shape: content.data holds allmoney and a commodity array. Each
                        // entry has name, count, amount and a commodityinfo array whose rows carry
                        // date, name, count and amount.
                        JSONArray array = jsonObject.getJSONArray("commodity");

                        //有数据
                        if (array.length() != 0) {
                            stockModelArrayList = new ArrayList<StockModel>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject object1 = array.getJSONObject(k);
                                stockInfoArrayList = new ArrayList<StockInfo>();
                                String name = object1.getString("name");
                                String count = object1.getString("count");
                                String money = object1.getString("amount");
                                JSONArray array1 = object1.getJSONArray("commodityinfo");
                                // Each group's child list starts with a header row flagged 0,
                                // followed by one row flagged 1 for each commodityinfo entry; a
                                // commodity with two records gives three items.
                                StockInfo stockInfo = new StockInfo("日期", "摘要", "数量", "金额", 0);
                                StockModel stockModel = null;
                                stockInfoArrayList.add(stockInfo);
                                //解析子数组数据
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject obj1 = array1.getJSONObject(i);
                                    // This local date shadows the date field, so parsing never
                                    // changes the selected month.
                                    String date = obj1.getString("date");
                                    String name1 = obj1.getString("name");
                                    String count1 = obj1.getString("count");
                                    String amount1 = obj1.getString("amount");
                                    stockInfo = new StockInfo(date, name1, count1, amount1, 1);
                                    stockInfoArrayList.add(stockInfo);
                                }

                                stockModel = new StockModel(name, count, money, stockInfoArrayList);
                                stockModelArrayList.add(stockModel);
                            }

                            //向主线程发送数据
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // View updates run on the handler and are null-checked before
                                    // use.
                                    if (listview != null) {
                                        listview.setVisibility(View.VISIBLE);//可见
                                        adapter = new StockAdapter(mContext, stockModelArrayList);
                                        listview.setAdapter(adapter);
                                        listview.setGroupIndicator(null);//去掉前面的箭头
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.GONE);//隐藏无数据布局
                                    }
                                    // The total is written in both the data and the empty branch,
                                    // using allmoney parsed above.
                                    if (all != null) {
                                        all.setText("库存合计  ￥" + allmoney);
                                    }
                                }
                            });
                        }
                        //没有数据
                        else {
                            // With no commodities the list is hidden and the no-data layout is
                            // shown, but the total is still displayed.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.VISIBLE);//显示无数据布局
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);//隐藏
                                    }
                                    if (listview != null) {
                                        listview.setVisibility(View.GONE);//隐藏
                                    }
                                    if (all != null) {
                                        all.setText("库存合计  ￥" + allmoney);
                                    }
                                }
                            });
                        }
                    }
                    //网络返回错误码
                    else {
                        // The server's own message, stored above, is what dialogError shows here.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                                dialogError();
                            }
                        });
                    }
                }
                else {
                    // A code other than 200 replaces message with the generic failure text through
                    // loadFailed.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFailed();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                // onError calls loadFailed directly, while parseNetworkResponse routes it through
                // myHandler.
                loadFailed();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * 加载失败：隐藏加载框并提示
     */
    private void loadFailed() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
        // Set before dialogError because the dialog reads message when it is built.
        message = "查询失败";
        dialogError();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again whenever the screen returns to the foreground, each time
        // reloading the current date without the company filter.
        super.onResume();
        query();
    }

    /**
     * 时间选择器
     */
    public void timeDialog() {
        // Calendar months are zero-based, so 0 here is January; the picker range ends at the
        // current time, and the picker opens there.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);//起始时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // The callback parameter date shadows the field, so the field is written through
                // StockActivity.this.
                StockActivity.this.date = df.format(date);
                time.setText(StockActivity.this.date);
                // Reloads through query, not querySelect, so any company text in the edit field is
                // not applied after a month is picked.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        query();
                    }
                });

            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#0070BA"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#0070BA"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFF"))//滚轮背景颜色
                .setDate(endDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvTime.show();
    }

    /**
     * 错误信息提示框
     */
    public void dialogError() {
        // Centred one-button dialog from alert_one that shows message as it stands when the dialog
        // is built; the button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * 按名称查询
     */
    public void querySelect() {
        // Same request as query plus a company parameter taken from the edit text; an empty field
        // sends an empty company value.
        avi.show();

        OkHttpUtils.post().url(mGetStock).addHeader("Authorization", token).addParams("cid", cid).addParams("date", date).addParams("company", edit.getText().toString()).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(final Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        // Unlike query, results are kept in final locals captured by the posted
                        // Runnables, leaving allmoney and stockModelArrayList untouched.
                        final String total = jsonObject.getString("allmoney");
                        JSONArray array = jsonObject.getJSONArray("commodity");

                        //有数据
                        if (array.length() != 0) {
                            final ArrayList<StockModel> models = new ArrayList<StockModel>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject object1 = array.getJSONObject(k);
                                ArrayList<StockInfo> infos = new ArrayList<StockInfo>();
                                String name = object1.getString("name");
                                String count = object1.getString("count");
                                String money = object1.getString("amount");
                                JSONArray array1 = object1.getJSONArray("commodityinfo");
                                // Same header-plus-detail layout as in query: index 0 of each
                                // child list is the column header row.
                                StockInfo stockInfo = new StockInfo("日期", "摘要", "数量", "金额", 0);
                                StockModel stockModel = null;
                                infos.add(stockInfo);
                                //解析子数组数据
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject obj1 = array1.getJSONObject(i);
                                    String date = obj1.getString("date");
                                    String name1 = obj1.getString("name");
                                    String count1 = obj1.getString("count");
                                    String amount1 = obj1.getString("amount");
                                    stockInfo = new StockInfo(date, name1, count1, amount1, 1);
                                    infos.add(stockInfo);
                                }

                                stockModel = new StockModel(name, count, money, infos);
                                models.add(stockModel);
                            }

                            //向主线程发送数据
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listview != null) {
                                        listview.setVisibility(View.VISIBLE);//可见
                                        // The adapter field now holds the filtered list; a later
                                        // onResume or month change replaces it with an unfiltered
                                        // query.
                                        adapter = new StockAdapter(mContext, models);
                                        listview.setAdapter(adapter);
                                        listview.setGroupIndicator(null);//去掉前面的箭头
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.GONE);//隐藏无数据布局
                                    }
                                    if (all != null) {
                                        all.setText("库存合计  ￥" + total);
                                    }
                                }
                            });
                        }
                        //没有数据
                        else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.VISIBLE);//显示无数据布局
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);//隐藏
                                    }
                                    if (listview != null) {
                                        listview.setVisibility(View.GONE);//隐藏
                                    }
                                    if (all != null) {
                                        // Shows the filtered total even when no commodity matched.
                                        all.setText("库存合计  ￥" + total);
                                    }
                                }
                            });
                        }
                    }
                    //网络返回错误码
                    else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                                // Shows the server message stored above, as in query.
                                dialogError();
                            }
                        });
                    }
                }
                else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFailed();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                // A transport error leads to the same loadFailed path as in query.
                loadFailed();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
