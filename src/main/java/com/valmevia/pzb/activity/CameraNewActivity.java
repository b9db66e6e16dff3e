/*
 * Holds two fragment pages in a ViewPager, with page 0 as CameraFragment and page 1 as
 * ScanFragment, under two tab labels, sp and fk. Each label has an underline view, and only the
 * underline of the current page is visible. Tapping a label sets both underlines and changes the
 * page, and a swipe updates them through onPageSelected.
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
import com.valmevia.pzb.fragment.CameraFragment;
import com.valmevia.pzb.fragment.ScanFragment;

import java.util.ArrayList;
import java.util.List;

public class CameraNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.sp)
    TextView sp;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.sp_view)
    View spView;
    @BindView(R.id.fk_view)
    View fkView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;
    private FragmentManager mManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcamera);
        ButterKnife.bind(this);
        mManager = getSupportFragmentManager();

        initView();
    }

    /**
     * The listeners set here replace any click listeners that ButterKnife bound earlier for sp and
     * fk, because bind runs before this method.
     */
    public void initView(){
        fragments = new ArrayList<>();
        fragments.add(new CameraFragment());
        fragments.add(new ScanFragment());

        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager,fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);

        sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    spView.setVisibility(View.VISIBLE);
                    fkView.setVisibility(View.GONE);
                    viewpager.setCurrentItem(0);
            }
        });

        fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    spView.setVisibility(View.GONE);
                    fkView.setVisibility(View.VISIBLE);
                    viewpager.setCurrentItem(1);
            }
        });
    }

    @OnClick({R.id.fan, R.id.sp, R.id.fk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last index is 1 with two fragments, so the scan page shows the fk underline and
        // every other page shows the sp underline.
        if(position==(fragments.size()-1)){
            spView.setVisibility(View.GONE);
            fkView.setVisibility(View.VISIBLE);
        }else {
            spView.setVisibility(View.VISIBLE);
            fkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
