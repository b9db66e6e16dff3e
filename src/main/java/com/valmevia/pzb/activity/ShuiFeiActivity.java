/*
 * Shows one company's tax figures for a chosen period and lets the user confirm them. init reads
 * the base URL from the application and the user id, cid, token and company type from shared
 * preferences, and sets date to the current month. onResume then runs queryDetail, which posts cid
 * and date to the figures endpoint. parseNetworkResponse fills the string fields from the JSON and
 * posts runnables through myHandler to write them into the bound views. Choosing a month re-runs
 * the query, and the confirm path (dialogSure, then add) posts the same cid and date and reloads
 * on success.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ShuifeiAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ShuifeiInfo;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuiFeiActivity extends BaseActivity {

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.xiaox)
    TextView xiaox;
    @BindView(R.id.jinx)
    TextView jinx;
    @BindView(R.id.shengy)
    TextView shengy;
    @BindView(R.id.money1)
    TextView money1;
    @BindView(R.id.wei1)
    TextView wei1;
    @BindView(R.id.yi1)
    TextView yi1;
    @BindView(R.id.shour)
    TextView shour;
    @BindView(R.id.zhic)
    TextView zhic;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.money2)
    TextView money2;
    @BindView(R.id.wei2)
    TextView wei2;
    @BindView(R.id.yi2)
    TextView yi2;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.content1)
    TextView content1;
    @BindView(R.id.content2)
    TextView content2;

    private Intent intent;
    private String mQuery;
    private String mGetPz;
    private String mGetIsTax;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String cid;
    private String pid;
    private String token;
    private String company_nature;
    private String totalAmount;
    /**
     * Server message from the most recent response of either request, or add()'s failure text.
     * dialogError shows whatever is stored here.
     */
    private String message;
    /**
     * Period sent by both requests. init and timeDialog store it as "yyyy-MM", while quarterDialog
     * stores only the quarter number 1 to 4; neither request changes it.
     */
    private String date;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private ShuifeiAdapter adapter;
    /**
     * Rows for othertax entries past the first two; replaced with a new list on each response that
     * has such entries.
     */
    private ArrayList<ShuifeiInfo> list;
    private ArrayList<String> arrayListString;
    private List<String> options1Items = new ArrayList<>();
    private String money1string; //应缴增值税
    private String xiaoxstring; //销项税额
    private String jinxstring;//添加进项/进项转出
    private String shengystring; //上期留抵
    private String shourstring;//应税收入(不含税)额
    private String zhicstring; //应税支出(不含税)额
    private String money2string; //应缴企业所得税
    /**
     * "1" shows yi1 and hides wei1; any other value shows wei1. result2 drives wei2/yi2 the same
     * way.
     */
    private String result1; //应缴增值税是否完税
    private String result2; //应缴企业所得税是否完税
    /**
     * Null until the first successful load. onClick opens the confirm dialog only for "0", so
     * null, "1" or any other value leaves the button inert.
     */
    private String istaxation; //是否已确认

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuifei);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Preference keys that are missing come back as the default "", and toString turns the
     * returned object into the stored string.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(ShuiFeiActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mQuery = mContext.mHeaderUrl + getString(R.string.get_data);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        // Figures endpoint used by queryDetail; mGetIsTax below is the confirmation endpoint used
        // by add.
        mGetPz = mContext.mHeaderUrl + getString(R.string.get_avail_new);
        mGetIsTax = mContext.mHeaderUrl + getString(R.string.istax);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        company_nature = sharedPreferencesHelper.getSharedPreference("company_nature", "").toString();
        content1.setText("本月应缴增值税(元)");
        content2.setText("本月应缴企业所得税(元)");
        // Default period is the current month in "yyyy-MM" form, shown in the time label and sent
        // by the first query.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);
        btnSure.setText("确认");
    }

    /**
     * Loads the figures for cid and date. The loader shown here is hidden by the posted runnables
     * below, or by onError, which also says 加载失败, when the request or its parsing fails or the
     * code is not 200.
     */
    public void queryDetail() {
        // The loader and the frame behind it are hidden again by whichever branch finishes the
        // response, so every exit path below hides them.
        avi.show();
        OkHttpUtils.post()
                .url(mGetPz)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(ShuiFeiActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so the whole text is taken here and
                        // parsed as JSON.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Any code other than 200 goes to onError, which hides the loader.
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // businessCode "1" means success. message is stored before the branch
                            // so that the failure path can show the server's text in dialogError.
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONObject object2 = object.getJSONObject("data");
                                // The figures sit two levels down, at content.data.data.
                                JSONObject object3 = object2.getJSONObject("data");
                                xiaoxstring = object3.getString("XiaoX");
                                jinxstring = object3.getString("JinX");
                                shengystring = object3.getString("ShengY");
                                shourstring = object3.getString("ShouR");
                                zhicstring = object3.getString("ZhiC");
                                istaxation = object3.getString("istaxation");
                                // Entries 0 and 1 feed the two headline amounts and their status
                                // flags, and entries from index 2 on become list rows. For
                                // example, an array of 5 gives 3 rows (indices 2, 3, 4). An array
                                // with fewer than 2 entries makes getJSONObject throw, which ends
                                // in onError.
                                JSONArray array = object3.getJSONArray("othertax");
                                JSONObject obj1 = array.getJSONObject(0);
                                money1string = obj1.getString("Money");
                                result1 = obj1.getString("Result");
                                JSONObject obj2 = array.getJSONObject(1);
                                money2string = obj2.getString("Money");
                                result2 = obj2.getString("Result");
                                // With exactly two entries the list view is hidden and the
                                // empty-state layout is shown, but list and the adapter are left
                                // as they were.
                                if (array.length() > 2) {
                                    list = new ArrayList<ShuifeiInfo>();
                                    for (int i = 2; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        String taxname = obj.getString("TaxType");
                                        String amount = obj.getString("Money");
                                        String status = obj.getString("Result");
                                        ShuifeiInfo shuifeiInfo = new ShuifeiInfo(taxname, amount, status);
                                        list.add(shuifeiInfo);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            // A new adapter is built for each load, and the height
                                            // is fixed only after it is attached, because the
                                            // measuring method reads the list's adapter.
                                            adapter = new ShuifeiAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            setListViewHeightBasedOnChildren(listview);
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
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                                // This is posted after the list runnable, so the views are filled
                                // in the same order as the posts. It runs for both the rows and
                                // the empty case.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // "1" shows the confirmed label on a grey background. Any
                                        // other value restores the confirm label and the drawable
                                        // background.
                                        if (istaxation.equals("1")) {
                                            btnSure.setText("已确认");
                                            btnSure.setBackgroundColor(Color.parseColor("#959699"));
                                        } else {
                                            btnSure.setText("确认");
                                            btnSure.setBackground(getDrawable(R.drawable.btn_sala));
                                        }
                                        xiaox.setText(xiaoxstring);
                                        jinx.setText(jinxstring);
                                        shengy.setText(shengystring);
                                        shour.setText(shourstring);
                                        zhic.setText(zhicstring);
                                        money1.setText(money1string);
                                        money2.setText(money2string);
                                        if (result1.equals("1")) {
                                            wei1.setVisibility(View.GONE);
                                            yi1.setVisibility(View.VISIBLE);
                                        } else {
                                            wei1.setVisibility(View.VISIBLE);
                                            yi1.setVisibility(View.GONE);
                                        }
                                        if (result2.equals("1")) {
                                            wei2.setVisibility(View.GONE);
                                            yi2.setVisibility(View.VISIBLE);
                                        } else {
                                            wei2.setVisibility(View.VISIBLE);
                                            yi2.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            } else {
                                // A non-success business code hides the loader and shows the
                                // server message stored above.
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
                        } else {
                            throw new Exception("code " + code);
                        }
                        // All the work is done here, so onResponse receives null and does nothing.
                        return null;
                    }
                });
    }

    @OnClick({R.id.fan, R.id.layout_time, R.id.btn_sure})
    public void onClick(View view) {
        // The three ids are the ones that ShuiFeiActivity_ViewBinding routes to this method.
        switch (view.getId()) {
            case R.id.btn_sure:
                // The constant comes first in the comparison so that a null istaxation, before any
                // load, simply does nothing.
                if ("0".equals(istaxation)) {
                    dialogSure();
                }
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                timeDialog();
                break;
        }
    }

    //月度
    public void timeDialog() {
        // The picker range runs from 1970-01-01 to now and opens on now. The boolean array shows
        // only the year and month wheels, so later months cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(ShuiFeiActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {//选中事件回调
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // date is changed before the query is posted, so the new query and any later add()
                // both use the month that was picked.
                date = df.format(date1);
                time.setText(date);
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
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色 Night mode
                .setBgColor(Color.parseColor("#FFFFFF"))//滚轮背景颜色 Night mode
                .setDate(endDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    //季度
    private void quarterDialog() {
        // options1 is zero-based. For example, picking the third item gives date "3" and the label
        // 第3季度, and that bare number is what queryDetail then sends.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ShuiFeiActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                date = (options1 + 1) + "";
                time.setText("第" + date + "季度");

                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
                    }
                });
            }
        }).setTitleText("请选择季度").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // The picker's options are whatever arrayListString holds at call time.
        options1Items = arrayListString;
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    //得到季度
    public static int getQuarterOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) / 3 + 1;
    }

    /**
     * Centred two-button dialog. Cancel only dismisses it, while sure dismisses it and then calls
     * add to send the confirmation for the current cid and date.
     */
    public void dialogSure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShuiFeiActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window's own attributes are written back unchanged, and only the gravity is set.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认税费无误？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                add();
            }
        });
    }

    /**
     * Sends the confirmation for the period on screen and shows no loader. On success, onResume
     * re-runs queryDetail, which updates the button from the reloaded istaxation. On a business
     * failure, the server message is shown.
     */
    public void add() {
        OkHttpUtils.post()
                .url(mGetIsTax)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The shared message field is overwritten with a fixed failure text, so
                        // that dialogError shows this text rather than an earlier server message.
                        message = "确认失败，请稍后重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onResume();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });

                            }
                        } else {
                            throw new Exception("code " + code);
                        }
                        return null;
                    }
                });
    }

    /**
     * Single-button dialog showing the stored message: the server's, or the failure set by add()'s
     * onError.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShuiFeiActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
     * Sums the measured height of every row and adds a divider between each pair of rows. For
     * example, 3 rows of 100px with a 2px divider give 300 + 2 × 2 = 304. A null adapter leaves
     * the height unchanged. The only shown call comes after a list with at least one row has been
     * attached.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView makes the adapter build a new row view each time, so this
            // one is used only for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: after onCreate, on each return to the screen, and when add()
        // calls this method directly.
        queryDetail();
    }
}
