/*
 * Shows a screen with two tappable headers, sp and fk, above a ViewPager, and keeps the marker
 * views spView and fkView in step with the pager. onCreate sets the layout, binds the views, reads
 * two stored preference strings and gets the fragment manager before calling initView, which needs
 * that manager to build the pager adapter. Tapping a header moves the pager and switches the
 * markers directly. Swiping reaches onPageSelected, which switches the markers by page position.
 * Tapping the fan view finishes the activity.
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
import com.valmevia.pzb.fragment.WaitTrialFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class WaitdealActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sp)
    TextView sp;
    @BindView(R.id.sp_view)
    View spView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.fk_view)
    View fkView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;
    private FragmentManager mManager;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String dsp;
    private String dfk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitdeal);
        // Binding must follow setContentView, because the views are looked up in the layout set
        // just above.
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        // getSharedPreference returns an Object, so each value is turned into a String with
        // toString.
        dsp = sharedPreferencesHelper.getSharedPreference("dsp","").toString();
        dfk = sharedPreferencesHelper.getSharedPreference("dfk","").toString();
        mManager = getSupportFragmentManager();
        initView();
    }

    public void initView(){
        // The list holds one fragment, WaitTrialFragment, at index 0, and the adapter is built
        // over this list.
        fragments = new ArrayList<>();
        fragments.add(new WaitTrialFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager, fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);
        // Each header click sets the markers itself before moving the pager. The markers therefore
        // change even when the pager is already on that page and reports no new selection.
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

    @OnClick(R.id.fan)
    public void onClick(View view) {
        switch (view.getId()){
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
        if (position == fragments.size()-1){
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
