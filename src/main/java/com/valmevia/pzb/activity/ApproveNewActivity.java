/*
 * Hosts two fragments in a ViewPager, DbxFragment at index 0 and YbxFragment at index 1, with a
 * tab label and underline view for each. Tapping a label sets the underline and jumps to its page.
 * Swiping calls onPageSelected, which sets the underline from the new position, so both paths keep
 * the underline on the page that is showing.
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
import com.valmevia.pzb.fragment.DbxFragment;
import com.valmevia.pzb.fragment.YbxFragment;

import java.util.ArrayList;
import java.util.List;

public class ApproveNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.dbx)
    TextView dbx;
    @BindView(R.id.d_view)
    View dView;
    @BindView(R.id.ybx)
    TextView ybx;
    @BindView(R.id.y_view)
    View yView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;
    private FragmentManager mManager;
    @BindView(R.id.view)
    View view;

   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newapprove);
        ButterKnife.bind(this);
        // mManager must be set before init, which hands it to ViewPagerAdapter.
        mManager=getSupportFragmentManager();
        init();
    }

    public void init(){
        fragments = new ArrayList<>();
        fragments.add(new DbxFragment());
        fragments.add(new YbxFragment());
        ViewPagerAdapter adapter=new ViewPagerAdapter(mManager,fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);
    }
    @OnClick({R.id.fan, R.id.dbx, R.id.ybx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page, index 1 with two fragments, moves the underline to yView; any
        // earlier page moves it to dView.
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
}
