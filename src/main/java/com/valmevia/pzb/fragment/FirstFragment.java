/*
 * Home screen that shows the stored company name, a logo-or-nickname header and badges for pending
 * work fetched from the server. onCreateView binds the views and runs init, which loads the user
 * fields from shared preferences. Each onResume sends the bill-count request, refreshes the
 * message dot from the application object and reloads the stored name that the camera click
 * checks. The request opens a blocking loader through alertCircle, parses the reply in
 * parseNetworkResponse, writes the returned flags back to preferences and posts badge changes
 * through myHandler. Clicks open other activities; the camera path first requires a stored name
 * and then camera permission.
 */
package com.valmevia.pzb.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddCompanyActivity;
import com.valmevia.pzb.activity.ApprovalpaymentActivity;
import com.valmevia.pzb.activity.ApprovalpaymentOutAuthActivity;
import com.valmevia.pzb.activity.ApproveNewActivity;
import com.valmevia.pzb.activity.BillListActivity;
import com.valmevia.pzb.activity.CameraSurfaceActivity;
import com.valmevia.pzb.activity.MessageActivity;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FirstFragment extends Fragment {
    @BindView(R.id.com)
    TextView com;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.layout_rz)
    RelativeLayout layoutRz;
    @BindView(R.id.rz_message_num)
    TextView rzMessageNum;
    @BindView(R.id.layout_sp)
    RelativeLayout layoutSp;
    @BindView(R.id.fk_message)
    ImageView fkMessage;
    @BindView(R.id.fk_message_num)
    TextView fkMessageNum;
    @BindView(R.id.sp_message)
    ImageView spMessage;
    @BindView(R.id.sp_message_num)
    TextView spMessageNum;
    @BindView(R.id.layout_fk)
    RelativeLayout layoutFk;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.dian)
    TextView dian;
    @BindView(R.id.add)
    ImageView add;
    /**
     * Application object whose mHeaderUrl prefixes the request URL and whose getMessage value
     * drives the dian dot in onResume.
     */
    private MyApplication mContext = null;
    private String mGetBillCount;
    private String userid;
    private String pid;
    private String cid;
    private String company_name;
    /**
     * Authority id read once in init; getBillCount writes a fresh value to preferences but not to
     * this field, so the layout_fk click uses the value read when the view was created.
     */
    private String auth;
    /**
     * Loader shared between alertCircle and the getBillCount callbacks, which close it in every
     * outcome.
     */
    private android.support.v7.app.AlertDialog alertDialog;
    private Unbinder unbinder;
    private MyHandler myHandler;
    private String message;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Stored "name", reloaded on every onResume; an empty value or the literal text "null" counts
     * as an incomplete profile for the camera click.
     */
    private String nameH;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.logo)
    ImageView logo;
    private String nick_name;

    // 在这里实例化Fragment的布局
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_first, null);
        // Binding must come before init, because init writes to the bound com, logo and title
        // views.
        unbinder = ButterKnife.bind(this, view);
        BaseActivity.isNetworkAvailable(getActivity());
        init();
        return view;
    }

    public void init() {

        // Needs an attached activity; both the cast application and the helper below are kept for
        // the life of the fragment.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mGetBillCount = mContext.mHeaderUrl + getString(R.string.get_bill_count);
        // getSharedPreference returns an Object, hence toString; the "" default turns a missing
        // key into an empty string rather than null.
        com.setText(sharedPreferencesHelper.getSharedPreference("company_name", "").toString());
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        auth = sharedPreferencesHelper.getSharedPreference("auth", "").toString();
        nick_name = sharedPreferencesHelper.getSharedPreference("nick_name", "").toString();
        // Header rule: an empty nickname, or one equal to this fixed default title, shows the
        // logo; anything else shows the nickname as text. Example: nick_name "" gives logo VISIBLE
        // and title GONE.
        if (nick_name.equals("") || nick_name.equals("拍账本")) {
            logo.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText(nick_name);
        }
        Log.i("TAG", userid);
    }

    /**
     * Shows a loading dialog and stores it in alertDialog so the getBillCount callbacks can close
     * it; each call closes any dialog still showing and replaces the stored reference.
     */
    public void alertCircle() {
        // Closing any dialog still showing keeps repeated resumes from stacking loaders and from
        // losing the reference to the one on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.NoBackGroundDialog1);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        // Not cancelable, so the loader stays until a getBillCount callback dismisses it.
        alertDialog.setCancelable(false);
        ImageView view = (ImageView) v.findViewById(R.id.circle);

        alertDialog.show();
    }

    @OnClick({R.id.camera, R.id.layout_rz, R.id.layout_sp, R.id.layout_fk, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            //扫一扫
            case R.id.camera:
                // nameH is set in onResume, so this check sees the name as of the last resume.
                if (nameH.equals("null") || nameH.equals("")) {
                    dialog();
                } else {
                    checkPermission();
                }
                break;
            //入账
            case R.id.layout_rz:
                startActivity(new Intent(getActivity(), BillListActivity.class));
                break;
            //单据审核
            case R.id.layout_sp:
                startActivity(new Intent(getActivity(), ApproveNewActivity.class));
                break;
            //付款审核
            case R.id.layout_fk:
                // Only an auth of exactly "3" opens ApprovalpaymentActivity; every other value,
                // including the empty default, opens ApprovalpaymentOutAuthActivity.
                if (auth.equals("3")) {
                    startActivity(new Intent(getActivity(), ApprovalpaymentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ApprovalpaymentOutAuthActivity.class));
                }
                break;
            //消息
            case R.id.add:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    /**
     * Centered prompt asking the user to complete their profile; cancel only closes it, confirm
     * closes it and opens AddCompanyActivity with from "first" plus the pid, cid and company name
     * read in init.
     */
    public void dialog() {

        final AlertDialog.Builder builder = new  AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("记账需要先完善个人信息！");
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
                Intent intent = new Intent(getActivity(), AddCompanyActivity.class);
                intent.putExtra("from", "first");
                intent.putExtra("pid", pid);
                intent.putExtra("cid", cid);
                intent.putExtra("name", company_name);
                startActivity(intent);
            }
        });
    }

    //待处理和待提交
    public void getBillCount() {
        alertCircle();
        OkHttpUtils
                .post()
                .url(mGetBillCount)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Expected reply: code 200, then content.message and content.data, with
                        // data holding the WTJ, DCL, DFK and authority_id strings.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONObject jsonObject = object.getJSONObject("data");
                            // Badges change only when message equals this fixed success text; any
                            // other message just closes the loader and leaves the badges as they
                            // were.
                            if (object.getString("message").equals("请求成功")) {
                                // WTJ goes to the rz badge; DCL and DFK both go to the fk badge.
                                // Each flag is compared with the string "true".
                                final String shz = jsonObject.getString("WTJ");
                                final String fkz = jsonObject.getString("DCL");
                                final String dfk = jsonObject.getString("DFK");
                                String authority_id = jsonObject.getString("authority_id");
                                // Saves the authority id and the two payment flags under auth, dsp
                                // and dfk for later reads of preferences.
                                sharedPreferencesHelper.put("auth", authority_id);
                                sharedPreferencesHelper.put("dsp", fkz);
                                sharedPreferencesHelper.put("dfk", dfk);
                                // The views are touched only inside this runnable, which myHandler
                                // runs on the handler's thread rather than in
                                // parseNetworkResponse.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onDestroyView's unbind sets the bound views to null; the
                                        // early return still closes the loader.
                                        if (fkMessageNum == null || rzMessageNum == null) {
                                            alertDialog.dismiss();
                                            return;
                                        }

                                        // Example: DCL "false" and DFK "true" show the fk badge;
                                        // both "false" hide it.
                                        if (fkz.equals("true") || dfk.equals("true")) {
                                            fkMessageNum.setVisibility(View.VISIBLE);
                                        } else {
                                            fkMessageNum.setVisibility(View.GONE);
                                        }
                                        if (shz.equals("true")) {
                                            rzMessageNum.setVisibility(View.VISIBLE);
                                        } else {
                                            rzMessageNum.setVisibility(View.GONE);
                                        }
                                        alertDialog.dismiss();
                                    }
                                });
                            } else {
                                alertDialog.dismiss();
                            }
                        } else {
                            alertDialog.dismiss();
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "" + e.toString());
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badges refresh each time the user comes back from an opened
        // activity.
        getBillCount();
        message = mContext.getMessage();
        // Only the exact value "Y" shows the dot; any other value hides it.
        if (message.equals("Y")) {
            dian.setVisibility(View.VISIBLE);
        } else {
            dian.setVisibility(View.GONE);
        }

        // Read here rather than in init, so a name stored while another screen was on top is seen
        // by the next camera click.
        nameH = sharedPreferencesHelper.getSharedPreference("name", "").toString();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound fields, which is what the null checks in the posted
        // runnable guard against.
        unbinder.unbind();
    }

    /**
     * Opens CameraSurfaceActivity only when camera access is already available; otherwise it asks
     * for it first.
     */
    public void checkPermission() {
        // From API 23 on, PermissionManager asks at runtime with request code 1, and the camera
        // opens only if it reports the permission as held now. A grant given in the system prompt
        // does not open the camera from here, since onRequestPermissionsResult only forwards to
        // super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = PermissionManager.requertPermission(Manifest.permission.CAMERA, getActivity(), 1);
            if (permission) {
                startActivity(new Intent(getActivity(), CameraSurfaceActivity.class));
            }
        } else {
            // Below API 23 the camera is probed directly; when it is not usable, a dialog offers
            // to open the permission settings through PermissionManager.
            boolean camera_permission = PermissionManager.cameraIsCanUse();
            if (!camera_permission) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("尚未开启相机权限,确定开启吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionManager.gotoHuaweiPermission(getActivity());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else {
                startActivity(new Intent(getActivity(), CameraSurfaceActivity.class));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
