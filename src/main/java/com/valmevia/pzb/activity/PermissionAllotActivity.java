/*
 * Lets one employee's six permission ids, "1" to "6", be switched on or off. Each onResume reads
 * the company roster, picks the row whose user_id equals uid, and posts its name and authorization
 * ids to the UI. There auths is replaced, and each check box shows whether its id is in the list.
 * A row click calls change, which removes the id if auths holds it and adds it otherwise. It then
 * reads the roster again, so the boxes follow the server's answer rather than the click.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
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
 * 给一名员工（extra userid）分配权限：从花名册（get_employee）读出他已有的权限 1..6，
 * 点一行加上（add_auth）或去掉（update_auth）该权限，然后重新读取。
 */
public class PermissionAllotActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_a1)
    LinearLayout layoutA1;
    @BindView(R.id.layout_a2)
    LinearLayout layoutA2;
    @BindView(R.id.layout_a3)
    LinearLayout layoutA3;
    @BindView(R.id.layout_a4)
    LinearLayout layoutA4;
    @BindView(R.id.layout_a5)
    LinearLayout layoutA5;
    @BindView(R.id.layout_a6)
    LinearLayout layoutA6;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.cb6)
    CheckBox cb6;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * userid is the signed-in user read from preferences and is sent only to fetch the roster. uid
     * is the employee being edited, taken from the intent; rows are matched against it, and the
     * add and remove calls name it.
     */
    private String queryEmployee, mAdd, mDele, token, cid, userid, uid;
    /**
     * 该员工已有的权限 id
     */
    private ArrayList<String> auths = new ArrayList<>();
    /**
     * 最近一次读取花名册是否成功
     */
    private volatile boolean loaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissionallot);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_employee);
        mAdd = mContext.mHeaderUrl + getString(R.string.add_auth);
        mDele = mContext.mHeaderUrl + getString(R.string.update_auth);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        uid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, not only after creation, so the boxes are re-read
        // each time.
        queryEmployee();
    }

    /**
     * Fetches the whole company list rather than one employee: companyid and the signed-in userid
     * go up, and the target row is found by scanning for uid.
     */
    private void queryEmployee() {
        OkHttpUtils.post().url(queryEmployee).addHeader("Authorization", token)
                .addParams("companyid", cid).addParams("userid", userid).addParams("date", "")
                .build().execute(new Callback() {
            // OkHttpUtils calls this off the main thread, so nothing here touches views and
            // results reach the UI only through myHandler.post. An exception thrown here, such as
            // bad JSON or a missing key, is routed to onError.
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONArray array = json.getJSONObject("content").getJSONObject("data").getJSONArray("list");
                    // Set as soon as the code is 200, before the scan. A successful read therefore
                    // counts as loaded even when no row matches uid, and in that case auths and
                    // the boxes keep their previous values.
                    loaded = true;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("user_id").equals(uid)) {
                            final String uname = object.getString("name");
                            final ArrayList<String> list = new ArrayList<>();
                            JSONArray array1 = object.getJSONArray("user_authorization");
                            for (int j = 0; j < array1.length(); j++) {
                                list.add(array1.getJSONObject(j).getString("authorization_id"));
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    auths = list;
                                    name.setText(uname);
                                    // Each box shows whether its id is in auths. For example, a
                                    // list of "2" and "5" checks cb2 and cb5 and clears the other
                                    // four.
                                    cb1.setChecked(auths.contains("1"));
                                    cb2.setChecked(auths.contains("2"));
                                    cb3.setChecked(auths.contains("3"));
                                    cb4.setChecked(auths.contains("4"));
                                    cb5.setChecked(auths.contains("5"));
                                    cb6.setChecked(auths.contains("6"));
                                }
                            });
                        }
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed read blocks change until a later read succeeds. Until then, the next
                // row click retries the read instead of sending anything.
                loaded = false;
                Toast.makeText(PermissionAllotActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    @OnClick({R.id.fan, R.id.layout_a1, R.id.layout_a2, R.id.layout_a3, R.id.layout_a4, R.id.layout_a5, R.id.layout_a6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_a1:
                change("1");
                break;
            case R.id.layout_a2:
                change("2");
                break;
            case R.id.layout_a3:
                change("3");
                break;
            case R.id.layout_a4:
                change("4");
                break;
            case R.id.layout_a5:
                change("5");
                break;
            case R.id.layout_a6:
                change("6");
                break;
        }
    }

    /**
     * 已有该权限就去掉，没有就加上
     */
    private void change(String aid) {
        // Without a successful read, auths may be empty or stale and would choose the wrong
        // endpoint. So the click only starts a new read and is otherwise dropped.
        if (!loaded) {
            queryEmployee();
            return;
        }
        // Chooses by the last server state, not by the check box. If auths holds "3", clicking row
        // 3 posts to update_auth to remove it; otherwise it posts to add_auth. Each click sends
        // exactly one id in authorityids.
        String url = auths.contains(aid) ? mDele : mAdd;
        OkHttpUtils.post().url(url).addHeader("Authorization", token)
                .addParams("userid", uid).addParams("authorityids", aid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            queryEmployee();
                        }
                    });
                } else {
                    // Throwing here sends any non-200 reply to onError, which shows the failure
                    // toast and re-reads the roster. Success and failure therefore both end in a
                    // fresh read.
                    throw new IllegalStateException(result);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PermissionAllotActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                queryEmployee();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
