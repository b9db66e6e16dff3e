/*
 * Builds an invite link from the stored company name, the stored user name and an invite code
 * passed as the "code" extra, shows it as a QR image, and shares either the link or that image to
 * WeChat through the UMeng share SDK. Each share button first opens a confirm dialog; confirming
 * requests a set of runtime permissions on API 23 and above and then calls the share method in the
 * same click. shareListener receives the outcome of both share paths and only logs it.
 * onActivityResult forwards results to UMShareAPI so the SDK can complete the round trip with
 * WeChat.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lianjie)
    Button lianjie;
    @BindView(R.id.ma)
    Button ma;

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * company_name and name come from preferences with a default of "", and code from the intent;
     * all three go into the invite URL.
     */
    private String token, code, name, company_name;
    /**
     * Built once in init and reused by share1, so the shared image is the same bitmap shown on
     * screen.
     */
    private Bitmap qr;
    private Bitmap btp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(InvitationActivity.this, "");
        // Both preference reads fall back to "" when nothing is stored, which leaves those query
        // values empty in the URL.
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        name = sharedPreferencesHelper.getSharedPreference("name", "").toString();
        code = getIntent().getStringExtra("code");
        // The QR code encodes the same invite URL that share() sends, as a 300×300 bitmap. The two
        // URLs must stay identical so that the link and the code lead to the same page. The query
        // values are percent-encoded.
        qr = CodeUtils.createImage("http://m.invite-host.example/invite.html?companyname=" + Uri.encode(company_name) + "&username=" + Uri.encode(name) + "&code=" + Uri.encode(code), 300, 300, btp);
        img.setImageBitmap(qr);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.img, R.id.lianjie, R.id.ma})
    public void onClick(View view) {
        // The back icon finishes; the two buttons each open their own confirm dialog before any
        // sharing happens.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.img:
                break;
            case R.id.lianjie:
                dialog();
                break;
            case R.id.ma:
                dialog1();
                break;
        }
    }

    /**
     * Confirm dialog for sharing the link; cancel only dismisses, while sure dismisses and then
     * runs the permission request and share.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InvitationActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(InvitationActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView text = (TextView) v.findViewById(R.id.text);
        title.setText("添加员工!");
        text.setText("将邀请链接分享到微信！");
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
                // Runtime permission requests apply only from API 23; older versions grant
                // permissions at install time.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]
                            {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
                            };
                    // requestPermissions returns at once and the system prompt appears
                    // asynchronously, so share below runs whatever the user chooses.
                    ActivityCompat.requestPermissions(InvitationActivity.this, mPermissionList, 123);
                    Log.i("TAG", "权限");
                }
                share();
            }
        });

    }

    /**
     * Same flow as dialog with different message text, ending in share1, which sends the QR image
     * instead of the link.
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InvitationActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(InvitationActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView text = (TextView) v.findViewById(R.id.text);
        title.setText("添加员工!");
        text.setText("将邀请码分享到微信！");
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
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]
                            {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
                            };
                    ActivityCompat.requestPermissions(InvitationActivity.this, mPermissionList, 123);
                    Log.i("TAG", "权限");
                }
                share1();
            }
        });
    }

    /**
     * Sends the invite as a web card with a title, a thumbnail and a description, so WeChat shows
     * more than a bare URL.
     */
    public void share() {
        UMWeb web = new UMWeb("http://m.invite-host.example/invite.html?companyname=" + Uri.encode(company_name) + "&username=" + Uri.encode(name) + "&code=" + Uri.encode(code));
        // The title puts the user's name before fixed text, and the description below ends with
        // the company name.
        web.setTitle(name + "邀请你加入企业");//标题
        // The thumbnail is a bundled mipmap resource rather than the QR bitmap.
        UMImage thumb = new UMImage(this, R.mipmap.tb);
        web.setThumb(thumb);  //缩略图
        web.setDescription("欢迎加入" + company_name);//描述
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shares the qr bitmap as an image; qr is set in init, which onCreate calls before any click
     * can reach this method.
     */
    public void share1() {
        UMImage image = new UMImage(this, qr);
        new ShareAction(InvitationActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Used by both share and share1; each callback only writes to the log, so the user sees no
     * result message from here.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("TAG", "开始");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("TAG", "成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("TAG", "执行" + t.toString());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("TAG", "取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; the SDK then receives every result, since it needs them to finish a
        // share started in another app.
        UMShareAPI.get(InvitationActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
