/*
 * Shows the six receivable and payable account tabs. init builds six fragments in a fixed order
 * and hands them, with the support FragmentManager, to ViewPagerAdapter. It then links the pager
 * to a SlidingTabLayout that labels page i with mTitles[i]. init also reads the saved user id and
 * token from shared preferences and builds a bill-count URL from the application's header URL. The
 * back image closes the screen.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ViewPagerAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.fragment.Dealings1Fragment;
import com.valmevia.pzb.fragment.Dealings2Fragment;
import com.valmevia.pzb.fragment.Dealings3Fragment;
import com.valmevia.pzb.fragment.Dealings4Fragment;
import com.valmevia.pzb.fragment.Dealings5Fragment;
import com.valmevia.pzb.fragment.Dealings6Fragment;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 往来账款
 */

public class DealingsActivity extends BaseActivity {

    /**
     * Tab labels in page order. Entry i names fragments.get(i), so adding or reordering a fragment
     * needs the matching title here, keeping both lists at six.
     */
    private final String[] mTitles = {
            "应收账款","应付账款",
            "预收账款","预付账款",
            "其他应收账款","其他应付账款" };

    private List<Fragment> fragments;
    private FragmentManager mManager;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ViewPagerAdapter adapter;
    @BindView(R.id.fan)
    ImageView fan;

    private MyApplication mContext=null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token,userid,mGetBillCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealings);
        // Binding must come before init, which uses viewpager and slidingTab; unbound fields would
        // still be null there.
        ButterKnife.bind(this);
        // Obtained before init because the adapter is built from this manager.
        mManager=getSupportFragmentManager();

        init();
    }

    public void init() {

        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        mGetBillCount=mContext.mHeaderUrl+getString(R.string.get_bill_count);
        userid=sharedPreferencesHelper.getSharedPreference("userid","").toString();
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();

        fragments=new ArrayList<>();
        fragments.add(new Dealings1Fragment());
        fragments.add(new Dealings2Fragment());
        fragments.add(new Dealings3Fragment());
        fragments.add(new Dealings4Fragment());
        fragments.add(new Dealings5Fragment());
        fragments.add(new Dealings6Fragment());
        adapter=new ViewPagerAdapter(mManager,fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With six pages, this limit keeps every other page retained while swiping instead of
        // recreating the distant ones.
        viewpager.setOffscreenPageLimit(6);
        // Called after the adapter is set, so the tab strip sees all six pages when it builds its
        // tabs from mTitles, whose length must match the page count.
        slidingTab.setViewPager(viewpager,mTitles);
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
