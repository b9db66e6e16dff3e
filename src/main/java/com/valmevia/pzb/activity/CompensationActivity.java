/*
 * Lets the user view and edit three numbers for one user (kpi, compensation and bonuses) and save
 * them to the server. The user id and the current values arrive as Intent extras and pre-fill the
 * fields in init(). The submit view calls update(), which posts the edited text with the stored
 * token. A success reply finishes the activity; any other reply or a failed request shows a
 * one-button dialog. The callbacks and dialogError() share the message field: the callback sets
 * the text and the dialog reads it when it is built.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CompensationActivity extends BaseActivity {

    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String mUpdate;
    /**
     * These hold the values exactly as passed in. They only seed the edit fields; update() sends
     * whatever text the fields hold at submit time, not these strings.
     */
    private String kpi,compensation,bonuses;
    private String uid;
    /**
     * The server message, or the fixed failure text. It is written by the network callbacks and
     * read by dialogError(), so it must be set before each dialog is built.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compensation);
        ButterKnife.bind(this);
        init();
    }
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        // The stored token is sent unchanged as the Authorization header of the save request.
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        // The endpoint is the application's base URL joined with a path from string resources.
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_kpi);
        uid = getIntent().getStringExtra("uid");
        kpi = getIntent().getStringExtra("kpi");
        compensation = getIntent().getStringExtra("compensation");
        bonuses = getIntent().getStringExtra("bonuses");
        // Only the exact strings "0", "0.0" and "0.00" count as unset, and those leave the field
        // empty so the user starts from blank. A value such as "0.000" or "00" is still shown as
        // is.
        if (kpi.equals("0") || kpi.equals("0.0") || kpi.equals("0.00")){
            edit1.setText("");
        }else{
            edit1.setText(kpi);
            // This puts the cursor after the pre-filled text. For "12.5" the text length is 4, so
            // the cursor sits at position 4 and typing appends.
            edit1.setSelection(edit1.getText().length());
        }
        if (compensation.equals("0") || compensation.equals("0.0") || compensation.equals("0.00")){
            edit2.setText("");
        }else{
            edit2.setText(compensation);
            edit2.setSelection(edit2.getText().length());
        }
        if (bonuses.equals("0") || bonuses.equals("0.0") || bonuses.equals("0.00")){
            edit3.setText("");
        }else{
            edit3.setText(bonuses);
            edit3.setSelection(edit3.getText().length());
        }
    }
    /**
     * Posts the user id and the three field texts as form parameters to the update endpoint. Empty
     * fields are sent as empty strings, because no check runs before the request.
     */
    public void update() {
        OkHttpUtils.post().url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("kpi", edit1.getText().toString())
                .addParams("compensation", edit2.getText().toString())
                .addParams("bonuses", edit3.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The numeric code is turned into a string for the comparison, so 200
                        // becomes "200". Any other code returns null with no finish and no dialog,
                        // so the screen stays as it was.
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // A businessCode of "1" closes the screen. Any other value shows the
                            // server's message in the dialog. Both paths are posted through
                            // myHandler rather than run directly inside the parse callback.
                            if (businessCode.equals("1")) {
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
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        // A failed request replaces any earlier server message with fixed text, so
                        // the dialog never shows a stale reply.
                        message = "保存失败，请重试";
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        // The back icon leaves without saving. The finish layout is the only path that sends the
        // values.
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }
    /**
     * Builds a bottom-style dialog from the alert_one layout and centres it. It shows the current
     * message with a single button that only dismisses it.
     */
    public void dialogError() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final android.support.v7.app.AlertDialog alert;
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This writes back the window's own attributes unchanged; only the gravity set next alters
        // placement.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alert.dismiss();
            }

        });
    }
}
