/*
 * Lets the housing fund contribution base of one person be edited and saved to the server. init
 * reads the token and the personal minimum and maximum base from shared preferences, and reads the
 * current base ("js") and the target person ("userid") from the launching intent. The save
 * button's onClick validates the entry in a fixed order and shows a dialog or hands the value to
 * load. load posts it and either finishes the activity or shows the server's message. The message
 * field is the hand-off between load or onClick and dialogError.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 社保公积金基数设置-个人
 *
 */
public class SocialGjjJishuForPersonActivity extends BaseActivity {
  @BindView(R.id.fan)
  ImageView fan;
  @BindView(R.id.edit)
  EditText edit;
  @BindView(R.id.layout_fin)
  LinearLayout layoutFin;
  private SharedPreferencesHelper sharedPreferencesHelper;
  private MyApplication mContext;
  private String mSub;
  private String cid;
  /**
   * Personal minimum from the "gjjperson" preference; gjj_top holds the maximum from
   * "gjj_top_person". Both are parsed as doubles on each save.
   */
  private String gjjjs;
  /**
   * Person id from the "userid" extra; load sends it to choose whose base is updated.
   */
  private String userid;
  private String gjj_top;
  private Intent intent;
  /**
   * Value that load sends. It is set from the field, or to "0" by the zero-confirm dialog, right
   * before load runs.
   */
  private String accumulation_fund_base;
  private MyHandler myHandler;
  /**
   * Must be assigned before dialogError is called, since that method reads it while building the
   * dialog.
   */
  private String message;
  private String token;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_socialgjjjishuforperson);
    ButterKnife.bind(this);
    init();
  }

  public void init() {
    mContext = (MyApplication) getApplication();
    myHandler = new MyHandler(this);
    sharedPreferencesHelper = new SharedPreferencesHelper(
        this, "");
    token = sharedPreferencesHelper.getSharedPreference("token", "")
        .toString();
    // Endpoint for the personal update: the application's base URL followed by the
    // update_person_social string resource.
    mSub =
        mContext.mHeaderUrl + getString(R.string.update_person_social);
    cid = sharedPreferencesHelper.getSharedPreference("cid", "")
        .toString();
    gjjjs =
        sharedPreferencesHelper.getSharedPreference("gjjperson", "")
            .toString();
    gjj_top =
        sharedPreferencesHelper.getSharedPreference("gjj_top_person", "")
            .toString();
    accumulation_fund_base = getIntent().getStringExtra("js");
    // An empty "js" (the caller shows a zero base as "") or a zero base such as "0" or "0.00" leaves
    // the field empty so the hint with the minimum shows instead.
    if (accumulation_fund_base.equals("") || Double.parseDouble(accumulation_fund_base) == 0) {
      edit.setText("");
    }
    else {
      edit.setText(accumulation_fund_base);
    }
    // With a stored minimum of "3000" the hint reads "不能低于最低基数3000元".
    edit.setHint("不能低于最低基数" + gjjjs + "元");
    edit.requestFocus();
    edit.setSelection(edit.getText().length());
    Log.i("TAG", accumulation_fund_base + "..." + gjjjs);
    // Read last in init, but load only runs after a click, so userid is set by then.
    userid = getIntent().getStringExtra("userid");
  }

  @OnClick({ R.id.fan, R.id.layout_fin })
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.fan:
      finish();
      break;
    // The first failing rule picks the outcome. With minimum 3000 and maximum 25000: "" or "0"
    // opens the zero-confirm dialog, "1,000" fails parsing and shows the format error, "2500" is
    // below the minimum, "26000" is above the maximum, and "8000" is sent. "0.0" is not the exact
    // text "0", so it reaches the minimum check instead of the zero dialog.
    case R.id.layout_fin:
      if (edit.getText()
          .toString()
          .equals("") ||
          edit.getText()
              .toString()
              .equals("0")) {
        dialog();
      }
      else if (!isNumber(edit.getText()
          .toString())) {
        message = "请输入正确的基数";
        dialogError();
      }
      else if (Double.parseDouble(edit.getText()
          .toString()) < Double.parseDouble(gjjjs)) {
        dialogOne();
      }
      else if (Double.parseDouble(edit.getText()
          .toString()) > Double.parseDouble(gjj_top)) {
        dialogtop();
      }
      else {
        accumulation_fund_base = edit.getText()
            .toString();
        load();
      }
      break;
    }
  }

  /**
   * True whenever Double.parseDouble succeeds, which includes forms such as " 500 " or "5e3".
   */
  private boolean isNumber(String s) {
    try {
      Double.parseDouble(s);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Zero-base confirmation. Sure sets the base to "0" and posts it without the range checks;
   * cancel just closes the dialog.
   */
  public void dialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this,
        R.style.MyDialogStyleBottom);
    View v =
        LayoutInflater.from(this)
            .inflate(R.layout.alert_normal, null);
    final AlertDialog alert = builder.setView(v)
        .create();
    Window window = alert.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setAttributes(lp);
    window.setGravity(Gravity.CENTER);
    TextView title = (TextView) v.findViewById(R.id.title);
    TextView name = (TextView) v.findViewById(R.id.text);
    title.setText("提示");
    name.setText("基数为0元，则不缴纳公积金！");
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
        accumulation_fund_base = "0";
        load();
      }
    });
  }

  /**
   * Form POST of userid and accumulation_fund_base, authorized by the stored token.
   */
  public void load() {
    OkHttpUtils.post()
        .url(mSub)
        .addHeader("Authorization", token)
        .addParams("userid", userid)
        .addParams("accumulation_fund_base", accumulation_fund_base)
        .build()
        .execute(new Callback() {
          // OkHttpUtils delivers this on the main thread, both for network failures and for
          // exceptions from parseNetworkResponse such as unparsable JSON.
          @Override
          public void onError(Call call, Exception e, int id) {
            // 处理网络请求失败业务
            Log.i("TAG", e.toString());
            message = "保存失败，请检查网络后重试";
            dialogError();
          }

          // OkHttpUtils runs this on a worker thread, which is why finish and dialogError go
          // through myHandler.post rather than being called here.
          @Override
          public Object parseNetworkResponse(Response response, int id)
              throws Exception {
            String result = response.body()
                .string();
            JSONObject json = new JSONObject(result);
            // Responses whose code is not 200 are ignored: no dialog appears and the screen stays
            // open.
            if (json.getInt("code") == 200) {
              JSONObject object = json.getJSONObject("content");
              // Saved first so a rejection (businessCode other than "1") shows the server's
              // explanation.
              message = object.getString("message");
              if (object.getString("businessCode")
                  .equals("1")) {
                myHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    finish();
                  }
                });
              }
              else {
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
          public void onResponse(Object response, int id) {

          }
        });
  }

  /**
   * Builds the single-button alert_one dialog from the current message; its button only dismisses.
   */
  public void dialogError() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this,
        R.style.MyDialogStyleBottom);
    View v =
        LayoutInflater.from(this)
            .inflate(R.layout.alert_one, null);
    final AlertDialog alert = builder.setView(v)
        .create();
    Window window = alert.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setAttributes(lp);
    window.setGravity(Gravity.CENTER);
    TextView name = (TextView) v.findViewById(R.id.text);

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

  /**
   * Feedback for an entry below the personal minimum; no request is made.
   */
  public void dialogOne() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this,
        R.style.MyDialogStyleBottom);
    View v =
        LayoutInflater.from(this)
            .inflate(R.layout.alert_one, null);
    final AlertDialog alert = builder.setView(v)
        .create();
    Window window = alert.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setAttributes(lp);
    window.setGravity(Gravity.CENTER);
    TextView name = (TextView) v.findViewById(R.id.text);

    name.setText("不能低于最低公积金基数！");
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

  /**
   * Feedback for an entry above the personal maximum; no request is made.
   */
  public void dialogtop() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this,
        R.style.MyDialogStyleBottom);
    View v =
        LayoutInflater.from(this)
            .inflate(R.layout.alert_one, null);
    final AlertDialog alert = builder.setView(v)
        .create();
    Window window = alert.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setAttributes(lp);
    window.setGravity(Gravity.CENTER);
    TextView name = (TextView) v.findViewById(R.id.text);

    name.setText("不能高于最高公积金基数！");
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
