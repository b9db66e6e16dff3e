/*
 * Loads one month of payment records from the server and shows them in an expandable list, one
 * group per payee. onCreateView reads the user id and token, builds the request URL and sets the
 * month to the current one. onResume calls query(); query() also runs again whenever timeDialog()
 * picks a new month. Both share the date field. The reply is parsed on the network side and handed
 * to the main thread through myHandler. There the adapter is rebuilt and every group is expanded.
 * A tap on a row opens WorkDetailActivity for that workflow id.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.valmevia.pzb.adapter.PiaoPayNoCheckAdapter;
import com.valmevia.pzb.bean.FkPayInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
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
 * 付款记录 tab of ApprovalpaymentHistoryActivity: the payments made in one month, grouped by payee
 * account, as PaymentHistoryActivity shows them. Tapping a payment opens its workflow detail.
 */
public class PaymentDoneFragment extends Fragment {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    Unbinder unbinder;

    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * date always holds the selected month as "yyyy-MM". It is written by onCreateView and by the
     * picker, and read by query().
     */
    private String userid, token, mSub, date;
    /**
     * Replaced by a new instance on every successful non-empty reply, never updated in place.
     */
    private PiaoPayNoCheckAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paymentdone, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Full endpoint: the application's base URL followed by the path kept in the string
        // resource.
        mSub = mContext.mHeaderUrl + getString(R.string.approval_payment_history);
        // Starts on the current month; the label and the first query both use it.
        date = new SimpleDateFormat("yyyy-MM").format(new Date());
        time.setText(date);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume also refreshes the list after returning from a detail page.
        query();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.layout_time)
    public void onClick() {
        timeDialog();
    }

    public void query() {
        // POST request: the token goes in the Authorization header, and the month and user id go
        // as form parameters.
        OkHttpUtils.post()
                .url(mSub)
                .addHeader("Authorization", token)
                .addParams("date", date)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs on the network side, which is why the UI work below is posted to
                        // myHandler. A missing key makes a getX call throw, and then the screen
                        // keeps whatever it showed before.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // content is read before code is checked, so a reply without it throws
                        // even when code is not 200.
                        JSONObject object = json.getJSONObject("content");
                        // Only code 200 together with businessCode "1" changes the screen. Any
                        // other reply leaves the previous list in place.
                        if (json.getInt("code") == 200 && object.getString("businessCode").equals("1")) {
                            JSONArray array = object.getJSONObject("data").getJSONArray("list");
                            final ArrayList<FkPayInfo> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Each group's workflowlist becomes that group's child rows. Every
                                // row gets the fixed last argument "0".
                                JSONArray array1 = obj.getJSONArray("workflowlist");
                                ArrayList<WorkflowInfo> list1 = new ArrayList<>();
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject o = array1.getJSONObject(j);
                                    list1.add(new WorkflowInfo(o.getString("user_head"), o.getString("account_name"),
                                            o.getString("update_time"), o.getDouble("true_money"), o.getString("bill_purpose"),
                                            o.getString("workflow_state"), o.getString("workflow_id"), o.getString("bill_newtype"), "0"));
                                }
                                // Group header fields: name, num, the money total and the bank
                                // details, followed by the rows built above.
                                list.add(new FkPayInfo(obj.getString("name"), obj.getString("num"), obj.getDouble("money"),
                                        obj.getString("bankname"), obj.getString("banknum"), list1));
                            }
                            // Posts the view work to the main thread. The list is final so the
                            // Runnable can capture it.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The views are gone if the page was destroyed before the reply.
                                    if (listview == null) {
                                        return;
                                    }
                                    // An empty month hides the list and shows the no-data layout;
                                    // otherwise the two are swapped back.
                                    if (list.size() == 0) {
                                        listview.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutNomsg.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                        adapter = new PiaoPayNoCheckAdapter(mContext, list);
                                        listview.setAdapter(adapter);
                                        // Removes the default expand arrow. Combined with the loop
                                        // below, every payee group opens already expanded.
                                        listview.setGroupIndicator(null);
                                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                                            listview.expandGroup(i);
                                        }
                                        adapter.setOnDetail(new PiaoPayNoCheckAdapter.onDetail() {
                                            @Override
                                            public void detail(String workid) {
                                                Intent intent = new Intent(getActivity(), WorkDetailActivity.class);
                                                intent.putExtra("workflowid", workid);
                                                // Passes the fixed marker "F" under "where" with the
                                                // workflow id, so WorkDetailActivity can tell where
                                                // it was opened from.
                                                intent.putExtra("where", "F");
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // The parsed result is not used: onResponse and onError below are empty,
                        // so all display work happens in the Runnable above.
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

    public void timeDialog() {
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from this fixed start up to the present moment taken in endDate,
        // which is also the initial selection.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {
                // Overwrites the shared date field, so the label, this query and every later
                // resume all use the chosen month.
                date = new SimpleDateFormat("yyyy-MM").format(date1);
                time.setText(date);
                query();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消").setSubmitText("完成")
                .setContentTextSize(20).setTitleSize(16).setTitleText("请选择月份")
                .setOutSideCancelable(true).isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }
}
