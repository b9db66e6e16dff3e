/*
 * Edits one company field chosen by the "from" extra and sends the new value to the server. init
 * reads cid and token from shared preferences, builds the update URL from the application's header
 * URL, maps "from" values "1" to "5" to a title and a request parameter name in key, and fills the
 * edit box from the "zhi" extra. Tapping layout_fin runs update, which rejects an empty value with
 * dialogOne and otherwise posts cid plus key=value with the token as the Authorization header.
 * parseNetworkResponse stores the server message in the shared message field and, through
 * myHandler, either finishes the screen or shows that message with dialogError.
 */
package com.valmevia.pzb.activity;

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

/**
 * 修改公司信息
 */
public class MyCompUpdateActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Assigned in init from getApplication(); only its mHeaderUrl is read, to build mUpdate.
     */
    private MyApplication mContext = null;
    /**
     * key is set only in init and value only in update. message is written by the network
     * callbacks and read by dialogError, so it must be set before that dialog is built.
     */
    private String cid,key,token,mUpdate,from,value,message;
    private String zhi;//传过来的值

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycompupdate);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_comp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        from = getIntent().getStringExtra("from");
        // from picks the edited field. For a value outside "1" to "5", title keeps its layout text
        // and key stays unset.
        if (from.equals("1")) {
            title.setText("公司名称");
            key = "company";
        } else if (from.equals("2")) {
            title.setText("营业执照号码");
            key = "credit_code";
        } else if (from.equals("3")) {
            title.setText("开户行名称");
            key = "bank_name";
        } else if (from.equals("4")) {
            title.setText("开户行账号");
            key = "bank_number";
        } else if (from.equals("5")) {
            title.setText("法人代表");
            key = "corporation";
        }
        zhi = getIntent().getStringExtra("zhi");
        edit.setText(zhi);
        // Places the cursor after the prefilled text. For example, a zhi of 8 characters puts the
        // cursor at index 8.
        edit.setSelection(edit.getText().length());
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan://返回
                finish();
                break;
            case R.id.layout_fin://完成
                update();
                break;
        }
    }

    /**
     * 设置公司信息
     */
    public void update() {
        value = edit.getText().toString();
        // Only an exactly empty string is rejected. A value made of spaces passes and is sent as
        // is.
        if (value.equals("")){
            dialogOne();
            return;
        }
        // cid and key identify which company and which field change. The same token read in init
        // goes into the header.
        OkHttpUtils
                .post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams(key, value)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The body is read once here. It must hold an integer code and a content
                        // object with string businessCode and message, or a JSONException leaves
                        // this method before any check runs.
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int statusCode = jsonObject.getInt("code");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                        String businessCode = jsonObject1.getString("businessCode");
                        // message is stored before the code checks so that dialogError can show
                        // the server's own text.
                        message = jsonObject1.getString("message");
                        // Only code 200 leads to an action. Any other code leaves the screen as it
                        // is with no message. A failed request shows an error from onError.
                        if (statusCode == 200) {
                            // businessCode "1" closes the screen. For example, code 200 with
                            // businessCode "0" keeps the screen open and shows the server's
                            // message in dialogError.
                            if (businessCode.equals("1")) {
                                // finish and dialogError are posted through myHandler rather than
                                // called directly from this parsing method.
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
                        }
                        // Returning null means onResponse receives null and does nothing. All
                        // handling happens above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The fixed text overwrites any message left by an earlier response before
                        // the dialog reads it.
                        message = "保存失败，请检查网络后重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }

    /**
     * Builds a centered dialog from alert_one that shows the current message, with one button that
     * only dismisses it and does not retry the save.
     */
    public void dialogError(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置居中显示
        TextView textView = (TextView) v.findViewById(R.id.text);
        // message is read at this moment, so the dialog shows whatever the last callback stored.
        textView.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener is attached after show. Dismissing leaves the edit text as typed, so the
        // user can correct it and tap layout_fin again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Same layout and button as dialogError, but with a fixed prompt. update shows it when the
     * edit box is empty.
     */
    public void dialogOne(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);//设置居中显示
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText("请填写信息");
        final Button cancel = (Button) v.findViewById(R.id.button);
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
