/*
 * Shows a list of staff for one of six social-insurance tasks and opens the matching detail screen
 * for a tapped row. The launching intent's "from" extra, "0" to "5", picks the title and one query
 * method. Each query posts the stored token, account_id and cid to the same service URL. It parses
 * content.data.companyNumServiesList into ShebaoInfo rows, collapsing serviceNumber to "Y" or "N"
 * in modes 1 to 5, and hands the result to myHandler to fill the list or show the empty layout.
 * Installing the adapter also calls initview, whose click listener reads the shared list and
 * "from" to decide which activity to start.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ShebaoAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ShebaoInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社保服务
 */

public class SheBaoServiceActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Empty-state layout, made visible when the server returns no rows or the request fails;
     * nothing here ever hides it again.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    /**
     * Rows for the adapter and the click handler; replaced by a fresh list on each successful
     * non-empty parse, and still null until then.
     */
    private ArrayList<ShebaoInfo> list;
    /**
     * The application object, used for the base URL and as the adapter's context.
     */
    private MyApplication mContext;
    /**
     * Built on the activity's thread in init; the parse callbacks post their view changes through
     * it rather than touching views directly.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Full URL of the list endpoint, the same one for every mode; only query1 sends an extra
     * parameter to it.
     */
    private String mGetService;
    private String queryEmployee;
    private String token;
    /**
     * Mode code from the launching intent; read in init to pick the query and again on every item
     * click to pick the target screen, so both must agree on the same six values.
     */
    private String from;
    /**
     * Reused for each row click; it holds only the most recently built intent.
     */
    private Intent intent;
    /**
     * account_id and cid are sent as form parameters with every list request, alongside the token
     * header.
     */
    private String account_id;
    private String cid;
    /**
     * Recreated each time a list arrives; it wraps the same list object that the click handler
     * indexes into.
     */
    private ShebaoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaoservice);
        // Views must be bound before init runs, because init writes the title and the queries
        // later use listview and layoutNomsg.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Loads the endpoint and saved credentials, then dispatches on "from". The intent must carry a
     * "from" extra; a value outside "0" to "5" leaves the title untouched and sends no request, so
     * the list stays empty.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The endpoint path comes from string resources and is joined to the application's header
        // URL.
        mGetService = mContext.mHeaderUrl + getString(R.string.get_social);
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_employee);
        // Saved values come back as objects and are turned into strings; a missing key yields the
        // "" default passed here.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

        from = getIntent().getStringExtra("from");
        // Each branch sets the header title before starting its request. For example, "from" = "2"
        // shows the stop-insurance title and calls query2.
        if (from.equals("0")) {
            title.setText("本月服务人员");
            query();
        } else if (from.equals("1")) {
            title.setText("上社保");
            query1();
        } else if (from.equals("2")) {
            title.setText("停社保");
            query2();
        } else if (from.equals("3")) {
            title.setText("社保报销");
            query3();
        } else if (from.equals("4")) {
            title.setText("社保补缴");
            query4();
        } else if (from.equals("5")) {
            title.setText("变更医院");
            query5();
        }

    }

    /**
     * Mode "0" list of this month's service staff: every row is kept as the server sent it, with
     * serviceNumber passed through unchanged, and rows open nothing when tapped.
     */
    public void query() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a string; OkHttp response bodies can be
                        // consumed only a single time.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is handled; any other code falls through to return null,
                        // so the list stays blank and the empty layout is not shown either.
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            // An empty array shows the empty layout rather than an adapter with
                            // zero rows, and list keeps its earlier value.
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // getString throws JSONException when a key is absent, so one
                                    // incomplete row abandons the whole parse and no rows are
                                    // shown.
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");

                                    // Unlike the other modes, serviceNumber goes into the row raw,
                                    // and the last argument is "3".
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber, sbtype, Isleave, "3");
                                    list.add(info);
                                }
                                // Building the adapter, attaching it and installing the click
                                // listener are grouped in one posted task, so the listener is
                                // never attached before the list it reads is in place.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        // The parsed value is not used; all output goes through the posted
                        // runnables, which is why onResponse below has nothing to do.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures and exceptions from parsing are logged, and the
                        // empty-state layout is shown in place of rows.
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    // Left empty because parseNetworkResponse returns null and has already
                    // scheduled the UI work.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Mode "1" list for starting insurance. It is the only request that also sends shebao=1. A row
     * is flagged "Y" when its serviceNumber contains code 1, 2, 3 or 4.
     */
    public void query1() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .addParams("shebao","1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Same parse path as query; only the serviceNumber collapse and the last
                        // constructor argument differ.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");
                                    // serviceNumber is a comma-separated list of codes, and each
                                    // piece is compared as an exact string, so " 2" with a space
                                    // would not match "2".
                                    String[] arr = serviceNumber.split(",");
                                    for (int j = 0; j < arr.length; j++) {
                                        // The loop writes "N" for every non-matching piece and
                                        // stops at the first match with "Y", so the result is "Y"
                                        // if any piece matches. For example, "5,2" gives "N" after
                                        // "5", then "Y" at "2"; "5,6" ends as "N".
                                        if (arr[j].equals("1") || arr[j].equals("2") || arr[j].equals("3")
                                                || arr[j].equals("4")) {
                                            serviceNumber = "Y";
                                            break;
                                        } else {
                                            serviceNumber = "N";
                                        }
                                    }
                                    // Rows from this mode carry "4" as the last argument, and the
                                    // collapsed flag takes the raw serviceNumber's place.
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber, sbtype,Isleave, "4");
                                    list.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in query, any failure, including a JSON exception thrown while
                        // parsing, only logs and reveals the empty layout.
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Mode "2" list for stopping insurance: the request matches query apart from having no shebao
     * parameter, and a row is flagged "Y" when its codes include 5 or 6.
     */
    public void query2() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");
                                    String[] arr = serviceNumber.split(",");
                                    for (int j = 0; j < arr.length; j++) {
                                        // For example, "1,6" gives "N" at "1", then "Y" at "6" and
                                        // stops; "1,2" stays "N".
                                        if (arr[j].equals("5") || arr[j].equals("6")) {
                                            serviceNumber = "Y";
                                            break;
                                        } else {
                                            serviceNumber = "N";
                                        }
                                    }
                                    // Rows in this mode carry "5" as the last constructor
                                    // argument.
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber,sbtype,Isleave, "5");
                                    list.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Mode "3" reimbursement list: same request as query2, and a row is flagged "Y" when its codes
     * include 8, 9 or 10.
     */
    public void query3() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");
                                    String[] arr = serviceNumber.split(",");
                                    for (int j = 0; j < arr.length; j++) {
                                        // Matching is by whole piece, so "10" matches "10" but a
                                        // code such as "100" does not match; for example "3,10"
                                        // ends as "Y".
                                        if (arr[j].equals("8") || arr[j].equals("9") || arr[j].equals("10")) {
                                            serviceNumber = "Y";
                                            break;
                                        } else {
                                            serviceNumber = "N";
                                        }
                                    }
                                    // From this mode on, rows carry "6" as the last argument;
                                    // query4 and query5 pass the same value.
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber,sbtype,Isleave, "6");
                                    list.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Mode "4" back-payment list: same request as query2, and a row is flagged "Y" when its codes
     * include 11 or 12.
     */
    public void query4() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");
                                    String[] arr = serviceNumber.split(",");
                                    for (int j = 0; j < arr.length; j++) {
                                        // For example, "1,11" gives "N" at "1", then "Y" at "11";
                                        // "1,2" stays "N".
                                        if (arr[j].equals("11") || arr[j].equals("12")) {
                                            serviceNumber = "Y";
                                            break;
                                        } else {
                                            serviceNumber = "N";
                                        }
                                    }
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber,sbtype,Isleave, "6");
                                    list.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Mode "5" hospital-change list: same request as query2, and a row is flagged "Y" only when
     * its codes include 7.
     */
    public void query5() {
        OkHttpUtils.post().url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject data = json.getJSONObject("content").getJSONObject("data");
                            JSONArray array = data.getJSONArray("companyNumServiesList");
                            if (array.length() != 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String chenge_hospital = object.getString("chenge_hospital");
                                    String serviceNumber = object.getString("serviceNumber");
                                    String sbtype = object.getString("SBtype");
                                    String Isleave = object.getString("Isleave");
                                    String[] arr = serviceNumber.split(",");
                                    for (int j = 0; j < arr.length; j++) {
                                        // With one code to find, "3,7" ends as "Y" and "3,8" as
                                        // "N"; a string that splits to nothing matching also gives
                                        // "N".
                                        if (arr[j].equals("7")) {
                                            serviceNumber = "Y";
                                            break;
                                        } else {
                                            serviceNumber = "N";
                                        }
                                    }
                                    // The hospital value read above is kept in the row, and this
                                    // mode's click handler forwards it to the next screen.
                                    ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile
                                            , chenge_hospital, serviceNumber,sbtype,Isleave, "6");
                                    list.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        initview();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Shows a one-button centered notice that the staff member's onboarding must be confirmed
     * first; it is used in mode "1" when a row's leave status is "2".
     */
    public void dialogOne1() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SheBaoServiceActivity.this, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(SheBaoServiceActivity.this).inflate(R.layout.alert_one, null);
        // The dialog is created from the builder here, so its window can be positioned before it
        // is shown.
        final AlertDialog alert = alertDialog.setView(view).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) view.findViewById(R.id.text);
        // The body text reads "Please confirm onboarding first!" and the single button is
        // relabelled as the confirm action.
        text.setText("请先确认入职！");
        Button cancel = (Button) view.findViewById(R.id.button);
        cancel.setText("确定");

        // Showing the dialog before attaching the listener works because the click can only happen
        // after the dialog is on screen; the button just dismisses it.
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Back arrow handler: finishes the activity without returning a result.
     */
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    /**
     * Installs the row-click listener; it is called after every adapter swap, and each call
     * replaces the previous listener. The listener reads the list field at click time, so it
     * always indexes the latest list, which has the same rows the adapter shows.
     */
    public void initview() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mode "0" rows are display-only; every other mode opens a per-person screen,
                // passing uid, image, name, position (the job type) and mobile as extras.
                if (!from.equals("0")) {
                    if (from.equals("1")) {
                        title.setText("上社保");
                        // In mode "1", a row whose leave status is "2" gets the notice dialog and
                        // no navigation; any other value opens the add-insurance screen.
                        if (list.get(position).getIsleave().equals("2")) {
                            dialogOne1();
                        } else {
                            // The extra keys here are the same in every branch, so detail screens
                            // can read them the same way; only the target class changes.
                            intent = new Intent(SheBaoServiceActivity.this, ShebaoAddActivity.class);
                            intent.putExtra("uid", list.get(position).getUid());
                            intent.putExtra("image", list.get(position).getUser_head());
                            intent.putExtra("name", list.get(position).getName());
                            intent.putExtra("position", list.get(position).getJobtype());
                            intent.putExtra("mobile", list.get(position).getMobile());
                            startActivity(intent);
                        }

                    } else if (from.equals("2")) {
                        // The title is set again to the value init already gave it, so the header
                        // is unchanged after the click.
                        title.setText("停社保");
                        intent = new Intent(SheBaoServiceActivity.this, ShebaoStopActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        intent.putExtra("image", list.get(position).getUser_head());
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("position", list.get(position).getJobtype());
                        intent.putExtra("mobile", list.get(position).getMobile());
                        startActivity(intent);

                    } else if (from.equals("3")) {
                        // Reimbursement rows open the reimbursement screen with the common set of
                        // extras.
                        title.setText("社保报销");
                        intent = new Intent(SheBaoServiceActivity.this, ReimbursementActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        intent.putExtra("image", list.get(position).getUser_head());
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("position", list.get(position).getJobtype());
                        intent.putExtra("mobile", list.get(position).getMobile());
                        startActivity(intent);

                    } else if (from.equals("4")) {
                        // Back-payment rows open the back-payment screen with the common set of
                        // extras.
                        title.setText("社保补缴");
                        intent = new Intent(SheBaoServiceActivity.this, ShebaoBujiaoActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        intent.putExtra("image", list.get(position).getUser_head());
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("position", list.get(position).getJobtype());
                        intent.putExtra("mobile", list.get(position).getMobile());
                        startActivity(intent);

                    } else if (from.equals("5")) {
                        title.setText("变更医院");
                        // The hospital-change screen also receives the row's current hospital
                        // under "hospital", the one extra no other mode sends.
                        intent = new Intent(SheBaoServiceActivity.this, HospitalActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        intent.putExtra("image", list.get(position).getUser_head());
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("position", list.get(position).getJobtype());
                        intent.putExtra("mobile", list.get(position).getMobile());
                        intent.putExtra("hospital", list.get(position).getChenge_hospital());
                        startActivity(intent);

                    }
                }


            }
        });


    }
}
