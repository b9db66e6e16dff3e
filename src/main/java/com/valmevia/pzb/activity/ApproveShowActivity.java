/*
 * Shows an approval detail screen and lets the user confirm the approval. onCreate sets the
 * layout, binds the annotated views, then init reads the user id, token and payer/reviewer ids and
 * names from shared preferences, builds two endpoint URLs from the application's header URL plus
 * string resources, and fills several rows with fixed text. Taps on the back icon finish the
 * screen, and taps on the fukuan view open a two-button confirmation dialog whose confirm button
 * starts PzShowActivity. dialogOne and dialogError show single-button notices built the same way,
 * the latter showing the current value of message.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChartBottomAdapter;
import com.valmevia.pzb.adapter.ImageAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartBottom;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class ApproveShowActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.yongtu)
    TextView yongtu;
    @BindView(R.id.shiyou)
    TextView shiyou;
    @BindView(R.id.xiangmu)
    TextView xiangmu;
    @BindView(R.id.bz)
    TextView bz;
    @BindView(R.id.layout_bz)
    LinearLayout layoutBz;
    @BindView(R.id.fkr)
    TextView fkr;
    @BindView(R.id.layout_fkr)
    LinearLayout layoutFkr;
    @BindView(R.id.zsr)
    TextView zsr;
    @BindView(R.id.layout_zs)
    LinearLayout layoutZs;
    @BindView(R.id.bz_ed)
    TextView bzEd;
    @BindView(R.id.layout_bz_ed)
    LinearLayout layoutBzEd;
    @BindView(R.id.image_zs)
    ImageView imageZs;
    @BindView(R.id.zhuanshen)
    TextView zhuanshen;
    @BindView(R.id.bohui)
    TextView bohui;
    @BindView(R.id.fukuan)
    TextView fukuan;
    @BindView(R.id.layout_cz)
    LinearLayout layoutCz;
    @BindView(R.id.image)
    ImageView image;

    private ChartBottomAdapter bottomAdapter;
    private ArrayList<ChartBottom> arrayList;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mGetBillType and mSubmit hold full URLs, formed in init as mContext.mHeaderUrl followed by
     * the get_approve and submit_aop string resources.
     */
    private String userid, mGetBillType, mSubmit;
    private String token, where, workflowid, name1, billnum, bill_reason, user_head, bill_newtype, bill_purpose, product_name;
    private ArrayList<ImageInfo> list;
    private ImageAdapter adapter;
    private Intent intent;
    private String reject_reason;
    private String beizhu = "";
    /**
     * The four fkr/zsr id and name fields are filled from shared preferences in init, and message
     * is the text dialogError displays.
     */
    private String fkr_id, fkr_name, zsr_id, zsr_name, true_money, subsidy_money, bank_name, bank_num, message, third_name, jobtype;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approveshow);
        // Binding has to come after setContentView, because the one-argument binding looks views
        // up in the window's decor view, and each required id that is missing there makes binding
        // fail.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_approve);
        mSubmit = mContext.mHeaderUrl + getString(R.string.submit_aop);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // getStringExtra returns null when the launching intent carries no "workflowid" extra, so
        // workflowid may be null.
        workflowid = getIntent().getStringExtra("workflowid");
        fkr_id = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
        fkr_name = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
        zsr_id = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
        zsr_name = sharedPreferencesHelper.getSharedPreference("zsrname", "").toString();
        // The payer row, amount, purpose and reason rows are set to fixed literal text here rather
        // than from any response, and the edited-remark row is made visible.
        fkr.setText("王总");
        layoutBzEd.setVisibility(View.VISIBLE);
        money.setText("报销金额  ￥224.00");
        yongtu.setText("票据用途  业务招待费");
        shiyou.setText("报销事由  招待企业客户费用");
    }

    /**
     * The ids listed here must match the ids the binding class wires to onClick; the binding wraps
     * each listener so rapid repeat taps are ignored.
     */
    @OnClick({R.id.fan, R.id.fukuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.fukuan:
                dialog();
                break;
        }
    }

    /**
     * Builds a centered single-button alert from alert_one whose text asks the user to choose a
     * payer; its only button just closes it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        // alert is final so the anonymous click listener below can dismiss it.
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Gravity.CENTER centers the dialog window on screen; the attributes are read and written
        // back without change.
        window.setGravity(Gravity.CENTER);
        TextView name = v.findViewById(R.id.text);
        name.setText("请选择付款人！");
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // Attaching the listener after show() still works, because the button belongs to the
        // inflated view v, which exists before the dialog is shown.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }

    /**
     * Builds a centered two-button confirmation from alert_normal, asking whether to approve;
     * cancel only closes it, and confirm closes it and then opens PzShowActivity.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final AlertDialog alert;
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // This local title is the dialog's own title view and hides the bound title field of the
        // activity inside this method.
        TextView title = v.findViewById(R.id.title);
        TextView name = v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定同意审批吗？");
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
                // The dialog is dismissed before the new activity starts, and this activity is not
                // finished, so it stays on the back stack under PzShowActivity.
                alert.dismiss();
                startActivity(new Intent(ApproveShowActivity.this,PzShowActivity.class));
            }
        });
    }

    /**
     * Same single-button layout as dialogOne, but the text comes from the message field at the
     * moment the dialog is built; a null message gives an empty text view.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
