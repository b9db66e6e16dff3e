/*
 * Loads one month's subject balance table from the server and shows it as an expandable list: one
 * group per subject, with that subject's voucher lines as children. onCreate reads the endpoint,
 * token and pid once in init, sets the current month and calls query. Picking a month in
 * timeDialog overwrites the date field and calls query again. query parses the JSON into KuMuModel
 * groups, then posts the view updates through myHandler, which either swaps in a new adapter or
 * shows the no-data layout. A business-level refusal shows the server's text in dialogError, which
 * reads the message field that query stored.
 */
package com.valmevia.pzb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.KeMuAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.KuMuInfo;
import com.valmevia.pzb.bean.KuMuModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科目余额表: each subject's debit and credit totals for a month, with the voucher lines behind
 * them. Opens on the current month; the month picker reloads it.
 */
public class KeMuActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Application object; it supplies the base URL mHeaderUrl and is passed to the adapter as its
     * context.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * date is always "yyyy-MM" and is the only request value that changes between loads; message
     * keeps the text of the latest response so dialogError can show it after the callback has
     * returned.
     */
    private String mGetSubject, token, pid, date, message;
    /**
     * Replaced whole on every successful load and never appended to, so a reload never mixes two
     * months.
     */
    private ArrayList<KuMuModel> kuMuModelArrayList;
    private KeMuAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kemu);
        ButterKnife.bind(this);
        init();
        // Uses the same pattern as the picker, so the first load and later picks send the same
        // shape: a four-digit year, a dash and a two-digit month, e.g. month three ends in "-03".
        date = new SimpleDateFormat("yyyy-MM").format(new Date());
        time.setText(date);
        query();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // The endpoint is the application base URL followed by a path from resources; token and
        // pid are read once here and reused by every query.
        mGetSubject = mContext.mHeaderUrl + getString(R.string.get_subject_balance);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
    }

    /**
     * Posts pid and date. businessCode "1": data[]{subject_name, debit_price, credit_price,
     * list[]{summary, debit_price, credit_price}}; an empty array shows the no-data layout.
     */
    public void query() {
        // The loading indicator and its frame cover the list until a response arrives; each path
        // through the callback hides them again.
        avi.show();
        frame.setVisibility(View.VISIBLE);
        OkHttpUtils.post()
                .url(mGetSubject)
                .addHeader("Authorization", token)
                .addParams("pid", pid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Any body code other than 200 is thrown below, so it ends in onError just
                        // like a network failure.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // Stored before businessCode is checked, so the error dialog has the
                            // server's explanation when the code is not "1".
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                final ArrayList<KuMuModel> models = new ArrayList<KuMuModel>();
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject object1 = array.getJSONObject(k);
                                    // Each group's children start with a fixed header row, so a
                                    // subject with three entries in its list gets four children,
                                    // the first being 摘要/借方/贷方.
                                    ArrayList<KuMuInfo> infos = new ArrayList<KuMuInfo>();
                                    // Header row of each group
                                    infos.add(new KuMuInfo("摘要", "借方", "贷方", ""));
                                    JSONArray array1 = object1.getJSONArray("list");
                                    for (int i = 0; i < array1.length(); i++) {
                                        JSONObject obj1 = array1.getJSONObject(i);
                                        infos.add(new KuMuInfo(obj1.getString("summary"),
                                                obj1.getString("debit_price"),
                                                obj1.getString("credit_price"), ""));
                                    }
                                    // The group row carries the subject's own totals, and the
                                    // children carry the per-line amounts gathered above.
                                    models.add(new KuMuModel(object1.getString("subject_name"),
                                            object1.getString("debit_price"),
                                            object1.getString("credit_price"), infos));
                                }
                                // models is fully built in the parsing callback and only handed
                                // over here; the views are touched only inside the posted
                                // runnable.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        kuMuModelArrayList = models;
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // An empty data array counts as success, not error: it
                                        // hides the list and shows layout_nomsg instead of an
                                        // empty adapter.
                                        if (models.size() == 0) {
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutNomsg.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                            // A fresh adapter is built on each load rather than
                                            // updating the old one, and the default expand arrow
                                            // is removed.
                                            adapter = new KeMuAdapter(mContext, kuMuModelArrayList);
                                            listview.setAdapter(adapter);
                                            listview.setGroupIndicator(null);
                                        }
                                    }
                                });
                            } else {
                                // For a businessCode other than "1", hide the indicator and show
                                // the message captured above in a dialog.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        dialogError();
                                    }
                                });
                            }
                        } else {
                            // The thrown exception carries the code so the log line in onError
                            // shows it.
                            throw new Exception("code " + json.getInt("code"));
                        }
                        // The return value is not used; onResponse is empty because all the work
                        // happens above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse failures are only logged and the indicator hidden; any
                        // list already on screen stays, and no message is shown to the user.
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @OnClick({R.id.fan, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_time:
                timeDialog();
                break;
        }
    }

    public void timeDialog() {
        Calendar startDate = Calendar.getInstance();
        // The earliest month is fixed here and the latest is the current month, so future months
        // cannot be picked.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                KeMuActivity.this.date = new SimpleDateFormat("yyyy-MM").format(date);
                time.setText(KeMuActivity.this.date);
                // Every confirmed pick triggers a full reload for the new month.
                query();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleText("请选择月份")
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    public void dialogError() {
        // One-button dialog: the text view shows the stored server message and the button only
        // dismisses it.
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
        // The listener only closes the dialog and leaves the screen as it is.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
