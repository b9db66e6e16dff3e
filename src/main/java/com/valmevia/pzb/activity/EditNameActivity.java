/*
 * Edits an employee's name on the server through the update_emp_all endpoint, identifying the
 * employee by the "uid" extra. onCreate prefills the field from the "name" extra and only then
 * calls init for the URL, the user id and the token; the order is harmless because init touches no
 * views. Confirm calls update, which finishes only on a code-200 JSON reply. Back just finishes.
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

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title)
    TextView title;
    private String name;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * Target employee id from the "uid" extra, posted as userid.
     */
    private String uid;
    private String updateEmployee;
    /**
     * The stored "token" preference, or "" when none is stored; sent as the Authorization header.
     */
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnick);
        ButterKnife.bind(this);
        title.setText("姓名");
        tishi.setText("姓名");
        name = getIntent().getStringExtra("name");
        edit.setText(name);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }


    /**
     * A plain finish with no super call and no result, so the caller sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts userid and name; the name is the field text exactly as typed, so leading spaces or an
     * empty field are sent unchanged.
     */
    public void update() {
        OkHttpUtils.post().url(updateEmployee).addHeader("Authorization", token).addParams("userid", uid)
                .addParams("name", edit.getText().toString()).build().execute(new com.zhy.http.okhttp.callback
                .Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once into result, since it cannot be read a second time.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // Only code 200 closes the screen. Any other code keeps the edit visible with no
                // feedback, and an unparsable body throws here, so finish is skipped.
                if (json.getInt("code") == 200) {
                    Log.i("TAG", "更改成功");
                    // finish is posted through myHandler rather than called inside the parsing
                    // callback.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
