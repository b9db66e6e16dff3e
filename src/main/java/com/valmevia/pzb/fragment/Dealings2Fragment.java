/*
 * Loads the dealings of type "2" for the stored cid and shows them as an expandable list with one
 * group per returned entry. onCreateView binds the views and calls init, which reads the token,
 * the cid and the request URL. onResume then calls query, which posts the request.
 * parseNetworkResponse builds the groups and posts every view change through myHandler: the filled
 * list, the empty layout, or an error dialog that dialogError builds from the shared message
 * field. Tapping a bill row opens CompleteOrderActivity with that bill's fields.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CompleteOrderActivity;
import com.valmevia.pzb.adapter.DealingsAdapter;
import com.valmevia.pzb.bean.DealingInfo;
import com.valmevia.pzb.bean.DealingModel;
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

/**
 * The type field is read only by the child click listener, as the "title" extra; query sends its
 * own literal "2".
 */
public class Dealings2Fragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, which
     * is why the posted runnables check it before use.
     */
    @BindView(R.id.listview)
    ExpandableListView listview;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it belongs to
     * the current view only.
     */
    Unbinder unbinder;

    /**
     * The application object, cast to MyApplication to reach mHeaderUrl; it is also the context
     * handed to each new DealingsAdapter.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Both are read once per view creation in init with "" as default; token goes out as the
     * Authorization header and cid as a form parameter.
     */
    private String token, cid;
    /**
     * mGetDealings is mHeaderUrl followed by the get_dealings string resource, built in init.
     */
    private String mGetDealings, type = "2";
    private DealingsAdapter adapter;
    /**
     * Written by the parse step with the server's message, or by onError with 加载失败, and read by
     * dialogError, so it must be set before dialogError runs.
     */
    private String message;
    /**
     * Shown at the start of query and hidden, together with frame, on every outcome: empty data,
     * filled list, business error and request failure.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Made visible only when the server returns an empty data array, and hidden again when a later
     * response has groups.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    /**
     * Replaced as a whole on each non-empty response; the child click listener reads groups and
     * bills from it by position.
     */
    private ArrayList<DealingModel> dealingModelArrayList;
    /**
     * Reassigned to a new list for each group in the parse loop; each DealingModel keeps the list
     * created for it.
     */
    private ArrayList<DealingInfo> dealingInfoArrayList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealings2, null);
        // Binding has to happen here, before onResume runs query, because query calls avi.show on
        // the bound field.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        // Relies on the fragment being attached, which holds while onCreateView runs.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // The stored value is read with "" as default, so a missing cid is sent as an empty
        // parameter.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();;
        mGetDealings = mContext.mHeaderUrl + getString(R.string.get_dealings);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Requires init and the view binding to have run; the lifecycle order onCreateView then
     * onResume gives this. Each call sends a fresh request.
     */
    public void query() {
        avi.show();
        OkHttpUtils.post()
                .url(mGetDealings)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("type", "2")
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read into one string; an OkHttp body can be consumed
                        // only once.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A missing key or wrong type throws a JSONException and ends parsing
                        // before anything is posted; onError then hides the loading indicator
                        // and shows 加载失败.
                        int code = json.getInt("code");
                        // Only 200 continues; any other code reaches the throw below, so onError
                        // shows 加载失败 instead of the server message.
                        if (code == 200) {
                            JSONObject json2 = json.getJSONObject("content");
                            String businessCode = json2.getString("businessCode");
                            message = json2.getString("message");
                            // Only businessCode "1" is treated as data; any other value shows the
                            // server's message in the error dialog.
                            if (businessCode.equals("1")) {
                                JSONArray array = json2.getJSONArray("data");
                                // An empty array hides the list and shows the no-message layout
                                // instead of setting an empty adapter.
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
                                    // The value returned here is passed to onResponse, which
                                    // ignores it.
                                    return null;
                                } else {
                                    // Built fresh for each response and stored in the field on the
                                    // main thread together with its adapter, so the click listener
                                    // always indexes the list that is shown.
                                    final ArrayList<DealingModel> models = new ArrayList<>();
                                    String name, money;
                                    // Example: data with two entries, the first having three
                                    // acdList items, gives two groups; the first holds four
                                    // children, a header and then three bills.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        dealingInfoArrayList = new ArrayList<>();
                                        name = object.getString("name");
                                        money = object.getString("money");
                                        JSONArray acdList = object.getJSONArray("acdList");
                                        // first child of each group is the column header row
                                        DealingInfo dealingInfo = new DealingInfo("", false, "日期", "金额(元)", "操作", 0);
                                        dealingInfoArrayList.add(dealingInfo);
                                        for (int j = 0; j < acdList.length(); j++) {
                                            JSONObject object1 = acdList.getJSONObject(j);
                                            String billid = object1.getString("billId");
                                            boolean isInit = object1.getBoolean("isInit");
                                            String voucherTime = object1.getString("voucherTime");
                                            // The server field credit_price becomes the bill's
                                            // money column.
                                            String bill_money = object1.getString("credit_price");
                                            String bill_img = object1.getString("bill_img");
                                            // bill_img fills the slot that the header row labels
                                            // 操作, and type 1 marks a bill row.
                                            DealingInfo dealingInfo1 = new DealingInfo(billid, isInit, voucherTime, bill_money, bill_img, 1);
                                            dealingInfoArrayList.add(dealingInfo1);
                                        }
                                        DealingModel dealingModel = new DealingModel(name, money, dealingInfoArrayList);
                                        models.add(dealingModel);
                                    }
                                    // The adapter and field are replaced together inside the same
                                    // posted runnable, so list and listener never disagree.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealingModelArrayList = models;
                                            adapter = new DealingsAdapter(mContext, dealingModelArrayList);
                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.GONE);
                                            }
                                            if (listview != null) {
                                                listview.setVisibility(View.VISIBLE);
                                                listview.setAdapter(adapter);
                                                // Removes the default expand arrow on group rows.
                                                listview.setGroupIndicator(null);
                                                listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                                    @Override
                                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                                        // Child 0 is the header row, so it opens nothing.
                                                        // Bill rows keep their acdList offset by one:
                                                        // childPosition 2 is acdList item 1.
                                                        if (childPosition != 0) {
                                                            Intent intent = new Intent(getActivity(), CompleteOrderActivity.class);
                                                            // The fragment's type "2" is passed as "title" so
                                                            // the next screen knows which dealings list it came
                                                            // from.
                                                            intent.putExtra("title", type);
                                                            intent.putExtra("name", dealingModelArrayList.get(groupPosition).getName());
                                                            intent.putExtra("billid", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBillid());
                                                            intent.putExtra("isinit", dealingModelArrayList.get(groupPosition).getList().get(childPosition).isInit());
                                                            intent.putExtra("money", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_money());
                                                            intent.putExtra("img", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_img());
                                                            startActivity(intent);
                                                        }
                                                        // Returning true marks every child click as handled,
                                                        // the header row included.
                                                        return true;
                                                    }
                                                });
                                            }
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Reached when businessCode is not "1"; message already holds the
                                // server's text from the line above.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // getActivity is null once the fragment is detached, and
                                        // dialogError needs it to build the dialog.
                                        if (getActivity() != null) {
                                            dialogError();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Throwing here sends control to onError rather than onResponse.
                            throw new IllegalStateException("code " + code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are logged, the loading indicator is hidden and 加载失败 is shown.
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        if (getActivity() != null) {
                            // Overwrites any server message with the fixed failure text before the
                            // dialog reads it.
                            message = "加载失败";
                            dialogError();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }

    /**
     * Builds a centered one-button dialog from alert_one that shows the current message; callers
     * check getActivity before calling.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // The text is taken when the dialog is built, so later changes to message do not update an
        // open dialog.
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        // The single button is labelled 确定 (OK) and only dismisses the dialog.
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the null checks in the posted
        // runnables depend on.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from CompleteOrderActivity reloads the list.
        query();
    }
}
