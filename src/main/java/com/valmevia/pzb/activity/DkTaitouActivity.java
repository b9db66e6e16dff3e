/*
 * Edits the company's invoice header with one load request and one save request. onCreate reads
 * userid, cid and token, builds both endpoints from the application's header URL and calls query,
 * which fills the six fields on the main thread through myHandler. The button checks that name and
 * tax number are filled before save posts all six fields. On success a toast shows and the screen
 * closes; on a business failure the server message appears in dialogError. The message field is
 * the hand-off between the callbacks and dialogError.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 发票抬头: the company's own invoice header (name, tax number, address, phone, bank and account)
 * that its invoices are issued under. It loads the saved header and saves the edited one.
 */
public class DkTaitouActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit_mc)
    EditText editMc;
    @BindView(R.id.edit_sh)
    EditText editSh;
    @BindView(R.id.edit_dz)
    EditText editDz;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.edit_bankname)
    EditText editBankname;
    @BindView(R.id.edit_banknum)
    EditText editBanknum;
    @BindView(R.id.btn)
    Button btn;

    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * mGet loads the header and mSet stores it; both are built once in onCreate.
     */
    private String mGet, mSet, userid, cid, token, message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dktaitou);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        mGet = mContext.mHeaderUrl + getString(R.string.get_taitou);
        mSet = mContext.mHeaderUrl + getString(R.string.set_taitou);
        // The fields stay empty until this load returns. If the user types before then, the loaded
        // values overwrite the edits.
        query();
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                // Only an exactly empty name or tax number is refused: a value made of spaces
                // passes. The other four fields may be empty and are then sent as "".
                if (editMc.getText().toString().equals("") || editSh.getText().toString().equals("")) {
                    message = "请填写名称和税号！";
                    // This local text goes through the same message field and dialog as the server
                    // errors.
                    dialogError();
                } else {
                    save();
                }
                break;
        }
    }

    public void query() {
        // The load sends only cid and the token, not userid.
        OkHttpUtils.post().url(mGet)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A code other than 200, or a businessCode other than "1", leaves the
                        // fields empty without any message, so the user sees a blank form rather
                        // than an error.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            if (object.getString("businessCode").equals("1")) {
                                JSONObject data = object.getJSONObject("data");
                                // getString throws when a key is missing, which drops the whole
                                // load, so all six keys must be present. The array order matches
                                // the setText calls, e.g. header[1] (credit_code) goes to editSh.
                                final String[] header = {data.getString("company_name"), data.getString("credit_code"),
                                        data.getString("company_address"), data.getString("phone"),
                                        data.getString("bank_name"), data.getString("bank_num")};
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editMc.setText(header[0]);
                                        editSh.setText(header[1]);
                                        editDz.setText(header[2]);
                                        phone.setText(header[3]);
                                        editBankname.setText(header[4]);
                                        editBanknum.setText(header[5]);
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void save() {
        // Sends all six fields as typed, with userid and cid saying who saves and for which
        // company.
        OkHttpUtils.post().url(mSet)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .addParams("company_name", editMc.getText().toString())
                .addParams("credit_code", editSh.getText().toString())
                .addParams("company_address", editDz.getText().toString())
                .addParams("phone", phone.getText().toString())
                .addParams("bank_name", editBankname.getText().toString())
                .addParams("bank_num", editBanknum.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // message is stored before the businessCode test so the failure branch
                            // can show it.
                            message = object.getString("message");
                            if (object.getString("businessCode").equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast and finish both run on the main thread;
                                        // nothing is stored locally here.
                                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the screen stays open with the typed values, so the
                        // user can tap save again.
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows message in a centered single-button dialog; the button only dismisses it.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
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
