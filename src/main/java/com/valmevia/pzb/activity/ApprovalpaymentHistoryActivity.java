/*
 * Pages between a YiTrialFragment and a PaymentDoneFragment under two tab labels, sp and fk. init
 * builds the ViewPager from the support fragment manager captured in onCreate. Label taps in
 * onClick set the current page and swipes land in onPageSelected, and both paths keep one rule:
 * the active label is blue with its underline shown, and the other is grey with its underline
 * gone.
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
import com.valmevia.pzb.fragment.PaymentDoneFragment;
import com.valmevia.pzb.fragment.YiTrialFragment;

import java.util.ArrayList;
import java.util.List;

public class ApprovalpaymentHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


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
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.view)
    ImageView view;
    @BindView(R.id.date)
    TextView date;
    private FragmentManager mManager;
    private List<Fragment> fragments;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalpaymenthistory);
        // Views must be bound after the layout is set, and mManager must be set before init
        // because the adapter takes it.
        ButterKnife.bind(this);
        mManager = getSupportFragmentManager();
        init();
    }


    public void init(){
        // Page index follows list order, so YiTrialFragment sits under sp at index 0 and
        // PaymentDoneFragment under fk at index 1.
        fragments=new ArrayList<>();
        fragments.add(new YiTrialFragment());
        fragments.add(new PaymentDoneFragment());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }



    /**
     * The fan id closes the screen with finish, which returns to the screen that started it.
     */
    @OnClick({R.id.fan, R.id.date, R.id.image, R.id.fk, R.id.sp})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fan:
                finish();
                break;

            case R.id.sp:
                spView.setVisibility(View.VISIBLE);
                fkView.setVisibility(View.GONE);
                // When the page changes, setCurrentItem triggers onPageSelected, which repeats
                // this styling, so tapping and swiping end in the same state.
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
        // The last index stands for the fk tab. With two fragments size() - 1 is 1, so swiping to
        // page 1 highlights fk and page 0 takes the else branch for sp.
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
