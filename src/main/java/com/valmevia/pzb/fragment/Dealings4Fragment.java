/*
 * Loads the signed-in company's dealings of type 5 from the server and shows them as an expandable
 * list, with one group per named entry and one child row per bill, and a header child first in
 * each group. onCreateView binds the views and reads cid, token and the endpoint. onResume then
 * calls query, which posts the request with the token as the Authorization header.
 * parseNetworkResponse parses the reply and posts every view change to myHandler as a Runnable,
 * ending in an empty-list panel, a filled list, or an error dialog from dialogError. Tapping a
 * bill row opens CompleteOrderActivity with that bill's fields as extras.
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
 * Keeps only the last parsed list, its adapter and the last message between loads, and each
 * successful query replaces the list and the adapter.
 */
public class Dealings4Fragment extends Fragment{
    /**
     * ButterKnife binds the four views in onCreateView, and unbinder.unbind() in onDestroyView
     * sets them back to null, which is why the posted runnables test them for null.
     */
    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;

    /**
     * Application instance, used for its mHeaderUrl base and passed to DealingsAdapter as the
     * context.
     */
    private MyApplication mContext = null;
    /**
     * type goes out as the title extra to CompleteOrderActivity, while the request itself sends
     * the literal "4". message holds the text dialogError shows, which is either the server's
     * content.message or 加载失败.
     */
    private String cid, mGetDealings, token, type = "4", message;
    /**
     * Carries view updates out of parseNetworkResponse, and is built from the host activity in
     * init.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private DealingsAdapter adapter;
    /**
     * Assigned only in the success runnable, and the child click listener reads group and child
     * rows from it.
     */
    private ArrayList<DealingModel> dealingModelArrayList;
    /**
     * Replaced for each group during parsing and handed to that group's DealingModel, so after the
     * loop it refers to the last group's rows.
     */
    private ArrayList<DealingInfo> dealingInfoArrayList;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Binds the views before init, so query, run later from onResume, finds avi and the list
     * already set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealings4, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Needs an attached activity, because it casts its application and builds the helpers from it.
     * A missing cid or token reads as "" and is still sent.
     */
    public void init(){
        mContext = (MyApplication)getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // The endpoint is the application's base URL followed by the get_dealings string resource.
        mGetDealings = mContext.mHeaderUrl + getString(R.string.get_dealings);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Runs on every onResume, so the list is reloaded each time the user comes back, for example
     * from CompleteOrderActivity. The indicator shown here is hidden in the posted runnables below
     * and in onError.
     */
    public void query(){
        // Starts the spinner before the request leaves.
        avi.show();
        // Form POST with cid and type. onResponse does nothing, so all handling happens in
        // parseNetworkResponse, which returns null on every path.
        OkHttpUtils.post()
                .url(mGetDealings)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("type", "4")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Any code other than 200 goes to onError, which hides the indicator and shows 加载失败.
                        if (200 == (json.getInt("code"))){
                            // content carries businessCode, message and, on success, data. message
                            // is stored before the branch so the error dialog can show it when
                            // businessCode is not "1".
                            final JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")){
                                final JSONArray array = object.getJSONArray("data");
                                // Empty data hides the list, shows the no-message layout and stops
                                // the spinner, then returns without touching the adapter, so the
                                // previous list stays set but hidden.
                                if (array.length() == 0){
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listview != null)
                                                listview.setVisibility(View.GONE);
                                            if (layoutNomsg != null)
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            if (avi != null){
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    return null;
                                }
                                // Built locally and assigned to the field only inside the posted
                                // runnable.
                                final ArrayList<DealingModel> models = new ArrayList<DealingModel>();
                                for (int k = 0; k < array.length(); k++){
                                    JSONObject object1 = array.getJSONObject(k);
                                    dealingInfoArrayList = new ArrayList<DealingInfo>();
                                    String name1 = object1.getString("name");
                                    String money = object1.getString("money");
                                    JSONArray array1 = object1.getJSONArray("acdList");
                                    // Adds a header row as child 0 of each group with flag 0, and
                                    // real bills follow with flag 1. For example, an acdList of
                                    // two bills gives a child list of three, with the bills at
                                    // positions 1 and 2.
                                    DealingInfo dealingInfo = new DealingInfo("", false, "日期", "金额(元)", "操作", 0);
                                    dealingInfoArrayList.add(dealingInfo);
                                    for (int i = 0; i < array1.length(); i++){
                                        JSONObject obj1 = array1.getJSONObject(i);
                                        // If any of billId, isInit, voucherTime, debit_price or
                                        // bill_img is missing, a JSONException leaves
                                        // parseNetworkResponse and ends in onError.
                                        String billid = obj1.getString("billId");
                                        boolean isInit = obj1.getBoolean("isInit");
                                        String voucherTime = obj1.getString("voucherTime");
                                        String bill_money = obj1.getString("debit_price");
                                        String bill_img = obj1.getString("bill_img");
                                        DealingInfo dealingInfo1 = new DealingInfo(billid, isInit, voucherTime, bill_money, bill_img, 1);
                                        dealingInfoArrayList.add(dealingInfo1);
                                    }
                                    DealingModel dealingModel = new DealingModel(name1, money, dealingInfoArrayList);
                                    models.add(dealingModel);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The field is set here with its adapter, so the click
                                        // listener always indexes the list that is shown.
                                        dealingModelArrayList = models;
                                        // Builds a new adapter for each load, and the list view
                                        // receives it below.
                                        adapter = new DealingsAdapter(mContext, dealingModelArrayList);
                                        if (layoutNomsg != null)
                                            layoutNomsg.setVisibility(View.GONE);
                                        if (listview != null) {
                                            listview.setVisibility(View.VISIBLE);
                                            listview.setAdapter(adapter);
                                            // Removes the default expand arrow from the groups.
                                            listview.setGroupIndicator(null);

                                            listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                                @Override
                                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                                    // Position 0 is the header row, so tapping it opens
                                                    // nothing. Positions from 1 index the same child
                                                    // list built during parsing.
                                                    if (childPosition != 0){
                                                        Intent intent = new Intent(getActivity(), CompleteOrderActivity.class);
                                                        // Passes the group name, bill id, isInit flag,
                                                        // debit_price as money and bill_img.
                                                        intent.putExtra("title", type);
                                                        intent.putExtra("name", dealingModelArrayList.get(groupPosition).getName());
                                                        intent.putExtra("billid", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBillid());
                                                        intent.putExtra("isinit", dealingModelArrayList.get(groupPosition).getList().get(childPosition).isInit());
                                                        intent.putExtra("money", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_money());
                                                        intent.putExtra("img", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_img());
                                                        startActivity(intent);
                                                    }
                                                    // Returning true marks every child click as handled,
                                                    // the header included.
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
                            } else {
                                // When businessCode is not "1", stops the spinner and shows the
                                // server's message.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }

                                        // The activity check keeps dialogError from building a
                                        // dialog after the fragment has detached.
                                        if (getActivity() != null)
                                            dialogError();
                                    }
                                });
                            }
                        } else {
                            throw new IllegalStateException("code " + json.getInt("code"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reached on transport failures, on JSON errors thrown while parsing and
                        // on a non-200 code. The exception text is only logged.
                        Log.i("TAG", e.toString());
                        if (avi != null){
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        if (getActivity() != null) {
                            // Replaces any message stored from the server.
                            message = "加载失败";
                            dialogError();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows a centred one-button dialog from the alert_one layout with the current message, and
     * the 确定 button dismisses it. It reads getActivity, so callers check that it is non-null
     * first.
     */
    public void dialogError(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // Writes the window attributes back unchanged, so only the gravity call changes where the
        // dialog sits.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView)v.findViewById(R.id.text);
        name.setText(message);

        final Button cancel = (Button)v.findViewById(R.id.button);
        cancel.setText("确定");

        alert.show();
        // Set after show, which works because the listener is looked up only when the button is
        // clicked.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so runnables still queued on myHandler skip their view updates
        // through the null checks.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, after onCreateView has bound the views and run init.
        query();
    }
}
