/*
 * Shows a company's employees and lets the user grant or remove one of three permission levels,
 * chosen by the "from" intent extra, on the picked employee. init builds the endpoint URLs from
 * the application's mHeaderUrl and reads the token, company id and user id from shared
 * preferences. onResume then calls QueryEmployee, which posts to the employee endpoint, keeps rows
 * whose Isleave is "0" or "3" and binds them to the list. A row click copies that employee's uid,
 * name, authority_id and role into fields and opens one of several confirm dialogs. Confirming
 * calls addauth or dele, which read those fields and, on code 200, reload the list through
 * QueryEmployee.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionEmployNewActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they can only be used after
     * setContentView and bind have run; frame is hidden together with the avi spinner whenever a
     * load ends.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.title)
    TextView title;
    /**
     * The application object; its mHeaderUrl is the base for every endpoint URL, and it is also
     * the Context given to the adapter and to the toasts.
     */
    private MyApplication mContext;
    //成员列表
    private String queryEmployee;

    /**
     * Full URL of the update_auth endpoint, which dele posts to in order to take a permission
     * away.
     */
    private String mDele;

    /**
     * Created in init; each UI change made after a network reply, and each add or remove started
     * from a dialog, is posted through it.
     */
    private MyHandler myHandler = null;
    private ShebaoAdapter adapter;
    /**
     * Rows currently shown; initView's click handler indexes into it by position, so it is only
     * replaced together with the adapter.
     */
    private ArrayList<ShebaoInfo> list;
    /**
     * token, cid and userid come from preferences in init, and from is the intent extra "1", "2"
     * or "3". uid, role, authority_id and uname are overwritten on each row click and read later
     * by the dialogs, addauth and dele.
     */
    private String token, cid, userid, from, uid, role, authority_id,uname;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Full URL of the add_auth endpoint, used by addauth.
     */
    private String mAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissionemploynew);
        // Binding must follow setContentView because it looks up views in the inflated layout, and
        // init comes after it because it writes to title.
        ButterKnife.bind(this);
        init();
    }


    /**
     * Runs from onCreate, before onResume's first QueryEmployee, so the URLs, token and from are
     * set before any request or click reads them.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_employee);
        mAdd = mContext.mHeaderUrl + getString(R.string.add_auth);
        mDele = mContext.mHeaderUrl + getString(R.string.update_auth);
        // A missing preference falls back to the empty string, so the request parameters are then
        // empty strings rather than left out.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // "1" titles the screen for roster permission, "2" for payroll, "3" for finance
        // management; any other value leaves the layout's own title text.
        from = getIntent().getStringExtra("from");
        if (from.equals("1")) {
            title.setText("花名册权限");
        } else if (from.equals("2")) {
            title.setText("工资表权限");
        } else if (from.equals("3")) {
            title.setText("财务管理权限");
        }

    }

    //列表
    private void QueryEmployee() {
        // The success branch, the empty-list branch and onError each hide this spinner again and
        // hide frame with it.
        avi.show();
        // Sends companyid and userid as form params with the token in the Authorization header.
        // All reply handling happens in parseNetworkResponse; onResponse is empty.
        OkHttpUtils.post().url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("companyid", cid)
                .addParams("userid", userid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Rows are read only when code is 200 and content.businessCode is "1";
                        // data.list holds one object per employee.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            if (object.getString("businessCode").equals("1")) {
                                JSONObject obj = object.getJSONObject("data");
                                JSONArray array = obj.getJSONArray("list");
                                // An empty array shows layoutNomsg. If the array is non-empty but
                                // every row is filtered out, the list view is shown with no rows
                                // instead.
                                if (array.length() != 0) {
                                    // The list is rebuilt on each load and assigned to the field
                                    // on the main thread together with the adapter, so click
                                    // positions always refer to the rows shown.
                                    final ArrayList<ShebaoInfo> newList = new ArrayList<ShebaoInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj1 = array.getJSONObject(i);
                                        String uid = obj1.getString("user_id");
                                        String name = obj1.getString("name");
                                        String jobtype = obj1.getString("jobtype");
                                        String user_head = obj1.getString("user_head");
                                        String mobile = obj1.getString("mobile");
                                        String isleave = obj1.getString("Isleave");
                                        String role = obj1.getString("role");
                                        String authority_id = obj1.getString("authority_id");
                                        // Only rows whose Isleave is "0" or "3" are kept: rows
                                        // with Isleave "0", "1" and "3" give a list of two.
                                        if (isleave.equals("0") || isleave.equals("3")) {
                                            ShebaoInfo info = new ShebaoInfo(uid, name, jobtype, user_head, mobile, "7", isleave, role, authority_id);
                                            newList.add(info);
                                        }
                                    }
                                    // Swapping list and adapter and changing visibility are done
                                    // in this posted Runnable, not directly inside
                                    // parseNetworkResponse.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listView.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            list = newList;
                                            adapter = new ShebaoAdapter(mContext, list);
                                            listView.setAdapter(adapter);
                                            // The listener is set after the adapter, so its clicks
                                            // read the list just assigned above.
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

                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            }
                                            if (listView != null) {
                                                listView.setVisibility(View.GONE);
                                            }
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the spinner is hidden and a toast is shown; the list
                        // keeps whatever it showed before.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    /**
     * Each call replaces the list's earlier item listener, so reloading leaves exactly one. Role
     * "1" always leads to dialogOne, whatever from is; otherwise the branch depends on from and
     * the row's authority_id.
     */
    public void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uid = list.get(position).getUid();
                uname = list.get(position).getName();
                authority_id = list.get(position).getAuthority_id();
                role = list.get(position).getRole();
                // Example: from "1" with a row whose authority_id is "0" reaches the final else
                // and opens dialog("1"); a row with "2" opens dialogHua("1") instead.
                if (role.equals("1")) {
                    dialogOne();
                } else if (from.equals("1")) {
                    //花名册权限
                    if (authority_id.equals("1")) {
                        //有花名册权限弹出删除权限
                        dialogDele("1");
                    } else if (authority_id.equals("2") || authority_id.equals("3")) {
                        //更高权限客户确认
                        dialogHua("1");
                    } else {
                        //其他情况添加花名册权限
                        dialog("1");
                    }

                } else if (from.equals("2")) {
                    // With from "2", a row with authority_id "1" falls to the add branch:
                    // dialog("2") leads to addauth("2"), which posts authorityids=2.
                    if (authority_id.equals("2")) {
                        //有工资表权限弹出删除权限
                        dialogDele("2");
                    } else if (authority_id.equals("3")) {
                        //更高权限客户确认
                        dialogGong("2");
                    } else {
                        //无权限或花名册权限
                        dialog("2");
                    }
                } else if (from.equals("3")) {
                    // With from "3", only authority_id "3" leads to removal; every other value,
                    // "1" and "2" included, opens the add dialog.
                    if (authority_id.equals("3")) {
                        //有财务管理权限弹出删除权限
                        dialogDele("3");
                    } else {
                        //无权限或花名册工资表权限
                        dialog("3");
                    }
                }
            }
        });
    }


    /**
     * Confirm dialog for adding permission did. Confirming dismisses it and posts addauth(did),
     * which uses the uid stored by the last row click.
     */
    public void dialog(final String did) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        // uname is placed inside a font tag, so Html.fromHtml renders the name in that color
        // within the sentence.
        String content1 = "确定为：<font color='#F58E21'>" + uname + "</font>添加此权限";
        name.setText(Html.fromHtml(content1));
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The request is posted through myHandler after the dismiss rather than being started
        // inside the click handler.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addauth(did);
                    }
                });
            }
        });
    }

    /**
     * Same layout and flow as dialog, but the message says the employee already has a higher
     * permission and asks whether to change it to roster permission; confirming sends addauth(did)
     * with no separate removal.
     */
    public void dialogHua(final String did) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        String content1 = uname + ":已经拥有更高的权限，是否确认为他更改为(花名册)权限";
        name.setText(Html.fromHtml(content1));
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
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addauth(did);
                    }
                });
            }
        });
    }

    /**
     * Same flow as dialogHua, with the message asking whether to change the employee to payroll
     * permission; confirming also sends addauth(did).
     */
    public void dialogGong(final String did) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        String content1 = uname + ":已经拥有更高的权限，是否确认为他更改为(工资表)权限";
        name.setText(Html.fromHtml(content1));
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
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addauth(did);
                    }
                });
            }
        });
    }


    /**
     * Confirm dialog for removing permission did, with uname colored the same way as in dialog;
     * confirming posts dele(did).
     */
    public void dialogDele(final String did) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        String content1 = "确定为：<font color='#F58E21'>" + uname + "</font>删除此权限";
        name.setText(Html.fromHtml(content1));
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
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dele(did);
                    }
                });
            }
        });
    }

    //添加权限
    public void addauth(String aid) {
        // Posts the uid from the last row click and aid as authorityids, with the token in the
        // Authorization header.
        OkHttpUtils.post().url(mAdd)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("authorityids", aid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        // Only code 200 triggers the reload. Other codes, and request errors
                        // (which only show a message), leave the list showing the authority from
                        // before the click.
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A successful add runs QueryEmployee again, so the list
                                    // and every authority_id shown are reloaded from the server
                                    // after each change.
                                    QueryEmployee();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only this toast is shown; the list is not reloaded.
                        Toast.makeText(mContext, "添加权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    //删除权限
    public void dele(String aid) {
        // Sends the same parameters as addauth but to mDele; aid is the from value passed in
        // through dialogDele.
        OkHttpUtils.post().url(mDele)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("authorityids", aid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // As in addauth, any code other than 200 leaves the list as it was.
                        if (json.getInt("code") == 200) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A successful removal reloads the list the same way as an
                                    // add, through QueryEmployee.
                                    QueryEmployee();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "删除权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


    /**
     * Single-button notice built from alert_one, telling the user that an administrator's
     * permission cannot be changed; it sends no request.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("管理员不能修改权限！");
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
     * The back view closes the activity.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * The list is fetched again on every resume, including the first one after onCreate, so coming
     * back from another screen reloads it from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QueryEmployee();
    }
}
