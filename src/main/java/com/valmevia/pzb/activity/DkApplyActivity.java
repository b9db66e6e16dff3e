/*
 * Fetches a list of applications for the stored user and company from a server, shows them in a
 * list with a count, and displays a QR code built from the same stored ids. onCreate binds the
 * views, then init reads cid, userid and token from shared preferences and builds the query URL
 * and the QR image; init must run first because Query uses all of these. Each onResume calls
 * Query, which parses the reply inside parseNetworkResponse and posts the view updates through
 * myHandler. The parsed list and message are kept in fields, where the item click listener and
 * dialogError read them later.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.DkAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.DkBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DkApplyActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.image_no)
    ImageView imageNo;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.history_count)
    TextView historyCount;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private DkAdapter adapter;
    /**
     * Replaced by a new list on every successful non-empty reply; the adapter and the click
     * listener both index into this same object, so list positions match rows.
     */
    private ArrayList<DkBean> list;
    /**
     * message is set from content.message on every code-200 reply and shown by dialogError when
     * businessCode is not "1".
     */
    private String cid, userid, token, message;
    /**
     * Every Runnable that touches views is posted through myHandler instead of running directly
     * inside parseNetworkResponse.
     */
    private MyHandler myHandler;
    private Bitmap qr;
    private String mQuery;

    /**
     * Supplies the base URL mHeaderUrl and serves as the context given to the adapter.
     */
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkapply);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The cast assumes the application class is MyApplication; any other class throws
        // ClassCastException here.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Missing keys default to "", so the request and the QR code then carry empty values
        // instead of failing.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mQuery = mContext.mHeaderUrl + getString(R.string.get_dklist);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // The QR bitmap is 300 by 300 pixels and encodes cid and userid as query parameters; it is
        // built once here, so a later change to the stored ids shows only after the activity is
        // recreated.
        qr = CodeUtils.createImage("http://invoice.example/Show/ApplyInvoiceCompany?cid=" + cid + "&userid="+ userid, 300, 300, null);
        image.setImageBitmap(qr);
    }

    //开票申请列表
    public void Query() {
        // The indicator is shown before the request; every reply branch and onError hide it again
        // together with the frame.
        avi.show();
        // The token is sent unchanged as the Authorization header, with userid and cid as form
        // parameters.
        OkHttpUtils.post().url(mQuery).addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // Only code 200 is parsed further; any other code throws below. A missing JSON
                // field also throws from the getString calls.
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    // A businessCode of "1" means data follows; any other value shows the server
                    // message in a dialog.
                    if (businessCode.equals("1")) {
                        final JSONArray array = object.getJSONArray("data");
                        // For example, an array of 3 items yields 3 beans and a count text ending
                        // in 3.
                        if (array.length() != 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String kid = obj.getString("id");
                                String invoice_type = obj.getString("invoice_type");
                                String invoice_status = obj.getString("invoice_status");
                                String buyer_company = obj.getString("buyer_company");
                                String buyer_credit_code = obj.getString("buyer_credit_code");
                                DkBean dkBean = new DkBean(kid,invoice_type,invoice_status,buyer_company,buyer_credit_code);
                                list.add(dkBean);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // array.length() always equals list.size() here, because one
                                    // bean is added per element.
                                    historyCount.setText("开票申请："+array.length()+"张");
                                    listview.setVisibility(View.VISIBLE);
                                    layoutNomsg.setVisibility(View.GONE);
                                    // A new adapter is built on each load, and initView registers
                                    // a new click listener that replaces the previous one.
                                    adapter = new DkAdapter(mContext, list);
                                    listview.setAdapter(adapter);
                                    initView();
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // On an empty array the old list is not cleared, but the list view is
                            // hidden, so stale rows cannot be clicked.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listview.setVisibility(View.GONE);
                                    layoutNomsg.setVisibility(View.VISIBLE);
                                    historyCount.setText("开票申请：0张");
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogError();
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    // The exception message carries the server code, and onError logs it.
                    throw new IllegalStateException("code " + json.getInt("code"));
                }
                // onResponse receives this null and does nothing; all handling happens in this
                // method. A code other than 200 goes to onError.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Logged, the indicator is hidden and a toast is shown; the previous list remains.
                Log.i("TAG", e.toString());
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                Toast.makeText(DkApplyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initView() {
        // The row position is used directly as the index into list, which holds because the
        // adapter was built from that list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DkApplyActivity.this, DkApplyDetailActivity.class);
                // The detail screen receives the id under "Id" and the invoice type under "type".
                intent.putExtra("Id",list.get(position).getId());
                intent.putExtra("type",list.get(position).getInvoice_type());
                startActivity(intent);
            }
        });
    }

    public void dialogError() {
        // The reply can arrive after the user has left; skipping the dialog while finishing avoids
        // showing it on a closing window.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The attributes are written back unchanged; only the centre gravity set below alters the
        // window.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = v.findViewById(R.id.text);
        // Shows the message field stored by the latest parse, which was written just before this
        // dialog was posted.
        name.setText(message);
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, so returning from the detail screen reloads it.
        Query();
    }

    @OnClick(R.id.list_iv_left)
    public void onClick() {
        // The left icon closes this screen.
        finish();
    }


}
