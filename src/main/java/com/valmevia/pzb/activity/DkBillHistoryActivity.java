/*
 * Shows a monthly summary and list of invoice records for the stored user and company id. The
 * month string in date starts as the current month in onCreate. query() posts that month, userid
 * and cid, with the token as the Authorization header, to the history endpoint. The response
 * callback parses the totals and the list rows, and each view change it makes is posted through
 * myHandler. The totals fill the summary labels, and the rows feed a DkHistoryAdapter whose item
 * click handler, set in initview(), opens either an image screen or a detail screen. Both onResume
 * and the month picker call query() again, so the data reloads whenever the screen returns or the
 * month changes.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.DkHistoryAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.DkbillHistoryBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票记录
 */

public class DkBillHistoryActivity extends BaseActivity {

    /**
     * Cast from getApplication() in init(). It supplies mHeaderUrl for the endpoint and is passed
     * to the adapter as its context.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Full endpoint URL: the application's header URL followed by the get_ebillhistory string
     * resource.
     */
    private String mGetHistory;
    private String userid;
    private String cid;
    /**
     * Month sent as the date parameter, always formatted yyyy-MM. It holds either the current
     * month or the month picked in timeDialog().
     */
    private String date;
    private String token;
    /**
     * Rows of the last non-empty response. Each such response replaces the list rather than
     * appending to it, and the item click handler reads the list at click time.
     */
    private ArrayList<DkbillHistoryBean> dkbillHistoryBeanList;
    private DkHistoryAdapter adapter;
    private Intent intent;

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.sum_money)
    TextView sumMoney;
    @BindView(R.id.sum_count)
    TextView sumCount;
    @BindView(R.id.zp_money)
    TextView zpMoney;
    @BindView(R.id.zp_count)
    TextView zpCount;
    @BindView(R.id.pp_money)
    TextView ppMoney;
    @BindView(R.id.pp_count)
    TextView ppCount;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.image_no)
    ImageView imageNo;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    /**
     * The parsed totals are stored in fields so the posted Runnable can read them after
     * parseNetworkResponse has returned.
     */
    private String sumString;
    private String ppMon;
    private String zpMon;
    private int ppc;
    private int zpc;
    /**
     * Server text from content.message. It is set on every code-200 response before the
     * businessCode check, and dialogError() shows it when businessCode is not "1".
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkbillhistory);
        ButterKnife.bind(this);
        // init() fills the URL, ids and token that query() sends, so it has to run before onResume
        // calls query().
        init();
        //显示月份
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
        // date is set here because onResume, which runs after onCreate, sends it with the very
        // first request.
        date = df.format(new Date());

        time.setText(date);

    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetHistory = mContext.mHeaderUrl + getString(R.string.get_ebillhistory);
        // Each preference lookup passes "" as its default, and the result is turned into a String
        // with toString().
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        // Both ids come from the @OnClick binding. fan closes the screen and layout_time opens the
        // month picker.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                timeDialog();
                break;
        }
    }

    public void query() {
        // The indicator stays visible until one of the posted branches below, or onError, hides
        // it.
        avi.show();
        OkHttpUtils.post()
                .url(mGetHistory)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .addParams("date", date)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // All the work, including the UI updates posted below, is done in
                        // parseNetworkResponse, which is why onResponse stays empty.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);

                        // If code is not 200, only the loading indicator is hidden. onError does
                        // the same.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");

                            // businessCode "1" means data is present. Any other value is reported
                            // to the user with the server's message.
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                sumString = jsonObject.getString("allmoney");
                                ppMon = jsonObject.getString("ppmoney");
                                zpMon = jsonObject.getString("zpmoney");
                                ppc = jsonObject.getInt("ppcount");
                                zpc = jsonObject.getInt("zpcount");
                                // The totals are posted before the list is parsed. Example:
                                // ppcount 3 and zpcount 2 give the count labels "3" and "2" and
                                // the total label "5张".
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sumMoney.setText(sumString);
                                        ppCount.setText("" + ppc);
                                        zpCount.setText("" + zpc);
                                        ppMoney.setText(ppMon);
                                        zpMoney.setText(zpMon);
                                        sumCount.setText((ppc + zpc) + "张");
                                    }
                                });
                                JSONArray array = jsonObject.getJSONArray("list");
                                // An empty list switches to the no-records layout instead of
                                // building an adapter.
                                if (array.length() != 0) {
                                    dkbillHistoryBeanList = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = null;
                                        // An element that is not a JSON object is logged and
                                        // skipped, so the bean list can end up shorter than the
                                        // array.
                                        try {
                                            obj = array.getJSONObject(i);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (obj != null) {
                                            // Each element is turned back into text and mapped by
                                            // Gson onto DkbillHistoryBean by field name.
                                            DkbillHistoryBean dkbillHistoryBean = gson.fromJson(obj.toString(), DkbillHistoryBean.class);
                                            dkbillHistoryBeanList.add(dkbillHistoryBean);
                                        }
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // These null checks cover the case where unbind has
                                            // already set every bound view to null before the
                                            // posted Runnable runs.
                                            if (listview != null) {
                                                listview.setVisibility(View.VISIBLE);
                                                // A new adapter wraps the freshly built list on each
                                                // load.
                                                adapter = new DkHistoryAdapter(mContext, dkbillHistoryBeanList);
                                                listview.setAdapter(adapter);

                                                // The click listener is set again after each new
                                                // adapter. It reads the current list field, so a
                                                // clicked position maps to a row of this response.
                                                initview();
                                            }
                                            //隐藏加载动画
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            }
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                            if (listview != null) {
                                                listview.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                }
                            } else {
                                // 对话框须在主线程创建
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The indicator is hidden first, so only the error dialog
                                        // stays on screen.
                                        hideLoading();
                                        dialogError();
                                    }
                                });
                            }

                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // A failed request ends here, and so does an exception thrown while
                        // parsing in parseNetworkResponse. Either way, only the indicator is
                        // hidden.
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void initview() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Invoice types "1" and "2" open DkBillHistoryImageActivity with the row's view
                // URL; every other type opens DkBillHistoryDetailActivity with the row's id.
                // Example: a row of type "2" goes to the image screen, and a row of type "3" goes
                // to the detail screen.
                if (dkbillHistoryBeanList.get(position).getInvoice_type().equals("1") || dkbillHistoryBeanList.get(position).getInvoice_type().equals("2")) {
                    //查看发票图片
                    intent = new Intent(DkBillHistoryActivity.this, DkBillHistoryImageActivity.class);
                    intent.putExtra("image", dkbillHistoryBeanList.get(position).getView_url());
                    startActivity(intent);

                } else {
                    //详情
                    intent = new Intent(DkBillHistoryActivity.this, DkBillHistoryDetailActivity.class);
                    intent.putExtra("Id", dkbillHistoryBeanList.get(position).getId());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Used by the non-200 path, the business-error path and onError. Checking avi also covers
     * frame, because unbind clears both together.
     */
    private void hideLoading() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, using whatever month is
        // currently in date.
        query();
    }

    public void timeDialog() {
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. With endDate set to now, the picker
        // cannot go past the current month, and it opens on that month.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {//选中事件回调
                // The builder's setType shows only the year and month wheels, and this format
                // keeps just those two fields of the chosen Date.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
                date = df.format(date1);
                time.setText(date);
                // The picked month replaces date and the label right away. The reload is posted to
                // myHandler instead of running inside the picker callback.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        query();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消").setSubmitText("完成")
                .setContentTextSize(20).setTitleSize(16).setTitleText("请选择月份")
                .setOutSideCancelable(true).isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();


    }

    /**
     * Builds a centered dialog with one button from the alert_one layout. Its text is the last
     * server message, and the button only dismisses it.
     */
    public void dialogError() {
        Button cancel;
        TextView name;

        AlertDialog.Builder builder = new AlertDialog.Builder(DkBillHistoryActivity.this, R.style.MyDialogStyleBottom);

        View v = LayoutInflater.from(DkBillHistoryActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        name = (TextView) v.findViewById(R.id.text);
        // message holds the value from the latest code-200 response and is read at the moment the
        // dialog is built.
        name.setText(message);
        cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");

        alert.show();

        // The listener is attached after show(). alert is final so that the anonymous listener can
        // dismiss it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
