/*
 * Shows five fragments in a ViewPager and keeps five text views in step with the page that is
 * showing. initView builds the fragment list in a fixed order, hands it to ViewPagerAdapter with
 * the support fragment manager, registers the activity as page-change listener and colors the
 * labels for the first page. A click on a label moves the pager to that label's index and recolors
 * all five labels. A swipe reaches onPageSelected, which recolors them the same way from the new
 * position. In every branch exactly one label gets #0070BA and the other four #999999, and the fan
 * view closes the activity.
 */
package com.valmevia.pzb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ViewPagerAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.fragment.AllBillFragment;
import com.valmevia.pzb.fragment.BhBillFragment;
import com.valmevia.pzb.fragment.BxBillFragment;
import com.valmevia.pzb.fragment.FkBillFragment;
import com.valmevia.pzb.fragment.JzBillFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的票据
 */
public class MyBillActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.qb)
    TextView qb;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.jz)
    TextView jz;
    @BindView(R.id.bh)
    TextView bh;
    @BindView(R.id.fan)
    ImageView fan;
    /**
     * Pages in display order. The index of each fragment is the pager position that onClick sets
     * and that onPageSelected receives.
     */
    private List<Fragment> fragments;
    private FragmentManager mManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybill);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initView, which uses viewpager and the labels.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mManager = getSupportFragmentManager();
        // The add order fixes positions 0 to 4, which onClick and onPageSelected both compare
        // against. Reordering here without changing both would highlight the wrong label.
        fragments = new ArrayList<>();//创建需要放在ViewPager中的五个Fragment
        fragments.add(new AllBillFragment());
        fragments.add(new BxBillFragment());
        fragments.add(new FkBillFragment());
        fragments.add(new JzBillFragment());
        fragments.add(new BhBillFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(adapter);
        // Registering this activity means swipes, not only label clicks, update the colors through
        // onPageSelected.
        viewpager.setOnPageChangeListener(this);
        // The start colors match position 0, the page a ViewPager shows first.
        qb.setTextColor(Color.parseColor("#0070BA"));
        bx.setTextColor(Color.parseColor("#999999"));
        fk.setTextColor(Color.parseColor("#999999"));
        jz.setTextColor(Color.parseColor("#999999"));
        bh.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Each label case sets the pager index and repaints all five labels itself. When the page
     * actually changes, setCurrentItem also leads to onPageSelected, which repaints to the same
     * result, so the two paths must keep the same index-to-label mapping.
     */
    @OnClick({R.id.qb, R.id.bx, R.id.fk, R.id.jz, R.id.bh, R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qb:
                viewpager.setCurrentItem(0);
                qb.setTextColor(Color.parseColor("#0070BA"));
                bx.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#999999"));
                jz.setTextColor(Color.parseColor("#999999"));
                bh.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.bx:
                viewpager.setCurrentItem(1);
                qb.setTextColor(Color.parseColor("#999999"));
                bx.setTextColor(Color.parseColor("#0070BA"));
                fk.setTextColor(Color.parseColor("#999999"));
                jz.setTextColor(Color.parseColor("#999999"));
                bh.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.fk:
                viewpager.setCurrentItem(2);
                qb.setTextColor(Color.parseColor("#999999"));
                bx.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#0070BA"));
                jz.setTextColor(Color.parseColor("#999999"));
                bh.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.jz:
                viewpager.setCurrentItem(3);
                qb.setTextColor(Color.parseColor("#999999"));
                bx.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#999999"));
                jz.setTextColor(Color.parseColor("#0070BA"));
                bh.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.bh:
                viewpager.setCurrentItem(4);
                qb.setTextColor(Color.parseColor("#999999"));
                bx.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#999999"));
                jz.setTextColor(Color.parseColor("#999999"));
                bh.setTextColor(Color.parseColor("#0070BA"));
                break;
            // fan does not touch the pager. It only closes this screen.
            case R.id.fan:
                finish();
                break;
        }
    }

    /**
     * Only the final selection matters for the colors, so scroll progress and scroll state are
     * ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are matched as offsets from the list size. With the five fragments added in
        // initView, size() - 5 is 0, size() - 4 is 1, size() - 3 is 2 and size() - 2 is 3. Any
        // other position, in practice 4, falls to the last branch and highlights bh.
        if (position == fragments.size() - 5) {
            qb.setTextColor(Color.parseColor("#0070BA"));
            bx.setTextColor(Color.parseColor("#999999"));
            fk.setTextColor(Color.parseColor("#999999"));
            jz.setTextColor(Color.parseColor("#999999"));
            bh.setTextColor(Color.parseColor("#999999"));
        } else if (position == fragments.size() - 4) {
            qb.setTextColor(Color.parseColor("#999999"));
            bx.setTextColor(Color.parseColor("#0070BA"));
            fk.setTextColor(Color.parseColor("#999999"));
            jz.setTextColor(Color.parseColor("#999999"));
            bh.setTextColor(Color.parseColor("#999999"));
        } else if (position == fragments.size() - 3) {
            qb.setTextColor(Color.parseColor("#999999"));
            bx.setTextColor(Color.parseColor("#999999"));
            fk.setTextColor(Color.parseColor("#0070BA"));
            jz.setTextColor(Color.parseColor("#999999"));
            bh.setTextColor(Color.parseColor("#999999"));
        } else if (position == fragments.size() - 2) {
            qb.setTextColor(Color.parseColor("#999999"));
            bx.setTextColor(Color.parseColor("#999999"));
            fk.setTextColor(Color.parseColor("#999999"));
            jz.setTextColor(Color.parseColor("#0070BA"));
            bh.setTextColor(Color.parseColor("#999999"));
        } else {
            qb.setTextColor(Color.parseColor("#999999"));
            bx.setTextColor(Color.parseColor("#999999"));
            fk.setTextColor(Color.parseColor("#999999"));
            jz.setTextColor(Color.parseColor("#999999"));
            bh.setTextColor(Color.parseColor("#0070BA"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
