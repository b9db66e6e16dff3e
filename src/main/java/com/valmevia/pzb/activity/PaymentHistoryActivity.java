/*
 * Shows one month's payment history as an expandable list of payees, each with its approval
 * workflow entries. onCreate binds the views, reads the user id, token and request URL, and sets
 * the month to the current one. onResume then calls query, which posts the month and user id and
 * parses the JSON reply in the network callback. View changes go through myHandler. Choosing a
 * month in the picker replaces date and calls query again, and tapping an entry opens
 * WorkDetailActivity with its workflow id.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valmevia.pzb.adapter.PiaoPayNoCheckAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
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

public class PaymentHistoryActivity extends BaseActivity {

    /**
     * The application object, used for the base URL, for toasts and as the adapter's context.
     */
    private MyApplication mContext;

    private MyHandler myHandler;

    private SharedPreferencesHelper sharedPreferencesHelper;

    private String userid,account_id;
    private String token;
    /**
     * mSub is the full request URL built in init. date holds the month sent to the server and
     * shown in time, formatted as four-digit year, dash, two-digit month.
     */
    private String mSub, date;

    /**
     * Rebuilt on every successful non-empty reply. It is the data handed to a new adapter each
     * time, so no stale rows carry over between months.
     */
    private ArrayList<FkPayInfo> list;
    private ArrayList<WorkflowInfo> list1;
    private PiaoPayNoCheckAdapter adapter;

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymenthistory);

        ButterKnife.bind(this);
        init();
        // date must be set here because onResume, which runs after onCreate, sends it in the first
        // query.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());

        time.setText(date);
    }


    // 读取用户信息和请求地址
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // A missing preference falls back to the empty string, so the request is still sent, just
        // with an empty user id.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();

        // The endpoint is the application's header URL with the resource path appended, so both
        // parts must be joined without a missing or doubled separator.
        mSub = mContext.mHeaderUrl + getString(R.string.approval_payment_history);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();


    }

    /**
     * The month bar opens the picker, and the fan image closes the screen.
     */
    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_time:
                timeDialog();
                break;
            case R.id.fan:
                finish();
                break;
        }
    }


    /**
     * Shows the spinner, then posts date and userid with the token as the Authorization header.
     * All parsing happens in parseNetworkResponse, which returns null, so onResponse has nothing
     * to do.
     */
    public void query() {
        avi.show();
        OkHttpUtils
                .post()
                .url(mSub)
                .addHeader("Authorization", token)
                .addParams("date",date)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int statusCode = json.getInt("code");
                        JSONObject object = json.getJSONObject("content");
                        // Shown when the reply is not a success. getString throws if the key is
                        // missing, so a response without it ends in onError.
                        final String message = object.getString("message");
                        String businessCode = object.getString("businessCode");
                        // Success needs both the code field inside the body to be 200 and
                        // businessCode to be the string "1"; anything else hides the spinner and
                        // shows the message.
                        if (statusCode == 200 && businessCode.equals("1")){
                            //成功
                            JSONObject jsonObject = object.getJSONObject("data");
                            // The values are read and thrown away. Because getString throws when a
                            // key is absent, these lines act as presence checks that send a reply
                            // lacking them to onError.
                            jsonObject.getString("allmonry");
                            jsonObject.getString("count");
                            JSONArray array = jsonObject.getJSONArray("list");
                            // An empty list only hides the list view and shows the empty layout.
                            // The old adapter is left attached but not visible.
                            if(array.length() == 0){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listview != null){
                                            listview.setVisibility(View.GONE);
                                        }
                                        if (layoutNomsg != null){
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }
                                        if (avi != null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            }else{
                                // For example, two payees with three workflow entries each give
                                // two FkPayInfo items, each holding its own list of three
                                // WorkflowInfo.
                                list = new ArrayList<FkPayInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String name = obj.getString("name");
                                    String num = obj.getString("num");
                                    // getDouble accepts a JSON number or a numeric string and
                                    // throws otherwise, which also routes the reply to onError.
                                    double money = obj.getDouble("money");
                                    String bankname = obj.getString("bankname");
                                    String banknum = obj.getString("banknum");
                                    JSONArray array1 = obj.getJSONArray("workflowlist");

                                    // list1 is a field but is replaced for each payee, so each
                                    // FkPayInfo keeps its own list reference rather than sharing
                                    // one.
                                    list1 = new ArrayList<>();
                                    for (int j = 0; j < array1.length(); j++) {
                                        JSONObject object1 = array1.getJSONObject(j);
                                        String user_head = object1.getString("user_head");
                                        String name1 = object1.getString("account_name");
                                        String creaet_time = object1.getString("update_time");
                                        double true_money = object1.getDouble("true_money");
                                        String bill_purpose = object1.getString("bill_purpose");
                                        String workflow_state = object1.getString("workflow_state");
                                        String workflow_id = object1.getString("workflow_id");
                                        String bill_newtype = object1.getString("bill_newtype");
                                        // Like the totals above, billnum is only checked for
                                        // presence and not stored.
                                        object1.getString("billnum");
                                        WorkflowInfo info1 = new WorkflowInfo(user_head,name1,creaet_time,true_money,bill_purpose,workflow_state,workflow_id,bill_newtype,"0");

                                        list1.add(info1);
                                    }

                                    FkPayInfo info = new FkPayInfo(name,num,money,bankname,banknum,list1);
                                    list.add(info);

                                }

                                // All view updates for the filled list run inside this posted
                                // Runnable rather than directly in the parsing callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (layoutNomsg != null){
                                            layoutNomsg.setVisibility(View.GONE);
                                        }

                                        if (listview != null){
                                            listview.setVisibility(View.VISIBLE);
                                            // A fresh adapter is created per query, and
                                            // setGroupIndicator(null) removes the default expand
                                            // arrow.
                                            adapter = new PiaoPayNoCheckAdapter(mContext,list);
                                            listview.setAdapter(adapter);
                                            listview.setGroupIndicator(null);
                                        }

                                        if (avi != null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }

                                        // The detail listener is attached to the new adapter each
                                        // time. A tap passes the workflow id plus the flag "F" to
                                        // WorkDetailActivity.
                                        adapter.setOnDetail(new PiaoPayNoCheckAdapter.onDetail() {
                                            @Override
                                            public void detail(String workid) {
                                                Intent intent = new Intent(PaymentHistoryActivity.this,WorkDetailActivity.class);
                                                intent.putExtra("workflowid",workid);
                                                intent.putExtra("where","F");
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });


                            }



                        } else {
                            // A reply that fails the code or businessCode check hides the spinner
                            // and shows the server's message from the content object.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (avi != null){
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs for network failures and for exceptions thrown while parsing,
                        // hiding the spinner and showing a fixed failure text instead of the
                        // server message.
                        if (avi != null){
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });




    }



    /**
     * The query runs on every resume, not only the first. Returning from WorkDetailActivity
     * therefore reloads the currently selected month.
     */
    @Override
    public void onResume() {
        super.onResume();
        query();


    }


    // 时间选择器
    public void timeDialog() {
        // The range runs from the start of 1970 to the current moment, so future months cannot be
        // chosen. setDate(endDate) opens the wheels on the current month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {

                // The picked date is cut down to year and month. Any day in a month yields the
                // same request value.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                date = df.format(date1);
                time.setText(date);

                // 查询付款历史
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        query();
                    }
                });

            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(20).setTitleSize(16).setTitleText("请选择月份")
                .setOutSideCancelable(true)
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(Color.BLACK)// 标题文字颜色
                .setSubmitColor(Color.parseColor("#0070BA"))// 确定按钮文字颜色
                .setCancelColor(Color.parseColor("#0070BA"))// 取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))// 标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFF"))// 滚轮背景颜色
                .setDate(endDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)// 是否显示为对话框样式
                .build();

        // setType enables only the year and month wheels, and isDialog(false) shows the picker in
        // its non-dialog style.
        pvTime.show();


    }

}
