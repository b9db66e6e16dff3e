/*
 * Shows a company's payroll summary: query posts the stored company id and token to the payroll
 * endpoint, and the parsing callback stores the summary fields, builds a list of monthly salary
 * rows and posts the screen updates through myHandler. The call runs on every onResume and on each
 * pull-to-refresh, so the list is rebuilt from each reply. allmonth, filled only by a successful
 * reply, decides what a tap on the new-payroll panel does: a real month opens SalaManActivity for
 * that month, while the text "null" opens a month picker first. Tapping a list row opens
 * SalaChartActivity for that row's month.
 */
package com.valmevia.pzb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.SalaChartActivity;
import com.valmevia.pzb.activity.SalaManActivity;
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

public class SalaxyNewFragment extends Fragment {

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields are
     * null, which is why the reply handlers check each view before touching it.
     */
    Unbinder unbinder;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_new_zz)
    RelativeLayout layoutNewZz;

    private AlertDialog alertDialog;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Replaced as a whole by each successful reply that has at least one row; the adapter and the
     * row click handler both read it, so they stay in step with each other.
     */
    private ArrayList<SalaManage> salaxyListInfoArrayList;
    private int year, month1, day;
    /**
     * allmonth holds the latest payroll month from the server, or the text "null", which is what
     * org.json's getString returns for a JSON null; it stays Java null until the first successful
     * reply.
     */
    private String date, salarypaydate, userid, cid, token, issalarys, isclick, allmonth, date1;
    private MyHandler myHandler;
    private String currentEmpNum, datechoose;
    private SalaManaAdapter adapter;
    private TimeAdapter timeAdapter;
    private String mSala;
    private Dialog mCameraDialog;
    private MyApplication mContext = null;
    /**
     * The latest month with its dots turned into dashes, handed to SalaManActivity; it stays empty
     * until a reply carries a real month.
     */
    private String datepass = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because init's callers, the refresh listener and avi.show all
        // use the bound fields.
        View view = inflater.inflate(R.layout.fragment_salaxynew, null);
        unbinder = ButterKnife.bind(this, view);
        BaseActivity.isNetworkAvailable(getActivity());
        init();
        // Refreshing calls query and clears the spinner at once, without waiting for the reply;
        // the list changes later, when the reply arrives.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query();
                refresh.setRefreshing(false);
            }
        });
        // The loading indicator stays visible until a reply or an error hides it together with
        // the frame.
        avi.show();
        return view;
    }

    protected boolean isCreate = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
        }
    }

    /**
     * Reads the server base URL from the application object and the user id, company id and token
     * from shared preferences; query needs mSala, cid and token, and runs first from onResume,
     * which the fragment lifecycle places after onCreateView.
     */
    private void init() {

        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mSala = mContext.mHeaderUrl + getString(R.string.sala_manager);

        // Missing keys fall back to an empty string, so query still runs, sending an empty id and
        // token.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.layout_new_zz)
    public void onClick() {
        // Before any successful reply allmonth is still null, so taps do nothing until the first
        // summary arrives.
        if (allmonth == null) return;
        // With no month on the server the user first picks one in timeDialog; otherwise the latest
        // month goes straight to SalaManActivity in dashed form, with where set to Z.
        if (allmonth.equals("null")) {
            timeDialog();
        } else {
            Intent intent = new Intent(getActivity(), SalaManActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("date", datepass);
            bundle.putString("where", "Z");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends cid both in the URL path and as a form parameter, with the stored token passed
     * unchanged as the Authorization header.
     */
    public void query() {

        OkHttpUtils.post()
                .url(mSala + cid)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // In this library parseNetworkResponse runs on the OkHttp worker thread,
                        // so every view change below is posted through myHandler; an exception
                        // here, such as a JSONException for a missing field, is caught by the
                        // library and delivered to onError.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        Log.i("TAG", result);
                        // Anything other than code 200 with businessCode "1" changes no data on
                        // screen.
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            if (content.getString("businessCode").equals("1")) {
                                JSONObject data = content.getJSONObject("data");

                                // Kept in fields because the posted runnables and onClick read
                                // them later, after this method has returned.
                                salarypaydate = data.getString("salarypaydate");
                                currentEmpNum = data.getString("currentEmpNum");
                                issalarys = data.getString("issalarys");
                                isclick = data.getString("isclick");
                                allmonth = data.getString("allmonth");
                                // A real month marks first_salaxy as N; the picker path in
                                // timeDialog writes a month string under the same key instead.
                                if (!allmonth.equals("null")) {
                                    sharedPreferencesHelper.put("first_salaxy", "N");
                                }
                                JSONArray array = data.getJSONArray("salaryList");
                                // An empty salaryList keeps the previous list and adapter and only
                                // shows the no-data panel; a non-empty one replaces both.
                                if(array.length()!=0){
                                    final ArrayList<SalaManage> list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String date = jsonObject.getString("date");
                                        String empNum = jsonObject.getString("empNum");
                                        String totalHumanCost = jsonObject.getString("totalHumanCost");
                                        SalaManage s = new SalaManage(date, empNum, totalHumanCost);
                                        list.add(s);
                                    }
                                    // The list is built locally and assigned to the field only
                                    // inside the posted runnable, together with the adapter that
                                    // displays it.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            salaxyListInfoArrayList = list;
                                            if(salaxyListInfoArrayList.size()!=0){
                                                // Each view is checked because it may have been
                                                // unbound while the request was in flight; frame is
                                                // hidden under the avi check since both are bound
                                                // and unbound together.
                                                if(avi!=null){
                                                    SalaxyNewFragment.this.avi.hide();
                                                    SalaxyNewFragment.this.frame.setVisibility(View.GONE);
                                                }
                                                if(layoutNomsg!=null){
                                                    layoutNomsg.setVisibility(View.GONE);
                                                }
                                                if(listview!=null){
                                                    // A new adapter is made on every reply rather than
                                                    // updating the old one, and initView then attaches
                                                    // the row click handler for the new list.
                                                    adapter = new SalaManaAdapter(mContext, salaxyListInfoArrayList);
                                                    SalaxyNewFragment.this.listview.setAdapter(adapter);
                                                    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                        @Override
                                                        public void onRefresh() {
                                                            query();
                                                            refresh.setRefreshing(false);
                                                        }
                                                    });
                                                    SalaxyNewFragment.this.initView();
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(avi!=null){
                                                SalaxyNewFragment.this.avi.hide();
                                                SalaxyNewFragment.this.frame.setVisibility(View.GONE);
                                            }
                                            if(layoutNomsg!=null){
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                }
                                // Posted in both the empty and non-empty case, so the headcount
                                // and month labels are updated either way.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(text2!=null){
                                            SalaxyNewFragment.this.text2.setText("应发工资人数" + currentEmpNum + "人");
                                        }
                                        // With a month the label shows it as sent and datepass
                                        // gets the dashed form, so YYYY.MM becomes YYYY-MM;
                                        // datepass only changes while text1 is still bound.
                                        if (!allmonth.equals("null")) {
                                            if(text1!=null){
                                                text1.setText(allmonth);
                                                datepass = allmonth.replace(".", "-");
                                            }
                                        } else {
                                            if(text1!=null){
                                                text1.setText("尚无工资表");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // onResponse ignores this value and only hides the loading indicator, after
                        // the posted runnables.
                        return null;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures and exceptions thrown while parsing both land here: the
                        // spinner is hidden and a short failure toast is shown, while the previous
                        // list stays on screen.
                        Log.i("TAG", "" + e.toString());
                        hideLoading();
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onResponse(Object response, int id) {
                        hideLoading();
                    }
                });

    }

    /**
     * Guarded on avi so that a reply arriving after onDestroyView touches no unbound view.
     */
    private void hideLoading() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the click handler only when the list has rows; the handler reads the field at click
     * time, so it always looks rows up in the list currently shown.
     */
    public void initView() {

        if (salaxyListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list that was given to the adapter, so the
                    // tapped row's month is passed on with from set to Salaxy.
                    date = salaxyListInfoArrayList.get(position).getDate();
                    Intent intent = new Intent(getActivity(), SalaChartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    bundle.putString("from", "Salaxy");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }


    }


    /**
     * Refetches each time the fragment resumes, so the summary is current again after returning
     * from the activities it opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        query();
    }

    /**
     * Reached only when the server has no payroll month yet; the chosen month is handed to
     * SalaManActivity and the month before it is stored.
     */
    public void timeDialog() {


        //控制选择日期范围
        Calendar startDate = Calendar.getInstance();
        // The range runs from January 1 of the current year up to now and the picker opens on
        // today, so only months of this year up to the present can be chosen.
        startDate.set(startDate.get(Calendar.YEAR), 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picked month is formatted as yyyy-MM, the same dashed form that onClick
                // passes through datepass.
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                date1 = df.format(date);
                Log.i("TAG", "日期" + date1);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Calendar.add carries into the year field, so picking January stores December of
                // the year before under first_salaxy.
                c.add(Calendar.MONTH, -1);
                Date m = c.getTime();
                Log.i("TAG", "上个月" + df.format(m));
                sharedPreferencesHelper.put("first_salaxy", df.format(m));
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), SalaManActivity.class);
                        Bundle b = new Bundle();
                        b.putString("date", date1);
                        b.putString("where", "Z");
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择制作工资月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#0070BA"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#0070BA"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFF"))//滚轮背景颜色
                .setDate(endDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

}
