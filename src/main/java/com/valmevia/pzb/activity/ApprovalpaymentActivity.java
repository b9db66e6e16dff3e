/*
 * Uses the same two-tab layout as the approval screen, but pages between a NoTrialFragment and a
 * PaymentFragment and adds a history label that opens ApprovalpaymentHistoryActivity. init builds
 * the ViewPager that holds both pages. Tab taps in onClick move the pager and swipes reach
 * onPageSelected, and each path paints the active label blue with its underline visible and the
 * other label grey with its underline hidden.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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
import com.valmevia.pzb.fragment.PaymentFragment;

import java.util.ArrayList;
import java.util.List;

public class ApprovalpaymentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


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
    @BindView(R.id.history)
    TextView history;


    private FragmentManager mManager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalpayment);
        ButterKnife.bind(this);
        // mManager has to be assigned before init, which hands it to the ViewPagerAdapter.
        mManager = getSupportFragmentManager();
        init();
    }
    public void init(){
        // The list is rebuilt on each init call, and its order decides the page indexes:
        // NoTrialFragment is page 0 under sp and PaymentFragment is page 1 under fk.
        fragments=new ArrayList<>();
        fragments.add(new NoTrialFragment());
        fragments.add(new PaymentFragment());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.fan, R.id.history, R.id.fk, R.id.sp})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fan:
                finish();
                break;

            case R.id.sp:
                spView.setVisibility(View.VISIBLE);
                fkView.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                sp.setTextColor(Color.parseColor("#0070BA"));
                fk.setTextColor(Color.parseColor("#999999"));

                break;
            case R.id.fk:
                spView.setVisibility(View.GONE);
                fkView.setVisibility(View.VISIBLE);
                // Changing pages this way also triggers onPageSelected, which reapplies the same
                // colours and underline visibility.
                viewpager.setCurrentItem(1);
                sp.setTextColor(Color.parseColor("#999999"));
                fk.setTextColor(Color.parseColor("#0070BA"));
                break;
            case R.id.history:
                // The history screen is started without finishing this one, so this screen stays
                // beneath it on the back stack.
                Intent intent=new Intent(this,ApprovalpaymentHistoryActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Comparing against fragments.size() - 1 marks only the final page as the fk tab. With two
        // pages, position 1 goes to fk and position 0 falls to the else branch for sp.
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
