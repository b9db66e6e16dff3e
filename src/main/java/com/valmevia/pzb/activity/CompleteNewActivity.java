/*
 * Hosts a two-page ViewPager: the first page is a DrzFragment and the second a YrzFragment. Two
 * tab labels switch pages when tapped, and two indicator views mark the active tab. The indicators
 * are updated in two places: in onPageSelected() when the user swipes, and directly in onClick()
 * before it changes the page.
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
import com.valmevia.pzb.fragment.DrzFragment;
import com.valmevia.pzb.fragment.YrzFragment;

import java.util.ArrayList;
import java.util.List;

public class CompleteNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.view)
    View view;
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
    @BindView(R.id.fan)
    ImageView fan;
    private FragmentManager mManager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newapprove);
        ButterKnife.bind(this);
        // The support fragment manager is taken before init(), because init() passes it to the
        // pager adapter.
        mManager = getSupportFragmentManager();
        init();
    }

    public void init() {
        fragments = new ArrayList<>();
        fragments.add(new DrzFragment());
        fragments.add(new YrzFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(adapter);
        // Registering the activity itself routes swipe-driven page changes to onPageSelected(),
        // which keeps the indicators in step.
        viewpager.setOnPageChangeListener(this);
        dbx.setText("审核中");
        ybx.setText("已入账");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page lights the second indicator. With two fragments, position 1 shows
        // yView and position 0 shows dView.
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
            // Tapping a label sets the indicator first, then moves the pager. If the page actually
            // changes, onPageSelected() repeats the same visibility for that position.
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
