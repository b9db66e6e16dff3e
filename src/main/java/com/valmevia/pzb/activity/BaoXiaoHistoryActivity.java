/*
 * Shows the records the server returns for one month: a total, a count and an expandable list of
 * groups, each holding workflow entries. date starts as the current month in "yyyy-MM" form;
 * onCreate sets it before onResume calls query. Picking another month in the date dialog rewrites
 * date and queries again. query posts date and cid, parses the reply on the network thread into
 * FkPayInfo groups of WorkflowInfo entries, and posts the view updates to myHandler. Tapping an
 * entry's detail opens WorkDetailActivity with its workflow id.
 */
package com.valmevia.pzb.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PiaoPayNoCheckAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoXiaoHistoryActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.bishu)
    TextView bishu;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mSub;
    private String service3;
    private String cid;
    private String workIds;
    private String mone;
    private String account_id;
    /**
     * Running total that OperateList adds to; onResume is the only place that resets it to zero.
     */
    private double sum;
    /**
     * Number of distinct bankname values among the entries OperateList selects.
     */
    private int cou;
    private String token;


    private PiaoPayNoCheckAdapter adapter;
    /**
     * Replaced with a new list on each non-empty reply; the child lists of its groups are built
     * fresh through list1.
     */
    private ArrayList<FkPayInfo> list;
    private ArrayList<WorkflowInfo> list1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiaohistory);
        ButterKnife.bind(this);
        init();
        // date must be set here, before onResume runs query, because query sends it as the date
        // parameter.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);

    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        service3 = sharedPreferencesHelper.getSharedPreference("service3", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.fuk_history);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }


    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

            case R.id.layout_time:
                showDatePicker();
                break;
        }
    }

    /**
     * Shows a centred one-button notice; its button only dismisses the dialog and leaves this
     * screen open.
     */
    public void dialogOne() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请选择具体付款业务！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }


    /**
     * Walks every child of every group in list and keeps the entries whose billnum is "1": their
     * workflow ids, their group's bankname and the sum of their true_money. list must already be
     * filled by query, or the loop throws on null.
     */
    public void OperateList() {

        List<String> ids = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            for (int j = 0; j < list.get(i).getList().size(); j++) {
                if (list.get(i).getList().get(j).getBillnum().equals("1")) {
                    ids.add(list.get(i).getList().get(j).getWorkflow_id());
                    arrayList.add(list.get(i).getBankname());
                    sum += list.get(i).getList().get(j).getTrue_money();

                }
            }
        }
        // Passing the bank names through a HashSet drops repeats, so names A, A, B give cou 2.
        ArrayList<String> listWithoutDuplicates = new ArrayList<>(
                new HashSet<>(arrayList));
        cou = listWithoutDuplicates.size();
        // Turns the id list into comma-separated text: ids 12 and 34 print as "[12, 34]" and
        // become "12,34". Removing every space also strips any space inside an id.
        workIds = ids.toString().replace("[", "").replaceAll(" ", "").replace("]", "");

        // Stored under "workids" in the same preferences this screen reads cid and token from.
        sharedPreferencesHelper.put("workids", workIds);
    }

    /**
     * Returns defaultValue for null or empty text and for text that Double.parseDouble rejects;
     * "12.5" gives 12.5, "abc" gives defaultValue.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private String date;

    /**
     * Sends the selected month and cid with the stored token. The views change only when code is
     * 200 and content.message is "成功"; a well-formed reply with another code or message changes
     * nothing on screen and shows no toast.
     */
    public void query() {
        OkHttpUtils
                .post()
                .url(mSub)
                .addHeader("Authorization", token)
                .addParams("date", date)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String str = response.body().string();
                        JSONObject json = new JSONObject(str);
                        int statusCode = json.getInt("code");
                        // content and its message must be present even for a non-200 code; a
                        // missing key throws, and the exception surfaces as onError's toast.
                        JSONObject object = json.getJSONObject("content");
                        String message = object.getString("message");


                        if (statusCode == 200) {
                            if (message.equals("成功")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                final String allmonry = jsonObject.getString("allmonry");
                                final String count = jsonObject.getString("count");

                                JSONArray array = jsonObject.getJSONArray("list");
                                // An empty list still updates the total and count but only shows
                                // layoutNomsg; the adapter is left as it was.
                                if (array.length() != 0) {
                                    list = new ArrayList<>();

                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject object1 = array.getJSONObject(j);

                                        String name = object1.getString("name");
                                        String num = object1.getString("num");
                                        double money = object1.getDouble("money");
                                        String bankname = object1.getString("name");
                                        String banknum = object1.getString("banknum");
                                        JSONArray array1 = object1.getJSONArray("workflowlist");

                                        // A new child list is built per group, so each FkPayInfo
                                        // keeps its own entries even though list1 is a field.
                                        list1 = new ArrayList<>();

                                        for (int k = 0; k < array1.length(); k++) {
                                            JSONObject object2 = array1.getJSONObject(k);

                                            String user_head = object2.getString("user_head");
                                            String account_name = object2.getString("account_name");
                                            String creaet_time = object2.getString("update_time");
                                            double true_money = object2.getDouble("true_money");
                                            String bill_purpose = object2.getString("bill_purpose");
                                            String workflow_state = object2.getString("workflow_state");
                                            String workflow_id = object2.getString("workflow_id");
                                            String bill_newtype = object2.getString("bill_newtype");
                                            // billnum must exist in every entry, because getString
                                            // throws on a missing key and that fails the whole
                                            // parse.
                                            object2.getString("billnum");
                                            WorkflowInfo info1 = new WorkflowInfo(user_head, account_name, creaet_time,
                                                    true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, "0");
                                            list1.add(info1);
                                        }
                                        FkPayInfo info = new FkPayInfo(name, num, money, bankname, banknum, list1);
                                        list.add(info);

                                    }
                                    // Views are touched only inside runnables posted to myHandler,
                                    // since this callback runs on OkHttp's worker thread.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            yue.setText(allmonry);
                                            bishu.setText(count);
                                            layoutNomsg.setVisibility(View.GONE);
                                            adapter = new PiaoPayNoCheckAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            listview.setGroupIndicator(null);//去除列表控件默认展开指示器样式
                                            adapter.setOnDetail(new PiaoPayNoCheckAdapter.onDetail() {
                                                @Override
                                                public void detail(String workid) {
                                                    Intent intent = new Intent(BaoXiaoHistoryActivity.this, WorkDetailActivity.class);
                                                    intent.putExtra("workflowid", workid);
                                                    intent.putExtra("where", "F");
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            yue.setText(allmonry);
                                            bishu.setText(count);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Also reached when parsing throws, so a malformed reply shows the same
                        // toast as a failed request.
                        Toast.makeText(BaoXiaoHistoryActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so the list refreshes after
        // WorkDetailActivity closes. sum is zeroed on each return because OperateList only adds to
        // it.
        query();
        sum = 0.00;
    }

    private void showDatePicker() {
        // The dialog opens on today's date. Calendar.MONTH is zero-based, so month holds a 0 to 11
        // value here until onDateSet stores a 1 to 12 one.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), Datelistener, year, month, day);

        Window dialogWindow = dialog.getWindow();
        // The dialog window is anchored to the bottom at full screen width, with its own animation
        // style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;//设置Dialog距离底部的距离
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9f; //设置透明度
        dialogWindow.setAttributes(lp);

        dialog.show();
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        // The search must run after show(), once the dialog's views exist. It hides the view at
        // index 2 inside the picker's first nested group, which depends on the picker's internal
        // layout, and does nothing if no DatePicker is found.
        if (dp != null) {
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }


    private int year;
    private int month;
    private int day;
    /**
     * Created together with the activity and shared by every dialog that showDatePicker opens; it
     * writes the year, month and day fields and then date.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        /**
         * params：view：该事件关联的组件
         * params：myyear：当前选择的年
         * params：monthOfYear：当前选择的月
         * params：dayOfMonth：当前选择的日
         */
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            // monthOfYear is zero-based; adding 1 gives the calendar month used in date.
            month = monthOfYear + 1;
            day = dayOfMonth;
            updateDate();
        }

        // 当DatePickDialog关闭时，更新日期显示
        private void updateDate() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            // A single-digit month gives text ending in "-3"; parsing and re-formatting with
            // yyyy-MM pads it to "-03". If parsing fails, date1 keeps the current date, so the
            // screen falls back to this month.
            date = year + "-" + month;
            Date date1 = new Date();
            try {
                date1 = df.parse(date);
            } catch (Exception e) {
            }
            time.setText(df.format(date1));
            date = df.format(date1);


            // The thread only hands query back to the UI thread, so the request starts after this
            // callback has returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            query();
                        }
                    });

                }
            }).start();

        }
    };

    /**
     * Depth-first search of the view tree; returns the first DatePicker found, or null for a null
     * group or for a tree without one.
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

    private AlertDialog alertDialog;
}
