/*
 * Android screen for a company's social-security agency account: each time it resumes, it posts
 * the stored account id, company id and token to a summary URL. It then fills text views with the
 * balance, fees and headcount, and fills a list of employees through ShebaoAdapter. The response
 * parser does not touch views directly; it posts each view change through myHandler. Tapping a
 * list row either opens a detail screen with the employee's fields or, depending on a stored
 * service2 flag, shows a bottom dialog whose choice of type 1, 2 or 3 is posted to a second URL,
 * followed by a reload. init must run before onResume, because both requests read the URLs and
 * token it sets.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBaoDailiActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.yue)
    TextView yue;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    /**
     * Sent as the Authorization header on both requests; read from preferences in init, and empty
     * if nothing was stored.
     */
    private String token;

    /**
     * Summary URL, built in init by appending a string resource to the application's mHeaderUrl,
     * so query() depends on init having run.
     */
    private String mGetService;
    private String account_id;
    private String cid;
    /**
     * balance, companyNumServies, Servicemoney, SocialSecurity_Money and GongJJ_Money are written
     * by the response parser, then read inside a Runnable posted to myHandler that copies them
     * into the text views.
     */
    private String balance;
    private String companyNumServies;
    /**
     * Replaced as a whole after each non-empty load; the item listener indexes it by tapped
     * position, so it has to be the same list the adapter was built with.
     */
    private ArrayList<ShebaoInfo> list;
    private ShebaoAdapter adapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String Servicemoney;
    /**
     * The only numeric amount; parsed with getDouble so convert2 can round it, while the other
     * amounts are shown exactly as the server sent them.
     */
    private double SocialSecurity_Money;
    private String GongJJ_Money;
    @BindView(R.id.social_money)
    TextView socialMoney;
    @BindView(R.id.gjj_money)
    TextView gjjMoney;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_by)
    RelativeLayout layoutBy;
    @BindView(R.id.layout_tbx)
    LinearLayout layoutTbx;
    @BindView(R.id.layout_sbx)
    LinearLayout layoutSbx;
    @BindView(R.id.layout_s3)
    LinearLayout layoutS3;
    @BindView(R.id.layout_s4)
    LinearLayout layoutS4;
    @BindView(R.id.layout_s5)
    LinearLayout layoutS5;
    @BindView(R.id.heng)
    ImageView heng;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.new_add)
    TextView newAdd;
    @BindView(R.id.fuwufei)
    TextView fuwufei;
    @BindView(R.id.by_num)
    TextView byNum;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.add)
    Button add;
    /**
     * Recreated on every dialogType call; each option handler dismisses it before acting.
     */
    private Dialog mCameraDialog;
    /**
     * type and userid are the two parameters of submit1; the dialog handlers set type to 1, 2 or
     * 3, and the item listener sets userid before the dialog opens.
     */
    private String type;
    private String mSubmit1;
    private String userid;
    /**
     * Reloaded from preferences on every onResume; a value of exactly "Y" sends list taps to the
     * detail screen, and any other value opens the type dialog.
     */
    private String service2;
    /**
     * Shared by onClick and the item listener; each handler assigns a fresh Intent before starting
     * it.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaodaili);
        // Fills the @BindView fields and the @OnClick routing; init only reads preferences, and no
        // request starts until onResume.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Each preference falls back to an empty string when absent, so a missing login still produces
     * requests, just with empty parameters and header.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(SheBaoDailiActivity.this, "");
        mGetService = mContext.mHeaderUrl + getString(R.string.get_social);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // URL for submit1, built the same way as mGetService.
        mSubmit1 = mContext.mHeaderUrl + getString(R.string.update_state);
    }


    @OnClick({R.id.fan, R.id.add, R.id.layout_sbx, R.id.layout_tbx, R.id.layout_s3, R.id.layout_s4, R.id.layout_s5, R.id.layout_by, R.id.layout_add, R.id.new_add, R.id.heng})
    public void onClick(View view) {
        switch (view.getId()) {
            // The five service tiles all open SheBaoServiceActivity and differ only in the "from"
            // extra, "1" to "5", which the target reads to pick its content.
            case R.id.layout_sbx:
                intent = new Intent(SheBaoDailiActivity.this, SheBaoServiceActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.layout_tbx:
                intent = new Intent(SheBaoDailiActivity.this, SheBaoServiceActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.layout_s3:
                intent = new Intent(SheBaoDailiActivity.this, SheBaoServiceActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
                break;
            case R.id.layout_s4:
                intent = new Intent(SheBaoDailiActivity.this, SheBaoServiceActivity.class);
                intent.putExtra("from", "4");
                startActivity(intent);
                break;
            case R.id.layout_s5:
                intent = new Intent(SheBaoDailiActivity.this, SheBaoServiceActivity.class);
                intent.putExtra("from", "5");
                startActivity(intent);
                break;
            case R.id.heng:
                alertD();
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.layout_add:
                startActivity(new Intent(SheBaoDailiActivity.this, SocialHistoryActivity.class));
                break;
            case R.id.new_add:
                startActivity(new Intent(SheBaoDailiActivity.this, NoServiceEmployActivity.class));
                break;
        }
    }

    /**
     * Shows a dropdown menu under the heng icon with three entries, each opening a different
     * screen.
     */
    public void alertD() {
        View v = getLayoutInflater().inflate(R.layout.layout_three_new, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //点击空白处时，隐藏掉pop窗口
        pw.setBackgroundDrawable(new ColorDrawable());
        // Clears the activity window's own background to transparent, which affects the whole
        // screen rather than only the popup.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // Alpha 1f is fully opaque, so opening the menu leaves the screen undimmed; the dismiss
        // listener sets the same value.
        backgroundAlpha(1f);
        pw.update();
        // Anchored below heng and shifted 180 pixels to the left, with no vertical offset.
        pw.showAsDropDown(heng, -180, 0);

        LinearLayout lay_admin = (LinearLayout) v.findViewById(R.id.lay_bx);
        LinearLayout lay_del = (LinearLayout) v.findViewById(R.id.lay_jz);
        LinearLayout lay_fk = (LinearLayout) v.findViewById(R.id.lay_fk);

        // Each entry restores the alpha and dismisses the popup before starting its screen, so
        // returning to this activity does not leave the menu open.
        lay_admin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(SheBaoDailiActivity.this, XianzCompActivity.class));
            }
        });
        lay_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(SheBaoDailiActivity.this, SocialHistoryActivity.class));
            }
        });
        lay_fk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                backgroundAlpha(1f);
                pw.dismiss();
                startActivity(new Intent(SheBaoDailiActivity.this, SheBaoH5Activity.class));
            }
        });

    }

    /**
     * Changes the alpha of the entire activity window through its LayoutParams; the change takes
     * effect only when the params are set back on the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }


    /**
     * Shows the spinner, then posts account_id and cid. A success fills the summary views and
     * either the list or the no-data layout. A transport error hides the spinner and shows a
     * toast. Called from onResume, so it reruns after every return to this screen.
     */
    public void query() {

        avi.show();//进度条显示

        OkHttpUtils.post()
                .url(mGetService)
                .addHeader("Authorization", token)
                .addParams("account_id", account_id)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so the whole string is taken here and
                        // parsed from it.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only a code of 200 leads to any view update; other codes return without
                        // changing anything.
                        if (json.getInt("code") == 200) {

                            JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                            balance = jsonObject.getString("balance");
                            companyNumServies = jsonObject.getString("companyNumServies");//服务中人数
                            Servicemoney = jsonObject.getString("Servicemoney");//总服务费
                            SocialSecurity_Money = jsonObject.getDouble("SocialSecurity_Money");//服务费社保
                            GongJJ_Money = jsonObject.getString("GongJJ_Money");//服务费公积金

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    yue.setText(balance);
                                    fuwufei.setText(Servicemoney);
                                    byNum.setText(companyNumServies);
                                    // convert2 rounds to two places and the empty string turns the
                                    // double into text; for example 3.0 shows as "3.0", not
                                    // "3.00".
                                    socialMoney.setText(convert2(SocialSecurity_Money) + "");
                                    gjjMoney.setText(GongJJ_Money);
                                }
                            });

                            // getJSONArray throws if the key is absent, which ends the parse even
                            // though the summary values were already posted above.
                            JSONArray array = jsonObject.getJSONArray("companyNumServiesList");
                            if ((array.length() != 0)) {
                                // Built off to the side and handed over inside the posted
                                // Runnable, so list and adapter are only replaced on the handler's
                                // thread.
                                final ArrayList<ShebaoInfo> loaded = new ArrayList<ShebaoInfo>();
                                ShebaoInfo info;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String uid = obj.getString("user_id");//用户id
                                    String name = obj.getString("name");
                                    String jobtype = obj.getString("jobtype");//部门
                                    String user_head = obj.getString("user_head");
                                    String mobile = obj.getString("mobile");
                                    String chenge_hospital = obj.getString("chenge_hospital");
                                    String serviceNumber = obj.getString("serviceNumber");
                                    String sbtype = obj.getString("SBtype");
                                    String Isleave = obj.getString("Isleave");
                                    // Each row is copied field by field into a ShebaoInfo with the
                                    // constant "3" as its last argument; getString throws if any
                                    // of these keys is missing.
                                    info = new ShebaoInfo(uid, name, jobtype, user_head, mobile, chenge_hospital, serviceNumber, sbtype, Isleave, "3");
                                    loaded.add(info);
                                }


                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        list = loaded;
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listview.setAdapter(adapter);

                                        // Installed after the adapter so the listener's
                                        // list.get(position) reads the list just set.
                                        initview();
                                        // The loading frame is hidden only together with the
                                        // spinner.
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }

                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            } else {
                                // An empty array shows the no-data layout, but list and the
                                // adapter keep whatever they held from an earlier load.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the spinner and its frame, then shows a failure toast; the list
                        // and summary keep their previous contents.
                        Log.i("TAG", e.toString());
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
     * Rounds half-up to two decimals. new BigDecimal(double) takes the exact binary value, so
     * 2.675, stored as 2.67499999…, becomes 2.67, while 1.005 and similar cases can round down in
     * the same way.
     */
    private double convert2(double f) {
        BigDecimal bg = new BigDecimal(f);
        double d2 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return d2;
    }


    //列表监听
    public void initview() {
        // Replaces any earlier listener each time a non-empty list loads.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // service2 is assigned in onResume right after query() starts, and this listener
                // only exists once a load has completed, so the flag has been read by the time a
                // row is tapped.
                if (service2.equals("Y")) {
                    //员工服务历史
                    intent = new Intent(SheBaoDailiActivity.this, ShebaoKindActivity.class);
                    // Passes the tapped employee's id, avatar, name, department, mobile and
                    // hospital as string extras to the detail screen.
                    intent.putExtra("userid", list.get(position).getUid());
                    intent.putExtra("image", list.get(position).getUser_head());
                    intent.putExtra("name", list.get(position).getName());
                    intent.putExtra("position", list.get(position).getJobtype());
                    intent.putExtra("mobile", list.get(position).getMobile());
                    intent.putExtra("hospital", list.get(position).getChenge_hospital());
                    startActivity(intent);
                } else {
                    // Keeps the tapped employee's id for submit1, which runs only after a dialog
                    // option is chosen.
                    userid = list.get(position).getUid();
                    dialogType();
                }
            }
        });
    }

    /**
     * Builds a bottom-anchored dialog whose three options each set type and call submit1; cancel
     * only closes it.
     */
    private void dialogType() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_shebao, null);
        root.findViewById(R.id.zaixian).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                        type = "1";
                        submit1();
                    }
                });

        root.findViewById(R.id.text1).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                        type = "2";
                        submit1();

                    }
                });

        root.findViewById(R.id.text2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                        type = "3";
                        submit1();
                    }
                });

        root.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCameraDialog.dismiss();
                    }
                });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // Stretches the dialog to the full screen width in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;

        // Measuring with UNSPECIFIED specs gives the layout's natural height, which becomes the
        // window height so the dialog wraps its content.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Posts the chosen userid and type to the update URL. Success is a code of 200 with
     * businessCode "1", which toasts and reloads. A transport error toasts a failure. Any other
     * reply changes nothing.
     */
    public void submit1() {


        OkHttpUtils.post()
                .url(mSubmit1)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("type", type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject jsonObject = json.getJSONObject("content");
                            String businessCode = jsonObject.getString("businessCode");
                            // businessCode is compared as a string, so the server must send it as
                            // "1" for the success path.
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                        // Calling onResume directly reruns query() to refresh the
                                        // list and rereads service2, without waiting for a
                                        // lifecycle event.
                                        onResume();
                                    }
                                });

                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // Only transport failures reach here; a reply with a different code or
                        // businessCode shows no message.
                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the summary and list on every resume, so changes made in screens opened from
        // here show up when the user comes back.
        query();//获取人员信息列表
        service2 = sharedPreferencesHelper.getSharedPreference("service2", "").toString();

    }
}
