/*
 * Shows a company's employee roster and manages its invitation code. Each onResume posts the
 * stored company and user ids to the employee endpoint, parses the JSON reply on the network
 * callback, and posts the result through myHandler to fill the list, head count and invitation
 * code, or the empty-state layout. init reads identifiers and the auth0/auth1 flags from shared
 * preferences in onCreate, before any request. Those flags decide whether the add entry shows and
 * whether tapping a row opens anything, and the "from" extra picks which screen opens. Separate
 * dialogs confirm regenerating the code, offer the invitation and company-add screens, and lead to
 * a WeChat share through Umeng.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PermissionAllotAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.PermissionInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeListActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.frame1)
    FrameLayout frame1;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Created in init. Every identifier, flag and the token this screen sends are read from it
     * once, so changes to the stored values show only in a new instance.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    //绑定listview控件
    @BindView(R.id.name_list)
    ListView sortListView;
    private PermissionAllotAdapter adapter;
    /**
     * cid and userid are read once in init and sent with every request. uid is overwritten on each
     * row tap and passed to the detail screen.
     */
    private String cid, uid, userid;
    private String queryEmployee;
    /**
     * Stays null until the first load that returns code 200. It is then replaced whole on the main
     * thread. The adapter gets this same list, so a tapped position indexes the row the user sees.
     */
    private ArrayList<PermissionInfo> SourceDataList = null;
    /**
     * Reassigned for each employee while parsing, so every PermissionInfo holds its own list of
     * authorizations.
     */
    private ArrayList<PermissionInfo.Permission> permissionArrayList = null;
    /**
     * The parse callbacks hand their finished results to this handler as Runnables, so view
     * changes happen through it rather than on the network thread.
     */
    private MyHandler myHandler;
    private MyApplication mContext;
    /**
     * If either flag is exactly "Y", the add entry stays visible and row taps navigate. Any other
     * value, including the "" default, disables both.
     */
    private String auth0, auth1;
    private String company_name, invitation_code;
    private int count;
    private String token;
    private String pid;
    /**
     * Read from the launching Intent. "Person" opens an employee screen, "Service_j" opens
     * JianPersonActivity, and any other value opens AddPersonActivity.
     */
    private String from;
    /**
     * Kept in a field so the listeners in dialogType can dismiss it. It is rebuilt every time that
     * dialog opens.
     */
    private Dialog mCameraDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeelist);
        // Binding must come before init, because init may hide layoutAdd, which is only assigned
        // once ButterKnife has bound it.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The cast assumes the application object is a MyApplication. Its mHeaderUrl is the base
        // for both endpoints built below.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(
                EmployeeListActivity.this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_employee);
        // A missing key falls back to "", so an absent cid or userid is still sent, as an empty
        // parameter.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "")
                .toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "")
                .toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0",
                "").toString();
        auth1 = sharedPreferencesHelper.getSharedPreference("auth1",
                "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Assigned here although declared next to submit, so submit only has a URL after init has
        // run.
        mCreateCode = mContext.mHeaderUrl + getString(R.string.update_invate);

        // Example: auth0 "N" and auth1 "" fail both checks, so the add entry is removed from the
        // layout. "Y" in either keeps it.
        if (!auth0.equals("Y") && !auth1.equals("Y")) {
            layoutAdd.setVisibility(View.GONE);
        }
        from = getIntent().getStringExtra("from");
    }

    /**
     * The back arrow closes the screen, refresh asks before regenerating the invitation code, and
     * the add entry opens the bottom invitation dialog.
     */
    @OnClick({R.id.fan, R.id.layout_add, R.id.refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.refresh:
                dialogUpdate();
                break;
            case R.id.layout_add:
                dialogType();
                break;
        }
    }

    /**
     * Confirmation before sharing the registration form. On confirm it dismisses itself, requests
     * permissions with request code 123 on API 23 and up, then calls share right away rather than
     * from a permission result callback.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(EmployeeListActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("将员工登记表分享给员工");
        name.setText("完善花名册信息");
        alert.show();
        final Button cancel = (Button) v.findViewById(R.id.cancel);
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
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(EmployeeListActivity.this, mPermissionList, 123);
                    Log.i("TAG", "权限");
                }
                share();
            }
        });
    }

    /**
     * The shared link carries userid as pid, plus the company id and name, joined into the
     * query string with the company name URL-encoded.
     */
    public void share() {
        // Example: company_name "A B" is sent as "A%20B", while userid and cid are appended
        // unencoded.
        UMWeb web = new UMWeb(mContext.mHeaderUrl + "/Share/fill.html?pid=" + userid + "&companyid=" + cid + "&companyname=" + Uri.encode(company_name));
        web.setTitle("成员邀请");//标题
        UMImage thumb = new UMImage(this, R.mipmap.tb);
        web.setThumb(thumb);  //缩略图
        web.setDescription("欢迎加入" + company_name + ",请填写您的信息");//描述
        // Shares only to WeChat. The outcome reaches shareListener, which only logs it.
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Each stage of a share is logged under tag "TAG". Nothing on screen changes.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Log.i("TAG", "开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("TAG", "成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("TAG", "执行" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("TAG", "取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share flow returns to this activity, so the result is forwarded to UMShareAPI so
        // that it can finish the share and invoke shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only called after a load that found employees, once the adapter is set. The listener reads
     * SourceDataList when a row is tapped, so after a reload it indexes the new list.
     */
    private void initView() {
        if (SourceDataList.size() != 0) {
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For users without either admin flag, a tap does nothing.
                    if (auth0.equals("Y") || auth1.equals("Y")) {
                        if (from.equals("Person")) {
                            uid = SourceDataList.get(position).getUid();
                            Log.i("TAG", uid);
                            // Example: Isleave "1" opens the read-only EmployeeListNoEditActivity.
                            // Any other value, such as "0", opens the editable screen. Both
                            // receive the row's uid.
                            if (SourceDataList.get(position).getIsleave().equals("1")) {
                                Intent intent = new Intent(EmployeeListActivity.this, EmployeeListNoEditActivity.class);
                                intent.putExtra("uid", uid);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(EmployeeListActivity.this, EmployeeListEditActivity.class);
                                intent.putExtra("uid", uid);
                                startActivity(intent);
                            }
                        } else if (from.equals("Service_j")) {
                            // The two screens below are opened without extras, whatever row was
                            // tapped.
                            Intent intent = new Intent(EmployeeListActivity.this, JianPersonActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(EmployeeListActivity.this, AddPersonActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private void QueryEmployee() {
        // The indicator is hidden on the 200 path and on an error. On any other code it stays
        // visible.
        avi.show();
        // POST with the raw token as the Authorization header, plus form fields companyid, an
        // empty date and userid.
        OkHttpUtils
                .post()
                .url(queryEmployee)
                .addHeader("Authorization", token)
                .addParams("companyid", cid)
                .addParams("date", "")
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the indicator and its overlay frame1 together, as on the success
                        // path.
                        if (avi != null) {
                            avi.hide();//隐藏动画
                            frame1.setVisibility(View.GONE);
                        }
                        Toast.makeText(EmployeeListActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once. A missing key in the JSON throws
                        // JSONException out of this method, and nothing is then posted to
                        // myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // When the code is not 200, nothing is posted, so the list and the
                        // empty-state layout keep what the last successful load set.
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject jsonObject = content.getJSONObject("data");
                            // Written on the network thread before the post. The posted Runnable
                            // and later taps in dialogType read it.
                            invitation_code = jsonObject.getString("invitation_code");
                            JSONArray array = jsonObject.getJSONArray("list");
                            // Built locally and declared final so the Runnable can capture it.
                            // SourceDataList itself is only swapped on the main thread.
                            final ArrayList<PermissionInfo> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String uid = obj.getString("user_id");
                                String name = obj.getString("name");
                                String jobtype = obj.getString("jobtype");
                                String user_head = obj.getString("user_head");
                                String mobile = obj.getString("mobile");
                                // The key's capitalisation follows the response. This value is
                                // what the row tap compares with "1".
                                String type = obj.getString("Isleave");
                                JSONArray array1 = obj.getJSONArray("user_authorization");
                                permissionArrayList = new ArrayList<PermissionInfo.Permission>();
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject ob = array1.getJSONObject(j);
                                    String authorization_id = ob.getString("authorization_id");
                                    String authorization_name = ob.getString("authorization_name");
                                    PermissionInfo.Permission permissioninfo = new PermissionInfo.Permission(authorization_id, authorization_name);
                                    permissionArrayList.add(permissioninfo);
                                }
                                // The argument order must match the PermissionInfo constructor:
                                // uid, name, jobtype, head image, mobile, leave flag, permissions.
                                PermissionInfo info = new PermissionInfo(uid, name, jobtype, user_head, mobile, type, permissionArrayList);
                                list.add(info);
                            }

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SourceDataList = list;
                                    // No employees: the list frame is hidden and the no-message
                                    // layout shows the invitation code instead. It returns early,
                                    // so no adapter or click listener is set.
                                    if (SourceDataList.size() == 0) {
                                        frame.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        code.setText(invitation_code);
                                        if (avi != null) {
                                            avi.hide();//隐藏动画
                                            frame1.setVisibility(View.GONE);
                                        }
                                        return;
                                    } else {
                                        frame.setVisibility(View.VISIBLE);
                                        layoutNomsg.setVisibility(View.GONE);
                                        code.setText(invitation_code);
                                        // Example: three employees put "员工人数：3" in the header.
                                        count = SourceDataList.size();
                                        textview.setText("员工人数：" + count);
                                        title.setText("花名册");
                                        // A new adapter is made on every load, wrapping the list
                                        // just received.
                                        adapter = new PermissionAllotAdapter(mContext, SourceDataList);
                                        sortListView.setAdapter(adapter);
                                        // The adapter reports the row's own user id, which shadows
                                        // the userid field, and the permission screen opens for
                                        // that employee.
                                        adapter.setOnDetail(new PermissionAllotAdapter.onDetail() {
                                            @Override
                                            public void detail(String userid, int position) {
                                                Intent intent = new Intent(EmployeeListActivity.this, PermissionAllotActivity.class);
                                                intent.putExtra("userid", userid);
                                                startActivity(intent);
                                            }
                                        });
                                        // Runs after setAdapter so taps index the rows of the
                                        // current adapter.
                                        initView();
                                        if (avi != null) {
                                            avi.hide();//隐藏动画
                                            frame1.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });

                        }
                        // onResponse receives this null and does nothing. Every screen update
                        // happens in the posted Runnable.
                        return null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the roster refreshes after returning from the edit, add or
        // permission screens.
        QueryEmployee();
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as the back arrow.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void dialogType() {
        // Bottom sheet with two choices: the invitation screen with the current code, or the
        // add-company screen with the stored pid, cid and company name.
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_invate, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(EmployeeListActivity.this, InvitationActivity.class);
                // invitation_code is null until a load has succeeded.
                intent.putExtra("code", invitation_code);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(EmployeeListActivity.this, AddCompanyActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("cid", cid);
                intent.putExtra("name", company_name);
                // "hua" tells AddCompanyActivity which screen opened it.
                intent.putExtra("from", "hua");
                startActivity(intent);

            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        //将布局设置给Dialog
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Offsets are relative to the bottom gravity, so y -20 moves the sheet 20 pixels from the
        // bottom edge.
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The sheet spans the display's full pixel width.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height. That height then becomes the window height.
        root.measure(0, 0);

        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Warns that the old code stops working. Only the confirm button calls submit; cancel just
     * dismisses.
     */
    public void dialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("变更验证码，旧的验证码将失效！");
        alert.show();
        final Button cancel = (Button) v.findViewById(R.id.cancel);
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
                submit();
            }
        });
    }

    /**
     * Set in init from the header URL and the update_invate resource.
     */
    private String mCreateCode;

    /**
     * 提交信息
     */
    public void submit() {
        // Sends only cid with the token. onError and onResponse are empty, so a failed request
        // changes nothing on screen.
        OkHttpUtils.post()
                .url(mCreateCode)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The code is replaced only when both the HTTP-level code is 200 and
                        // businessCode is "1". In that case content.data holds the new code.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            if (businessCode.equals("1")) {
                                final String data=object.getString("data");
                                // The new code is shown on screen, and is what dialogType passes
                                // to the invitation screen.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Views may only be touched on the main thread, hence the
                                        // post. The field follows, for the invitation screen.
                                        invitation_code = data;
                                        code.setText(data);
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }
}
