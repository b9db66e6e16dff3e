/*
 * Home screen with three tabs over a ViewPager of BillListFragment, NoTrialFragment and
 * PaymentNewFragment, plus buttons for messages and service. onCreateView binds the views, takes
 * the child fragment manager and runs init, which reads userid and token and wires the adapter and
 * tab strip. Each onResume sends an authorized bill-count request whose reply sets or clears dots
 * on tabs 1 and 2 and stores the flags in preferences. It also returns to the first tab when the
 * stored onNewIntent flag is "Y".
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.MessageActivity;
import com.valmevia.pzb.activity.ServiceActivity;
import com.valmevia.pzb.adapter.ViewPagerAdapter;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FirstNewFragment extends Fragment {
    @BindView(R.id.home_sliding_tab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Unbinder unbinder;
    @BindView(R.id.ling)
    ImageView ling;
    @BindView(R.id.fw)
    ImageView fw;
    private MyApplication mContext = null;
    private String mGetBillCount;
    private String userid;
    private String token;

    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragments;
    private FragmentManager mManager;
    /**
     * Titles map by index onto the fragments list built in init, so the dots on indices 1 and 2
     * belong to the NoTrialFragment and PaymentNewFragment tabs.
     */
    private final String[] mTitles = {"票据", "审批", "付款"};
    protected boolean isCreate = false;

    // 在这里实例化Fragment的布局
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_new, null);
        unbinder = ButterKnife.bind(this, view);
        // Child manager, so the pages are nested under this fragment; it must be set before init
        // passes it to the adapter.
        mManager = getChildFragmentManager();
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    public void init() {

        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Full bill-count URL: the application's header URL followed by the get_bill_count string
        // resource.
        mGetBillCount = mContext.mHeaderUrl + getString(R.string.get_bill_count);

        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        fragments = new ArrayList<>();
        fragments.add(new BillListFragment());
        fragments.add(new NoTrialFragment());
        fragments.add(new PaymentNewFragment());
        adapter = new ViewPagerAdapter(mManager, fragments);

        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);

        // With three pages, a limit of 3 keeps every page created; from page 0, pages 1 and 2 stay
        // alive while off screen.
        viewpager.setOffscreenPageLimit(3);
        // Called after the adapter is set, so the strip can build one tab per title from the
        // pager.
        mSlidingTab.setViewPager(viewpager, mTitles);

    }

    /**
     * Jumps back to the first tab and writes "N" to the flag, so one "Y" causes only one reset.
     */
    public void initview() {
        viewpager.setCurrentItem(0);
        sharedPreferencesHelper.put("onNewIntent","N");
    }

    @Override
    public void onResume() {
        super.onResume();
        getBillCount();

        // The Object from preferences is compared with "Y"; the "" default for a missing key
        // leaves the current tab alone.
        if (sharedPreferencesHelper.getSharedPreference("onNewIntent", "").equals("Y")){
            initview();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ling, R.id.fw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ling:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.fw:
                startActivity(new Intent(getActivity(), ServiceActivity.class));
                break;
        }
    }

    //待处理和待付款
    public void getBillCount() {
        OkHttpUtils
                .post()
                .url(mGetBillCount)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONObject jsonObject = object.getJSONObject("data");
                            object.getString("message");
                            String businessCode = object.getString("businessCode");
                            // Success here is a businessCode of "1"; any other code, or a non-200
                            // code, leaves the tab dots unchanged.
                            if (businessCode.equals("1")) {
                                jsonObject.getString("WTJ");
                                // DCL controls the dot on tab 1 and DFK the dot on tab 2; both are
                                // also saved under dsp and dfk.
                                final String fkz = jsonObject.getString("DCL");
                                final String dfk = jsonObject.getString("DFK");
                                sharedPreferencesHelper.put("dsp", fkz);
                                sharedPreferencesHelper.put("dfk", dfk);
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: DCL "true" and DFK "false" show the dot on tab
                                        // 1 and clear tab 2.
                                        if (fkz.equals("true")) {
                                            // mSlidingTab is null after onDestroyView unbinds, so
                                            // every access in the runnable is checked.
                                            if (mSlidingTab != null) {
                                                mSlidingTab.showDot(1);
                                            }
                                        } else {
                                            if (mSlidingTab != null) {
                                                mSlidingTab.hideMsg(1);
                                            }
                                        }
                                        if (dfk.equals("true")) {
                                            if (mSlidingTab != null) {
                                                mSlidingTab.showDot(2);
                                            }
                                        } else {
                                            if (mSlidingTab != null) {
                                                mSlidingTab.hideMsg(2);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", "" + e.toString());

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
}
