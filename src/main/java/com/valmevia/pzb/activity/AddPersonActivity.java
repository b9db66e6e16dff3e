/*
 * Shows one person's details passed in by the starting screen, lets the user pick a type and up to
 * two times, and posts them to the social endpoint. init reads cid and token from shared
 * preferences and the person's values from intent extras. The type row and the two time rows open
 * other screens for result. onActivityResult writes the returned values into the labels and into
 * sbTime, gjTime and shebao_add_type. submit checks those values and sends them, and only a
 * response code of 200 closes the screen.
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

public class AddPersonActivity extends BaseActivity {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.time_sb)
    TextView timeSb;
    @BindView(R.id.time_gjj)
    TextView timeGjj;
    @BindView(R.id.sure)
    Button sure;
    private String token;
    private String cid;
    private String uid;
    private String mingzi;
    private String job;
    private String mobile;
    private String mSocial;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    /**
     * Start empty and are set only by the date picker results, so a time shown from z_s or z_g
     * never counts as picked.
     */
    private String sbTime = "";
    private String gjTime = "";
    /**
     * Come from extras. A first character of "0" means no time yet, which both shows the prompt
     * text and keeps the matching row tappable.
     */
    private String z_s;
    private String z_g;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.layout_sb)
    LinearLayout layoutSb;
    @BindView(R.id.layout_gjj)
    LinearLayout layoutGjj;
    /**
     * Holds the value "1" or "2" sent to the server; the type label text is mapped to it both in
     * init and in onActivityResult.
     */
    private String shebao_add_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addperson);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The endpoint is the application's base URL followed by the social string resource.
        mSocial = mContext.mHeaderUrl + getString(R.string.social);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // These all come from the starting Intent; type, z_s and z_g are dereferenced below
        // without a null check, so the caller must supply them.
        mingzi = getIntent().getStringExtra("name");
        uid = getIntent().getStringExtra("uid");
        job = getIntent().getStringExtra("job");
        mobile = getIntent().getStringExtra("mobile");
        z_s = getIntent().getStringExtra("z_s");
        z_g = getIntent().getStringExtra("z_g");
        shebao_add_type = getIntent().getStringExtra("type");
        // Only "1" and "2" have labels; any other value leaves the type label as the layout
        // defines it.
        if (shebao_add_type.equals("1")) {
            type.setText("转入");
        } else if (shebao_add_type.equals("2")) {
            type.setText("新参");
        }
        name.setText(mingzi);
        position.setText(job);
        phone.setText(mobile);
        // z_s must be non-empty here. When its first character is not "0", its first 10 characters
        // are shown, so such a value must be at least 10 characters long or substring throws.
        if (z_s.substring(0, 1).equals("0")) {
            timeSb.setText("请选择增员时间");
        } else {
            timeSb.setText(z_s.substring(0, 10));
        }
        // The same rule applies to z_g for the second time row.
        if (z_g.substring(0, 1).equals("0")) {
            timeGjj.setText("请选择增员时间");
        } else {
            timeGjj.setText(z_g.substring(0, 10));
        }
    }

    @OnClick({R.id.fan, R.id.layout_type, R.id.layout_sb, R.id.layout_gjj, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_type:
                // Request code 1 is the type picker; onActivityResult maps the returned label back
                // to "1" or "2".
                Intent intent = new Intent(AddPersonActivity.this, ShebaoTypeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_sb:
                // The row opens the picker only when no time was passed in; otherwise a tap does
                // nothing. The "from" value "2" and request code 2 go together.
                if (z_s.substring(0, 1).equals("0")) {
                    intent = new Intent(AddPersonActivity.this, DateActivity.class);
                    intent.putExtra("from", "2");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.layout_gjj:
                // The second time row follows the same rule, with "from" value "3" and request
                // code 3.
                if (z_g.substring(0, 1).equals("0")) {
                    intent = new Intent(AddPersonActivity.this, DateActivity.class);
                    intent.putExtra("from", "3");
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.sure:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked and data is read directly, so each started screen is expected
        // to return an Intent with a "zhi" extra on every exit.
        if (requestCode == 2) {
            timeSb.setText(data.getStringExtra("zhi"));
            sbTime = data.getStringExtra("zhi");
        }
        if (requestCode == 3) {
            timeGjj.setText(data.getStringExtra("zhi"));
            gjTime = data.getStringExtra("zhi");
        }
        // A returned label other than the two known ones is shown, but it leaves shebao_add_type
        // at its previous value.
        if (requestCode == 1) {
            type.setText(data.getStringExtra("zhi"));
            if (data.getStringExtra("zhi").equals("转入")) {
                shebao_add_type = "1";
            } else if (data.getStringExtra("zhi").equals("新参")) {
                shebao_add_type = "2";
            }
        }
    }

    /**
     * Centered one-button prompt shown by submit when neither time was picked; the button only
     * dismisses it and nothing is cleared.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请选择时间！");
        Button button = v.findViewById(R.id.button);
        button.setText("确定");
        alert.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Uses the same prompt layout, shown by submit when the type label is empty.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView textView = v.findViewById(R.id.text);
        textView.setText("请选择类型！");
        Button button = v.findViewById(R.id.button);
        button.setText("确定");
        alert.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    public void submit() {
        // One picked time is enough. If both times were passed in, neither row opens a picker, so
        // sbTime and gjTime stay empty and this check always stops the submit.
        if (sbTime.equals("") && gjTime.equals("")) {
            dialogOne();
            return;
        }
        // Checks the visible label text rather than shebao_add_type.
        if (type.getText().toString().equals("")) {
            dialogOne1();
            return;
        }
        // The person's uid from the intent goes out as "userid", and type is fixed at "1". A time
        // that was not picked is sent as an empty string, and the token is the raw Authorization
        // header value.
        OkHttpUtils.post()
                .url(mSocial)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("userid", uid)
                .addParams("type", "1")
                .addParams("shebao_time", sbTime)
                .addParams("gongjijin_time", gjTime)
                .addParams("shebao_add_type", shebao_add_type)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string. A missing or non-integer "code" makes
                        // getInt throw, and the library then reports it through onError, the same
                        // as a network failure.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        // Only code 200 closes the screen. Other codes leave it open with no
                        // message; transport errors show a toast.
                        if (code == 200) {
                            // This callback runs off the main thread in this library, so finish is
                            // posted through myHandler instead of being called here.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        // Returning null gives onResponse nothing to handle, so all handling
                        // happens in this method.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddPersonActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }


}
