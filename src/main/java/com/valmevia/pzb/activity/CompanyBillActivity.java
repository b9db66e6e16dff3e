/*
 * Shows the company's bills for one month and opens a bill's detail. onCreate sets date to the
 * current month as yyyy-MM, and every onResume, as well as every month picked in the picker, calls
 * queryDetail. queryDetail posts cid, date and a fixed page to the comp_bill endpoint and parses
 * the reply on the network thread. It hands every view change to myHandler, swapping list and
 * adapter together. Each outcome, including errors through loadFailed, hides the loading indicator
 * and its frame.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.valmevia.pzb.adapter.BillListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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
 * 企业账单
 */

public class CompanyBillActivity extends BaseActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.fan)
    ImageView fan;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    /**
     * The loading indicator; shown at the start of queryDetail and hidden by every outcome.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The application instance; it supplies mHeaderUrl and serves as the adapter's context.
     */
    private MyApplication mContext = null;
    private String token;

    private MyHandler myHandler;

    private String mQuery;
    private String cid;
    private ArrayList<BillListInfo> list;
    private BillListAdapter adapter;

    /**
     * The selected month as yyyy-MM. It is both the header text and the request's date field, and
     * the picker callback updates both together.
     */
    private String date;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companybill);
        ButterKnife.bind(this);
        // init must precede any query, because queryDetail reads mQuery, cid and token; the first
        // query comes from onResume.
        init();

        // Formats with the device's default time zone, so the starting month is the local current
        // month.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);
    }

    /**
     * 网络通讯前准备
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The endpoint is mHeaderUrl followed by the comp_bill string resource.
        mQuery = mContext.mHeaderUrl + getString(R.string.comp_bill);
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

    /**
     * 企业账单列表
     */
    public void queryDetail() {

        // Shown on every query. Every outcome below hides it and the frame.
        avi.show();

        // Only page 1 with a page size of 2000 is requested; no later pages are ever fetched.
        final PostFormBuilder okHttpUtils = OkHttpUtils.post().url(mQuery)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("date", date)
                .addParams("pagesize", "2000")
                .addParams("pageindex", "1");

        okHttpUtils.build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs on the network thread, so views are changed only through myHandler. A
                // missing key makes getString throw, which reaches onError.
                String resultString = response.body().string();

                JSONObject json = new JSONObject(resultString);
                int code = json.getInt("code");
                // Two checks: code 200 in the body, then businessCode "1". Anything else leaves
                // the list as it was, hides the indicator and shows a toast.
                if (code == 200) {

                    JSONObject content = json.getJSONObject("content");
                    String businessCode = content.getString("businessCode");

                    if (businessCode.equals("1")) {
                        JSONObject data = content.getJSONObject("data");
                        JSONArray result = data.getJSONArray("result");

                        if (result.length() != 0) {
                            // A fresh list per reply; it is assigned to list only on the main
                            // thread, together with its adapter.
                            final ArrayList<BillListInfo> rows = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject s = result.getJSONObject(i);
                                String log_id = s.getString("log_id");
                                String bill_img = s.getString("bill_img");
                                // The workflow_id key fills the workflow_state argument, and
                                // status below is read from the result key.
                                String workflow_state = s.getString("workflow_id");
                                String create_time = s.getString("create_time");
                                String buyer = s.getString("buyer");
                                String seller = s.getString("seller");
                                String bill_money = s.getString("bill_money");
                                String bill_id = s.getString("bill_id");
                                String reject_reason = s.getString("reject_reason");
                                String status = s.getString("result");
                                String service_content = s.getString("service_content");
                                // The constructor order differs from the read order; create_time
                                // comes before workflow_state here.
                                BillListInfo billListInfo = new BillListInfo(bill_img, create_time, workflow_state, buyer, seller, bill_money, log_id, bill_id, reject_reason, status, service_content);
                                rows.add(billListInfo);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    layoutNomsg.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                    // Swapping list here keeps list.get(postion) in the detail
                                    // callback pointing at the row the adapter shows.
                                    list = rows;
                                    adapter = new BillListAdapter(mContext, list, 1);

                                    adapter.setOnDetail(new BillListAdapter.onDetail() {

                                        @Override
                                        public void detail(int postion, String bid, String imgid, String log) {
                                            // A log value of "0" opens InvoiceInfoActivity with
                                            // billid and from "ping". Any other value, for example
                                            // "2", opens WorkflowInfoActivity with the bill image,
                                            // from "!bo" and the row's amount.
                                            if (log.equals("0")) {
                                                Intent intent = new Intent(CompanyBillActivity.this, InvoiceInfoActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("billid", bid);
                                                bundle.putString("from", "ping");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(CompanyBillActivity.this, WorkflowInfoActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("billid", bid);
                                                bundle.putString("billImage", imgid);
                                                bundle.putString("from", "!bo");
                                                // The amount is looked up in list by position,
                                                // because the callback does not pass it.
                                                bundle.putString("money", list.get(postion).getBill_money());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    });

                                    listview.setAdapter(adapter);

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
                                    // An empty month hides the list and shows the placeholder, so
                                    // earlier rows don't linger.
                                    listview.setVisibility(View.GONE);
                                    layoutNomsg.setVisibility(View.VISIBLE);

                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    } else {
                        // The body's code was 200 but businessCode was not "1".
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }

                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Reached on network failures and on exceptions thrown in parseNetworkResponse;
                // the displayed list is kept.
                loadFailed();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Posts to the main thread because it is called from parseNetworkResponse as well as onError.
     * It hides the indicator and its frame, then shows a toast, and leaves the list and
     * placeholder untouched.
     */
    private void loadFailed() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                Toast.makeText(CompanyBillActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 时间选择
     */
    public void timeDialog() {
        // The picker's range runs from the minimum set here up to the current moment, and it opens
        // on the current month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);//设置最小时间
        Calendar endDate = Calendar.getInstance();//设置最大时间

        // Only the year and month wheels are enabled, matching the yyyy-MM format used for date.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // The parameter date shadows the field, so the field is written through
                // CompanyBillActivity.this. The header text and the next request then use the same
                // month.
                CompanyBillActivity.this.date = df.format(date);
                time.setText(CompanyBillActivity.this.date);


                // queryDetail is queued on myHandler and runs after this callback returns, so the
                // new month is already stored.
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

        // Each click builds and shows a new picker.
        pvTime.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a detail screen refreshes the current
        // month.
        queryDetail();
    }

}
