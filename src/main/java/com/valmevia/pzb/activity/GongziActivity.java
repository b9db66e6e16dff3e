/*
 * Edits one money amount whose meaning comes from the "from" extra: contract salary for "gongzi",
 * subsidy for "buzhu", year-end bonus for "bonuses". init reads the auth token and user id, builds
 * one save URL and sets the title to match "from". onCreate then fills the field from the "gongzi"
 * extra. The confirm tap dispatches on "from" to update, update1 or update2. These post the same
 * form and differ only in the "name" value, closing the screen when the reply has code 200.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 工资
 */
public class GongziActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView           fan;
    @BindView(R.id.layout_fin)
    LinearLayout        layoutFin;
    @BindView(R.id.edit)
    EditText            edit;
    @BindView(R.id.title)
    TextView            title;
    private MyApplication     mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String      gongzi;
    private String      uid;
    private MyHandler   myHandler;
    private String      mUpdate;
    /**
     * Read from shared preferences under "token" (empty text when missing) and sent as the
     * Authorization header on every save.
     */
    private String      token;
    private String      cid;
    /**
     * Chooses both the title set in init and which save method the confirm tap calls.
     */
    private String      from;
    @BindView(R.id.text)
    TextView            text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzi);
        ButterKnife.bind(this);

        init();

        gongzi = getIntent().getStringExtra("gongzi");

        // Only "0", "0.0" and "0.00" count as zero and leave the field empty; any other text,
        // including "null", is shown as given.
        if (gongzi.equals("0") ||
                gongzi.equals("0.0") ||
                gongzi.equals("0.00")) {
            edit.setText("");
        } else {
            edit.setText(gongzi);
        }

        // Focuses the field and puts the caret after the prefilled text, so for "5000" the caret
        // sits at position 4 and typing appends.
        edit.requestFocus();
        edit.setSelection(edit.getText().length());

    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // One endpoint, the header URL plus update_salaxy, serves all three kinds; the server
        // tells them apart by the "name" parameter.
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_salaxy);

        uid = getIntent().getStringExtra("uid");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        from = getIntent().getStringExtra("from");
        // The compares run on from directly, so the extra must be present. A value other than the
        // three known ones keeps the layout's own title.
        if(from.equals("gongzi")){
            title.setText("合同工资");
        }else if(from.equals("buzhu")){
            title.setText("补贴补助");
        }else if (from.equals("bonuses")){
            title.setText("年终奖");
            // Only the bonus screen reveals the hint line, which asks for the amount to be set in
            // the month it is paid.
            text.setVisibility(View.VISIBLE);
            text.setText("请在发放当月设置（元）");
        }
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                // The dispatch mirrors the title choice in init; an unknown from value makes the
                // confirm tap do nothing.
                if(from.equals("gongzi")){
                    update();
                }else if(from.equals("buzhu")){
                    update1();
                }else if(from.equals("bonuses")){
                    update2();
                }
                break;
        }
    }

    /**
     * Saves the amount as "salary"; the field text is sent unchanged, with no parsing.
     */
    public void update() {
        OkHttpUtils.post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("name", "salary")
                .addParams("value", edit.getText().toString())
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                // Only code 200 closes the screen, through myHandler; other codes leave it open
                // silently.
                if (object.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("TAG", "成功");
                            finish();
                        }
                    });

                }
                return null;
            }

            // Network or request failure shows a short toast, and the screen stays open with the
            // typed value.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GongziActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            // Unused, since parseNetworkResponse returns null.
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Same flow as update, with the amount sent as "subsidy".
     */
    public void update1() {
        OkHttpUtils.post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("name", "subsidy")
                .addParams("value", edit.getText().toString())
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                if (object.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("TAG", "成功");
                            finish();
                        }
                    });

                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GongziActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
    /**
     * Same flow as update, with the amount sent as "bonuses".
     */
    public void update2() {
        OkHttpUtils.post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("name", "bonuses")
                .addParams("value", edit.getText().toString())
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                if (object.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("TAG", "成功");
                            finish();
                        }
                    });

                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GongziActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
