/*
 * Lets the user view and edit up to five hospital entries for one employee, then post them to the
 * server. The employee's uid, name, position, mobile, avatar URL and current hospital string
 * arrive as intent extras; init shows them and splits the hospital string across the five
 * EditTexts, while cid and token come from shared preferences. The button calls submit, which
 * requires the first two fields, joins all five with "_" into the same form init reads, and posts
 * it. The HTTP callback parses the reply off the main thread and posts the success dialog through
 * myHandler; confirming that dialog closes the activity.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HospitalActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tx)
    CircleImageView tx;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.edit3)
    EditText edit3;
    @BindView(R.id.edit4)
    EditText edit4;
    @BindView(R.id.edit5)
    EditText edit5;
    @BindView(R.id.btn)
    Button btn;

    /**
     * The application object, used to read the server base URL mHeaderUrl and as the Glide
     * context.
     */
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * getHospital keeps the extra exactly as received, in "_"-joined form; hospital is rebuilt
     * from the fields on every submit.
     */
    private String token, hospital, getHospital;
    /**
     * cid comes from preferences and the other three from intent extras; userid and cid are sent
     * unchanged as request parameters.
     */
    private String cid, mobile, image, userid;
    /**
     * Full endpoint, the base URL followed by the path string resource, fixed once in init.
     */
    private String mSubmit;
    private String textname, textjob;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        // Binding must follow setContentView so the @BindView fields find their views, and precede
        // init, which writes to them.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // Both cid here and token later fall back to "" through the default when nothing is
        // stored.
        sharedPreferencesHelper = new SharedPreferencesHelper(HospitalActivity.this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

        userid = getIntent().getStringExtra("uid");
        mSubmit = mContext.mHeaderUrl + getString(R.string.hospital);
        textname = getIntent().getStringExtra("name");
        textjob = getIntent().getStringExtra("position");
        mobile = getIntent().getStringExtra("mobile");
        image = getIntent().getStringExtra("image");
        // The avatar loads asynchronously into the circular view, with the load tied to the
        // application context rather than to this activity.
        Glide.with(mContext).load(image).into(tx);
        name.setText(textname);
        position.setText(textjob);
        phone.setText(mobile);

        getHospital = getIntent().getStringExtra("hospital");
        // A limit of 5 keeps trailing empty pieces, so blank later fields still produce entries.
        // For example, "A_B___" gives ["A","B","","",""]. Without the limit, the trailing blanks
        // would be dropped. With the limit, any extra "_" stays inside the fifth piece. Padded to
        // five, so a value with fewer pieces (none stored yet: "") leaves the later fields empty.
        String[] strings = java.util.Arrays.copyOf(getHospital.split("_", 5), 5);
        edit1.setText(strings[0]);
        edit2.setText(strings[1]);
        edit3.setText(strings[2]);
        edit4.setText(strings[3]);
        edit5.setText(strings[4]);

        // Sent unchanged as the Authorization header; only submit uses it.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * One handler serves both bound views: the back icon finishes the activity and the button
     * submits.
     */
    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                submit();
                break;
        }
    }

    /**
     * Shown by submit when either of the first two fields is empty; its button only dismisses, so
     * the user stays on the form to fill them in.
     */
    public void dialogOne1() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HospitalActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window's own attributes are written back unchanged; only the gravity call below
        // changes where the dialog sits.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("请至少填两个定点医院！");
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

    /**
     * Success dialog, reached only through myHandler from the network callback; dismissing and
     * then finishing returns the user to the previous screen.
     */
    public void dialogOne2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HospitalActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText("提交成功！");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    /**
     * Fields 3 to 5 may be blank; for example "A", "B" and three blanks give "A_B___", which init
     * splits back into five entries. A "_" typed inside a field is not escaped and becomes a
     * separator on the next split.
     */
    public void submit() {
        if (!edit1.getText().toString().equals("") && !edit2.getText().toString().equals("")) {
            hospital = edit1.getText().toString() + "_" + edit2.getText().toString() + "_" + edit3.getText().toString() + "_" + edit4.getText().toString() + "_" + edit5.getText().toString();
            // Posts form parameters asynchronously; the request runs off the main thread and the
            // callback methods below report the outcome.
            OkHttpUtils.post().
                    url(mSubmit).
                    addHeader("Authorization", token).
                    addParams("cid", cid).
                    addParams("userid", userid).
                    addParams("hospital", hospital).
                    build().
                    execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body can be read only once, so it is turned into a string here
                            // and parsed from that.
                            String res = response.body().string();
                            JSONObject json = new JSONObject(res);
                            // A success dialog appears only when the HTTP body has code 200 and
                            // businessCode "1". Any other reply, or a failed request, goes to
                            // onError, which shows a failure message.
                            if (json.getInt("code") == 200) {
                                JSONObject data = json.getJSONObject("content");
                                String res_code = data.getString("businessCode");
                                if (res_code.equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogOne2();
                                        }
                                    });
                                    // Returning normally leads to onResponse, which has nothing
                                    // left to do because the dialog is already queued on the
                                    // handler.
                                    return null;
                                }

                            }
                            throw new Exception("submit failed");
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures, JSON parse errors and the exception thrown above
                            // all end here with the same short message.
                            Toast.makeText(HospitalActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                        }
                    });
        }else{
            dialogOne1();
        }
    }


}
