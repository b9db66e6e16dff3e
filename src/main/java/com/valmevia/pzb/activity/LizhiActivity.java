/*
 * Records that an employee has left on a chosen date. The employee id arrives as the uid intent
 * extra, a DatePicker sets the date, and the save button opens a confirmation dialog. Confirming
 * sends the id and date to the delete_emp endpoint with the stored token. On code 200 the screen
 * closes, except when the reply says an administrator account cannot leave; then a notice dialog
 * is shown first, and dismissing it closes the screen.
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
import android.widget.DatePicker;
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

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class LizhiActivity extends BaseActivity {


    private MyApplication mContext = null;
    private String mUpdateEmp, userid, token;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.datepick)
    DatePicker datepick;
    private MyHandler myHandler;
    private String from;
    private SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.sure)
    TextView sure;

    /**
     * The month is held 1-based here, unlike Calendar and DatePicker, which both count months from
     * 0.
     */
    private int year1, month1, day1;
    private String date;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lizhi);
        ButterKnife.bind(this);
        init();
        Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);    //获取年月日时分秒
        month1 = c.get(Calendar.MONTH) + 1;   //获取到的月份是从0开始计数
        day1 = c.get(Calendar.DAY_OF_MONTH);
        // The date is built without zero padding, so a Calendar month index of 2 and day 7 become
        // year-3-7. The same format is rebuilt on every picker change and sent unchanged.
        date = year1 + "-" + month1 + "-" + day1;
        // The picker starts on its own current values, and the listener keeps year1, month1, day1
        // and date in step with each change, so date matches the picker when save is pressed.
        datepick.init(datepick.getYear(),datepick.getMonth(),datepick.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                year1 = year;
                month1 = month+1 ;
                day1 = day;
                date = year1+"-"+month1+"-"+day1;
            }
        });
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        //获取传入的员工id
        userid = getIntent().getStringExtra("uid");
        // The employee id and a date query parameter are later appended directly to this base URL,
        // so the string resource must end where the id belongs.
        mUpdateEmp = mContext.mHeaderUrl + getString(R.string.delete_emp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    @OnClick({R.id.fan, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.fan:
                finish();
                break;
            //保存
            case R.id.sure:
                // Save never sends the request directly; the request goes out only from the
                // confirm button inside dialog.
                dialog();
                break;
            default:
                break;
        }
    }

    //删除员工
    public void update() {
        // The id and date are sent twice: appended to the URL and also as form parameters.
        OkHttpUtils.post().url(mUpdateEmp + userid + "&date=" + date).addHeader("Authorization", token).addParams("empId", userid).addParams("date", date).build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Any failed request shows a network-timeout toast and keeps the screen open, so
                // the user can try again.
                Toast.makeText(LizhiActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object o, int i) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A reply whose code is not 200 neither closes the screen nor shows a message.
                if (json.getInt("code") == 200) {
                    JSONObject jsonObject = json.getJSONObject("content");
                    String message = jsonObject.getString("message");
                    // The admin case is detected only by an exact match on the server's message
                    // text, so any change to that wording sends the reply down the finish branch
                    // instead.
                    if (message.equals("管理员账户不能离职")) {
                        // The dialog and finish calls are posted to myHandler rather than made
                        // from the parsing callback.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne();
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    //如果员工是管理员那么提示不能离职
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LizhiActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(LizhiActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView tv = v.findViewById(R.id.text);
        tv.setText("管理员账户不能离职！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The single button both dismisses the notice and closes the screen, so the admin case
        // also ends by leaving this activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });


    }

    //离职确认按钮,对话框
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LizhiActivity.this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(LizhiActivity.this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = v.findViewById(R.id.title);
        TextView name = v.findViewById(R.id.text);
        //赋值
        title.setText("提示");
        name.setText("确认已离职?");
        alert.show();
        Button cancel = v.findViewById(R.id.cancel);
        Button sure = v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The dialog is dismissed before the request is sent. No loading indicator is shown, and
        // the screen closes later only through the reply handling in update.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                update();
            }
        });

    }
}
