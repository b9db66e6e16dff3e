/*
 * Lets the user either add a new product by name or delete an existing one, chosen by the "from"
 * intent extra. init reads the stored cid and token, builds the add and delete URLs, and shows
 * either the name field with a finish button ("add") or the current name with a delete button.
 * Each button opens a confirmation dialog whose confirm button calls Add or Del. Both post to the
 * server and parse the reply in parseNetworkResponse, then hand UI work to myHandler: a toast and
 * finish on success, or dialogError showing the server's message otherwise.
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

public class ProductInfoActivity extends BaseActivity {
    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * cid and token come from shared preferences and are sent with every request; mAdd and mDel
     * are full URLs; message is written by the network parsing and read later by dialogError;
     * proid and proname are only set in delete mode.
     */
    private String cid, mAdd, mDel, token, from, message, proid, proname;
    private MyHandler myHandler;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.btn_del)
    Button btnDel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_productinfo);
        // Binding must come after setContentView so the @BindView fields exist before init touches
        // them.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // Each lookup passes "" as its default before toString is applied.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // Each URL is the application's mHeaderUrl prefix joined directly with a path string
        // resource, with no separator added.
        mAdd = mContext.mHeaderUrl + getString(R.string.add_product);
        mDel = mContext.mHeaderUrl + getString(R.string.del_product);
        from = getIntent().getStringExtra("from");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // The caller must supply the "from" extra, since equals is called on it directly; any
        // value other than "add" takes the delete branch.
        if (from.equals("add")) {
            edittext.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        } else {
            textview.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.VISIBLE);
            // proid and proname are read only here, so Del depends on the screen having been
            // opened in delete mode.
            proid = getIntent().getStringExtra("proid");
            proname = getIntent().getStringExtra("proname");
            textview.setText(proname);
        }
    }

    @OnClick({R.id.fan, R.id.finish, R.id.btn_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.finish:
                dialog();
                break;
            case R.id.btn_del:
                dialogDelete();
                break;
        }
    }

    /**
     * Builds a centred confirmation dialog from alert_normal and shows it before wiring its
     * buttons; the listeners still work because they attach to views of the already shown dialog.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp =
                window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("请核实项目名称，确认后将不能修改！");
        alert.show();
        // These buttons are looked up in the inflated dialog view v, not in the activity, because
        // they live in the dialog layout.
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so it is not left on screen
                // while Add runs.
                alert.dismiss();
                Add();
            }
        });
    }

    /**
     * Posts cid and the typed name with the token in the Authorization header; the name is read at
     * send time, so empty text is sent as it is.
     */
    public void Add() {
        OkHttpUtils
                .post()
                .url(mAdd)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("product_name", edittext.getText().toString())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception error, int id) {
                        // A request failure shows a toast and leaves the screen open so the user
                        // can try again.
                        Toast.makeText(mContext, "添加失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    // All reply handling happens here, on the library's worker thread, which is
                    // why every UI step is posted through myHandler instead of run directly.
                    @Override
                    public Object parseNetworkResponse(Response response, int arg1) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The numeric code is turned into a string before comparing, e.g. 200
                        // becomes "200"; for any other code nothing is posted and the screen stays
                        // as it is.
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            // message is stored before posting so that dialogError, which runs
                            // later on the handler, can read it.
                            message = object.getString("message");
                            // Only a businessCode of "1" counts as success; every other value
                            // shows the server's message instead.
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "添加成功", Toast.LENGTH_LONG).show();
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
                        // Returns null because onResponse ignores its argument; nothing else needs
                        // the parsed result.
                        return null;
                    }
                });
    }

    /**
     * Same dialog construction as dialog, but with a delete prompt, and its confirm button calls
     * Del.
     */
    public void dialogDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp =
                window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("删除项目？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Del();
            }
        });
    }

    /**
     * Sends only proid, the id taken from the intent in init's delete branch, with the same
     * Authorization header as Add.
     */
    public void Del() {
        OkHttpUtils
                .post()
                .url(mDel)
                .addHeader("Authorization", token)
                .addParams("proid", proid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception error, int id) {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int arg1) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Parsing follows the same rules as Add: code 200 and businessCode "1"
                        // mean success, and a non-200 code shows nothing.
                        String code = json.getInt("code") + "";
                        if (code.equals("200")) {
                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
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
                });
    }

    /**
     * Shows a single-button dialog from alert_one; the button only closes it and leaves the
     * activity open.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp =
                window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        TextView name = (TextView) v.findViewById(R.id.text);
        // message holds the text from the most recently parsed reply, either an add or a delete.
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
