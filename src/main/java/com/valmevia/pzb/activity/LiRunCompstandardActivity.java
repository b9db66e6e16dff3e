/*
 * Shows a profit statement for one month: the screen starts on the current month, and picking
 * another month from a year-month wheel runs the query again. init reads the user, pid and token
 * from shared preferences and builds the endpoint, and it must run before queryDetail sends pid,
 * date and the Authorization header. parseNetworkResponse turns the reply into a list of sections
 * with flattened rows and hands it to myHandler. The handler binds it to listview1 only if the
 * month field still matches the month the request was sent for. A static helper sizes an
 * ExpandableListView to the full height of all its rows.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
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
import com.valmevia.pzb.adapter.DataAdapter;
import com.valmevia.pzb.adapter.ProfitAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ProfitInfo;
import com.valmevia.pzb.bean.ProfitModel;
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

public class LiRunCompstandardActivity extends BaseActivity {

    private MyApplication mContext = null;
    private DataAdapter adapter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.listview1)
    ExpandableListView listview1;
    @BindView(R.id.listview2)
    ExpandableListView listview2;
    @BindView(R.id.listview3)
    ExpandableListView listview3;
    @BindView(R.id.listview4)
    ExpandableListView listview4;
    @BindView(R.id.listview5)
    ExpandableListView listview5;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    private int year, month, day;
    private Intent intent;
    /**
     * date is the selected month as yyyy-MM; it is read when a request is sent and read again when
     * the reply is bound, and the two must match for the rows to be shown.
     */
    private String mGetPz, token, userid, pid, date;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ArrayList<String> list;
    private ArrayList<ProfitModel> profitModelArrayList1;
    private ArrayList<ProfitModel> profitModelArrayList2;
    private ArrayList<ProfitModel> profitModelArrayList3;
    private ArrayList<ProfitModel> profitModelArrayList4;
    private ArrayList<ProfitModel> profitModelArrayList5;
    private ProfitAdapter profitAdapter1;
    private ProfitAdapter profitAdapter2;
    private ProfitAdapter profitAdapter3;
    private ProfitAdapter profitAdapter4;
    private ProfitAdapter profitAdapter5;
    private ArrayList<ProfitInfo> profitInfoArrayList1;
    private ArrayList<ProfitInfo> profitInfoArrayList2;
    private ArrayList<ProfitInfo> profitInfoArrayList3;
    private ArrayList<ProfitInfo> profitInfoArrayList4;
    private ArrayList<ProfitInfo> profitInfoArrayList5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liruncompstandard);
        ButterKnife.bind(this);
        // init must come first because it fills pid, token and mGetPz, which queryDetail reads
        // when it builds the request.
        init();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        // Uses the same yyyy-MM pattern that the picker writes, so the first query and every
        // picked month send dates in one format.
        date = df.format(new Date());
        time.setText(date);
        queryDetail();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        //获取存储数据，userid
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        mGetPz = mContext.mHeaderUrl + getString(R.string.get_profit);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    //查询利润表数据
    public void queryDetail() {
        // The loading indicator is shown here, and each callback and the posted binder later hide
        // it together with frame.
        avi.show();
        // Captures the month at send time. If the user picks month A and then month B before A's
        // reply arrives, A's binder finds date equal to B and discards its rows, so only B's rows
        // reach the list.
        final String requestDate = date;
        OkHttpUtils.post().url(mGetPz).addHeader("Authorization", token).addParams("pid", pid)
                .addParams("date", date).build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request only logs and hides the loading views, and the list keeps
                // whatever it showed before.
                Log.i("TAG", e.toString());
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Object o, int i) {
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                // If any key read below is missing (code, content, list, title, name,
                // current_balance, year_balance), the org.json get calls throw, and nothing from
                // that response is bound.
                JSONObject json = new JSONObject(result);
                // Only code 200 rebuilds and rebinds the list. Any other code leaves the list as
                // it was.
                if (json.getInt("code") == 200) {
                    JSONObject jsonone = json.getJSONObject("content");
                    JSONArray jsonArray = jsonone.getJSONArray("list");
                    // An empty list gives the adapter below an empty section list.
                    final ArrayList<ProfitModel> models = new ArrayList<>();
                    if (jsonArray.length() != 0) {
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject object1 = jsonArray.getJSONObject(k);
                            // A fresh row list is made for each section, so each ProfitModel keeps
                            // its own rows. The header row added first gives every section the
                            // column labels for item, amount accumulated this year and amount for
                            // the current period.
                            profitInfoArrayList1 = new ArrayList<>();
                            String title1 = object1.getString("title");
                            String name1 = object1.getString("name");
                            // The section's third value comes from its current_balance key, while
                            // item rows read year_balance and current_balance separately.
                            String year_banlance1 = object1.getString("current_balance");
                            JSONArray array1 = object1.getJSONArray("list");
                            ProfitInfo profitInfo = new ProfitInfo("项目", "本年累计金额", "本期金额", 0);
                            profitInfoArrayList1.add(profitInfo);
                            // Rows are flattened in order with a level flag: 0 for the header and
                            // for each item, 1 for each nested entry under the item just added.
                            // For example, a section with two items, the first holding three
                            // nested entries, yields six rows: header, item, three nested, item.
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj1 = array1.getJSONObject(i);
                                String name = obj1.getString("name");
                                String year_banlance = obj1.getString("year_balance");
                                String current_balance = obj1.getString("current_balance");
                                ProfitInfo profitInfo1 = new ProfitInfo(name, year_banlance, current_balance, 0);
                                profitInfoArrayList1.add(profitInfo1);
                                JSONArray array11 = obj1.getJSONArray("list");
                                if (array11.length() != 0) {
                                    for (int j = 0; j < array11.length(); j++) {
                                        JSONObject obj11 = array11.getJSONObject(j);
                                        String name11 = obj11.getString("name");
                                        String year_banlance11 = obj11.getString("year_balance");
                                        String current_balance11 = obj11.getString("current_balance");
                                        ProfitInfo profitInfo2 = new ProfitInfo(name11, year_banlance11, current_balance11, 1);
                                        profitInfoArrayList1.add(profitInfo2);
                                    }
                                }
                            }
                            // Each section holds its title, name, the balance read above and its
                            // flattened rows, and models keeps the sections in server order.
                            ProfitModel profitModel = new ProfitModel(title1, name1, year_banlance1, profitInfoArrayList1);
                            models.add(profitModel);
                        }

                    }
                    // Binding is posted to myHandler, so the staleness check and all adapter and
                    // view changes run through the handler, not in the parsing callback.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!requestDate.equals(LiRunCompstandardActivity.this.date)) {
                                return;
                            }
                            // A new adapter replaces the old one on every accepted reply;
                            // setGroupIndicator(null) removes the default expand arrow from the
                            // groups.
                            profitModelArrayList1 = models;
                            profitAdapter1 = new ProfitAdapter(mContext, profitModelArrayList1);
                            listview1.setAdapter(profitAdapter1);
                            listview1.setGroupIndicator(null);
                            if (avi != null) {
                                avi.hide();
                                frame.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // onResponse gets this null and only hides the loading indicator, so all parsing
                // and binding happen in this method.
                return null;
            }
        });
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
            default:
                break;
        }
    }

    /**
     * Builds a wheel that shows only year and month, limited to January 1970 through the current
     * moment and preselected on the current moment, then shows it.
     */
    public void timeDialog() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        //注意：月份是从0-11的
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // On confirm, the chosen month is written to date before the query is posted. That way the
        // new request and the staleness check in queryDetail's binder both see the new month.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                LiRunCompstandardActivity.this.date = df.format(date);
                LiRunCompstandardActivity.this.time.setText(LiRunCompstandardActivity.this.date);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryDetail();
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
                .setDate(endDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    //解决ListView与ScrollView的冲突的方法,Listview item 的个数，item里的list个数是动态的
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // Measures every group row and every child row, expanded or not, so the list is tall
        // enough to show all of them without scrolling inside its parent. If no adapter is set,
        // the layout is left unchanged.
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View listgroupItem = listAdapter.getGroupView(i, true, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
            // height. Each row view is built with a null convertView, which gives a new view per
            // row.
            listgroupItem.measure(0, 0);
            totalHeight += listgroupItem.getMeasuredHeight();
            System.out.println("height : group" + i + "次" + totalHeight);
            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View listchildItem = listAdapter.getChildView(i, j, false, null, listView);
                listchildItem.measure(0, 0);
                totalHeight += listchildItem.getMeasuredHeight();
                System.out.println("height :group:" + i + " child:" + j + "次" + totalHeight);
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between groups. For example, with 3 groups whose rows total
        // 300 px and 2 px dividers, the height becomes 300 + 2 × 2 = 304 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        listView.setLayoutParams(params);
    }

}
