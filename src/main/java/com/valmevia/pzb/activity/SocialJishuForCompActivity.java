/*
 * Lets the user enter a social insurance base amount for a company, check it against per-item city
 * limits, and submit it to the server. onCreate fills the field from the intent and starts
 * queryCity(), which loads five lower and five upper bounds. Tapping the confirm layout validates
 * the text, clamps it per item in match(), shows the clamped amounts in dialogTip(), and on
 * confirmation load() posts the result. The ten bounds, the five clamped amounts, social_base and
 * message are shared fields: network callbacks write them, and later dialogs and clicks read them.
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

public class SocialJishuForCompActivity extends BaseActivity {
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.fan)
    ImageView fan;
    private MyApplication mContext;
    private String mSub;
    private MyHandler myHandler;
    private Intent intent;
    /**
     * The *_z values are lower bounds and the *_top values upper bounds, both written only by
     * queryCity(). The *_j values are the per-item amounts chosen by match(), and jishu_edit is
     * the parsed input.
     */
    private double yangl_z = 0.00, yil_z = 0.00, shiy_z = 0.00, shengy_z = 0.00, gs_z = 0.00,
            yangl_top, yil_top, shengy_top, shiy_top, gs_top, yangl_j, yil_j, shengy_j, shiy_j, gs_j, jishu_edit = 0.00;
    /**
     * message is read by dialogError() when it runs, so each caller sets it just before showing
     * the dialog.
     */
    private String cid, message, social_base, social_path, mGetAddress;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    /**
     * volatile because queryCity() sets it in a network callback and onClick() reads it on the UI
     * thread. Since the ten bounds are written before it, reading true also makes those bounds
     * visible.
     */
    private volatile boolean boundsLoaded;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialjishuforcomp);
        ButterKnife.bind(this);
        init();
        // Asynchronous: until the response arrives, all *_z and *_top bounds stay 0, so onClick
        // asks to try again and queries them again, instead of checking a nonzero entry.
        queryCity();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mSub = mContext.mHeaderUrl + getString(R.string.update_comp);
        mGetAddress = mContext.mHeaderUrl + getString(R.string.up_address);
        // An empty cid or token is still sent as-is in the requests below.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        social_base = getIntent().getStringExtra("js");
        social_path = getIntent().getStringExtra("social_path");
        // Pre-fills the base passed in by the caller and puts the cursor at its end.
        edit.setText(social_base);
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // Check order: empty or "0" offers to skip payment, unparsable text is rejected,
            // unloaded bounds trigger a retry, then the value is checked against the minimum.
            case R.id.layout_fin:
                // These are plain string comparisons: "0.0" or "00" do not match here and go on to
                // parsing. Non-numeric text such as "." is rejected with a message.
                if (edit.getText().toString().equals("") || edit.getText().toString().equals("0")) {
                    dialog();
                } else {
                    double entered;
                    try {
                        entered = Double.parseDouble(edit.getText().toString());
                    } catch (NumberFormatException e) {
                        message = "请输入正确的基数";
                        dialogError();
                        break;
                    }
                    // Checked after parsing, so bad text is reported even before the bounds
                    // arrive.
                    if (!boundsLoaded) {
                        message = "正在获取城市基数，请稍后重试";
                        dialogError();
                        queryCity();
                        break;
                    }
                    // Only the first lower bound is enforced here. The other items' lower bounds
                    // are applied by clamping in match() instead of by rejection.
                    if (entered < yangl_z) {
                        dialogOne();
                    } else {
                        match();
                    }
                }
                break;
        }
    }

    /**
     * Confirmation shown for an empty or zero entry. Confirming skips match() and the bound check
     * entirely.
     */
    public void dialog() {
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
        name.setText("基数为0元，则不缴纳社保！");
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
                // Sends five zero items and forces the text to "0", so social_base in load()
                // becomes "0" even when the field was empty.
                social_base = "0_0_0_0_0";
                edit.setText("0");
                load();
            }
        });
    }

    public void dialogTip() {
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
        // Shows the per-item amounts as set by match(). Doubles concatenate as text, so 5000
        // appears as "5000.0".
        name.setText("根据您输入的社保基数，系统将为您按照(养老:" + yangl_j + "元 医疗:" + yil_j + "元 工伤:" + gs_j + "元 生育:" + shengy_j + "元 失业:" + shiy_j + "元)缴纳");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Only this confirmation submits a typed value. Cancelling leaves the computed social_base
        // in the field for the next attempt.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                load();
            }
        });
    }

    /**
     * Sends the typed text as social_base and the per-item string as social_insurance_base. Only
     * code 200 with businessCode "1" closes the screen. Other codes and network errors show
     * dialogError().
     */
    public void load() {
        OkHttpUtils.post().url(mSub).addHeader("Authorization", token).addParams("cid", cid).
                addParams("social_base", edit.getText().toString()).addParams("social_insurance_base", social_base).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // This callback posts UI work through myHandler instead of calling
                        // finish() or dialogError() directly.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only a code 200 reply carries content. Its businessCode decides between
                        // closing the screen and showing the server's message.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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
                            message = "提交失败，请稍后重试";
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogError();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        message = "提交失败，请稍后重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Single-button dialog that shows whatever message holds at call time.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
     * 弹出 提示
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // Uses the same lower bound that onClick() compared against, so the shown minimum matches
        // the rejection.
        name.setText("不能低于最低基数" + yangl_z + "元");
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
     * Re-parses the edit text that onClick() already validated, then clamps it into each item's
     * [lower, upper] range. Example: bounds 3000 and 15000 give 3000 for an input of 2500, 5000
     * for 5000, and 15000 for 20000. It relies on the bounds from queryCity(). If an upper bound
     * is below its lower bound, inputs between them match no branch and keep that item's previous
     * value.
     */
    public void match() {
        jishu_edit = Double.parseDouble(edit.getText().toString());
        // The "<" and "==" branches both yield the lower bound. The "<" branch still fires for
        // items whose lower bound exceeds the one checked in onClick().
        if (jishu_edit < yangl_z) {
            yangl_j = yangl_z;
        } else if (jishu_edit == yangl_z) {
            yangl_j = yangl_z;
        } else if (jishu_edit > yangl_z && jishu_edit <= yangl_top) {
            yangl_j = jishu_edit;
        } else if (jishu_edit > yangl_top) {
            yangl_j = yangl_top;
        }
        if (jishu_edit < yil_z) {
            yil_j = yil_z;
        } else if (jishu_edit == yil_z) {
            yil_j = yil_z;
        } else if (jishu_edit > yil_z && jishu_edit <= yil_top) {
            yil_j = jishu_edit;
        } else if (jishu_edit > yil_top) {
            yil_j = yil_top;
        }

        if (jishu_edit < shengy_z) {
            shengy_j = shengy_z;
        } else if (jishu_edit == shengy_z) {
            shengy_j = shengy_z;
        } else if (jishu_edit > shengy_z && jishu_edit <= shengy_top) {
            shengy_j = jishu_edit;
        } else if (jishu_edit > shengy_top) {
            shengy_j = shengy_top;
        }

        if (jishu_edit < shiy_z) {
            shiy_j = shiy_z;
        } else if (jishu_edit == shiy_z) {
            shiy_j = shiy_z;
        } else if (jishu_edit > shiy_z && jishu_edit <= shiy_top) {
            shiy_j = jishu_edit;
        } else if (jishu_edit > shiy_top) {
            shiy_j = shiy_top;
        }

        if (jishu_edit < gs_z) {
            gs_j = gs_z;
        } else if (jishu_edit == gs_z) {
            gs_j = gs_z;
        } else if (jishu_edit > gs_z && jishu_edit <= gs_top) {
            gs_j = jishu_edit;
        } else if (jishu_edit > gs_top) {
            gs_j = gs_top;
        }

        // The order is yangl, yil, gs, shengy, shiy, which differs from the field declaration
        // order. Example: "5000.0_5000.0_5000.0_5000.0_5000.0".
        social_base = yangl_j + "_" + yil_j + "_" + gs_j + "_" + shengy_j + "_" + shiy_j;
        dialogTip();
    }

    /**
     * Posts the social_path extra as the city name and stores all ten bounds from content.data.
     */
    public void queryCity() {
        OkHttpUtils.post().url(mGetAddress).addHeader("Authorization", token).addParams("cityname", social_path).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // On any other code nothing is shown and boundsLoaded stays false, so the
                        // next confirm tap queries again.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONObject object1 = object.getJSONObject("data");
                            yangl_z = object1.getDouble("yanglao");
                            yil_z = object1.getDouble("yiliao");
                            shiy_z = object1.getDouble("shiye");
                            shengy_z = object1.getDouble("shengyu");
                            gs_z = object1.getDouble("gongshang");
                            yangl_top = object1.getDouble("yanglaoTop");
                            yil_top = object1.getDouble("yiliaoTop");
                            shengy_top = object1.getDouble("shengyuTop");
                            shiy_top = object1.getDouble("shiyeTop");
                            gs_top = object1.getDouble("gongshangTop");
                            // Set last, after every bound is assigned, so onClick() never proceeds
                            // with a partly filled set.
                            boundsLoaded = true;
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures show a message but leave boundsLoaded false, so a later
                        // confirm tap retries the query.
                        message = "获取城市基数失败";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }
}
