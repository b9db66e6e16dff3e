/*
 * Lets the user type a service demand, pick its category and submit it to the server. Tapping the
 * category row starts DemandActivity for a result, and onActivityResult turns the returned label
 * into the numeric demand_type sent with the request. The submit button first checks for empty
 * text, then asks for confirmation in dialogSure, which calls add to post the demand with the
 * stored user id, cid and token. A successful reply opens ServiceDemandHistoryActivity; any other
 * business code shows the server's message through dialogError, which reads the shared message
 * field.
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

//服务需求
public class ServiceDemandActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_xuqiu)
    LinearLayout layoutXuqiu;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.xuqiu)
    TextView xuqiu;

    /**
     * Application object; its mHeaderUrl is the base prefix for the submit URL built in init.
     */
    private MyApplication mContext = null;
    private String mGetService;
    /**
     * token, userid and cid are read from shared preferences in init and sent with every
     * submission; message is written by the network callbacks and read by dialogError, so it must
     * be set before that dialog is built.
     */
    private String token,userid,cid,message,text;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;

    /**
     * Label of the current category and its code; they start as a matching pair, label 工商类 with
     * code "1", and onActivityResult keeps them in step.
     */
    private String textxq = "工商类";
    private String demand_type = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicedemand);
        // Binding has to follow setContentView, because it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // Preferences are read only here, so values changed later elsewhere are not seen until
        // this screen is created again.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Full submit endpoint: server base from the application plus the path from the add_demand
        // string resource.
        mGetService = mContext.mHeaderUrl + getString(R.string.add_demand);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.layout_xuqiu, R.id.layout_fin,R.id.btn, R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // Only an exactly empty string counts as missing; text made only of spaces goes on
                // to the confirmation dialog.
                if(edittext.getText().toString().equals("")){
                    dialogOne();
                }else {
                    dialogSure();
                }
                break;
            case R.id.layout_xuqiu:
                Intent intent = new Intent(ServiceDemandActivity.this, DemandActivity.class);
                // The current label goes out under "key"; the chosen one comes back under "zhi"
                // with request code 111.
                intent.putExtra("key", textxq);
                startActivityForResult(intent, 111);
                break;
            case R.id.layout_fin:
                Intent intent1 = new Intent(ServiceDemandActivity.this, ServiceDemandHistoryActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Maps the label returned from DemandActivity to demand_type: 工商类 1, 税务类 2, 银行类 3, 知识产权类 4,
     * 其他类 5, so picking 银行类 sends demand_type "3". Only request code 111 is handled and resultCode
     * is not checked. A label outside these five leaves demand_type at its previous value while
     * xuqiu still shows the new label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            textxq = data.getStringExtra("zhi");
            if (textxq.equals("工商类")) {
                demand_type = "1";
            }
            if (textxq.equals("税务类")) {
                demand_type = "2";
            }
            if (textxq.equals("银行类")) {
                demand_type = "3";
            }
            if (textxq.equals("知识产权类")) {
                demand_type = "4";
            }
            if (textxq.equals("其他类")) {
                demand_type = "5";
            }
            //设置需求
            xuqiu.setText(textxq);
        }
    }

    /**
     * Posts the demand text and demand_type with userid and cid as form parameters and the stored
     * token as the Authorization header. All reply handling happens in parseNetworkResponse, which
     * returns null, so onResponse has nothing to act on.
     */
    public void add() {
        OkHttpUtils.post()
                .url(mGetService)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .addParams("demand", edittext.getText().toString())
                .addParams("demand_type", demand_type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The reply is read as JSON with a code, and on 200 a content object
                        // holding businessCode and message; any other code produces no visible
                        // reaction.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // businessCode "1" means success, and the history screen is opened so
                            // the new entry can be seen there.
                            if (businessCode.equals("1")) {
                                // parseNetworkResponse runs on the HTTP worker thread in this
                                // library, so screen changes are posted through myHandler instead
                                // of being done inline.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(ServiceDemandActivity.this, ServiceDemandHistoryActivity.class);
                                        startActivity(intent);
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Fallback text for network failures; it is stored in message because
                        // dialogError takes its text only from that field.
                        message = "提交失败，请稍后重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {


                    }
                });
    }

    /**
     * Confirmation step before submitting: only the sure button calls add, after dismissing the
     * dialog, while cancel just closes it.
     */
    public void dialogSure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定提交？");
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
                add();
            }
        });
    }

    /**
     * Single-button dialog showing whatever message holds at the moment it is built, so callers
     * set message first.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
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
     * Same single-button dialog as dialogError, but with a fixed prompt asking for the demand text
     * first.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请先输入服务需求");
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
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after DemandActivity hands back a
        // category and after leaving the history screen, so any typed demand is emptied each time.
        edittext.setText("");
    }
}
