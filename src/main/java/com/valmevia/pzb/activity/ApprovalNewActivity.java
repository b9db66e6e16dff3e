/*
 * Shows two pages, a NoTrialFragment and a YiTrialFragment, in a ViewPager under two tab labels,
 * sp and fk, each with its own underline view. Tapping a label switches the page and swiping
 * reports through onPageSelected, and both paths apply the same styling: the chosen label turns
 * blue with its underline shown, and the other turns grey with its underline gone. The back image
 * closes the screen.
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
import com.valmevia.pzb.fragment.NoTrialFragment;
import com.valmevia.pzb.fragment.YiTrialFragment;

import java.util.ArrayList;
import java.util.List;

public class ApprovalNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sp)
    TextView sp;
    @BindView(R.id.sp_view)
    View spView;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.fk_view)
    View fkView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.view)
    View view;
    private FragmentManager mManager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalnew);
        // Binding has to follow setContentView, because the bound fields are looked up in the
        // layout just inflated. init also needs mManager assigned first, since the adapter is
        // built from it.
        ButterKnife.bind(this);
        mManager = getSupportFragmentManager();
        init();
    }
    /**
     * The order of the fragments list fixes the page indexes: index 0 belongs to the sp label and
     * index 1 to fk. Both onClick and onPageSelected depend on that order.
     */
    public void init(){
        fragments=new ArrayList<>();
        fragments.add(new NoTrialFragment());
        fragments.add(new YiTrialFragment());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    @OnClick({  R.id.fan, R.id.fk, R.id.sp})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fan:
                finish();
                break;

            case R.id.sp:
                spView.setVisibility(View.VISIBLE);
                fkView.setVisibility(View.GONE);
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // applies the same styling again, so tapping and swiping leave the tabs in the
                // same state.
                viewpager.setCurrentItem(0);
                sp.setTextColor(Color.parseColor("#0070BA"));
                fk.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.fk:
                spView.setVisibility(View.GONE);
                fkView.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                sp.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#0070BA"));
                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Only the last page counts as the fk tab. With two fragments the test is position == 1,
        // so page 1 highlights fk and page 0 highlights sp.
        if (position == (fragments.size() - 1)) {
            spView.setVisibility(View.GONE);
            fkView.setVisibility(View.VISIBLE);
            fk.setTextColor(Color.parseColor("#0070BA"));
            sp.setTextColor(Color.parseColor("#999999"));
        } else  {
            spView.setVisibility(View.VISIBLE);
            fkView.setVisibility(View.GONE);
            fk.setTextColor(Color.parseColor("#999999"));
            sp.setTextColor(Color.parseColor("#0070BA"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
