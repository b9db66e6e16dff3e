/*
 * Collects a rejection reason for one workflow and sends it to the server. init() reads the user
 * id and token from preferences and the workflow id from the launching intent. The button checks
 * for text, asks for confirmation, and then bh() posts the rejection. A success reply closes the
 * screen with result code 666 and "zhi" set to "b". Backing out returns 666 with an empty "zhi". A
 * failed request, or a 200 reply with another businessCode, shows dialogError() with the text held
 * in message.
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

public class BhActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.button)
    Button button;
    /**
     * message is written by bh()'s callbacks and read by dialogError(), so it must be set before
     * that dialog opens.
     */
    private String mSubmit,userid,workflowid,message,token;
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mSubmit=mContext.mHeaderUrl + getString(R.string.submit_aop);//提交的地址
        // Taken from the launching intent without a check and sent unchanged by bh().
        workflowid=getIntent().getStringExtra("workflowid");
        title.setText("驳回信息");
        button.setText("确定");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    @OnClick({R.id.fan, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.button:
                // Only a completely empty field is refused; a reason made of spaces passes.
                if (ed.getText().toString().equals("")) {
                    dialogOne();
                    return;
                }
                dialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("zhi", "");
        setResult(666, intent);
        finish();
    }

    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入驳回理由！");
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
     * Confirmation step. bh() runs only from the sure button, after the dialog is dismissed, and
     * cancel just closes it.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定将选中票据驳回？");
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
                bh();
            }
        });
    }

    /**
     * Sends type 3 with empty payment_userid and approve_userid and the field's current text as
     * reject_reason.
     */
    public void bh() {
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .addParams("workflowid", workflowid)
                .addParams("type", "3")//3 表示驳回
                .addParams("payment_userid", "")
                .addParams("approve_userid", "")
                .addParams("reject_reason",ed.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String fk = response.body().string();
                        JSONObject jsonObject = new JSONObject(fk);
                        int code = jsonObject.getInt("code");
                        // Only code 200 is examined further; any other code returns with no
                        // feedback.
                        if (code == 200) {
                            Log.i("TAG", "驳回成功");
                            JSONObject jsonObject2 = jsonObject.getJSONObject("content");
                            String businessCode = jsonObject2.getString("businessCode");//成功为1
                            message = jsonObject2.getString("message");
                            // businessCode "1" means the rejection went through. Any other value
                            // shows the message the server sent.
                            if (businessCode.equals("1")) {
                                // The result and finish() are posted through myHandler rather than
                                // run on the thread reading the reply.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("zhi", "b");
                                        setResult(666, intent);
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

                    // Network failures and unreadable replies show a short notice. The user stays
                    // on this screen with the text still in place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "驳回失败", e);
                        message = "驳回失败，请重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {


                    }
                });
    }

    /**
     * Shows the server's message from the last reply to bh(), or a failure notice when the
     * request failed; it is null if none was read.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        final Window window = alert.getWindow();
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
}
