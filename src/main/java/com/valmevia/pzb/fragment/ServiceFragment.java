/*
 * Shows a grid of service icons and routes each tap to a screen. On view creation it resets four
 * service flags in shared preferences to N and posts the company id and token to the service
 * endpoint; initView, posted through the handler, switches the flags to Y for the ids in the
 * reply. Four icons then open a list activity when their flag is Y and the stored auth value is
 * "3", and an H5 activity otherwise, so a failed or empty reply keeps all four on the H5 path. A
 * non-cancelable spinner dialog covers the screen while the request runs.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BaoXiaoH5Activity;
import com.valmevia.pzb.activity.BaoXiaoListNewActivity;
import com.valmevia.pzb.activity.ChukuanH5Activity;
import com.valmevia.pzb.activity.ChukuanListActivity;
import com.valmevia.pzb.activity.FaPiaoActivity;
import com.valmevia.pzb.activity.OpenAccountActivity;
import com.valmevia.pzb.activity.SalaListActivity;
import com.valmevia.pzb.activity.SalaxyH5Activity;
import com.valmevia.pzb.activity.SheBaoDailiActivity;
import com.valmevia.pzb.activity.SheBaoH5Activity;
import com.valmevia.pzb.activity.StationRentalActivity;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceFragment extends Fragment {

    @BindView(R.id.sbkh)
    ImageView sbkh;
    @BindView(R.id.sbdl)
    ImageView sbdl;
    @BindView(R.id.gwcc)
    ImageView gwcc;
    @BindView(R.id.dfgz)
    ImageView dfgz;
    @BindView(R.id.bxfk)
    ImageView bxfk;
    @BindView(R.id.fptg)
    ImageView fptg;
    @BindView(R.id.qyck)
    ImageView qyck;
    @BindView(R.id.zscq)
    ImageView zscq;
    @BindView(R.id.gszc)
    ImageView gszc;

    private MyHandler myHandler;
    private MyApplication mContext = null;

    private String auth;
    private String token, cid, userid, mGetService;
    /**
     * Service ids from the latest reply, replaced on each reply; initView reads it on the handler
     * after the parse has filled it.
     */
    private ArrayList<String> list;
    private AlertDialog alertDialog;
    Unbinder unbinder;


    private SharedPreferencesHelper sharedPreferencesHelper;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, null);
        unbinder = ButterKnife.bind(this, view);
        BaseActivity.isNetworkAvailable(getActivity());
        init();


        return view;
    }


    /**
     * Unlike the payroll screen, the request is sent from here, once per view creation, not on
     * each resume.
     */
    private void init() {

        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mGetService = mContext.mHeaderUrl + getString(R.string.get_service);

        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        auth = sharedPreferencesHelper.getSharedPreference("auth", "").toString();

        // Flags are reset before the request so that ids missing from the reply, or a failed
        // request, leave the service at N; only initView turns them to Y.
        sharedPreferencesHelper.put("service1","N");
        sharedPreferencesHelper.put("service2","N");
        sharedPreferencesHelper.put("service3","N");
        sharedPreferencesHelper.put("service5","N");

        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        query();

    }

    /**
     * The dialog cannot be cancelled by the user; query closes it with dismiss from onError,
     * onResponse, initView or the non-200 branch of the parse.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBackGroundDialog1);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView view = (ImageView) v.findViewById(R.id.circle);

        alertDialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The spinner is shown before the post; cid goes both in the URL path and in the form body,
     * and the token is sent unchanged as Authorization.
     */
    public void query() {
        alertCircle();
        OkHttpUtils.post()
                .url(mGetService + cid)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject o = json.getJSONObject("content");
                            JSONArray array = o.getJSONArray("data");
                            // An empty data array returns early, so every flag stays N and only
                            // onResponse dismisses the spinner.
                            if (array.length() == 0) {

                                return null;
                            }
                            list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String service_id = jsonObject.getString("service_id");
                                list.add(service_id);
                            }

                            // The flag writes happen in initView, posted through myHandler once
                            // the id list is complete.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ServiceFragment.this.initView();
                                }
                            });
                        } else {
                            // Any code other than 200 dismisses the spinner here, and onResponse
                            // dismisses it again afterwards.
                            alertDialog.dismiss();
                        }
                        return null;
                    }

                    // Covers network failures and exceptions thrown during parsing, such as a
                    // missing field; the flags keep their N values.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "" + e.toString());
                        alertDialog.dismiss();

                    }


                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                    }
                });

    }


    /**
     * Each id is compared with four fixed values; ids matching none are ignored, and a duplicate
     * only writes Y again.
     */
    public void initView() {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("10001")) {
                sharedPreferencesHelper.put("service1","Y");
            }

            if (list.get(i).equals("10002")) {
                sharedPreferencesHelper.put("service2","Y");
            }

            if (list.get(i).equals("10003")) {
                sharedPreferencesHelper.put("service3","Y");
            }

            if (list.get(i).equals("10005")) {
                sharedPreferencesHelper.put("service5","Y");
            }
        }
        alertDialog.dismiss();
    }


    /**
     * One handler serves all nine icons and chooses by the tapped view's id.
     */
    @OnClick({R.id.sbkh, R.id.sbdl, R.id.gwcc, R.id.dfgz, R.id.bxfk, R.id.fptg, R.id.qyck, R.id.zscq, R.id.gszc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sbkh:
                startActivity(new Intent(getActivity(), OpenAccountActivity.class));
                break;
            case R.id.sbdl:
                //社保代理
                if(sharedPreferencesHelper.getSharedPreference("service2", "").toString().equals("Y")&&auth.equals("3")){
                    startActivity(new Intent(getActivity(), SheBaoDailiActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), SheBaoH5Activity.class));
                }
                break;
            case R.id.gwcc:
                //工位出租
                startActivity(new Intent(getActivity(), StationRentalActivity.class));
                break;
            case R.id.dfgz:
                //代发工资
                if(sharedPreferencesHelper.getSharedPreference("service1", "").toString().equals("Y")&&auth.equals("3")){
                    startActivity(new Intent(getActivity(), SalaListActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), SalaxyH5Activity.class));
                }
                break;
            case R.id.bxfk:
                //报销费控
                if(sharedPreferencesHelper.getSharedPreference("service3", "").toString().equals("Y")&&auth.equals("3")){
                    startActivity(new Intent(getActivity(), BaoXiaoListNewActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), BaoXiaoH5Activity.class));
                }

                break;
            case R.id.fptg:
                //发票托管
                startActivity(new Intent(getActivity(), FaPiaoActivity.class));
                break;
            case R.id.qyck:
                if(sharedPreferencesHelper.getSharedPreference("service5", "").toString().equals("Y")&&auth.equals("3")){
                    startActivity(new Intent(getActivity(), ChukuanListActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), ChukuanH5Activity.class));
                }
                break;
            case R.id.zscq:
                //知识产权
                break;
            case R.id.gszc:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
