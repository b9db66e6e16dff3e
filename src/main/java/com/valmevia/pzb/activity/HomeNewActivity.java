/*
 * Runs the newer home screen with five bottom layouts. Four of them switch a single fragment
 * container through onTabClickStyle and showFragment. The bookkeeping entry either prompts for
 * profile completion or goes to the camera screen. User data lives in shared preferences: onCreate
 * reads the auth flags once to pick icons and the second tab's fragment, and every onResume
 * rereads name, ids, company and auth flags before checking the clipboard for a link to offer for
 * receipt import. A new intent records "onNewIntent" as "Y" and sends the screen back to the first
 * tab.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.fragment.CaiShuiFragment;
import com.valmevia.pzb.fragment.CompFragment;
import com.valmevia.pzb.fragment.FirstNewFragment;
import com.valmevia.pzb.fragment.SalaxyFragment;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.fragment.WorkFragment;
import com.valmevia.pzb.utils.FileUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PermissionManager;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

public class HomeNewActivity extends BaseActivity {
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_faapiao)
    ImageView ivFaapiao;
    @BindView(R.id.iv_gong)
    ImageView ivGong;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.layout_first)
    LinearLayout layoutFirst;
    @BindView(R.id.layout_fapiao)
    LinearLayout layoutFapiao;
    @BindView(R.id.layout_gong)
    LinearLayout layoutGong;
    @BindView(R.id.layout_trial)
    LinearLayout layoutTrial;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    /**
     * Drawable ids for each tab in normal and checked state. The trial pair is drawn on the fapiao
     * icon and may be swapped by getUserData.
     */
    private int first_checked;
    private int first_normal;
    private int trial_checked;
    private int trial_normal;
    private int comp_checked;
    private int comp_normal;
    private int user_checked;
    private int user_normal;
    private FragmentManager mManager;
    private FirstNewFragment firstNewFragment;
    private CompFragment compFragment;
    private UserFragment userFragment;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * auth0 alone chooses the second tab's fragment, while the icon choice in getUserData also
     * accepts auth2 being "Y".
     */
    private String auth0;
    private SalaxyFragment salaxyFragment;
    private CaiShuiFragment fapiaoFragment;
    /**
     * Profile fields copied from preferences in getUserData on each resume. nameH gates the
     * bookkeeping button, and the others are forwarded to AddCompanyActivity by dialog.
     */
    private String nameH;
    private String pid;
    private String cid;
    private String company_name;
    private String auth2;
    /**
     * Used in onNewIntent to queue the switch back to the first tab.
     */
    private MyHandler myHandler;
    private WorkFragment workFragment;
    private MyApplication mContext = null;
    private String show = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homenew);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
        auth2 = sharedPreferencesHelper.getSharedPreference("auth2", "").toString();
        // Marks a fresh creation with "N". onNewIntent overwrites it with "Y", so a reader of this
        // key can tell the two apart.
        sharedPreferencesHelper.put("onNewIntent","N");
        // initStype reads auth0, so the preference loads above must come first.
        initStype();
        initView();
    }

    /**
     * Returns the text of the first clipboard item, or null when there is no primary clip or it
     * has no items.
     */
    public static String getCopy(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip(); //直接获取剪切板列表中第一个元素（索引0）
        if (clipData != null && clipData.getItemCount() > 0) {
            return clipData.getItemAt(0).getText().toString();
        }
        return null;
    }

    /**
     * 界面样式
     */
    private void initStype() {
        //第一个fragment按钮图片样式
        first_normal = R.mipmap.sss;
        first_checked = R.mipmap.ss;
        //第2个fragment按钮图片样式
        if (auth0.equals("Y")) {
            trial_normal = R.mipmap.c22;
            trial_checked = R.mipmap.c2;
        } else {
            trial_normal = R.mipmap.g222;//待开通企业服务状态图标
            trial_checked = R.mipmap.g2222;
        }
        //第3个fragment按钮图片样式
        comp_normal = R.mipmap.ggg;
        comp_checked = R.mipmap.gggg;
        user_normal = R.mipmap.www;
        user_checked = R.mipmap.ww;
    }

    private void initView() {
        mManager = getSupportFragmentManager();
        onTabClickStyle(1);
        //默认显示第1个界面
        showFragment(1);
    }

    /**
     * Bookkeeping (layout_trial) is the one entry that does not change tabs. The other four pair
     * each layout with style index and fragment flag 1 to 4.
     */
    @OnClick({R.id.layout_first, R.id.layout_fapiao, R.id.layout_gong, R.id.layout_trial, R.id.layout_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_first:
                onTabClickStyle(1);
                showFragment(1);
                break;
            case R.id.layout_fapiao:
                onTabClickStyle(2);
                showFragment(2);
                break;
            case R.id.layout_gong:
                onTabClickStyle(3);
                showFragment(3);
                break;
            case R.id.layout_trial:
                // nameH comes from getUserData in onResume, which runs before any click. A stored
                // literal "null" or an empty name opens the profile prompt; otherwise
                // checkPermission decides whether the camera screen opens.
                if (nameH.equals("null")||nameH.equals("")){
                    dialog();
                }  else {
                    checkPermission();
                }
                break;
            case R.id.layout_user:
                onTabClickStyle(4);
                showFragment(4);
                break;
        }
    }
    public void dialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        // The window attributes are read and set back unchanged, so only the centre gravity below
        // affects placement.
        Window window = alert.getWindow();
        //获取对话框窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //将属性设置给窗体
        window.setAttributes(lp);
        //设置dialog弹出的位置
        window.setGravity(Gravity.CENTER);
        TextView title = v.findViewById(R.id.title);
        TextView name = v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("记账需要先完善个人信息！");
        alert.show();
        Button cancel = v.findViewById(R.id.cancel);
        Button sure = v.findViewById(R.id.sure);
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
                // Sends the user to AddCompanyActivity with from="first", plus the pid, cid and
                // company name loaded on the last resume.
                Intent intent1 = new Intent(HomeNewActivity.this, AddCompanyActivity.class);
                intent1.putExtra("from", "first");
                intent1.putExtra("pid", pid);
                intent1.putExtra("cid", cid);

                intent1.putExtra("name", company_name);
                startActivity(intent1);
            }
        });
    }
    /**
     * 设置底部切换按钮图片样式
     *
     * @param index
     */
    public void onTabClickStyle(int index) {
        // The fapiao icon uses the trial drawables, so after getUserData swaps those ids the new
        // look appears at the next call here.
        switch (index) {
            case 1: //首页图片样式调整
                ivFirst.setImageResource(first_checked);
                //其它3个按钮图片重置
                ivFaapiao.setImageResource(trial_normal);
                ivGong.setImageResource(comp_normal);
                ivUser.setImageResource(user_normal);
                break;
            case 2:
                ivUser.setImageResource(user_normal);
                ivFirst.setImageResource(first_normal);
                ivFaapiao.setImageResource(trial_checked);
                ivGong.setImageResource(comp_normal);
                break;
            case 3:
                ivGong.setImageResource(comp_checked);
                ivFirst.setImageResource(first_normal);
                ivFaapiao.setImageResource(trial_normal);
                ivUser.setImageResource(user_normal);
                break;
            case 4:
                ivUser.setImageResource(user_checked);
                ivFirst.setImageResource(first_normal);
                ivFaapiao.setImageResource(trial_normal);
                ivGong.setImageResource(comp_normal);
                break;
            default:
                break;
        }
    }

    /**
     * 点击按钮切换fragment
     *
     * @param flag
     */
    public void showFragment(int flag) {
        FragmentTransaction transaction = mManager.beginTransaction(); //使用Fragment事务
        Fragment fragment = null;
        switch (flag) {
            case 1:
                if (firstNewFragment == null) {
                    firstNewFragment = new FirstNewFragment();
                }
                fragment = firstNewFragment;
                break;
            case 2:
                // The second tab shows CaiShuiFragment when auth0 is "Y" and CompFragment
                // otherwise. Each instance is created once and reused on later switches.
                if (auth0.equals("Y")){
                    if (fapiaoFragment == null) {
                        fapiaoFragment = new CaiShuiFragment();
                    }
                    fragment = fapiaoFragment;
                }
                else {
                    if (compFragment == null) {
                        compFragment = new CompFragment();
                    }
                    fragment = compFragment;
                }
                break;
            case 3:
                if (workFragment == null) {
                    workFragment = new WorkFragment();
                }
                fragment = workFragment;
                break;
            case 4:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                fragment = userFragment;
                break;
        }
        // replace drops the current fragment before adding the chosen one, and commit schedules
        // the change; no back-stack entry is added.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("TAG","onNewIntent");
        // Runs when the activity is brought back with a new intent instead of being created again,
        // so onCreate's "N" is replaced here.
        sharedPreferencesHelper.put("onNewIntent","Y");
        // The tab reset is posted through myHandler rather than run inline, so it executes when
        // that handler's queue reaches it.
        myHandler.post(() -> {
            onTabClickStyle(1);
            showFragment(1);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile data is reloaded before the clipboard check. Both run on every return to this
        // screen, such as after AddCompanyActivity or InputReceiptActivity closes.
        getUserData();
        isCopyReceipt();
    }

    private void getUserData() {
        nameH = sharedPreferencesHelper.getSharedPreference("name", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
        auth2 = sharedPreferencesHelper.getSharedPreference("auth2", "").toString();
        // Example: auth0 "N" with auth2 "Y" selects the enabled c22/c2 icons, though showFragment
        // still shows CompFragment for tab 2 because it tests auth0 only.
        if (auth0.equals("Y") || auth2.equals("Y"))
        {
            trial_normal = R.mipmap.c22;
            trial_checked = R.mipmap.c2;
        } else {
            trial_normal = R.mipmap.g222;//待开通企业服务状态图标
            trial_checked = R.mipmap.g2222;
        }
    }

    private void isCopyReceipt() {
        // The prompt appears whenever FileUtils.getClipboardText returns non-null. Since this runs
        // on each resume, it can appear again for as long as that stays non-null.
        String clipboardText = FileUtils.getClipboardText(this);
        if (clipboardText != null) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setTitle("检测到您复制了链接");
            normalDialog.setMessage("若是电子发票，可前往上传到待提交列表");
            normalDialog.setPositiveButton("确定",
                    (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.putExtra("url_data",clipboardText);
                        intent.setClass(this,InputReceiptActivity.class);
                        startActivity(intent);
                    });
            normalDialog.setNegativeButton("取消",
                    (dialog, which) -> {
                    });
            normalDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void checkPermission() {

        // If PermissionManager reports the camera unusable, camera and storage permissions are
        // requested with code 1 and nothing opens. CameraRainActivity starts only when it reports
        // the camera usable.
        boolean permission = PermissionManager.cameraIsCanUse();
        if (!permission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        if (permission) {
            startActivity(new Intent(this, CameraRainActivity.class));
        }
    }

    /**
     * Only delegates to super, so a grant does not open the camera here. Reaching it takes another
     * tap on the bookkeeping entry, which rechecks through checkPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
