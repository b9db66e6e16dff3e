/*
 * Shows the signed-in account's payment records in a list. init reads the endpoint, account_id and
 * token. onResume calls query each time the screen comes to the front, so the list is reloaded
 * whenever the user returns. query shows the loading indicator, posts the request, and parses the
 * JSON off the UI thread. It then posts either a filled list or the empty-state layout to
 * myHandler, and a failure hides the indicator and shows a toast.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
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
import com.valmevia.pzb.adapter.PayRecordAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.PayRecordInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayRecordActivity extends BaseActivity {

    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String mGetmsg;
    private String account_id,token;
    private ArrayList<PayRecordInfo> list;
    private PayRecordAdapter adapter;
    private MyHandler myHandler;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.text)
    TextView text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecord);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(PayRecordActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(PayRecordActivity.this, "");
        // Base URL plus the payrecord string resource; query appends account_id to this URL.
        mGetmsg = mContext.mHeaderUrl + getString(R.string.payrecord);
        account_id = sharedPreferencesHelper.getSharedPreference("account_id", "").toString();
        Log.i("TAG",account_id);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();


    }

    public void query() {

        avi.show();



        // account_id is sent twice: appended to the URL and again as a form parameter.
        OkHttpUtils.post().url(mGetmsg+account_id)
                .addHeader("Authorization", token)
                .addParams("account_id",account_id)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check guards against the indicator view being unbound.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        // Reached on network failure, and also when the parser throws, including
                        // the non-200 exception below. The user only sees a generic load-failure
                        // toast.
                        Toast.makeText(PayRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code=json.getInt("code");
                        if (code==200){
                            JSONObject object=json.getJSONObject("content");
                            JSONArray array=object.getJSONArray("data");

                            if (array.length()!=0){
                                // A new list and adapter are built on every query, so a reload
                                // replaces the old records instead of adding to them.
                                list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1=  array.getJSONObject(i);
                                    // Each record's Amount, RecordType, CreateTime and IncomeType
                                    // are passed to the PayRecordInfo constructor in that order,
                                    // so Amount is the first argument.
                                    double workflow_id=object1.getDouble("Amount");
                                    String message_info=object1.getString("RecordType");
                                    String create_time=object1.getString("CreateTime");
                                    String type=object1.getString("IncomeType");
                                    PayRecordInfo info=new PayRecordInfo( workflow_id,message_info,create_time,type);
                                    list.add(info);
                                }

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        adapter=new PayRecordAdapter(mContext,list);
                                        listview.setAdapter(adapter);
                                        if (avi!=null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);

                                        }
                                    }
                                });
                            }else{

                                // An empty data array hides the list and shows layoutNomsg
                                // instead.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listview.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        if (avi!=null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);

                                        }
                                    }
                                });
                            }

                        } else {
                            // Throwing sends a non-200 code through onError, so the indicator is
                            // hidden and the failure toast appears; for example, code 401 gives
                            // the message "code 401".
                            throw new Exception("code " + code);
                        }


                        return null;
                    }
                });

    }

}
