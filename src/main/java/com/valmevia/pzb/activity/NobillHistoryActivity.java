/*
 * Shows one month's list of records fetched from the server. It opens on the current month and
 * lets the user pick another month with a year-and-month wheel picker. The chosen month is kept in
 * the date field as a "yyyy-MM" string, which both the label and each queryDetail request read. A
 * reply either fills the list, shows an empty-state layout, or shows the server's message in a
 * dialog. That message field is written during parsing and read later by dialogError, and because
 * parsing runs off the main thread, all UI work is posted through myHandler.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.valmevia.pzb.adapter.NobillAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.Nobillinfo;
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

public class NobillHistoryActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.image_no)
    ImageView imageNo;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    /**
     * Loading indicator and the overlay frame around it; queryDetail shows the indicator at the
     * start of each request.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private Intent intent;
    private MyApplication mContext = null;
    /**
     * Endpoint for the monthly query, built from the application's base URL.
     */
    private String mGethis;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * Read once in init from shared preferences with "" as the default; token is sent as the
     * Authorization header.
     */
    private String cid, token;
    /**
     * date is the month sent with each query. message holds the text from the latest reply and is
     * shown by dialogError.
     */
    private String date,message;
    /**
     * Replaced by a new list on each reply that has records; written on the parsing thread before
     * the UI update is posted.
     */
    private ArrayList<Nobillinfo> list;
    private NobillAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nobillhistory);
        ButterKnife.bind(this);
        init();

        // Same "yyyy-MM" pattern as the picker, so the first query and later ones send the month
        // in one format.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);
        // Queries run only here and after each month pick; returning to the screen does not
        // reload.
        queryDetail();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGethis = mContext.mHeaderUrl + getString(R.string.nobillhistory);
        //获取缓存数据
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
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


    //选择查询月份时间
    public void timeDialog() {
        // The picker shows only year and month columns, its range ends at the current moment, and
        // setDate opens it on the current month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // 时间选择器
        final TimePickerView pvTime = new TimePickerBuilder(
                NobillHistoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat(
                        "yyyy-MM");
                // Qualified with the activity because the callback parameter named date shadows
                // the field.
                NobillHistoryActivity.this.date = df.format(date);
                time.setText(NobillHistoryActivity.this.date);
                // The new query is posted, so it starts after the picker's callback has returned.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });

            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消").setSubmitText("完成")
                .setContentTextSize(20).setTitleSize(16)
                .setTitleText("请选择月份")
                .setOutSideCancelable(true)
                .isCyclic(false).setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF")).setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false)
                .build();
        pvTime.show();
    }

    //查询具体时间信息
    public void queryDetail() {
        // Every reply and onError hide the indicator and the frame.
        avi.show();
        // Sends cid and the selected month; the reply decides which of the list, empty layout or
        // message dialog is visible.
        OkHttpUtils.post()
                .url(mGethis)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG",e.toString());
                        // The views are checked for null before hiding the indicator and frame.
                        if (avi!=null){
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(NobillHistoryActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            String businessCode=content.getString("businessCode");
                            // The message is read before businessCode is checked, so it is
                            // available to dialogError in the failure branch.
                            message=content.getString("message");
                            if(businessCode.equals("1")){
                                JSONArray array =content.getJSONArray("data");
                                // A successful reply with no records shows the empty-state layout
                                // instead of the list.
                                if(array.length()!=0){
                                    list=new ArrayList<>();
                                    for (int i=0;i<array.length();i++){
                                        JSONObject object=array.getJSONObject(i);
                                        String nobill_invoice_contents=object.getString("nobill_invoice_contents");
                                        String nobill_invoice_money=object.getString("nobill_invoice_money");
                                        String create_time=object.getString("create_time");
                                        final Nobillinfo nobillinfo=new Nobillinfo(nobill_invoice_contents,nobill_invoice_money,create_time);
                                        list.add(nobillinfo);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The list is made visible again because an earlier
                                            // empty month hides it.
                                            listview.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            adapter = new NobillAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            if (avi!=null){
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            if (avi!=null){
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }else {
                                // A businessCode other than "1" shows the server's message and
                                // leaves the current list as it was.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi!=null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        dialogError();
                                    }
                                });
                            }
                        }else {
                            // Throwing here sends the request to onError, which shows the failure
                            // toast.
                            throw new Exception("code " + json.getInt("code"));
                        }
                        return null;
                    }
                });
    }

    /**
     * One-button dialog whose text is the message from the latest reply.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView name = (TextView) v.findViewById(R.id.text);
        // Reads the field written during parsing; the posted Runnable runs only after that write.
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
