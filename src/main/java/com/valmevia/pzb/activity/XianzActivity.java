/*
 * Lets the user pick any of five insurance rows, give each a base amount, and save the choice to
 * the server. init reads extras from the launching Intent, and a "num" extra of five
 * underscore-separated amounts preselects every row whose amount is not "0" or "0.00". Tapping a
 * row either opens an input dialog or clears it, and the quanxuan view opens one dialog whose
 * amount fills all five rows. Tapping layout_fin builds a bit-sum type, an underscore-joined
 * amount string and a label text, then update posts them and, on code 200, returns them to the
 * caller with result code 66. The five flag fields and q_ amounts are the shared state that every
 * click handler and dialog reads or writes.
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
import android.widget.Button;
import android.widget.EditText;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Each row has two states: unselected, with its flag 0 and amount "0", and selected, with its flag
 * equal to its bit and a non-"0" amount. On-screen selection is shown by hiding the check view and
 * showing the checked view, or the reverse when the row is cleared.
 */
public class XianzActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.quanxuan)
    TextView quanxuan;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.check_yanglao)
    ImageView checkYanglao;
    @BindView(R.id.check_yiliao)
    ImageView checkYiliao;
    @BindView(R.id.check_gs)
    ImageView checkGs;
    @BindView(R.id.check_shengyu)
    ImageView checkShengyu;
    @BindView(R.id.check_shiye)
    ImageView checkShiye;
    @BindView(R.id.t_yanglao)
    TextView tYanglao;
    @BindView(R.id.t_yiliao)
    TextView tYiliao;
    @BindView(R.id.t_gs)
    TextView tGs;
    @BindView(R.id.t_shengyu)
    TextView tShengyu;
    @BindView(R.id.t_shiye)
    TextView tShiye;
    @BindView(R.id.checked_yanglao)
    ImageView checkedYanglao;
    @BindView(R.id.checked_yiliao)
    ImageView checkedYiliao;
    @BindView(R.id.checked_gs)
    ImageView checkedGs;
    @BindView(R.id.checked_shengyu)
    ImageView checkedShengyu;
    @BindView(R.id.checked_shiye)
    ImageView checkedShiye;
    @BindView(R.id.layout_yanglao)
    LinearLayout layoutYanglao;
    @BindView(R.id.layout_yiliao)
    LinearLayout layoutYiliao;
    @BindView(R.id.layout_gs)
    LinearLayout layoutGs;
    @BindView(R.id.layout_shengyu)
    LinearLayout layoutShengyu;
    @BindView(R.id.layout_shiye)
    LinearLayout layoutShiye;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    /**
     * Sum of the five flags, so it encodes which rows are selected, for example 1 + 8 = 9 for the
     * first and fourth rows. It is recomputed both on save and in update.
     */
    private int count = 0;
    // Each selected insurance contributes its own bit (1, 2, 4, 8, 16) to the type sent to the server
    private int yanglao = 0;
    private int yiliao = 0;
    private int gongshang = 0;
    private int shengyu = 0;
    private int shiye = 0;
    /**
     * Save endpoint, made from the application's header URL followed by a string resource.
     */
    private String mUpdate;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    /**
     * count1 and qian1 are the values received from the Intent, and dialogOne hands them back
     * unchanged. qian is the amount string built on save.
     */
    private String count1, qian1, qian;
    /**
     * xian is the label text built on save, and xz is the label received from the Intent, which
     * dialogOne returns unchanged.
     */
    private String xian, t_yangl, t_yil, t_gs, t_shengy, t_shiy, xz;
    /**
     * "0" marks a row with no amount, and each value fills one slot of qian in fixed row order.
     */
    private String q_yangl = "0", q_yil = "0", q_gs = "0", q_shengy = "0", q_shiy = "0";
    private Intent intent;
    private String num;
    /**
     * The five pieces of num, in the same row order as the flags.
     */
    private String n_yanglao, n_yiliao, n_gs, n_shengyu, n_shiye;
    private MyApplication mContext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianz);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, since it changes the visibility and text of bound
        // views.
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(XianzActivity.this, "");
        userid = getIntent().getStringExtra("userid");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_wx);
        count1 = getIntent().getStringExtra("count");
        xz = getIntent().getStringExtra("xz");
        qian1 = getIntent().getStringExtra("shebao");
        num = getIntent().getStringExtra("num");
        // Compares with the literal text "null", not a null reference. In that case every checked
        // view is hidden and all flags keep their default 0.
        if (num.equals("null")) {
            checkedYanglao.setVisibility(View.GONE);
            checkedYiliao.setVisibility(View.GONE);
            checkedGs.setVisibility(View.GONE);
            checkedShengyu.setVisibility(View.GONE);
            checkedShiye.setVisibility(View.GONE);
        } else {
            initView();
        }
    }

    /**
     * Splits num on "_" and reads the first five pieces, so num needs at least five parts.
     * Example: "300_0_0.00_500_0" selects the first and fourth rows, giving flags 1 and 8, q_yangl
     * "300" and q_shengy "500".
     */
    public void initView() {
        String[] all = num.split("_");
        n_yanglao = all[0];
        n_yiliao = all[1];
        n_gs = all[2];
        n_shengyu = all[3];
        n_shiye = all[4];
        // Only the exact texts "0" and "0.00" count as empty, so a piece such as "0.0" would
        // select the row. The same test repeats for each row below.
        if (n_yanglao.equals("0") || n_yanglao.equals("0.00")) {
            checkedYanglao.setVisibility(View.GONE);
            yanglao = 0;
        } else {
            tYanglao.setText(n_yanglao + "元");
            checkYanglao.setVisibility(View.GONE);
            // The flag takes the row's bit, and q_yangl keeps the amount for the save string.
            yanglao = 1;
            q_yangl = n_yanglao;
        }
        if (n_yiliao.equals("0") || n_yiliao.equals("0.00")) {
            checkedYiliao.setVisibility(View.GONE);
            yiliao = 0;
        } else {
            tYiliao.setText(n_yiliao + "元");
            checkYiliao.setVisibility(View.GONE);
            yiliao = 2;
            q_yil = n_yiliao;
        }
        if (n_gs.equals("0") || n_gs.equals("0.00")) {
            checkedGs.setVisibility(View.GONE);
            gongshang = 0;

        } else {
            tGs.setText(n_gs + "元");
            checkGs.setVisibility(View.GONE);
            gongshang = 4;
            q_gs = n_gs;
        }
        if (n_shengyu.equals("0") || n_shengyu.equals("0.00")) {
            checkedShengyu.setVisibility(View.GONE);
            shengyu = 0;
        } else {
            tShengyu.setText(n_shengyu + "元");
            checkShengyu.setVisibility(View.GONE);
            shengyu = 8;
            q_shengy = n_shengyu;
        }
        if (n_shiye.equals("0") || n_shiye.equals("0.00")) {
            checkedShiye.setVisibility(View.GONE);
            shiye = 0;
        } else {
            tShiye.setText(n_shiye + "元");
            checkShiye.setVisibility(View.GONE);
            shiye = 16;
            q_shiy = n_shiye;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives none of the extras that a save
        // returns.
        finish();
    }

    /**
     * A single ButterKnife handler for the back arrow, the save row, the five insurance rows, sure
     * and quanxuan, dispatched by view id.
     */
    @OnClick({R.id.fan, R.id.layout_fin, R.id.layout_yanglao, R.id.layout_yiliao, R.id.layout_gs, R.id.layout_shengyu, R.id.layout_shiye, R.id.sure, R.id.quanxuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                // Example: with the first and fourth rows selected, count is 1 + 8 = 9.
                count = yanglao + yiliao + gongshang + shengyu + shiye;
                // With the same selection and amounts 300 and 500, qian becomes "300_0_0_500_0".
                // Unselected rows keep "0", so there are always five slots.
                qian = q_yangl + "_" + q_yil + "_" + q_gs + "_" + q_shengy + "_" + q_shiy;
                // Each selected row adds its label in fixed order, and the first four labels end
                // with a separator. The first and fourth rows give "养老、生育、".
                if (yanglao == 0) {
                    t_yangl = "";
                } else {
                    t_yangl = "养老、";
                }
                if (yiliao == 0) {
                    t_yil = "";
                } else {
                    t_yil = "医疗、";
                }
                if (gongshang == 0) {
                    t_gs = "";
                } else {
                    t_gs = "工伤、";
                }
                if (shengyu == 0) {
                    t_shengy = "";
                } else {
                    t_shengy = "生育、";
                }
                if (shiye == 0) {
                    t_shiy = "";
                } else {
                    t_shiy = "失业";
                }
                xian = t_yangl + t_yil + t_gs + t_shengy + t_shiy;
                // update runs only after count, qian and xian are set, because its success path
                // puts qian and xian into the result Intent.
                update();
                break;
            case R.id.layout_yanglao:
                // An unselected row opens the input dialog for that row. A selected row is cleared
                // at once: the views swap back, the flag drops to 0, the amount returns to "0" and
                // the hint text is restored.
                if (yanglao == 0) {
                    dialog(1);
                } else if (yanglao == 1) {
                    checkYanglao.setVisibility(View.VISIBLE);
                    checkedYanglao.setVisibility(View.GONE);
                    yanglao = 0;
                    q_yangl = "0";
                    tYanglao.setText("填写社保基数");
                }
                break;
            case R.id.layout_yiliao:
                if (yiliao == 0) {
                    dialog(2);
                } else if (yiliao == 2) {
                    checkYiliao.setVisibility(View.VISIBLE);
                    checkedYiliao.setVisibility(View.GONE);
                    yiliao = 0;
                    q_yil = "0";
                    tYiliao.setText("填写社保基数");
                }
                break;
            case R.id.layout_gs:
                if (gongshang == 0) {
                    dialog(3);
                } else if (gongshang == 4) {
                    checkGs.setVisibility(View.VISIBLE);
                    checkedGs.setVisibility(View.GONE);
                    gongshang = 0;
                    q_gs = "0";
                    tGs.setText("填写社保基数");
                }
                break;
            case R.id.layout_shengyu:
                if (shengyu == 0) {
                    dialog(4);
                } else if (shengyu == 8) {
                    checkShengyu.setVisibility(View.VISIBLE);
                    checkedShengyu.setVisibility(View.GONE);
                    shengyu = 0;
                    q_shengy = "0";
                    tShengyu.setText("填写社保基数");
                }
                break;
            case R.id.layout_shiye:
                if (shiye == 0) {
                    dialog(5);
                } else if (shiye == 16) {
                    checkShiye.setVisibility(View.VISIBLE);
                    checkedShiye.setVisibility(View.GONE);
                    shiye = 0;
                    q_shiy = "0";
                    tShiye.setText("填写社保基数");
                }
                break;
            // Opens the all-rows dialog whatever the current selection is, so confirming it
            // overwrites every row.
            case R.id.quanxuan:
                dialog(0);
                break;
            default:
                break;
        }
    }

    /**
     * type 1 to 5 picks one row, and any other value, here 0, applies one amount to all five rows.
     * The chosen row's state changes only when sure is tapped, while cancel just dismisses.
     */
    public void dialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_bh, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Centres the dialog window. The attributes are read and written back without changes.
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        final EditText name = (EditText) v.findViewById(R.id.text);
        if (type == 1) {
            title.setText("请输入养老保险基数");
        } else if (type == 2) {
            title.setText("请输入医疗保险基数");
        } else if (type == 3) {
            title.setText("请输入工伤保险基数");
        } else if (type == 4) {
            title.setText("请输入生育保险基数");
        } else if (type == 5) {
            title.setText("请输入失业保险基数");
        } else {
            title.setText("请输入统一社保基数");
        }
        // The dialog is shown before its buttons get listeners, and both listeners close over
        // type, name and alert.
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
                // The dialog closes before the input is checked. A refused value then opens
                // dialogOne1 as a separate dialog.
                alert.dismiss();
                if (type == 1) {
                    // The text is stored before the check, an empty text as "0". When it is "0", the
                    // stored value equals the unselected default, so the row state stays consistent.
                    q_yangl = name.getText().toString().isEmpty() ? "0" : name.getText().toString();
                    // Only the exact text "0" (or empty) is refused, so texts such as "0.00" or
                    // "00" are stored and shown as entered.
                    if (q_yangl.equals("0")) {
                        dialogOne1();
                    } else {
                        // The entered text is shown with the unit appended, and the row is then
                        // marked selected.
                        tYanglao.setText(name.getText().toString() + "元");
                        checkYanglao.setVisibility(View.GONE);
                        checkedYanglao.setVisibility(View.VISIBLE);
                        yanglao = 1;
                    }
                } else if (type == 2) {
                    q_yil = name.getText().toString().isEmpty() ? "0" : name.getText().toString();
                    if (q_yil.equals("0")) {
                        dialogOne1();
                    } else {
                        tYiliao.setText(name.getText().toString() + "元");
                        checkYiliao.setVisibility(View.GONE);
                        checkedYiliao.setVisibility(View.VISIBLE);
                        yiliao = 2;
                    }
                } else if (type == 3) {
                    q_gs = name.getText().toString().isEmpty() ? "0" : name.getText().toString();
                    if (q_gs.equals("0")) {
                        dialogOne1();
                    } else {
                        tGs.setText(name.getText().toString() + "元");
                        checkGs.setVisibility(View.GONE);
                        checkedGs.setVisibility(View.VISIBLE);
                        gongshang = 4;
                    }
                } else if (type == 4) {
                    q_shengy = name.getText().toString().isEmpty() ? "0" : name.getText().toString();
                    if (q_shengy.equals("0")) {
                        dialogOne1();
                    } else {
                        tShengyu.setText(name.getText().toString() + "元");
                        checkShengyu.setVisibility(View.GONE);
                        checkedShengyu.setVisibility(View.VISIBLE);
                        shengyu = 8;
                    }
                } else if (type == 5) {
                    q_shiy = name.getText().toString().isEmpty() ? "0" : name.getText().toString();
                    if (q_shiy.equals("0")) {
                        dialogOne1();
                    } else {
                        tShiye.setText(name.getText().toString() + "元");
                        checkShiye.setVisibility(View.GONE);
                        checkedShiye.setVisibility(View.VISIBLE);
                        shiye = 16;
                    }
                } else {
                    // The text "0" and an empty text are refused. Any other text is stored as
                    // entered, without parsing.
                    if (name.getText().toString().equals("0") || name.getText().toString().isEmpty()) {
                        // On refusal no row changes, so rows selected earlier keep their amounts.
                        dialogOne1();
                    } else {
                        tYanglao.setText(name.getText().toString() + "元");
                        tYiliao.setText(name.getText().toString() + "元");
                        tGs.setText(name.getText().toString() + "元");
                        tShengyu.setText(name.getText().toString() + "元");
                        tShiye.setText(name.getText().toString() + "元");
                        q_yangl = name.getText().toString();
                        q_yil = name.getText().toString();
                        q_gs = name.getText().toString();
                        q_shengy = name.getText().toString();
                        q_shiy = name.getText().toString();
                        // Setting all five bits makes the saved type 1 + 2 + 4 + 8 + 16 = 31.
                        yanglao = 1;
                        yiliao = 2;
                        gongshang = 4;
                        shengyu = 8;
                        shiye = 16;
                        checkYanglao.setVisibility(View.GONE);
                        checkedYanglao.setVisibility(View.VISIBLE);
                        checkYiliao.setVisibility(View.GONE);
                        checkedYiliao.setVisibility(View.VISIBLE);
                        checkGs.setVisibility(View.GONE);
                        checkedGs.setVisibility(View.VISIBLE);
                        checkShengyu.setVisibility(View.GONE);
                        checkedShengyu.setVisibility(View.VISIBLE);
                        checkShiye.setVisibility(View.GONE);
                        checkedShiye.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Asks for confirmation before leaving. Confirming returns the values originally received
     * (count1, xz, qian1) under the same keys zhi, xian and qian, with the same result code 66 as
     * a successful save, so the caller gets its previous selection back.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("您还未保存，是否退出");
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
                // Stored in the intent field before setResult, and the same field is reused by the
                // save path.
                intent = new Intent();
                intent.putExtra("zhi", count1);
                intent.putExtra("xian", xz);
                intent.putExtra("qian", qian1);
                setResult(66, intent);
                finish();
            }
        });
    }

    /**
     * Single-button notice that the base must be greater than 0. Its button only dismisses it,
     * leaving all row state as it was.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.text);
        title.setText("请输入大于0的社保基数");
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
     * Posts the user id, the amount string and the type to mUpdate. Example: rows one and four
     * with amounts 300 and 500 send social_insurance_base "300_0_0_500_0" and insurance_type "9".
     */
    public void update() {
        count = yanglao + yiliao + gongshang + shengyu + shiye;
        Log.i("TAG", count + "");
        OkHttpUtils.post()
                .url(mUpdate)
                .addParams("userid", userid)
                .addParams("social_insurance_base", qian)
                .addParams("insurance_type", count + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read and parsed inside parseNetworkResponse, so all success
                        // handling happens here rather than in onResponse.
                        String result = response.body().string();
                        JSONObject jo = new JSONObject(result);
                        // Only a response with code 200 closes the screen. Any other code, a parse
                        // exception or a network error (onError shows a toast) leaves the screen
                        // open with the selection intact.
                        if (jo.getInt("code") == 200) {
                            // The result Intent is built and the screen finished inside a Runnable
                            // posted through myHandler, not directly in the parsing callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    intent = new Intent();
                                    // Result keys match those in dialogOne: zhi is the type as
                                    // text, xian is the label and qian is the amount string.
                                    intent.putExtra("zhi", count + "");
                                    intent.putExtra("xian", xian);
                                    intent.putExtra("qian", qian);
                                    setResult(66, intent);
                                    finish();
                                }
                            });
                        }
                        // Returning null means onResponse receives null, and it does nothing with
                        // it.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows a save-failed toast. The selection and fields stay as they were,
                        // so the user can tap save again.
                        Toast.makeText(XianzActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }
}
