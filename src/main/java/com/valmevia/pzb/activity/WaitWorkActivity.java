/*
 * Shows one pending approval request, named by the "workflowid" extra, and lets the user approve
 * it, hand it to another approver, or open a reject screen. Every onResume calls queryDetail,
 * which parses the JSON reply inside parseNetworkResponse and posts all view updates through
 * myHandler. fk and zs (and bh) post to the same submit URL and differ only in the "type"
 * parameter and in which user id field is filled. The chosen payer and transfer approver are
 * loaded from SharedPreferences in init, replaced by picker results in onActivityResult, and
 * written back just before a submit. The picker screens and the remark screen return their values
 * under request codes 444, 555, 666 and 777.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChartBottomAdapter;
import com.valmevia.pzb.adapter.ImageAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartBottom;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NoScrollListView;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitWorkActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.zhuanshen)
    TextView zhuanshen;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.money_butie)
    TextView moneyButie;
    @BindView(R.id.yongtu)
    TextView yongtu;
    @BindView(R.id.shiyou)
    TextView shiyou;
    @BindView(R.id.zhanghu)
    TextView zhanghu;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.bohui)
    TextView bohui;
    @BindView(R.id.fukuan)
    TextView fukuan;
    @BindView(R.id.zsr)
    TextView zsr;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.view)
    View view1;
    @BindView(R.id.image_zs)
    ImageView imageZs;
    @BindView(R.id.xiangmu)
    TextView xiangmu;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.layout_zs)
    LinearLayout layoutZs;
    @BindView(R.id.layout_cz)
    LinearLayout layoutCz;
    @BindView(R.id.fkr)
    TextView fkr;
    @BindView(R.id.layout_fkr)
    LinearLayout layoutFkr;
    @BindView(R.id.bz)
    TextView bz;
    @BindView(R.id.bz_ed)
    TextView bzEd;
    @BindView(R.id.layout_bz)
    LinearLayout layoutBz;
    @BindView(R.id.layout_bz_ed)
    LinearLayout layoutBzEd;
    /**
     * One Intent field is shared by every navigation branch of onClick and is overwritten each
     * time, so it holds no state between clicks.
     */
    private Intent intent;
    /**
     * Bill rows currently shown in the horizontal list. It is replaced only inside queryDetail's
     * posted runnable, and initView's item listener reads it by position.
     */
    private ArrayList<ImageInfo> list;
    private String where;
    /**
     * Identifies the request being shown. It is read once from the launching Intent and sent with
     * every request and every onward screen.
     */
    private String workflowid;
    private String userid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The application object, cast so init can read mHeaderUrl to build both endpoint URLs.
     */
    private MyApplication mContext = null;
    /**
     * Full URL for loading the detail. It is built in init from mHeaderUrl plus a string resource.
     */
    private String mGetBillType;
    /**
     * Full URL shared by the approve, transfer and reject submits. The "type" parameter tells them
     * apart.
     */
    private String mSubmit;
    private String user_head;
    private String name1;
    private String jobtype;
    private String billnum;
    private String true_money;
    private String bill_purpose;
    private String bill_reason;
    private String reject_reason;
    private String third_name;
    private String bank_name;
    private String bank_num;
    /**
     * Request kind from the server: "1", "2" or any other value. It is null until queryDetail
     * parses a successful reply, and both the fukuan click and the detail layout branch on it.
     */
    private String bill_newtype;
    private String product_name;
    /**
     * Transfer approver. It is seeded from the "zsrid"/"zsrname" preferences, replaced by the 555
     * picker result, and saved back when the transfer is confirmed.
     */
    private String zsr_name, zsr_id;
    /**
     * Payer. It is seeded from the "fkrid"/"fkrname" preferences, replaced by the 444 picker
     * result, and saved back when approval is confirmed.
     */
    private String fkr_name, fkr_id;
    private ImageAdapter adapter;
    private ArrayList<ChartBottom> arrayList;
    private ChartBottomAdapter bottomAdapter;
    private MyHandler myHandler;
    /**
     * Text that dialogError displays. Network callbacks set it before showing the dialog, so a
     * dialog shows whatever value was stored last.
     */
    private String message;
    private String subsidy_money;
    /**
     * Remark text, empty until the 777 screen returns one. It is sent as "remark" by every submit
     * and passed to the picker opened from image_zs.
     */
    private String beizhu = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init writes to the bound fkr, zsr and
        // layoutBzEd views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitwork);
        ButterKnife.bind(this);
        init();
        // The loading overlay stays up until queryDetail hides it, either in its success runnable
        // or in onError. queryDetail first runs from onResume, which follows onCreate.
        avi.show();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(WaitWorkActivity.this);
        // The user id, token and saved payer and approver all come from the helper created here
        // with an empty name. Each key defaults to "" when it is absent.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // Endpoint URLs are the server base from the application joined with paths from string
        // resources.
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_approve);
        mSubmit = mContext.mHeaderUrl + getString(R.string.submit_aop);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        workflowid = getIntent().getStringExtra("workflowid");
        fkr_id = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
        fkr_name = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
        zsr_id = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        zsr_name = sharedPreferencesHelper.getSharedPreference("zsrname", "").toString();
        // The payer and approver saved from an earlier confirm are shown straight away. A fresh
        // install shows empty text.
        fkr.setText(fkr_name);
        zsr.setText(zsr_name);
        Log.i("TAG", workflowid);
        // The remark row is made visible here rather than left to the layout.
        layoutBzEd.setVisibility(View.VISIBLE);
    }

    /**
     * Click dispatcher for the bound views. Navigation branches that leave this request call
     * finish(), while the pickers return here through onActivityResult.
     */
    @OnClick({R.id.fan, R.id.bohui, R.id.image_zs, R.id.fukuan, R.id.layout_fkr, R.id.layout_zs, R.id.layout_bz_ed, R.id.zhuanshen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // Opens the reject screen for this request and closes this one at once.
            case R.id.bohui:
                intent = new Intent(WaitWorkActivity.this, BhActivity.class);
                intent.putExtra("workflowid", workflowid);
                startActivityForResult(intent, 666);
                finish();
                break;
            // Opens the contact picker in "zs_new" mode, passing the request id and current
            // remark, then closes this screen.
            case R.id.image_zs:
                intent = new Intent(WaitWorkActivity.this, AddressListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("from", "zs_new");
                intent.putExtra("workflowid", workflowid);
                intent.putExtra("beizhu", beizhu);
                startActivity(intent);
                finish();
                break;
            // Types "1" and "2" need a payer: an empty name or the placeholder text shows the
            // prompt from dialogOne instead of confirming. Any other type, for example "3" with no
            // payer, goes straight to the confirm dialog.
            case R.id.fukuan:
                if (bill_newtype.equals("1")) {
                    if (fkr_name.equals("") || fkr_name.equals("请选择")) {
                        dialogOne();
                    } else {
                        dialog();
                    }
                } else if (bill_newtype.equals("2")) {
                    if (fkr_name.equals("") || fkr_name.equals("请选择")) {
                        dialogOne();
                    } else {
                        dialog();
                    }
                } else {
                    dialog();
                }
                break;
            // Opens the payer picker (type "4"), whose answer arrives under request code 444.
            case R.id.layout_fkr:
                intent = new Intent(WaitWorkActivity.this, AddressListActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("from", "fk");
                // The current payer is passed so the picker knows the existing choice.
                intent.putExtra("u_name", fkr_name);
                intent.putExtra("u_id", fkr_id);
                startActivityForResult(intent, 444);
                break;
            // Opens the approver picker (type "3"), whose answer arrives under 555 and fills
            // zsr_id and zsr_name.
            case R.id.layout_zs:
                intent = new Intent(WaitWorkActivity.this, AddressListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("from", "zs");
                startActivityForResult(intent, 555);
                break;
            case R.id.zhuanshen:
                dialog1();
                break;
            // Opens the remark editor. The text comes back under 777 as the "zhi" extra.
            case R.id.layout_bz_ed:
                intent = new Intent(WaitWorkActivity.this, BeizhuActivity.class);
                startActivityForResult(intent, 777);
        }
    }

    /**
     * Each branch reads extras straight from data with no null check, so these request codes
     * expect the launched screen to return an Intent holding the named extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns "u_id" and "u_name". Only the fields and label change here;
        // preferences are written later, when the approval is confirmed.
        if (requestCode == 444) {
            fkr_id = data.getStringExtra("u_id");
            fkr_name = data.getStringExtra("u_name");
            fkr.setText(fkr_name);
        }
        if (requestCode == 555) {
            zsr_id = data.getStringExtra("u_id");
            zsr_name = data.getStringExtra("u_name");
            zsr.setText(zsr_name);
        }
        // A "zhi" of "b" from the reject screen means this screen should close. Any other value
        // leaves it open.
        if (requestCode == 666) {
            String zhi = data.getStringExtra("zhi");
            if (zhi.equals("b")) {
                finish();
            }
        }
        // The returned remark replaces beizhu and is shown in bzEd. bh sends this same label text
        // as the reject reason.
        if (requestCode == 777){
            beizhu = data.getStringExtra("zhi");
            bzEd.setText(beizhu);
        }
    }

    /**
     * Registers the bill-list click handler. queryDetail calls it after each adapter swap, so the
     * listener always reads the current list.
     */
    public void initView() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A log_id of "0" opens the invoice view with only the bill id. Any other log_id
                // opens the workflow bill view with the bill's image, its money, and the list size
                // as a string; for three bills that size is "3".
                if (list.get(position).getLog_id().equals("0")){
                    Intent intent = new Intent(WaitWorkActivity.this, InvoiceInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("from", "!photo");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WaitWorkActivity.this, WorkflowInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("billImage", list.get(position).getImageInfo());
                    bundle.putString("money", list.get(position).getBill_money());
                    bundle.putString("size", list.size() + "");
                    bundle.putString("from", "!delete");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Single-button alert telling the user to pick a payer. The button only dismisses it.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(WaitWorkActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(WaitWorkActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window attributes are read and set back with no field changed. Only the centre
        // gravity on the next line alters placement.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择付款人！");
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
     * Single-button success alert. Its button dismisses the alert and finishes the activity; zs
     * shows it after a transfer reply with code 200.
     */
    public void dialogOne111() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(WaitWorkActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(WaitWorkActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请求成功！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Confirms approval. Cancel only dismisses, while the confirm button saves the payer to
     * preferences before calling fk, so the next visit's init starts with the same payer.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(WaitWorkActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(WaitWorkActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定同意审批吗？");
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
                sharedPreferencesHelper.put("fkrid", fkr_id);
                sharedPreferencesHelper.put("fkrname", fkr_name);
                fk();
            }
        });
    }

    /**
     * Confirms a transfer the same way: it saves the approver to the "zsrid"/"zsrname"
     * preferences, then calls zs.
     */
    public void dialog1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(WaitWorkActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(WaitWorkActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定同意转审吗？");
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
                sharedPreferencesHelper.put("zsrid", zsr_id);
                sharedPreferencesHelper.put("zsrname", zsr_name);
                zs();
            }
        });
    }

    /**
     * Approve submit: type "1" with payment_userid set to the chosen payer and an empty
     * approve_userid. The reply is parsed in parseNetworkResponse, and onResponse is left empty.
     */
    public void fk() {
        OkHttpUtils.post().url(mSubmit).addHeader("Authorization", token)
                .addParams("userid", userid).addParams("workflowid", workflowid)
                .addParams("type", "1").addParams("payment_userid", fkr_id)
                .addParams("approve_userid", "").addParams("reject_reason", "")
                .addParams("remark", beizhu)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure gets a fixed retry message, which is stored in the
                        // field because dialogError reads it from there.
                        message = "请求失败，请重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only code 200 is read further. For any other code, message is not
                        // updated from this reply, so the dialog shows the last stored text, such
                        // as the message from the latest detail load.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // A businessCode of "1" counts as success: the detail screen opens
                            // with where set to "F" and this screen finishes. Any other value
                            // shows the server's message in an alert.
                            if (businessCode.equals("1")) {
                                // View and navigation work from the parse callback is posted to
                                // myHandler rather than done inline.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(WaitWorkActivity.this, WorkDetailActivity.class);
                                        intent.putExtra("workflowid", workflowid);
                                        intent.putExtra("where","F");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogError();
                                }
                            });
                        }
                        // The return value is unused because onResponse does nothing; every
                        // outcome is handled above.
                        return null;
                    }
                });
    }

    /**
     * Transfer submit: type "2" with approve_userid set to the chosen approver and an empty
     * payment_userid.
     */
    public void zs() {
        Log.i("TAG", userid + "..." + workflowid + "..." + zsr_id);
        OkHttpUtils.post().url(mSubmit).addHeader("Authorization", token)
                .addParams("userid", userid).addParams("workflowid", workflowid)
                .addParams("type", "2").addParams("payment_userid", "")
                .addParams("approve_userid", zsr_id).addParams("reject_reason", "")
                .addParams("remark", beizhu)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        message = "请求失败，请重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Success here checks only the top-level code; businessCode is not read. A
                        // code other than 200 posts nothing, so the user sees no alert.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", "转审成功");
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogOne111();
                                }
                            });

                        }
                        return null;
                    }
                });
    }

    /**
     * Reject submit: type "3", sending bzEd's text as reject_reason and beizhu as remark. On
     * success it goes to the detail screen the same way fk does.
     */
    public void bh() {
        OkHttpUtils.post().url(mSubmit).addHeader("Authorization", token)
                .addParams("userid", userid).addParams("workflowid", workflowid)
                .addParams("type", "3").addParams("payment_userid", "")
                .addParams("approve_userid", "").addParams("reject_reason", bzEd.getText().toString())
                .addParams("remark", beizhu)
                .build()
                .execute(new Callback() {
                    // Transport failures are ignored here: no message is set and no dialog is
                    // shown.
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
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(WaitWorkActivity.this, WorkDetailActivity.class);
                                        intent.putExtra("workflowid", workflowid);
                                        intent.putExtra("where","F");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * Shows the message field in a one-button alert, so callers must assign message before calling
     * it.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(WaitWorkActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(WaitWorkActivity.this).inflate(R.layout.alert_one, null);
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
     * Loads the approval detail. Every field uses getString/getJSONObject, so one missing key
     * throws and stops the parse before the UI runnable is posted. onError then hides the loading
     * overlay.
     */
    public void queryDetail() {
        // Only userid and workflowid are sent, with the stored token as the Authorization header.
        OkHttpUtils.post().url(mGetBillType).addHeader("Authorization", token)
                .addParams("userid", userid).addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The reply is logged in full and read further only when code is 200.
                        // After that, businessCode "1" leads to the detail data and any other
                        // value shows the server message.
                        if (json.getInt("code") == 200) {
                            Log.i("TAG", result);
                            JSONObject content = json.getJSONObject("content");
                            String businessCode = content.getString("businessCode");
                            message = content.getString("message");
                            if (businessCode.equals("1")) {
                                JSONObject data = content.getJSONObject("data");
                                JSONObject result1 = data.getJSONObject("result");
                                // Header fields are kept in activity fields so the posted runnable
                                // can read them after this callback returns.
                                user_head = result1.getString("user_head");
                                name1 = result1.getString("name");
                                jobtype = result1.getString("jobtype");
                                billnum = result1.getString("billnum");
                                true_money = result1.getString("true_money");
                                bill_purpose = result1.getString("bill_purpose");
                                bill_reason = result1.getString("bill_reason");
                                bill_newtype = result1.getString("bill_newtype");
                                reject_reason = result1.getString("reject_reason");
                                third_name = result1.getString("third_name");
                                bank_name = result1.getString("bank_name");
                                bank_num = result1.getString("bank_num");
                                product_name = result1.getString("product_name");
                                subsidy_money = result1.getString("subsidy_money");
                                JSONArray array = data.getJSONArray("billlist");
                                // Bills are collected into a local list and assigned to the list
                                // field only inside the runnable, so the click handler never sees
                                // a half-filled list.
                                final ArrayList<ImageInfo> imageList = new ArrayList<>();
                                // Each entry of "billlist" becomes one ImageInfo holding id,
                                // image, status, log_id, reject reason and money. An empty array
                                // yields an empty strip.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject bill = array.getJSONObject(i);
                                    String bid = bill.getString("id");
                                    String bill_img = bill.getString("bill_img");
                                    String status = bill.getString("status");
                                    String log_id = bill.getString("log_id");
                                    String reject_reason = bill.getString("reject_reason");
                                    String bill_money = bill.getString("bill_money");
                                    ImageInfo imageInfo = new ImageInfo(bid, bill_img, status, log_id, reject_reason, bill_money);
                                    imageList.add(imageInfo);
                                }
                                // Each "workflowinfo" entry becomes a timeline row of state, time
                                // and remark. The arrayList field is replaced here, before the
                                // runnable that reads it is posted.
                                JSONArray array1 = data.getJSONArray("workflowinfo");
                                arrayList = new ArrayList<>();
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject ob = array1.getJSONObject(i);
                                    String states = ob.getString("states");
                                    String create_time = ob.getString("create_time");
                                    String remark = ob.getString("remark");
                                    ChartBottom chartBottom = new ChartBottom(states, create_time, remark);
                                    arrayList.add(chartBottom);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContext).load(user_head).into(touxiang);
                                        // org.json getString returns the text "null" for a JSON
                                        // null, so a missing reason arrives as that literal and is
                                        // swapped for a placeholder before any branch uses it.
                                        if (bill_reason.equals("null")) {
                                            bill_reason = "无";
                                        }
                                        // "1" selects the reimbursement layout and "2" the payment
                                        // layout; any other value gets the bookkeeping layout,
                                        // which also hides the payer row.
                                        if (bill_newtype.equals("1")) {
                                            title.setText(name1 + "的报销申请");
                                            money.setText("报销金额  ￥" + true_money);
                                            yongtu.setText("票据用途  " + bill_purpose);
                                            shiyou.setText("报销事由  " + bill_reason);
                                            view1.setVisibility(View.GONE);
                                            layoutView.setVisibility(View.GONE);
                                            // The subsidy line is hidden when the amount parses to
                                            // zero: "0.00" gives 0 and hides it, while "120.5"
                                            // shows it with that text.
                                            if (Double.parseDouble(subsidy_money) == 0.00) {
                                                moneyButie.setVisibility(View.GONE);
                                            } else {
                                                moneyButie.setVisibility(View.VISIBLE);
                                                moneyButie.setText("出差补贴  ￥" + subsidy_money);
                                            }
                                        } else if (bill_newtype.equals("2")) {
                                            title.setText(name1 + "的付款申请");
                                            money.setText("付款金额  ￥" + true_money);
                                            yongtu.setText("票据用途  " + bill_purpose);
                                            shiyou.setText("付款事由  " + bill_reason);
                                            moneyButie.setVisibility(View.GONE);
                                        } else {
                                            title.setText(name1 + "的记账申请");
                                            money.setText("记账金额  ￥" + true_money);
                                            // For bookkeeping, a purpose of "null" becomes a
                                            // not-selected label. The reason check below can no
                                            // longer match, because "null" was already replaced,
                                            // so a missing reason shows the same placeholder
                                            // either way.
                                            if (bill_purpose.equals("null")) {
                                                yongtu.setText("票据用途  未选择");
                                            } else {
                                                yongtu.setText("票据用途  " + bill_purpose);
                                            }
                                            if (bill_reason.equals("null")) {
                                                shiyou.setText("备注说明  无");
                                            } else {
                                                shiyou.setText("备注说明  " + bill_reason);
                                            }
                                            view1.setVisibility(View.GONE);
                                            layoutView.setVisibility(View.GONE);
                                            // Hiding the payer row matches the fukuan click, which
                                            // asks for a payer only for types "1" and "2".
                                            layoutFkr.setVisibility(View.GONE);
                                            moneyButie.setVisibility(View.GONE);
                                        }
                                        name.setText(name1);
                                        position.setText(jobtype);
                                        shuliang.setText("票据" + billnum + "张");
                                        zhanghu.setText("账户名称： " + third_name);
                                        kahao.setText("银行卡号：" + bank_num);
                                        kaihu.setText("开户行名称： " + bank_name);
                                        // The project row is only ever made visible here; when
                                        // product_name is empty it keeps its layout default.
                                        if (!(product_name.equals(""))) {
                                            xiangmu.setVisibility(View.VISIBLE);
                                            xiangmu.setText("所属项目  " + product_name);
                                        }
                                        // A new adapter is built on every load, and initView runs
                                        // after it so the click handler reads this list.
                                        list = imageList;
                                        adapter = new ImageAdapter(mContext, list);
                                        lv.setAdapter(adapter);
                                        initView();
                                        bottomAdapter = new ChartBottomAdapter(mContext, arrayList);
                                        if (listview != null) {
                                            listview.setAdapter(bottomAdapter);
                                            // The timeline list is disabled, so its rows are
                                            // display-only.
                                            listview.setEnabled(false);
                                        }
                                        // Hiding the overlay comes last, so the user sees the
                                        // screen only once it is fully filled.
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
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, including the first after onCreate, so returning
        // from a bill or picker screen reloads the whole request.
        queryDetail();
    }
}
