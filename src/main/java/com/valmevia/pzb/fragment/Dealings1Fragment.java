/*
 * Shows type 1 dealings accounts as an expandable list. Each counterpart is one group with its
 * total, and under it come a header row and then one row per bill. Each onResume calls query,
 * which posts cid and token to the dealings endpoint. parseNetworkResponse builds DealingModel
 * groups and posts the view updates through myHandler. When businessCode is not "1" or the request
 * fails, dialogError shows message in a one-button dialog. Tapping a bill row opens
 * CompleteOrderActivity with that bill's data.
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
 * @desc 往来账列表（type 1）
 */

public class Dealings1Fragment extends Fragment {

    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    /**
     * Unbinding in onDestroyView nulls the bound views. The null checks in the posted runnables
     * and in onError depend on that.
     */
    Unbinder unbinder;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;
    private MyHandler myHandler;

    /**
     * dealingModelArrayList is what the child click handler reads. dealingInfoArrayList is
     * replaced for each group while parsing, so each DealingModel holds the list made for it, and
     * the field ends on the last group's rows.
     */
    private ArrayList<DealingModel> dealingModelArrayList;
    private ArrayList<DealingInfo> dealingInfoArrayList;
    private String cid;
    private String mGetDealings;
    private String token;
    private DealingsAdapter adapter;
    /**
     * Written by the parse step with the server's text. onError overwrites it with 加载失败.
     * dialogError shows whatever it holds when it is called.
     */
    private String message;
    /**
     * Sent to CompleteOrderActivity as "title". The request sends the same value as the literal
     * "1".
     */
    private String type = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealings1, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());

        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // cid, not a user id, selects whose dealings are loaded. Like token, it falls back to ""
        // when nothing is stored.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mGetDealings = mContext.mHeaderUrl + getString(R.string.get_dealings);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        query();
    }

    public void query() {
        // Shown on every query. Each result path, and onError, hides it together with frame.
        avi.show();
        OkHttpUtils.post()
                .url(mGetDealings)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("type", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs off the main thread, so all view changes below are posted through
                        // myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // code is the status inside the body. Any value but 200 throws below.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // businessCode "1" means data follows. Any other value shows the
                            // server's message in the dialog.
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONArray array = object.getJSONArray("data");
                                // With no groups, the list is hidden and the empty-state layout is
                                // shown. Each view is checked on its own because all of them are
                                // null after onDestroyView.
                                if (array.length() == 0) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listview != null) {
                                                listview.setVisibility(View.GONE);
                                            }
                                            if (layoutNomsg!=null) {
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
                                final ArrayList<DealingModel> models = new ArrayList<DealingModel>();
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject object1 = array.getJSONObject(k);
                                    // A fresh list per group, so groups never share rows.
                                    dealingInfoArrayList = new ArrayList<DealingInfo>();
                                    String name1 = object1.getString("name");
                                    final String money = object1.getString("money");
                                    JSONArray array1 = object1.getJSONArray("acdList");

                                    // Header row of each group
                                    DealingInfo dealingInfo = new DealingInfo("", false, "日期", "金额(元)", "操作", 0);
                                    // Because this header sits at index 0, bill rows occupy
                                    // indices 1 to acdList length, which matches childPosition in
                                    // the click handler.
                                    dealingInfoArrayList.add(dealingInfo);

                                    for (int i = 0; i < array1.length(); i++) {
                                        JSONObject obj1 = array1.getJSONObject(i);
                                        String billid = obj1.getString("billId");
                                        boolean isInit = obj1.getBoolean("isInit");
                                        String voucherTime = obj1.getString("voucherTime");
                                        String bill_money = obj1.getString("debit_price");
                                        String bill_img = obj1.getString("bill_img");
                                        // The last argument 1 marks a bill row, against 0 for the
                                        // header, and debit_price becomes the bill money. An
                                        // acdList with two entries gives a group of three rows.
                                        DealingInfo dealingInfo1 = new DealingInfo(billid, isInit, voucherTime, bill_money, bill_img, 1);
                                        dealingInfoArrayList.add(dealingInfo1);
                                    }
                                    final DealingModel dealingModel = new DealingModel(name1, money, dealingInfoArrayList);
                                    models.add(dealingModel);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Assigned before the view checks, so a late response
                                        // still replaces the data that the click handler reads.
                                        dealingModelArrayList = models;
                                        adapter = new DealingsAdapter(mContext, dealingModelArrayList);
                                        if (layoutNomsg != null) {
                                            layoutNomsg.setVisibility(View.GONE);
                                        }
                                        if (listview != null) {
                                            listview.setVisibility(View.VISIBLE);
                                            listview.setAdapter(adapter);
                                            // Removes the default expand arrow from the group
                                            // rows.
                                            listview.setGroupIndicator(null);
                                            listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                                @Override
                                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                                    // childPosition 0 is the header row and opens
                                                    // nothing. childPosition 2 reads list index 2, which
                                                    // is the group's second bill. The handler returns
                                                    // true for every child, header included, so it
                                                    // consumes the click.
                                                    if (childPosition != 0) {
                                                        Intent intent = new Intent(getActivity(), CompleteOrderActivity.class);
                                                        intent.putExtra("title", type);
                                                        intent.putExtra("name", dealingModelArrayList.get(groupPosition).getName());
                                                        intent.putExtra("billid", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBillid());
                                                        intent.putExtra("isinit", dealingModelArrayList.get(groupPosition).getList().get(childPosition).isInit());
                                                        intent.putExtra("money", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_money());
                                                        intent.putExtra("img", dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_img());
                                                        startActivity(intent);
                                                    }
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
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // The dialog builder needs an Activity. If the fragment is
                                        // detached, no dialog appears, though message keeps the
                                        // server text.
                                        if (getActivity() != null) {
                                            dialogError();
                                        }
                                    }
                                });
                            }
                        } else {
                            // OkHttpUtils passes exceptions thrown here to onError, so a non-200
                            // code ends in the 加载失败 dialog.
                            throw new IllegalStateException("code " + json.getInt("code"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Receives both transport failures and exceptions from
                        // parseNetworkResponse, such as a missing JSON key.
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        if (getActivity() != null) {
                            // Replaces any server text, so the dialog always shows 加载失败 for
                            // failures that arrive here.
                            message = "加载失败";
                            dialogError();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null, and responses still in flight see that through
        // their checks.
        unbinder.unbind();
    }

    /**
     * Builds a centred one-button dialog that shows the stored message. Its button only
     * dismisses the dialog.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // The text is read once, while the dialog is built, so message must be set before calling.
        // Later changes do not reach an open dialog.
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        // The layout's single button is relabelled 确定 and only closes the dialog.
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
