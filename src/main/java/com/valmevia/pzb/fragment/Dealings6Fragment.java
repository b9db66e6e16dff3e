/*
 * Loads one fixed type of dealings from the server and shows them as an expandable list, with each
 * group followed by its bill rows. onCreateView binds the views and calls init, which reads the
 * endpoint, cid and token once. Each onResume then calls query, so the list reloads whenever the
 * fragment comes back to the foreground. query parses the reply in parseNetworkResponse and posts
 * every view change through myHandler, choosing between the filled list, the empty layout and the
 * error dialog. Tapping a bill row opens CompleteOrderActivity with that bill's fields, and
 * dialogError shows whatever text was last stored in message.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Dealings6Fragment extends Fragment {

    @BindView(R.id.listview)
    ExpandableListView listview;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding resets the bound view fields to
     * null, which is why the posted runnables test listview, layoutNomsg and avi before using
     * them.
     */
    Unbinder unbinder;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private DealingsAdapter adapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * type is fixed at "6" and is sent both as the request parameter and as the title extra of the
     * detail screen. message holds the text dialogError displays, and it is written either by the
     * parse step or by onError.
     */
    private String cid,mGetDealings,type="6",token,message;
    /**
     * Replaced only on the main thread, with a list built fresh for each response. The child click
     * listener reads it by group position.
     */
    private ArrayList<DealingModel> dealingModelArrayList;
    /**
     * Reassigned for every group while parsing, so after a parse it holds only the last group's
     * child rows. Each DealingModel keeps its own reference to its own list.
     */
    private ArrayList<DealingInfo> dealingInfoArrayList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealings6, null);
        unbinder = ButterKnife.bind(this,view);
        // init must run after binding and before any query, because query uses the mGetDealings
        // and token values that init sets. onResume always follows onCreateView, so this order
        // holds.
        init();
        return view;
    }

    public void init(){
        // The cast requires the application class to be MyApplication, whose mHeaderUrl is the
        // base that endpoint paths are appended to.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // cid and token are read once per view creation, so a value saved later is used only after
        // the view is created again.
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        mGetDealings = mContext.mHeaderUrl + getString(R.string.get_dealings);
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    public void query(){
        // The loader is shown before the request and hidden again in each outcome: empty data,
        // filled data, business error and onError.
        avi.show();
        // Sends a POST with the token in the Authorization header and cid and type as form
        // parameters.
        OkHttpUtils.post().url(mGetDealings)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("type",type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        // No view is touched here directly. Each outcome below reaches the views
                        // only through a runnable posted to myHandler.
                        String result = response.body().string();
                        // A body that is not JSON, or that lacks a field read below, makes these
                        // calls throw. Like the non-200 branch, that exception ends up in onError.
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Only code 200 is handled. Any other code goes to onError, which hides the loader and
                        // shows 加载失败.
                        if (code == 200){
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // message is stored before businessCode is checked, so the
                            // business-error branch can show the server's own text in the dialog.
                            message = object.getString("message");
                            // businessCode "1" means data follows. Any other value hides the
                            // loader and shows message.
                            if (businessCode.equals("1")){
                                JSONArray array = object.getJSONArray("data");
                                // Empty data hides the list and shows the no-message layout. It
                                // then returns early, so no adapter is built.
                                if (array.length() == 0){
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listview != null){
                                                listview.setVisibility(View.GONE);
                                            }
                                            if (layoutNomsg != null){
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            }
                                            if (avi != null){
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    return null;
                                } else {
                                    // A new list is built on each response and assigned to the
                                    // field on the main thread together with its adapter, so the
                                    // click listener always indexes the list that is shown.
                                    final ArrayList<DealingModel> newList = new ArrayList<>();
                                    // Each element of data becomes one group, in server order.
                                    for (int k = 0; k < array.length(); k++){
                                        JSONObject object1 = array.getJSONObject(k);
                                        dealingInfoArrayList = new ArrayList<>();
                                        String name1 = object1.getString("name");
                                        String money = object1.getString("money");
                                        JSONArray array1 = object1.getJSONArray("acdList");
                                        // Every group starts with a type 0 header row holding the
                                        // column titles, followed by one type 1 row per acdList
                                        // entry. For example, an acdList of two bills gives three
                                        // child rows: the header at 0 and the bills at 1 and 2.
                                        DealingInfo dealingInfo = new DealingInfo("",false,"日期","金额(元)","操作",0);
                                        dealingInfoArrayList.add(dealingInfo);
                                        for (int i = 0; i < array1.length(); i++){
                                            JSONObject obj1 = array1.getJSONObject(i);
                                            String billid = obj1.getString("billId");
                                            boolean isInit = obj1.getBoolean("isInit");
                                            String voucherTime = obj1.getString("voucherTime");
                                            // credit_price is kept as the bill's money string
                                            // without being parsed.
                                            String bill_money = obj1.getString("credit_price");
                                            String bill_img = obj1.getString("bill_img");
                                            DealingInfo dealingInfo1 = new DealingInfo(billid,isInit,voucherTime,bill_money,bill_img,1);
                                            dealingInfoArrayList.add(dealingInfo1);
                                        }
                                        DealingModel dealingModel = new DealingModel(name1,money,dealingInfoArrayList);
                                        newList.add(dealingModel);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealingModelArrayList = newList;
                                            adapter = new DealingsAdapter(mContext,dealingModelArrayList);
                                            if (layoutNomsg != null){
                                                layoutNomsg.setVisibility(View.GONE);
                                            }
                                            if (listview != null) {
                                                listview.setVisibility(View.VISIBLE);
                                                listview.setAdapter(adapter);
                                                // Passing null removes the default expand indicator
                                                // drawn beside each group.
                                                listview.setGroupIndicator(null);
                                                listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                                    @Override
                                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                                        // Position 0 is the header row, and tapping it does
                                                        // nothing. Because the header sits at index 0,
                                                        // childPosition indexes the child list directly:
                                                        // tapping childPosition 2 sends the bill built from
                                                        // acdList entry 1.
                                                        if (childPosition != 0){
                                                            Intent intent = new Intent(getActivity(),CompleteOrderActivity.class);
                                                            intent.putExtra("title",type);
                                                            intent.putExtra("name",dealingModelArrayList.get(groupPosition).getName());
                                                            intent.putExtra("billid",dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBillid());
                                                            intent.putExtra("isinit",dealingModelArrayList.get(groupPosition).getList().get(childPosition).isInit());
                                                            intent.putExtra("money",dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_money());
                                                            intent.putExtra("img",dealingModelArrayList.get(groupPosition).getList().get(childPosition).getBill_img());
                                                            startActivity(intent);
                                                        }
                                                        // Returning true marks every child click as handled,
                                                        // header included.
                                                        return true;
                                                    }
                                                });
                                            }
                                            if (avi != null){
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            } else{
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null){
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // dialogError builds its dialog from getActivity(), which
                                        // is null once the fragment is detached, so the dialog is
                                        // skipped in that case.
                                        if (getActivity() != null){
                                            dialogError();
                                        }
                                    }
                                });
                            }
                        } else {
                            throw new IllegalStateException("code " + code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Network failures are logged, the loader is hidden and the error is shown.
                        Log.i("TAG",e.toString());
                        if (avi != null){
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        if (getActivity() != null){
                            // The fixed failure text replaces any older server message, so the
                            // dialog never shows stale text after a network error.
                            message = "加载失败";
                            dialogError();
                        }
                    }

                    // Empty because parseNetworkResponse returns null and has already done all the
                    // work.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows the message from the last response or error in a centred dialog. Its single button only
     * dismisses the dialog.
     */
    public void dialogError(){
        // Needs a non-null getActivity(), and both callers check this before calling.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one,null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // The message field is read when the dialog is built, so the dialog shows the text from
        // whichever response or error wrote it most recently.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields stay null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the user returns from CompleteOrderActivity.
        query();
    }
}
