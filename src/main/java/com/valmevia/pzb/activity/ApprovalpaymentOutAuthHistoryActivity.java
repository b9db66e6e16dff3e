/*
 * Shows the current user's approval history for one month and lets the user open an entry.
 * onCreate sets date to the current month, and onResume then calls getList, which posts the user
 * id, token and month to the server. Results are parsed in the network callback and handed to the
 * views through myHandler. Picking a month in the bottom date dialog rewrites date and the time
 * label, then reloads. Tapping a row opens WorkDetailActivity for that row's workflow id, read
 * from the list shared by the callback, the posted runnables and the click listener.
 */
package com.valmevia.pzb.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * describe：审批的历史审批
 */
public class ApprovalpaymentOutAuthHistoryActivity extends BaseActivity {
  @BindView(R.id.listview) ListView listview;
  @BindView(R.id.fan) ImageView fan;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.date) TextView Textdate;
  @BindView(R.id.layout_time) RelativeLayout layoutTime;
  @BindView(R.id.view) ImageView view;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.layout_nomsg) RelativeLayout layoutNomsg;

  /**
   * Cast of the Application object, used for the server base URL and as the adapter's context.
   */
  private MyApplication mContext = null;
  private MyHandler myHandler;
  private SharedPreferencesHelper sharedPreferencesHelper;
  /**
   * userid and token are read once in init, default to "" when never stored, and are sent with
   * every request.
   */
  private String userid;
  private String token;
  private String mApprove;
  private WorkflowAdapter workflowAdapter;
  /**
   * Assigned only on the main thread, by the first runnable posted from getList; initview's row
   * listener indexes into it, so it must stay the list the adapter was built from.
   */
  private ArrayList<WorkflowInfo> workflowInfoArrayList;
  private String workid;
  /**
   * Month key in yyyy-MM form, sent as the date parameter; set in onCreate and replaced each time
   * a month is picked.
   */
  private String date;
  /**
   * Receives the picked date; the day is stored but only year and month reach the query.
   */
  private DatePickerDialog.OnDateSetListener Datelistener =
      new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
          year = myyear;
          // DatePicker months start at 0, so 1 is added: the third month arrives as 2 and is
          // stored as 3.
          month = monthOfYear + 1;
          day = dayOfMonth;
          updateDate();
        }

        private void updateDate() {
          SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
          // Built without zero padding, e.g. year-3; parsing that with the yyyy-MM pattern and
          // formatting again yields year-03, the same form onCreate produces.
          date = year + "-" + month;
          Date date1 = new Date();
          // If parsing fails, date1 keeps the current time, so the current month is shown and
          // queried instead.
          try {
            date1 = df.parse(date);
          } catch (Exception e) {
          }
          time.setText(df.format(date1));
          date = df.format(date1);
          // The reload is posted through the handler; getList itself only starts an asynchronous
          // request.
          myHandler.post(
              new Runnable() {
                public void run() {
                  getList();
                }
              });
        }
      };
  /**
   * Shared with showDatePicker, which fills them from a Calendar with a 0-based month; onDateSet
   * then overwrites them with a 1-based month.
   */
  private int year;
  private int month;
  private int day;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_approvalpaymentoutauthhistory);
    ButterKnife.bind(this);
    // init must run before the first getList in onResume because it builds the URL and reads the
    // user id and token.
    init();
    DateFormat df = new SimpleDateFormat("yyyy-MM");
    // Setting date here, before onResume runs, makes sure the first request carries a month.
    date = df.format(new Date());
    time.setText(date);
  }

  @OnClick({R.id.fan, R.id.layout_time})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fan:
        finish();
        break;
      case R.id.layout_time:
        showDatePicker();
        break;
    }
  }

  private void init() {
    mContext = (MyApplication) getApplication();
    myHandler = new MyHandler(this);
    sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
    userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    // The endpoint is the application's base URL plus a path taken from string resources.
    mApprove = mContext.mHeaderUrl + getString(R.string.get_yi_approve);
    token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
  }

  /**
   * Only page 1 is fetched, with up to 1000 entries, for the month in date. View changes go
   * through myHandler rather than being made in the callback. A failure, or a code other than 200,
   * keeps the list on screen and says 加载失败.
   */
  public void getList() {
    OkHttpUtils.post()
        .url(mApprove)
        .addHeader("Authorization", token)
        .addParams("userid", userid)
        .addParams("pagesize", "1000")
        .addParams("pageindex", "1")
        .addParams("date", date)
        .build()
        .execute(
            new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                // parseNetworkResponse runs off the main thread; any exception thrown in it,
                // including a JSONException for a missing key, is passed by the library to
                // onError.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                  JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                  final JSONArray array = jsonObject.getJSONArray("list");
                  // With no entries the empty-state layout replaces the list and initview is not
                  // posted, so workflowInfoArrayList and the row listener keep whatever the
                  // previous load set.
                  if (array.length() == 0) {
                    myHandler.post(
                        new Runnable() {
                          public void run() {
                            listview.setVisibility(View.GONE);
                            layoutNomsg.setVisibility(View.VISIBLE);
                          }
                        });
                    return null;
                  }
                  // Rows are collected in a local list and assigned to the field only inside the
                  // posted runnable, so the field changes on the main thread at the same moment
                  // the adapter is replaced.
                  final ArrayList<WorkflowInfo> newList = new ArrayList<WorkflowInfo>();
                  for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    String user_head = object1.getString("user_head");
                    String name = object1.getString("name");
                    String creaet_time = object1.getString("creaet_time");
                    double true_money = object1.getDouble("true_money");
                    String bill_purpose = object1.getString("bill_purpose");
                    String workflow_state = object1.getString("workflow_state");
                    String workflow_id = object1.getString("workflow_id");
                    String bill_newtype = object1.getString("bill_newtype");
                    String billnum = object1.getString("billnum");
                    // every entry in the history list is shown as approved
                    workflow_state = "审批通过";
                    WorkflowInfo workflowInfo =
                        new WorkflowInfo(
                            user_head,
                            name,
                            creaet_time,
                            true_money,
                            bill_purpose,
                            workflow_state,
                            workflow_id,
                            bill_newtype,
                            billnum);
                    newList.add(workflowInfo);
                  }
                  // Handler runnables run in posting order, so this one assigns
                  // workflowInfoArrayList before the next one's initview reads it.
                  myHandler.post(
                      new Runnable() {
                        public void run() {
                          if (!(array.length() == 0)) {
                            listview.setVisibility(View.VISIBLE);
                            layoutNomsg.setVisibility(View.GONE);
                            workflowInfoArrayList = newList;
                            workflowAdapter =
                                new WorkflowAdapter(mContext, workflowInfoArrayList);
                            listview.setAdapter(workflowAdapter);
                          }
                        }
                      });
                  myHandler.post(
                      new Runnable() {
                        public void run() {
                          initview();
                        }
                      });
                } else {
                  // Throwing here sends a non-200 code through onError, the same path as a network
                  // failure.
                  throw new IllegalStateException("code " + json.getInt("code"));
                }
                return null;
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                // The library calls onError on the main thread, so the toast is shown directly.
                Toast.makeText(
                        ApprovalpaymentOutAuthHistoryActivity.this, "加载失败", Toast.LENGTH_SHORT)
                    .show();
              }

              // parseNetworkResponse always returns null and does all the work, so nothing remains
              // to do here.
              @Override
              public void onResponse(Object response, int id) {}
            });
  }

  /**
   * A tapped position maps straight into workflowInfoArrayList because the adapter was built from
   * that same list; with an empty list no listener is set.
   */
  public void initview() {
    if (!(workflowInfoArrayList.size() == 0)) {
      listview.setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              workid = workflowInfoArrayList.get(position).getWorkflow_id();
              Intent intent =
                  new Intent(ApprovalpaymentOutAuthHistoryActivity.this, WorkDetailActivity.class);
              intent.putExtra("workflowid", workid);
              // The where extra is passed as "F", the same value ApproveActivity sends.
              intent.putExtra("where", "F");
              startActivity(intent);
            }
          });
    }
  }

  /** 显示日期选择器 */
  private void showDatePicker() {
    // The dialog always opens on today's date, whatever month is shown; Calendar months are
    // 0-based, as DatePickerDialog expects, so no adjustment is made here.
    Calendar calendar = Calendar.getInstance();

    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog =
        new DatePickerDialog(
            new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
            Datelistener,
            year,
            month,
            day); // 新建dialog
    // 设置dialog显示效果位于底部
    Window dialogWindow = dialog.getWindow();
    // With bottom gravity, lp.y below is an offset from the bottom edge of the screen.
    dialogWindow.setGravity(Gravity.BOTTOM);
    dialogWindow.setWindowAnimations(R.style.dialogstyle);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.x = 0;
    lp.y = -20;
    // 设置dialog宽度充满屏幕
    lp.width = getResources().getDisplayMetrics().widthPixels;
    lp.alpha = 9.0f;
    // 应用参数
    dialogWindow.setAttributes(lp);
    dialog.show();

    // The search starts at the decor view; the code below then walks a fixed path of first
    // children inside the picker's own layout and hides the third view found at that depth.
    DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
    // 隐藏日期控件
    if (dp != null) {
      ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
          .getChildAt(2)
          .setVisibility(View.GONE);
    }
  }

  /**
   * Depth-first search in child order; returns the first DatePicker found, or null when group is
   * null or holds none.
   */
  private DatePicker findDatePicker(ViewGroup group) {
    if (group != null) {
      for (int i = 0, j = group.getChildCount(); i < j; i++) {
        View child = group.getChildAt(i);
        if (child instanceof DatePicker) {
          return (DatePicker) child;
        } else if (child instanceof ViewGroup) {
          DatePicker result = findDatePicker((ViewGroup) child);
          if (result != null) return result;
        }
      }
    }
    return null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads each time the screen comes to the front, so the list is fetched again after
    // returning from WorkDetailActivity; on first start this is the initial load.
    getList();
  }
}
