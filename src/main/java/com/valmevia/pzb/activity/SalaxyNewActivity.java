/*
 * Lists salary tables for the stored cid and lets the user open one or start a new one. onResume
 * runs query each time the screen is shown. The parse step reads the summary fields and the salary
 * list, then posts view updates through myHandler: an empty list shows the no-message layout,
 * otherwise an adapter and item clicks that open SalaChartActivity for the row's date. The
 * new-table tile uses allmonth from the last query: while it is unset the tap is ignored, the text
 * "null" opens a year-and-month picker, and any other value opens SalaManActivity with datepass.
 * The "first_salaxy" preference is written as "N" when a month exists, or as the month before the
 * one picked.
 */
package com.valmevia.pzb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.valmevia.pzb.adapter.SalaManaAdapter;
import com.valmevia.pzb.adapter.TimeAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaManage;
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

public class SalaxyNewActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_new_zz)
    RelativeLayout layoutNewZz;
    private MyHandler myHandler;
    @BindView(R.id.listview)
    ListView listview;
    private ArrayList<SalaManage> salaxyListInfoArrayList;
    /**
     * allmonth stays Java null until a query gets code 200 and businessCode "1". A JSON null read
     * with getString comes back as the text "null", which is the case the code checks for.
     */
    private String allmonth, isclick, salarypaydate, issalarys, currentEmpNum, userid, cid, token, mSala, date1, date, datechoose;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SalaManaAdapter adapter;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private int year, month1, day;
    /**
     * Stays "" until a posted summary sets it. allmonth is assigned on the parse side before that
     * post runs, so a tap in between can pass "".
     */
    private String datepass = "";
    private Dialog mCameraDialog;
    private AlertDialog alertDialog;
    private MyApplication mContext = null;
    private TimeAdapter timeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaxynew);
        ButterKnife.bind(this);
        init();
        // The loading indicator stays visible until the first query result or error comes back
        // from onResume.
        avi.show();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mSala = mContext.mHeaderUrl + getString(R.string.sala_manager);//在线工资表
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // setRefreshing(false) runs right after query() starts, so the pull spinner stops before
        // the reply arrives.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query();
                refresh.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.fan, R.id.layout_new_zz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_new_zz:
                // No successful summary has arrived yet, so the tile does nothing.
                if (allmonth == null) {
                    break;
                }
                // The text "null" means the server has no month on record, so the user picks one
                // to create.
                if (allmonth.equals("null")){
                    timeDialog();
                }else {
                    Intent intent=new Intent(SalaxyNewActivity.this,SalaManActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("date",datepass);
                    bundle.putString("where","Z");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Loads the salary summary and list, then updates the views on the handler. Only code 200 with
     * businessCode "1" changes the data; a failed request hides the loader and shows a toast.
     */
    public void query() {
        OkHttpUtils.post().url(mSala + cid).addHeader("Authorization", token).
                addParams("cid", cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                Log.i("TAG", result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONObject content = json.getJSONObject("content");
                    final String businessCode = content.getString("businessCode");
                    if (businessCode.equals("1")) {
                        JSONObject object = content.getJSONObject("data");
                        //allmonth==null显示无工资表
                        salarypaydate = object.getString("salarypaydate");
                        currentEmpNum = object.getString("currentEmpNum");//应发人数
                        issalarys = object.getString("issalarys");
                        isclick = object.getString("isclick");
                        allmonth = object.getString("allmonth");

                        // Any real month marks the salary tables as started by saving "N".
                        if (!allmonth.equals("null")){
                            sharedPreferencesHelper.put("first_salaxy","N");
                        }

                        //无数据时显示无消息布局，有数据时显示列表
                        JSONArray salarys = object.getJSONArray("salaryList");
                        if (salarys.length()==0) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            // Built on the parse side and only assigned to salaxyListInfoArrayList
                            // inside the posted runnable. The adapter and the item-click handler
                            // then read the same list.
                            final ArrayList<SalaManage> list = new ArrayList<SalaManage>();
                            for (int i = 0; i < salarys.length(); i++) {
                                JSONObject mobj = salarys.getJSONObject(i);
                                String date = mobj.getString("date");//日期
                                String empNum = mobj.getString("empNum");//总人数
                                String totalHumanCost = mobj.getString("totalHumanCost");//总金额
                                SalaManage salaxy = new SalaManage(date, empNum, totalHumanCost);
                                list.add(salaxy);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    salaxyListInfoArrayList = list;
                                    if (salaxyListInfoArrayList.size() != 0) {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.GONE);
                                        }
                                        if (listview != null) {
                                            adapter = new SalaManaAdapter(mContext, salaxyListInfoArrayList);
                                            listview.setAdapter(adapter);
                                            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                @Override
                                                public void onRefresh() {
                                                    query();
                                                    refresh.setRefreshing(false);
                                                }
                                            });
                                            initView();
                                        }
                                    }
                                }
                            });
                        }

                        // Copied into locals because a later query can change the fields before
                        // this runnable runs, and the runnable must show the values from this
                        // reply.
                        final String shownMonth = allmonth;
                        final String shownEmpNum = currentEmpNum;
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (text2 != null) {
                                    text2.setText("应发工资人数" + shownEmpNum + "人");
                                }
                                if (!shownMonth.equals("null")){
                                    if (text1!=null){
                                        text1.setText(shownMonth);
                                        // Every '.' becomes '-'. This gives SalaManActivity the
                                        // same dash separator that the picker's yyyy-MM format
                                        // produces.
                                        datepass=shownMonth.replace(".","-");
                                    }
                                }else {
                                    if (text1!=null){
                                        text1.setText("尚无工资表");
                                    }
                                }
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the loader is hidden here. The list and the no-message layout keep whatever
                // state they had.
                Log.i("TAG", "" + e.toString());
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                Toast.makeText(SalaxyNewActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * The click position indexes salaxyListInfoArrayList, which is the list the current adapter
     * was built from, so the row's date goes to SalaChartActivity.
     */
    public void initView() {
        if (salaxyListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    date = salaxyListInfoArrayList.get(position).getDate();
                    Intent intent = new Intent(SalaxyNewActivity.this, SalaChartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    bundle.putString("from", "Salaxy");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SalaManActivity or SalaChartActivity reloads
        // the summary and list.
        query();
    }

    @SuppressLint("SimpleDateFormat")
    public void timeDialog() {

        // Sets the range from January 1 of the current year to now. setType below turns on only
        // the year and month wheels.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), 0, 1);

        Calendar endDate = Calendar.getInstance();

        TimePickerView pvTime=new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM");
                date1=df.format(date);
                Log.i("TAG","日期"+date1);

                // Saves the month before the one picked. Calendar.add rolls the year back, so
                // picking month 1 saves month 12 of the year before.
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MONTH, -1);
                Log.i("TAG","上个月"+df.format(c.getTime()));
                sharedPreferencesHelper.put("first_salaxy",df.format(c.getTime()));

                // The new-table screen opens with the picked month in yyyy-MM form.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(SalaxyNewActivity.this,SalaManActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("date",date1);
                        bundle.putString("where","Z");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(20)
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择制作工资月份")//标题文字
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

}
