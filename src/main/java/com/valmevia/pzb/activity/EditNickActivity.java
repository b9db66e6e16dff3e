/*
 * Edits the signed-in user's name, saves it on the server and, on success, also in local
 * preferences. It takes the user id from shared preferences rather than the Intent, and it calls
 * the update_emp endpoint, not update_emp_all. init loads those values and prefills the field from
 * the "name" extra. Confirm runs update, and a code-200 reply stores the new name and closes the
 * screen.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class EditNickActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    private MyApplication mContext = null;
    private String name;
    private String userid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mUpdateEmp;
    private MyHandler myHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnick);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Touches the bound edit field, so it must follow ButterKnife.bind in onCreate.
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // An empty string when no user id is stored, and that empty string is then posted as the
        // userid value.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mUpdateEmp = mContext.mHeaderUrl + getString(R.string.update_emp);
        name = getIntent().getStringExtra("name");
        edit.setText(name);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }

    public void update() {
        // Posts userid and name=the field text, with the stored token as the Authorization header.
        OkHttpUtils.post().url(mUpdateEmp).addHeader("Authorization", token)
                .addParams("userid", userid).addParams("name", edit
                .getText().toString()).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // Any other code, a non-JSON body or a missing code leaves the screen open and
                // saves nothing. onError does nothing, so network failures also leave the screen
                // as it is.
                if (json.getInt("code") == 200) {
                    JSONObject content = json.getJSONObject("content");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read again when the runnable runs, so the value saved
                            // is the field's content at that moment.
                            sharedPreferencesHelper.put("name", edit.getText().toString());
                            finish();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }
}
