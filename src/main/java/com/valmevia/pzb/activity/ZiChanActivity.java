/*
 * Shows a month's balance sheet as an expandable list, loaded from a server using a token and pid
 * read from shared preferences. onCreate runs init, sets the shared date field to the current
 * month and calls queryDetail. Each month choice writes date first and then calls queryDetail
 * again: the wheel picker opened from layout_time, the DatePickerDialog listener, or a tap in the
 * horizontal month list that getData fills. queryDetail parses the response into four groups with
 * totals and child rows, and posts the adapter change through myHandler. Non-200 answers and
 * request errors go to showLoadFailed.
 */
package com.valmevia.pzb.activity;

import android.app.DatePickerDialog;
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
import android.widget.ExpandableListAdapter;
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
import com.valmevia.pzb.adapter.BalanceAdapter;
import com.valmevia.pzb.adapter.DataAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BalanceInfo;
import com.valmevia.pzb.bean.BalanceModel;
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

public class ZiChanActivity extends BaseActivity{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.qichu)
    TextView qichu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.dangqi)
    TextView dangqi;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.listview1)
    ExpandableListView listview1;
    @BindView(R.id.listview2)
    ExpandableListView listview2;
    @BindView(R.id.listview3)
    ExpandableListView listview3;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Application instance cast to MyApplication; it supplies the mHeaderUrl prefix for both
     * endpoints and is the context handed to both adapters.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mQuery is the month-list endpoint, to which getData appends userid, and mGetPz is the
     * balance sheet endpoint. date is the month string that every picker and list tap overwrites
     * before queryDetail sends it.
     */
    private String mQuery,userid,mGetPz,token,pid,date;
    private BalanceAdapter balanceAdapter1,balanceAdapter2,balanceAdapter3;
    private DataAdapter adapter;
    private ArrayList<BalanceInfo> balanceInfoArrayList1;
    private ArrayList<BalanceInfo> balanceInfoArrayList2;
    private ArrayList<BalanceInfo> balanceInfoArrayList3;
    private ArrayList<BalanceInfo> balanceInfoArrayList4;
    private ArrayList<BalanceModel> balanceModelArrayList1;
    private ArrayList<BalanceModel> balanceModelArrayList2;
    private ArrayList<BalanceModel> balanceModelArrayList3;
    /**
     * Scratch values for the date dialog; showDatePicker stores a 0-based month here, while
     * onDateSet stores month + 1, so the meaning of month depends on which ran last.
     */
    private int year;
    private int month;
    private int day;
    private Intent intent;
    /**
     * Month strings from getData, in server order; positions in the horizontal list index straight
     * into it.
     */
    private ArrayList<String> list;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zichan);
        ButterKnife.bind(this);
        // init must run before queryDetail, because the query reads mGetPz, token and pid that
        // init fills.
        init();
        // yyyy-MM gives a four-digit year and a zero-padded month, the same pattern the two
        // pickers use when they write date.
        DateFormat df=new SimpleDateFormat("yyyy-MM");
        date=df.format(new Date());
        time.setText(date);
        queryDetail();

    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this, "");
        // Both URLs are the application's header URL followed by a path from string resources.
        mQuery=mContext.mHeaderUrl+getString(R.string.get_data);
        // Missing preference keys fall back to the default passed here, and the result is used
        // unchecked in the query parameters and header.
        userid = sharedPreferencesHelper.getSharedPreference("userid","").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid","").toString();
        mGetPz=mContext.mHeaderUrl+getString(R.string.get_balansheet);
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    /**
     * This posts pid and date to the balance sheet endpoint and shows the loading indicator until
     * a response is drawn or the query fails. It reads the date field at call time, so callers set date
     * first.
     */
    public void queryDetail(){
        avi.show();
        // The stored token goes as-is into the Authorization header; pid and date travel as form
        // parameters of the POST.
        OkHttpUtils
                .post()
                .url(mGetPz)
                .addHeader("Authorization",token)
                .addParams("pid",pid)
                .addParams("date",date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so it is kept as a string, logged, and
                        // then parsed.
                        String result= response.body().string();
                        Log.i("TAG",result);
                        JSONObject json=new JSONObject(result);
                        int code=json.getInt("code");
                        // Any other code clears the old table and hides the loading
                        // indicator.
                        if (code==200){
                            // Expected shape: content holds four objects (assets, liabilities,
                            // equity, liabAndEquity). Each has name and opening and closing
                            // totals, and all but the last hold arrays of line items; any missing
                            // key makes the JSON getters throw.
                            JSONObject object=json.getJSONObject("content");
                            JSONObject object1=object.getJSONObject("assets");
                            JSONObject object2=object.getJSONObject("liabilities");
                            JSONObject object3=object.getJSONObject("equity");
                            JSONObject object4=object.getJSONObject("liabAndEquity");
                            // These lists are locals, so each response builds its table from
                            // scratch, and the same-named activity fields are left untouched.
                            final ArrayList<BalanceInfo> balanceInfoArrayList1=new ArrayList<>();
                            final ArrayList<BalanceModel> balanceModelArrayList1=new ArrayList<>();
                            final ArrayList<BalanceInfo> balanceInfoArrayList2=new ArrayList<>();
                            final ArrayList<BalanceModel> balanceModelArrayList2=new ArrayList<>();
                            final ArrayList<BalanceInfo> balanceInfoArrayList3=new ArrayList<>();
                            final ArrayList<BalanceModel> balanceModelArrayList3=new ArrayList<>();
                            final ArrayList<BalanceInfo> balanceInfoArrayList4=new ArrayList<>();
                            // Group totals are read as strings and shown unformatted, so the
                            // server's number text appears unchanged.
                            String init_current_balance1=object1.getString("init_current_balance");
                            String current_balance1=object1.getString("end_current_balance");
                            String name1=object1.getString("name");
                            String init_current_balance2=object2.getString("init_current_balance");
                            String current_balance2=object2.getString("end_current_balance");
                            String name2=object2.getString("name");
                            String init_current_balance3=object3.getString("init_current_balance");
                            String current_balance3=object3.getString("end_current_balance");
                            String name3=object3.getString("name");
                            String init_current_balance4=object4.getString("init_current_balance");
                            String current_balance4=object4.getString("end_current_balance");
                            String name4=object4.getString("name");


                            // Section header rows reuse BalanceInfo, with the column titles for
                            // opening and closing balance in place of amounts. With 2 current and
                            // 3 non-current assets, the assets group ends up with 1 + 2 + 1 + 3 =
                            // 7 child rows.
                            BalanceInfo balanceInfo = new BalanceInfo("流动资产", "期初余额", "期末余额");
                            balanceInfoArrayList1.add(balanceInfo);
                            JSONArray array1=object1.getJSONArray("current_assets");
                            for (int i=0;i<array1.length();i++){
                                JSONObject obj1=array1.getJSONObject(i);
                                String name=obj1.getString("name");
                                String init_current_balance=obj1.getString("init_current_balance");
                                String current_balance=obj1.getString("end_current_balance");
                                BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                                balanceInfoArrayList1.add(balanceInfo1);
                            }
                            // The non-current header is added after the whole current loop, so the
                            // two sections stay in order inside one child list.
                            BalanceInfo balanceInfo1 = new BalanceInfo("非流动资产", "期初余额", "期末余额");
                            balanceInfoArrayList1.add(balanceInfo1);
                            JSONArray array11=object1.getJSONArray("non_current_assets");
                            for (int i=0;i<array11.length();i++){
                                JSONObject obj1=array11.getJSONObject(i);
                                String name=obj1.getString("name");
                                String init_current_balance=obj1.getString("init_current_balance");
                                String current_balance=obj1.getString("end_current_balance");
                                BalanceInfo balanceInfo2= new BalanceInfo(name, init_current_balance,current_balance);
                                balanceInfoArrayList1.add(balanceInfo2);
                            }
                            // Groups are added in the order assets, liabilities, equity,
                            // liabAndEquity, which is the order the expandable list shows them.
                            BalanceModel balanceModel = new BalanceModel(name1, init_current_balance1, current_balance1, balanceInfoArrayList1);
                            balanceModelArrayList1.add(balanceModel);

                            BalanceInfo balanceInfo2 = new BalanceInfo("流动负债", "期初余额", "期末余额");
                            balanceInfoArrayList2.add(balanceInfo2);
                            JSONArray array2=object2.getJSONArray("current_liabilities");
                            for (int i=0;i<array2.length();i++){
                                JSONObject obj1=array2.getJSONObject(i);
                                String name=obj1.getString("name");
                                String init_current_balance=obj1.getString("init_current_balance");
                                String current_balance=obj1.getString("end_current_balance");
                                BalanceInfo balanceInfo3 = new BalanceInfo(name, init_current_balance, current_balance);
                                balanceInfoArrayList2.add(balanceInfo3);
                            }
                            BalanceInfo balanceInfo3 = new BalanceInfo("非流动负债", "期初余额", "期末余额");
                            balanceInfoArrayList2.add(balanceInfo3);
                            JSONArray array22=object2.getJSONArray("non_current_liabilities");
                            for (int i=0;i<array22.length();i++){
                                JSONObject obj1=array22.getJSONObject(i);
                                String name=obj1.getString("name");
                                String init_current_balance=obj1.getString("init_current_balance");
                                String current_balance=obj1.getString("end_current_balance");
                                BalanceInfo balanceInfo4= new BalanceInfo(name, init_current_balance,current_balance);
                                balanceInfoArrayList2.add(balanceInfo4);
                            }
                            BalanceModel balanceModel1 = new BalanceModel(name2, init_current_balance2, current_balance2, balanceInfoArrayList2);
                            balanceModelArrayList1.add(balanceModel1);

                            // Equity has a single section, so its child list is one header
                            // followed by the owner_equity items.
                            BalanceInfo balanceInfo4 = new BalanceInfo("所有者权益(或股东权益)", "期初余额", "期末余额");
                            balanceInfoArrayList3.add(balanceInfo4);
                            JSONArray array3=object3.getJSONArray("owner_equity");
                            for (int i=0;i<array3.length();i++){
                                JSONObject obj1=array3.getJSONObject(i);
                                String name=obj1.getString("name");
                                String init_current_balance=obj1.getString("init_current_balance");
                                String current_balance=obj1.getString("end_current_balance");
                                BalanceInfo balanceInfo5 = new BalanceInfo(name, init_current_balance, current_balance);
                                balanceInfoArrayList3.add(balanceInfo5);
                            }
                            BalanceModel balanceModel2 = new BalanceModel(name3, init_current_balance3, current_balance3, balanceInfoArrayList3);
                            balanceModelArrayList1.add(balanceModel2);
                            // balanceInfoArrayList4 gets no rows, so this last group shows only
                            // its name and the two totals and has no children.
                            BalanceModel balanceModel3=new BalanceModel(name4,init_current_balance4,current_balance4,balanceInfoArrayList4);
                            balanceModelArrayList1.add(balanceModel3);
                            // Parsing finishes before anything touches a view; the adapter swap
                            // and the indicator hiding go through myHandler as one Runnable.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A new adapter per response replaces the previous month's
                                    // table as a whole instead of changing it in place.
                                    balanceAdapter1 = new BalanceAdapter(mContext, balanceModelArrayList1);
                                    listview1.setAdapter(balanceAdapter1);
                                    // Passing null removes the default expand arrow from the group
                                    // rows.
                                    listview1.setGroupIndicator(null);
                                    // The indicator and its frame are hidden here after a
                                    // successful parse.
                                    if (null != avi) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // Like the success path, the failure UI is posted through myHandler
                            // rather than called directly from here.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showLoadFailed();
                                }
                            });
                        }
                        // The return value is what onResponse receives, so null is passed on and
                        // onResponse does nothing with it.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged, the old table is cleared, the indicator hidden and a toast shown.
                        Log.i("TAG",e.toString());
                        showLoadFailed();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shared by the non-200 branch and onError: hides the indicator and its frame, clears the
     * table and shows a short load-failed toast.
     */
    private void showLoadFailed() {
        if (null != avi) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
        // Detaching the adapter empties listview1, so a failed month does not leave the previous
        // month's figures on screen.
        listview1.setAdapter((ExpandableListAdapter) null);
        Toast.makeText(ZiChanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run only after getData has filled list and adapter, since the listener reads both on
     * every tap.
     */
    public void initView(){
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry becomes the month to query, and the highlight moves to the
                // tapped position before the reload.
                date=list.get(position);
                adapter.setSelectPosition(position);
                queryDetail();
            }
        });
    }

    /**
     * Loads the months on offer for this user; on code 200 it fills the month strip and then loads
     * the first month's sheet. Other codes and errors change nothing on screen.
     */
    public void getData(){
        OkHttpUtils
                .get()
                .url(mQuery+userid)
                .addParams("userid",userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        int code=json.getInt("code");
                        if (code==200){
                            JSONObject json1=json.getJSONObject("content");
                            JSONObject json2=json1.getJSONObject("data");
                            JSONArray array1=json2.getJSONArray("list");
                            // A new list replaces any earlier one, and the adapter built below
                            // wraps this same instance.
                            list=new ArrayList<>();
                            for (int i=0;i<array1.length();i++){
                                String data=array1.getString(i);
                                list.add(data);
                            }
                            // Expects at least one month. With an empty array, get(0) throws
                            // before anything is posted, so the strip and the table stay
                            // unchanged.
                            date=list.get(0);
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Adapter, listener and first query are set up in one
                                    // Runnable, so initView never runs before list and adapter
                                    // exist.
                                    adapter=new DataAdapter(mContext,list);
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
     * The back icon closes the screen, and the time row opens the wheel picker.
     */
    @OnClick({R.id.fan,R.id.layout_time})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                // layout_time opens timeDialog; the DatePickerDialog route in showDatePicker is
                // not wired to this click.
                timeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * DatePickerDialog callback: stores the picked year and month, normalises them to yyyy-MM in
     * updateDate, and reloads the sheet.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            /* 修改日期为选择的日期 */
            year = myyear;
            // DatePicker months are 0-based, so 1 is added. A picked index of 4 becomes 5.
            month = monthOfYear + 1;
            day = dayOfMonth;
            updateDate();
        }
        /* 更新日期显示 */
        private void updateDate() {
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM");
            // Year and month are joined without padding, so month 5 gives a string ending in "-5"
            // at this point.
            date=year + "-" +  month ;
            Date date1=new Date();
            try {
                // Parsing with yyyy-MM and formatting back pads the month, so "-5" becomes "-05".
                // If parsing fails, date1 keeps the current time and the current month is shown
                // and queried.
                date1=df.parse(date);
            } catch (Exception e) {
            }
            time.setText(df.format(date1));
            date=df.format(date1);
            // The extra thread only hands the call back to the UI thread, so queryDetail still
            // runs on the UI thread after this listener returns.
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

    /**
     * Builds a bottom-anchored, full-width Holo date dialog that opens on today and hides its day
     * column.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, which is the month form DatePickerDialog expects, so no
        // adjustment is made here.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE); //获取日
        // Wrapping the activity in a Holo dialog theme gives the spinner-style picker whose child
        // layout the hiding code below walks into.
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                Datelistener, year, month, day);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Width is set to the full screen width in pixels, and y shifts the window from its bottom
        // gravity.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The picker is searched for only after show(), once the dialog has built its content.
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        if (dp != null) {
            // 隐藏日的选择列
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Depth-first search in child order that returns the first DatePicker found, or null when the
     * group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            // The child count is read once before the loop, so the search assumes the hierarchy
            // does not change while it runs.
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    // A null from a subtree does not stop the loop, so later siblings are still
                    // searched.
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Opens the wheel picker limited to year and month, with the range running from a fixed start
     * up to now and the wheel starting on the current month.
     */
    public void timeDialog(){
        Calendar startDate=Calendar.getInstance();
        // Calendar months are 0-based, so 0 here is January.
        startDate.set(1970, 0, 1);

        // endDate is the current moment, used both as the upper limit of the range and as the
        // month the wheel opens on.
        Calendar endDate=Calendar.getInstance();

        // The builder sets up year and month wheels only, full-screen rather than as a dialog,
        // closable by tapping outside, with non-cyclic wheels and fixed labels and colours.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM");
                // The parameter named date hides the field, so the field is reached through
                // ZiChanActivity.this; formatting yields the padded yyyy-MM form.
                ZiChanActivity.this.date=df.format(date);
                time.setText(ZiChanActivity.this.date);
                // The label is updated at once, while the reload is posted through myHandler and
                // runs after the picker callback returns.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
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
                .setDate(endDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//年月日时分秒的标签
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
        // Nothing is kept after show(), so each tap on the time row builds a new picker.
        pvTime.show();
    }

}
