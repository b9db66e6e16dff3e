/*
 * Shows a month-filtered list of workflow records fetched from a server, with a month picker to
 * change the filter. onCreateView binds the views and sets date to the current month. onResume
 * then calls getList, which posts the month, user id and token, parses the JSON on a background
 * thread and hands view updates to myHandler. Choosing a month rewrites date and runs getList
 * again through the same handler. Tapping a row opens WorkDetailActivity with that row's workflow
 * id, and because onDestroyView can unbind views while a request is in flight, the posted
 * Runnables check views for null.
 */
package com.valmevia.pzb.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.WorkDetailActivity;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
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

public class YiTrialFragment extends Fragment {


    @BindView(R.id.time)
    TextView time;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets the bound view fields back
     * to null.
     */
    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private MyApplication mContext = null;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Calendar fields: showDatePicker stores a zero-based month here, while onDateSet stores a
     * one-based month before updateDate builds the month string.
     */
    private int year, month, day;
    private MyHandler myHandler;
    /**
     * Month filter in yyyy-MM form; set in onCreateView and by both pickers, and sent as the date
     * parameter by getList.
     */
    private String date;
    /**
     * Rows from the latest non-empty response; initview's click listener reads it at tap time, so
     * it must be assigned before initview runs.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private WorkflowAdapter workflowAdapter;
    private String workid;
    private String userid;
    private String token;
    private String mApprove;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yitrail, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        // Starts on the current month; no request goes out here, because onResume follows and
        // calls getList with this value.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        date = df.format(new Date());
        time.setText(date);
        return view;
    }

    /**
     * Reads the stored user id and token once, using empty strings when absent, and builds the
     * endpoint by appending a string resource to the application's base URL; getActivity must be
     * non-null, so this runs from onCreateView.
     */
    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mApprove = mContext.mHeaderUrl + getString(R.string.get_yi_approve);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Shows the loading indicator, then requests rows for the month in date; parseNetworkResponse
     * builds the rows and posts the view changes, and onError or onResponse hide the indicator
     * afterwards.
     */
    public void getList() {
        avi.show();
        // pageindex is fixed at 1 and pagesize at 1000, so a month with more rows than that shows
        // only the first page.
        OkHttpUtils.post().url(mApprove).addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "1000")
                .addParams("pageindex", "1")
                .addParams("date", date)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing runs off the main thread, so every view change below is posted to
                // myHandler. On any code other than 200, nothing is posted; onResponse hides the
                // indicator.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    // Rows sit under content.data.list; if any of these keys is absent,
                    // getJSONObject or getJSONArray throws instead of returning null.
                    final JSONArray array = json.getJSONObject("content").getJSONObject("data").getJSONArray("list");
                    // An empty month swaps the list for the no-records layout and returns before
                    // any rows are built.
                    if (array.length() == 0) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listview != null) {
                                    listview.setVisibility(View.GONE);
                                }
                                if (layoutNomsg != null) {
                                    layoutNomsg.setVisibility(View.VISIBLE);
                                }
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });
                        return null;
                    }
                    final ArrayList<WorkflowInfo> list = new ArrayList<>();
                    // Each field is read with getString or getDouble, so a row missing any of
                    // these keys throws and stops the whole parse.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String user_head = object1.getString("user_head");
                        String name = object1.getString("name");
                        String creaet_time = object1.getString("creaet_time");
                        double true_money = object1.getDouble("true_money");
                        String bill_purpose = object1.getString("bill_purpose");
                        String workflow_state = object1.getString("workflow_state");
                        // The state read from the server is replaced by a fixed label, so every
                        // row shows the same state text.
                        workflow_state = "审批通过";

                        String workflow_id = object1.getString("workflow_id");
                        String bill_newtype = object1.getString("bill_newtype");
                        String billnum = object1.getString("billnum");

                        WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                        list.add(workflowInfo);
                    }
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (array.length() != 0) {
                                if (layoutNomsg != null) {
                                    layoutNomsg.setVisibility(View.GONE);
                                }
                                if (listview != null) {
                                    listview.setVisibility(View.VISIBLE);
                                    // The list and adapter are replaced only while the list view
                                    // is still bound, and a new adapter is built on each load
                                    // rather than the old one being updated.
                                    workflowInfoArrayList = list;
                                    workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                    listview.setAdapter(workflowAdapter);
                                    initview();
                                }
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }

                            }

                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast is skipped once the fragment has left its activity, because
                // getActivity then returns null.
                hideLoading();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                hideLoading();
            }
        });

    }

    /**
     * frame is hidden only when avi is still bound, since unbind clears both view fields together.
     */
    private void hideLoading() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the row click handler only when rows exist; on tap it reads that row's workflow id from
     * workflowInfoArrayList and opens WorkDetailActivity with that id and where set to F.
     */
    public void initview() {
        if (workflowInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                    intent.putExtra("workflowid", workid);
                    intent.putExtra("where", "F");
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * Opens a system date dialog at today's date, anchored to the bottom of the screen at full
     * display width, then hides the day column so only year and month can be picked.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar), Datelistener, year, month, day);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9.0f;

        dialogWindow.setAttributes(lp);
        dialog.show();
        //获取日期对话框中的日期控件
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        // The day column is reached through fixed child indexes in the picker's view tree, so this
        // step depends on the platform layout of the Holo-themed picker.
        if (dp != null) {
            //隐藏日期选择器中的天
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first search that returns the first DatePicker under group, or null when group is null
     * or contains none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;

    }

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        /**
         params：view：时间选择器视图
         myyear：用户选择的年份
         monthOfYear：用户选择的月份（从0开始，0-11分别代表1月-12月）
         dayOfMonth：用户选择的日期
         */
        @Override
        public void onDateSet(DatePicker view, final int myyear, final int monthOfYear, final int dayOfMonth) {

            year = myyear;
            // The picker reports months from 0, so 1 is added: a picked month index of 2 becomes
            // 3, and updateDate builds year + "-3".
            month = monthOfYear + 1;
            day = dayOfMonth;
            updateDate();


        }


        private void updateDate() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            // An unpadded string such as year + "-3" is parsed with yyyy-MM and formatted again,
            // which gives the two-digit form ending in -03 that the server receives.
            date = year + "-" + month;
            Date date1 = new Date();
            // If parsing fails, date1 keeps the current date, so the label and the filter fall
            // back to the current month.
            try {
                date1 = df.parse(date);
            } catch (Exception e) {

            }

            time.setText(df.format(date1));
            date = df.format(date1);
            // The reload is posted to myHandler rather than called directly, so it runs after this
            // listener returns.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    getList();
                }
            });

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, such as on return from WorkDetailActivity,
        // using whatever month date holds at that point.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, so Runnables and callbacks that arrive later
        // must check them before use.
        unbinder.unbind();
    }

    @OnClick(R.id.layout_time)
    public void onClick() {
        timeDialog();
    }

    /**
     * Builds a year-and-month wheel picker limited to the range from startDate to the current time
     * and starting at the current time; of the six setType flags, only the year and month columns
     * are on.
     */
    public void timeDialog() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
//结束时间
        Calendar endDate = Calendar.getInstance();

        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // The picked Date is formatted straight to yyyy-MM, so unlike onDateSet no month
                // adjustment is needed, and the list then reloads through myHandler.
                date = df.format(date1);
                time.setText(date);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getList();
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(20)
                .setTitleSize(16)
                .setTitleText("请选择月份")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false).build();


        pvTime.show();
    }
}
