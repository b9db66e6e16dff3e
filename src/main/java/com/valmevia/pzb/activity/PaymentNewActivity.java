/*
 * Hosts two fragment pages in a ViewPager, labelled pending payment and paid, with one indicator
 * view under each label. Swiping (onPageSelected) and tapping a label both set which indicator is
 * visible, so the two stay in step.
 */
package com.valmevia.pzb.activity;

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
import com.valmevia.pzb.fragment.DfkFragment;
import com.valmevia.pzb.fragment.YfkFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.dbx)
    TextView dbx;
    @BindView(R.id.ybx)
    TextView ybx;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.d_view)
    View dView;
    @BindView(R.id.y_view)
    View yView;
    @BindView(R.id.view)
    View view;
    /**
     * Page order is fixed here: index 0 is DfkFragment (pending) and index 1 is YfkFragment
     * (paid).
     */
    private List<Fragment> fragments;
    private FragmentManager mManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newapprove);
        ButterKnife.bind(this);
        mManager = getSupportFragmentManager();
        init();
    }

    public void init() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new DfkFragment());
        fragments.add(new YfkFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(adapter);
        // Registers this activity so onPageSelected runs when a swipe changes the page.
        viewpager.setOnPageChangeListener(this);
        dbx.setText("待付款");
        ybx.setText("已付款");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page is the paid tab, so with two fragments position 1 shows yView and position
        // 0 shows dView.
        if (position == fragments.size() - 1) {
            dView.setVisibility(View.GONE);
            yView.setVisibility(View.VISIBLE);
        } else {
            dView.setVisibility(View.VISIBLE);
            yView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.fan, R.id.dbx, R.id.ybx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // The indicator is set here directly; when setCurrentItem changes the page,
            // onPageSelected then sets the same state again.
            case R.id.dbx:
                dView.setVisibility(View.VISIBLE);
                yView.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ybx:
                dView.setVisibility(View.GONE);
                yView.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
        }
    }

}
