/*
 * Lets the user pick a date and, depending on the launching intent's "from" extra, either posts it
 * to the server or returns it to the caller. "P" posts a birthdate for the stored userid, "R"
 * posts an entry time for the uid extra, "S" posts a salary time with cid for the uid extra, "X"
 * returns year-month with code 0, and "N" returns the full date with code 2. The picker listener
 * keeps year1, month1, day1, date1 and datechoose in step. Each request closes the screen only on
 * a response code of 200, posting finish through myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/*@description 日期选择页面
 * */
public class DatePickActivity extends BaseActivity {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.datepick)
    DatePicker datepick;
    @BindView(R.id.fan)
    ImageView fan;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * date and datechoose are unpadded, e.g. day 5 of month 3 gives "-3-5" and "-3", unlike the
     * padded strings built with formatter.
     */
    private String userid, token, zhi, mUpdate, date, datechoose, from, mUpdateEmp, updateEmployee;
    private int year1, month1, day1;
    /**
     * The date actually sent or returned; it stays at the moment of opening until the picker
     * reports a change.
     */
    private Date date1;
    /**
     * Created in onCreate after init, so init must not use it; both the requests and the "N"
     * results format date1 through it.
     */
    SimpleDateFormat formatter;
    private String cid, uid;
    /**
     * Receives the finish Runnables posted from the network callbacks.
     */
    private MyHandler myHandler;
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datepick);
        ButterKnife.bind(this);
        // The launching intent must carry a "from" extra: init calls equals on it, so a missing
        // extra throws NullPointerException.
        init();
        date1 = new Date();
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar l = Calendar.getInstance();
        year1 = l.get(l.YEAR);
        // Calendar.MONTH counts from 0, so the + 1 turns March's 2 into 3.
        month1 = l.get(l.MONTH) + 1;
        day1 = l.get(l.DATE);
        date = year1 + "-" + month1 + "-" + day1;
        datechoose = year1 + "-" + month1;

        // The picker keeps its current values and only gets the listener, so until the user
        // changes something date1 is still the new Date() set above.
        datepick.init(datepick.getYear(), datepick.getMonth(), datepick.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                year1 = year;
                // monthOfYear is also 0-based; same + 1 correction as above.
                month1 = monthOfYear + 1;
                day1 = dayOfMonth;
                date = year1 + "-" + month1 + "-" + day1;
                try {
                    // The unpadded string still parses with "yyyy-MM-dd" because the hyphens
                    // separate the numeric fields; a parse failure is swallowed and date1 keeps
                    // its previous value.
                    date1 = formatter.parse(date);
                } catch (Exception e) {
                }
                datechoose = year1 + "-" + month1;
            }
        });
    }

    public void init() {
        // The server address prefix comes from the application object; each endpoint is that
        // prefix plus a string resource.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_time);
        mUpdateEmp = mContext.mHeaderUrl + getString(R.string.update_emp);
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        from = getIntent().getStringExtra("from");
        // Only "R" and "S" read the uid extra, so uid stays null for "P", and update uses the
        // stored userid instead.
        if (from.equals("R")) {
            zhi = getIntent().getStringExtra("zhi");
            uid = getIntent().getStringExtra("uid");
        } else if(from.equals("S")){
            uid = getIntent().getStringExtra("uid");
        }
    }

    @OnClick({R.id.fan, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan://返回按钮
                // "P", "R", "S" and "X" close without a result; "N" returns the formatted date
                // with code 2; any other value leaves the screen open.
                if (from.equals("P")) {
                    finish();
                } else if (from.equals("R")) {
                    finish();
                } else if (from.equals("S") || from.equals("X")) {
                    finish();
                }else if (from.equals("N")) {
                    Intent intent = new Intent();
                    intent.putExtra("zhi", formatter.format(date1));
                    setResult(2, intent);
                    finish();
                }
                break;
            case R.id.sure://确定按钮
                if (from.equals("P")) {
                    update();//修正生日
                } else if (from.equals("X")) {
                    // Returns the unpadded year-month string with code 0 rather than a full date.
                    Intent intent = new Intent();
                    intent.putExtra("zhi", datechoose);
                    setResult(0, intent);
                    finish();
                } else if (from.equals("R")) {
                    update1();//修改入职日期
                } else if(from.equals("S")){
                    update2();//修改薪资时间
                }else if (from.equals("N")) {
                    Intent intent = new Intent();
                    intent.putExtra("zhi", formatter.format(date1));
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Sends the token as the Authorization header along with uid, cid and the padded date as
     * salaryTime.
     */
    public void update2(){
        //工资截止时间的修改
        OkHttpUtils.post()
                .url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("salaryTime", formatter.format(date1))
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String dataa = response.body().string();
                        JSONObject j = new JSONObject(dataa);
                        int code = j.getInt("code");
                        if (code == 200) {
                            Log.i("TAG", "更改成功");
                            // parseNetworkResponse runs off the main thread, so finish is posted
                            // through myHandler instead of being called here.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                        // A code other than 200 does nothing, leaving the screen open with no
                        // message.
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

    /**
     * Like update2 but posts entry_time to the employee-wide endpoint and sends no cid.
     */
    public void update1() {
        OkHttpUtils.post()
                .url(updateEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", uid)
                .addParams("entry_time", formatter.format(date1))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String data = response.body().string();
                        JSONObject j = new JSONObject(data);
                        int code = j.getInt("code");
                        if (code == 200) {
                            Log.i("TAG", "更改成功");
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
                        // Failures are only logged; the screen stays open.
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
    /**
     * Posts birthdate for the userid read from preferences, not for an intent uid.
     */
    public void update() {
        OkHttpUtils.post()
                .url(mUpdateEmp)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("birthdate", formatter.format(date1))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String data = response.body().string();
                        JSONObject j = new JSONObject(data);
                        int code = j.getInt("code");
                        if (code == 200) {
                            // The result is discarded, but a 200 reply whose "content" is missing
                            // or not an object throws here, before finish is posted.
                            j.getJSONObject("content");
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

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // "R" and "S" close without a result; "N" returns the picked date with code 2; every other
        // value, including "P" and "X", returns an empty "zhi" with code 2, unlike the back icon,
        // which closes "X" without a result.
        if (from.equals("R")) {
            finish();
        }else if (from.equals("S")) {
            finish();
        } else if (from.equals("N")) {
            Intent intent = new Intent();
            intent.putExtra("zhi", formatter.format(date1));
            setResult(2, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("zhi", "");
            setResult(2, intent);
            finish();
        }
    }
}
