/*
 * Shows one dealings entry entirely from intent extras. For an entry that is not yet settled, the
 * user can mark it complete with one request. init maps the numeric type extra to a title, fills
 * in the name and amount, and loads the image if a URL was given. It then calls showState, which
 * ties the state label and the button's visibility to isinit. complete() posts the entry; on
 * success it flips isinit and closes the screen, and on a business error it shows the server's
 * message in a dialog. The message field carries that text from the network callback to
 * dialogError on the main thread.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One entry of the dealings list (往来账款): counterparty, amount and bill image. An entry not
 * yet settled (isinit true) can be marked complete; the list reloads when this screen closes.
 * Extras: title (dealings type 1..6), name, billid, isinit, money, img.
 */
public class CompleteOrderActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn)
    Button btn;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * type keeps the raw title extra and is posted unchanged as the type parameter. message is
     * written by complete() just before dialogError reads it.
     */
    private String mComplete, token, cid, type, billid, message;
    private boolean isinit;

    /**
     * Same order as the tabs of DealingsActivity, whose index + 1 is the type.
     */
    private final String[] mTitles = {
            "应收账款", "应付账款",
            "预收账款", "预付账款",
            "其他应收账款", "其他应付账款"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completeorder);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mComplete = mContext.mHeaderUrl + getString(R.string.complete_order);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        type = getIntent().getStringExtra("title");
        billid = getIntent().getStringExtra("billid");
        isinit = getIntent().getBooleanExtra("isinit", false);
        // A missing or non-numeric type makes parseInt throw, so t stays 0. The range check then
        // fails and the title keeps its layout text. For example, "3" maps to mTitles[2], 预收账款.
        int t = 0;
        try {
            t = Integer.parseInt(type);
        } catch (Exception e) {
        }
        // The bounds check keeps 0 and values such as "7" from indexing outside the six titles.
        if (t >= 1 && t <= mTitles.length) {
            title.setText(mTitles[t - 1]);
        }
        name.setText(getIntent().getStringExtra("name"));
        money.setText("￥" + getIntent().getStringExtra("money"));
        String img = getIntent().getStringExtra("img");
        // Glide runs only for a non-empty URL; otherwise the image view keeps whatever the layout
        // gives it.
        if (img != null && img.length() > 0) {
            Glide.with(this).load(img).into(image);
        }
        showState();
    }

    private void showState() {
        // isinit true means the entry is still open, so it shows 未完成 and offers the complete
        // button; false hides the button.
        if (isinit) {
            state.setText("未完成");
            btn.setVisibility(View.VISIBLE);
        } else {
            state.setText("已完成");
            btn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.btn:
                complete();
                break;
        }
    }

    /**
     * Posts cid, billid and type. businessCode "1" closes the screen; anything else shows the
     * server's message.
     */
    public void complete() {
        // Sends the stored cid and token together with the billid and the raw type from the
        // extras.
        OkHttpUtils.post()
                .url(mComplete)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("billid", billid)
                .addParams("type", type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A code other than 200 changes nothing on screen: no dialog appears, and
                        // the state stays as it was.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // The message is stored before either runnable is posted, so
                            // dialogError finds it already set when it runs on the main thread.
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The state is updated before finish. The label would also
                                        // be correct if the finish were ever delayed.
                                        isinit = false;
                                        showState();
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
                        // Network failures are only logged. The user sees nothing and can tap the
                        // button again.
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Builds a centred dialog with a single button that shows the latest server message; its
     * button only dismisses it.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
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
