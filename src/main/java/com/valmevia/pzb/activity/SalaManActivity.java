/*
 * Shows the employees due pay for the month given in the "date" extra, and lets the user create
 * that month's payroll table or add a person. Each onResume reloads the list through
 * QueryEmployee, which orders the entries into groups and sets flag. The gzb button then checks
 * the month with timeCompare. A later month is refused; any other month gets a confirmation
 * dialog, after which create posts the request. The message field carries the text that dialogOne
 * shows, so it has to be set before dialogOne is called.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SortModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalaManActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.gzb)
    TextView gzb;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    /**
     * queryEmployee holds the full employee query URL, built in init from mHeaderUrl plus a string
     * resource. account_id and cid come from shared preferences and are sent with the requests.
     */
    private String queryEmployee, account_id, cid, userid;
    /**
     * Full URL of the payroll creation request, built in init the same way as queryEmployee.
     */
    private String mCreate;
    @BindView(R.id.time)
    TextView time;
    private Intent intent;
    private SalaAdapter adapter;
    /**
     * Set on the main thread only after QueryEmployee has built a non-empty list, so it stays null
     * until then. It is the list that the item click listener from initView indexes into.
     */
    private ArrayList<SortModel> SourceDataList = null;
    @BindView(R.id.listview)
    ListView listview;
    private String company_name;
    private String isPayUser;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * date is the month string taken from the intent; timeCompare parses it with the pattern
     * yyyy-MM. where only decides the label of the gzb button.
     */
    private String date, where;
    private String uid;
    /**
     * Overwritten for each entry while a response is parsed, so after a load it holds the value of
     * the last entry read.
     */
    private String adjustsalary;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Used to post UI work out of parseNetworkResponse instead of running it inline.
     */
    private MyHandler myHandler;

    @BindView(R.id.layout)
    LinearLayout layout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sala_man);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the stored session values with empty-string defaults, so a missing key gives an empty
     * string. It has to run before any request, because the URLs and the token sent as the
     * Authorization header are set here.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.gz_emp);
        mCreate = mContext.mHeaderUrl + getString(R.string.create_sala);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        isPayUser = sharedPreferencesHelper.getSharedPreference("isPayUser", "").toString();
        date = getIntent().getStringExtra("date");
        where = getIntent().getStringExtra("where");
        // When the screen is opened with where equal to "B", the button label switches to the
        // regenerate text; otherwise the label from the layout is kept.
        if (where.equals("B")) {
            gzb.setText("重新生成工资表");
        }
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.gzb, R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.gzb:
                // timeCompare returns 1 only when date is a later month than the current one, and
                // that case is refused. The current month, past months and unparseable dates
                // (which return 0) all go to the confirmation dialog.
                if (timeCompare(date) == 1) {
                    dialogOne1();
                } else {
                    dialog();
                }
                break;
            case R.id.layout_add:
                // Passes the same month on, so the person is added for it; the list reloads in
                // onResume when the user comes back.
                intent = new Intent(SalaManActivity.this, AddSalaPersonActivity.class);
                intent.putExtra("date", date);
                startActivity(intent);
                break;
        }
    }


    /**
     * Confirmation shown before create. The body text depends on flag from the latest employee
     * load, so it reflects the list as of the most recent QueryEmployee call.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Writes the window's own attributes back unchanged; only the gravity set below changes
        // where the dialog sits.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        // flag is true when any loaded entry had Isleave "3" or "1". In that case the text warns
        // about added or departed staff instead of asking the plain question.
        if (flag) {
            name.setText("本月有新增/离职员工，请仔细核对员工薪酬和社保公积金");
        } else {
            name.setText("是否要生成此月工资表？");
        }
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
                // Dismisses first and then starts the request; its result arrives later through
                // the callback in create.
                alert.dismiss();
                create();
            }
        });
    }

    /**
     * Shows whatever message holds at call time, with a single confirm button that only dismisses.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
     * Same single-button dialog as dialogOne, but with fixed text refusing a payroll for a later
     * month.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("不能生成下月工资表");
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
     * Shared by create, QueryEmployee and dialogOne: each writer sets it just before dialogOne
     * runs.
     */
    private String message;

    /**
     * Posts cid, account_id and date to mCreate. Only a response code of 200 is acted on. A
     * businessCode of "1" opens the chart screen; any other businessCode shows the server's
     * message.
     */
    public void create() {
        Log.i("TAG", cid + account_id + date);
        OkHttpUtils.post().url(mCreate)
                .addHeader("Authorization", token)//
                .addParams("cid", cid)
                .addParams("account_id", account_id)
                .addParams("createdate", date)
                .build()//
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message = "工资表生成失败，请重试";
                        dialogOne();

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // This runs inside parseNetworkResponse rather than on the main thread,
                        // which is why every screen change below is posted through myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code == 200) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            // message is taken from the server before the branch, so the else
                            // branch's dialogOne shows the server's own text.
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Opens the chart for the same month with from set to
                                        // "Salaxy", then finishes so that Back does not return
                                        // here.
                                        Intent intent = new Intent(SalaManActivity.this, SalaChartActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("date", date);
                                        bundle.putString("from", "Salaxy");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne();
                                    }
                                });

                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Loads the employees for date and fills the list. The loading indicator shown here is hidden
     * once a 200 response has been handled or the request has failed.
     */
    private void QueryEmployee() {
        // The indicator is hidden again in the error path and in both posted 200 branches below.
        avi.show();
        OkHttpUtils//
                .post()//
                .url(queryEmployee)//
                .addHeader("Authorization", token)//
                .addParams("companyid", cid)//
                .addParams("gongzidate", date)//
                .build()//
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        // On failure the list area is hidden and the no-message layout shown,
                        // whatever was displayed before.
                        layout.setVisibility(View.GONE);
                        layoutNomsg.setVisibility(View.VISIBLE);
                        message = "员工加载失败";
                        dialogOne();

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
                            final JSONObject jsonObject = json.getJSONObject("content");
                            final JSONObject object = jsonObject.getJSONObject("data");
                            JSONArray array = object.getJSONArray("list");
                            // Reset on every load so that a value from an earlier response does
                            // not survive.
                            flag = false;
                            // Three passes over the same array order the result: Isleave "3"
                            // first, then "1", then "0" and "2". Entries with any other value are
                            // left out. For example, values 0, 3, 1 in that order give a list
                            // ordered 3, 1, 0. Only the first two groups set flag.
                            if (array.length() != 0) {
                                // This local list shadows the field; it is handed over to the
                                // field inside the posted Runnable.
                                final ArrayList<SortModel> SourceDataList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    String name = object1.getString("name");
                                    String uid = object1.getString("user_id");
                                    adjustsalary = object1.getString("adjustsalary");
                                    String jobtype = object1.getString("Isleave");
                                    if (jobtype.equals("3")) {
                                        flag = true;
                                        SortModel model = new SortModel(name, uid, jobtype, adjustsalary);
                                        SourceDataList.add(model);
                                    }
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    String name = object1.getString("name");
                                    String uid = object1.getString("user_id");
                                    adjustsalary = object1.getString("adjustsalary");
                                    String jobtype = object1.getString("Isleave");
                                    if (jobtype.equals("1")) {
                                        flag = true;
                                        SortModel model = new SortModel(name, uid, jobtype, adjustsalary);
                                        SourceDataList.add(model);
                                    }
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    String name = object1.getString("name");
                                    String uid = object1.getString("user_id");
                                    adjustsalary = object1.getString("adjustsalary");
                                    String jobtype = object1.getString("Isleave");
                                    if (jobtype.equals("0") || jobtype.equals("2")) {
                                        SortModel model = new SortModel(name, uid, jobtype, adjustsalary);
                                        SourceDataList.add(model);
                                    }
                                }

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The field has to be assigned before initView runs, since
                                        // initView and its click listener read the field.
                                        SalaManActivity.this.SourceDataList = SourceDataList;
                                        // The count is the size of the built list, so entries left
                                        // out by the three passes are not counted. For example,
                                        // four entries with one unmatched value show 3.
                                        time.setText(date + "应发工资人数" + SourceDataList.size() + "人");
                                        layout.setVisibility(View.VISIBLE);
                                        layoutNomsg.setVisibility(View.GONE);
                                        // A new adapter is built on every load over the same list
                                        // the field now holds, so row positions match list
                                        // indexes.
                                        adapter = new SalaAdapter(mContext, SourceDataList);
                                        listview.setAdapter(adapter);
                                        initView();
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
                                        // The empty case shows a count of 0 and the no-message
                                        // layout, and does not touch the field or the adapter.
                                        time.setText(date + "应发工资人数0人");
                                        layout.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Any code other than 200 ends parsing with an exception instead of
                            // updating the screen.
                            throw new Exception("code " + code);
                        }
                        return null;
                    }
                });
    }

    /**
     * Written while responses are parsed and read by dialog() to choose its text.
     */
    private boolean flag = false;

    /**
     * Attaches the row click only when the list has entries. Each click opens SalaEmployActivity
     * with the tapped row's id and the current month; the position indexes SourceDataList
     * directly.
     */
    private void initView() {
        if (SourceDataList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    uid = SourceDataList.get(position).getId();
                    Log.i("TAG", uid);
                    Intent intent = new Intent(SalaManActivity.this, SalaEmployActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("date", date);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reloads on every resume, including the first start, so the list is refreshed after returning
     * from the add or employee screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QueryEmployee();
    }


    /**
     * Compares a yyyy-MM string with the current month. It returns 1 when the input is later, 2
     * when it is the same month, 3 when it is earlier, and 0 when parsing fails.
     */
    public static int timeCompare(String startTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        try {
            Date date1 = dateFormat.parse(startTime);
            Date date2 = new Date(System.currentTimeMillis());
            // Formatting the current time and parsing it back drops the day and time of day, so
            // any moment in the current month compares equal to that month's string. For example,
            // if the current month is M, the input for M gives 2 and the input for M+1 gives 1.
            date2 = dateFormat.parse(dateFormat.format(date2));
            if (date2.getTime() < date1.getTime()) {
                return 1;
            } else if (date2.getTime() == date1.getTime()) {
                return 2;
            } else if (date2.getTime() > date1.getTime()) {
                return 3;
            }
        } catch (Exception exception) {

        }
        // Reached when parse throws, for example for a null string or text not in yyyy-MM form.
        return 0;
    }
}
