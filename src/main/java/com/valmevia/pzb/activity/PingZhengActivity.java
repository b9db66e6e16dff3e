/*
 * Lists accounting vouchers for one month, where the month is held as "yyyy-MM" text in the shared
 * date field. onCreate sets the field to the current month and calls queryDetail. queryDetail
 * posts to the voucher endpoint, parses the JSON in the network callback, then hands the finished
 * list to the UI through myHandler, where the adapter is built and taps are routed by voucher
 * type. The month can be changed from a year/month wheel picker (timeDialog), a DatePickerDialog
 * listener, or a horizontal month strip filled by getData. Every path writes date first and then
 * calls queryDetail.
 */
package com.valmevia.pzb.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.valmevia.pzb.adapter.ChatTopTwoAdapter;
import com.valmevia.pzb.adapter.DataAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartMiddle;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NoScrollListView;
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
 * Voucher list screen. Each row is a ChartTop holding its ChartMiddle entry lines.
 */
public class PingZhengActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Dialog field. No shown method assigns or reads it.
     */
    private Dialog mCameraDialog;
    private ChatTopTwoAdapter topadapter;
    private MyHandler myHandler;
    /**
     * token is sent as the Authorization header on both requests. mGetPz is the voucher endpoint
     * URL.
     */
    private String token,mGetPz;
    /**
     * Current voucher rows. The adapter and the tap handler both read this same list, so it is
     * only replaced on the UI thread.
     */
    private ArrayList<ChartTop> chartTopArrayList;
    private ArrayList<ChartMiddle> chartMiddleArrayList;
    private DataAdapter adapter;
    /**
     * date is the selected month as "yyyy-MM". It is sent as the date parameter and also passed to
     * the salary chart screen.
     */
    private String pid,mQuery,userid,date;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;
    private ArrayList<String> arrayList;
    /**
     * Month strings from getData. Positions in the horizontal strip index into this list.
     */
    private ArrayList<String> list;
    /**
     * DatePicker reports months zero-based, so 1 is added. An index of 2 becomes month 3.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear + 1;
            day = dayOfMonth;
            updateDate();
        }
        /**
         * 更新日期
         */
        private void updateDate() {
            // "year-3" is parsed and reformatted so the label and date always read with a
            // two-digit month, such as "year-03".
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            date = year + "-" + month ;
            Date date1 = new Date();
            // If parsing fails, date1 keeps the current time, so the current month is shown and
            // queried.
            try {
                date1 = df.parse(date);
            } catch (Exception e) {
            }
            time.setText(df.format(date1));
            date=df.format(date1);
            // The thread only hops back to the UI thread. queryDetail must run there because it
            // calls avi.show().
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryDetail();
                        }
                    });
                }
            }).start();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingzheng);
        ButterKnife.bind(this);
        init();
        DateFormat df=new SimpleDateFormat("yyyy-MM");
        date=df.format(new Date());
        time.setText(date);
        Log.i("TAG",date);
        queryDetail();
    }

    /**
     * Must run before any query: it sets the URLs, user ids and token that queryDetail and getData
     * read. Values missing from preferences fall back to an empty string.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mQuery = mContext.mHeaderUrl + getString(R.string.get_data);
        userid=sharedPreferencesHelper.getSharedPreference("userid","").toString();
        pid= sharedPreferencesHelper.getSharedPreference("pid","").toString();
        mGetPz=mContext.mHeaderUrl+getString(R.string.get_pz);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * Month is zero-based after showDatePicker and one-based after Datelistener, so these fields
     * are only consistent within one of those paths.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Requires list and adapter to be set, so it is only called from getData's UI post. A tap
     * stores that month, highlights it and reloads the vouchers.
     */
    public void initView() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                date=list.get(position);
                adapter.setSelectPosition(position);
                queryDetail();
            }
        });
    }
    /**
     * Loads the available months with a GET to mQuery followed by userid. On code 200 it reads
     * content.data.list into list and selects the first month. An empty list makes list.get(0)
     * throw, so nothing is posted to the UI. Both the error and response callbacks are empty, so
     * failures are silent.
     */
    public void getData(){
        OkHttpUtils.get().url(mQuery+userid).addHeader("Authorization", token).
                addParams("userid",userid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result=response.body().string();
                JSONObject json=new JSONObject(result);
                if(json.getInt("code")==200){
                    JSONObject object=json.getJSONObject("content");
                    JSONObject data=object.getJSONObject("data");
                    JSONArray array= data.getJSONArray("list");
                    list=new ArrayList<String>();
                    for(int i=0;i<array.length();i++){
                        String data1=array.getString(i);
                        list.add(data1);
                    }
                    date=list.get(0);
                    // Views are touched only inside this post. The adapter must exist before
                    // initView attaches the tap listener.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new DataAdapter(mContext, list);
                            lv.setAdapter(adapter);
                            initView();
                            queryDetail();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Requests one page of up to 2000 vouchers for pid and the selected month. The loading
     * indicator shown here is hidden once the response has been handled or the request fails.
     */
    public void queryDetail(){
        // Every branch below hides this indicator and the frame overlay: success, empty result,
        // non-200 code and request error. A new branch must do the same or the spinner stays up.
        avi.show();
        OkHttpUtils.post().url(mGetPz).
                addHeader("Authorization", token).
                addParams("pid",pid).
                addParams("status","1").
                addParams("date",date).
                addParams("pagesize","2000").
                addParams("pageindex","1").
                build().
                execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result=response.body().string();
                JSONObject json=new JSONObject(result);
                // A code other than 200 only hides the indicator. The previously shown list stays
                // in place.
                if(json.getInt("code") ==200){
                    JSONObject object=json.getJSONObject("content");
                    Log.i("TAG","集合是："+object.toString());
                    JSONArray array=object.getJSONArray("data");
                    // An empty data array shows the no-message layout instead of replacing the
                    // adapter.
                    if(array.length() !=0){
                        Log.i("TAG","SUCCEE");
                        final ArrayList<ChartTop> tops=new ArrayList<ChartTop>();
                        for(int i=0;i<array.length();i++){
                            JSONObject obj=array.getJSONObject(i);
                            String time=obj.getString("create_time");
                            String font=obj.getString("font");
                            String code=obj.getString("code");
                            String sum_amount=obj.getString("sum_amount");
                            String check_username=obj.getString("check_username");
                            String doctored_username=obj.getString("doctored_username");
                            String approve_username=obj.getString("approve_username");
                            String create_username=obj.getString("create_username");
                            String status=obj.getString("bill_status");
                            String billid=obj.getString("billid");
                            String image=obj.getString("image");
                            String is_merge=obj.getString("is_merge");
                            ArrayList<String>image_list;
                            // Only merged vouchers ("1") carry image_list. All others get an empty
                            // list, so ChartTop never receives null here.
                            if(is_merge.equals("1")){
                                image_list=new ArrayList<>();
                                JSONArray array1=obj.getJSONArray("image_list");
                                for(int k=0;k<array1.length();k++){
                                    String im=array1.getString(k);
                                    image_list.add(im);
                                }
                            }else{
                                image_list=new ArrayList<>();
                            }
                            String type=obj.getString("type");
                            String log_id=obj.getString("log_id");
                            String bank_billid=obj.getString("bank_billid");
                            // Each voucher's VoucherDetailList entries become ChartMiddle lines
                            // holding summary, subject, debit and credit.
                            JSONArray array1=obj.getJSONArray("VoucherDetailList");
                            // The field is reassigned for every voucher, so each ChartTop keeps
                            // its own line list rather than a shared one.
                            chartMiddleArrayList=new ArrayList<ChartMiddle>();
                            for(int j=0;j<array1.length();j++){
                                JSONObject obj1=array1.getJSONObject(j);
                                String summary=obj1.getString("summary");
                                String subject_name=obj1.getString("subject_name");
                                String debit_price=obj1.getString("debit_price");
                                String credit_price=obj1.getString("credit_price");
                                ChartMiddle chartMiddle=new ChartMiddle(summary,subject_name,debit_price,credit_price);
                                chartMiddleArrayList.add(chartMiddle);
                            }
                            // The arguments are positional: the getters used by the tap handler
                            // (getType, getLog_id, getIs_merge, getBank_billid, getImage_list,
                            // getImg) depend on this order matching the ChartTop constructor.
                            ChartTop chartTop=new ChartTop(time,font,code,sum_amount,chartMiddleArrayList
                                    ,approve_username,check_username,doctored_username,create_username,billid,image,image_list,is_merge,status,type,log_id,bank_billid);
                            tops.add(chartTop);
                        }
                        // Parsing happened off the UI thread into the local tops. Swapping
                        // chartTopArrayList and rebuilding the adapter together here keeps the tap
                        // positions aligned with the rows shown.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutNomsg.setVisibility(View.GONE);
                                chartTopArrayList=tops;
                                topadapter=new ChatTopTwoAdapter(mContext,chartTopArrayList);
                                listview.setAdapter(topadapter);
                               if(avi !=null){
                                   avi.hide();
                                   frame.setVisibility(View.GONE);
                               }
                                // Routing by type. For type "1", log_id "0" opens the invoice
                                // screen. Otherwise a merged voucher opens the image-list screen
                                // and any other opens the single-image screen. Type "2" opens the
                                // salary chart for the current month. For type "9", bank_billid
                                // "0" opens the invoice screen and anything else opens the bank
                                // voucher. Any other type does nothing on tap.
                                topadapter.setOnJoin(new ChatTopTwoAdapter.OnJoin() {
                                    @Override
                                    public void join(int position) {
                                        if(chartTopArrayList.get(position).getType().equals("1")){
                                            if(chartTopArrayList.get(position).getLog_id().equals("0")){
                                                Intent intent=new Intent(PingZhengActivity.this,InvoiceInfoActivity.class);
                                                intent.putExtra("billid",chartTopArrayList.get(position).getBillid());
                                                intent.putExtra("from","ping");
                                                startActivity(intent);
                                            }else{
                                                if(chartTopArrayList.get(position).getIs_merge().equals("1")){
                                                    Intent intent=new Intent(PingZhengActivity.this,PZinfolistActivity.class);
                                                    intent.putExtra("billid",chartTopArrayList.get(position).getBillid());
                                                    intent.putExtra("image_list",chartTopArrayList.get(position).getImage_list());
                                                    intent.putExtra("status",chartTopArrayList.get(position).getStatus());
                                                    startActivity(intent);
                                                }else{
                                                    Intent intent=new Intent(PingZhengActivity.this,PZinfoActivity.class);
                                                    intent.putExtra("billid",chartTopArrayList.get(position).getBillid());
                                                    intent.putExtra("image",chartTopArrayList.get(position).getImg());
                                                    intent.putExtra("status",chartTopArrayList.get(position).getStatus());
                                                    startActivity(intent);
                                                }
                                            }
                                        }else if(chartTopArrayList.get(position).getType().equals("2")){
                                            Intent intent = new Intent(PingZhengActivity.this, PingzSalachartActivity.class);
                                            // This is the month currently in date, not a value
                                            // stored on the tapped voucher.
                                            intent.putExtra("date", date);
                                            startActivity(intent);
                                        }else if(chartTopArrayList.get(position).getType().equals("9")) {
                                            if(chartTopArrayList.get(position).getBank_billid().equals("0")){
                                                Intent intent = new Intent(PingZhengActivity.this, InvoiceInfoActivity.class);
                                                intent.putExtra("billid", chartTopArrayList.get(position).getBillid());
                                                intent.putExtra("from", "ping");
                                                startActivity(intent);
                                            }else {
                                                Intent intent = new Intent(PingZhengActivity.this, BankVoucherActivity.class);
                                                intent.putExtra("bank_billid", chartTopArrayList.get(position).getBank_billid());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }else{
                        myHandler.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               layoutNomsg.setVisibility(View.VISIBLE);
                                               if(avi !=null){
                                                   avi.hide();
                                                   frame.setVisibility(View.GONE);
                                               }
                                           }
                                       }

                        );
                    }
                }else{
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(avi !=null){
                                avi.hide();
                                frame.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                return null;
            }

            // A failed request shows a toast and hides the indicator directly, without going
            // through myHandler as the parse branches do.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG",e.toString());
                Toast.makeText(PingZhengActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                if(avi !=null){
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
            }

            // Left empty because parseNetworkResponse does all the work and returns null.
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
            // The month row opens the wheel picker in timeDialog, not showDatePicker.
            case R.id.layout_time:
                timeDialog();
                break;
        }
    }

    /**
     * 打开日期选择对话框
     */

    private void showDatePicker() {
        // Starts the dialog on today. Calendar months are zero-based, which matches what
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                Datelistener,
                year, month, day);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = this.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The picker is only searched for after show(), once the dialog's views exist. The nested
        // casts assume the picker's first two levels are ViewGroups with at least three children
        // at the inner level.
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow()
                .getDecorView());
        if (dp != null) {
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
                    .getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first search returning the first DatePicker found. It returns null for a null group or
     * when none exists.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
    /**
     * The selectable range runs from startDate up to the current moment, with the current month
     * preselected. Only the year and month wheels are shown, so the day in date1 does not affect
     * the query.
     */
    public void timeDialog() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {//选中事件回调
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // Formats to "yyyy-MM" so that the field, the label and the request all use the
                // same month text.
                date=df.format(date1);
                time.setText(date);
                // Posting defers the reload until after the picker's callback returns. queryDetail
                // then runs on the UI thread, where myHandler runs its posts.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确定按钮文字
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
                .setDate(endDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }
}
