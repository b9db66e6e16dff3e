/*
 * Edits one cumulative figure for one user and date: the caller passes uid, a from code and a
 * date, and from chooses both the screen title and the parameter name under which the typed value
 * is sent. Tapping layout_fin posts userid, date and that single parameter to the update URL, and
 * the screen closes only when the reply code is 200.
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
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SumSevenActivity extends BaseActivity {
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private String token;
    private String mUpdate;
    private String uid;
    private String from;
    private String key;
    private String cid;
    private String first_salaxy;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumseven);
        ButterKnife.bind(this);
        init();
        // Focuses the field and puts the cursor after any existing text, so typing appends to it.
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler= new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_seven);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        uid=getIntent().getStringExtra("uid");
        from=getIntent().getStringExtra("from");
        first_salaxy=getIntent().getStringExtra("date");
        // Each from value from "1" to "7" picks one key; from "3" sets key to CumulativeChildren,
        // so typing 1000 sends CumulativeChildren=1000. Any other value leaves the title as laid
        // out and key null.
        if(from.equals("1")){
            title.setText("累计应发工资");
            key="CumulativePay";
        }else if(from.equals("2")){
            title.setText("累计社保公积金金额");
            key="CumulativeSocial";
        }else if(from.equals("3")){
            title.setText("累计专项个税扣除-子女教育");
            key="CumulativeChildren";
        }else if(from.equals("4")){
            title.setText("累计专项个税扣除-继续教育");
            key="CumulativeContinuingy";
        }else if(from.equals("5")){
            title.setText("累计专项个税扣除-住房租金");
            key="CumulativeRenting";
        }else if(from.equals("6")){
            title.setText("累计专项个税扣除-住房贷款");
            key="CumulativeBuy";
        }else if(from.equals("7")){
            title.setText("累计专项个税扣除-赡养老人");
            key="CumulativeSupport";
        }
        Log.i("TAG",first_salaxy);
    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                this.finish();
                break;
            case R.id.layout_fin:
                update();
                break;
        }
    }

    /**
     * The field's text is sent exactly as typed, with no check for empty or numeric input.
     */
    public void update(){
        OkHttpUtils
                .post()
                .url(mUpdate)
                .addHeader("Authorization",token)
                .addParams("userid",uid)
                .addParams("date",first_salaxy)
                .addParams(key,edit.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result= response.body().string();
                        JSONObject json=new JSONObject(result);
                        // Only the top-level code is checked; any other code leaves the screen
                        // open without a message.
                        if(json.getInt("code")==200){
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
                        Log.i("TAG",e.toString());
                        // A network failure shows a toast and keeps the screen open, so the user
                        // can tap again to retry.
                        Toast.makeText(SumSevenActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }
}
