/*
 * Shows two pages in a ViewPager under two text tabs, and a small indicator view under each tab
 * marks the active page. onCreateView binds the views and takes the child fragment manager before
 * it builds the pager, because initView needs both. Tab clicks and swipes end in the same
 * indicator state. A tab click sets the indicators directly and moves the pager, and
 * onPageSelected sets them from the page index.
 */
package com.valmevia.pzb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrialFragment extends Fragment implements ViewPager.OnPageChangeListener {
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


    /**
     * Child manager of this fragment, so the two pages are nested inside it rather than in the
     * activity; it is set in onCreateView before initView reads it.
     */
    private FragmentManager mManager;
    /**
     * Pages in pager order; onPageSelected compares against its size to pick out the last page.
     */
    private List<Fragment> fragments;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trial,null);
        unbinder = ButterKnife.bind(this, view);
        // Must come before initView, which passes mManager to the adapter.
        mManager = getChildFragmentManager();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void initView(){

        // The order of adds fixes the indices the tab listeners use: WaitTrialFragment is page 0
        // and WaitPayFragment is page 1.
        fragments = new ArrayList<Fragment>();
        fragments.add(new WaitTrialFragment());
        fragments.add(new WaitPayFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(mManager,fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);
        sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spView.setVisibility(View.VISIBLE);
                fkView.setVisibility(View.GONE);
                // When this actually changes the page, onPageSelected also runs and sets the same
                // indicator state again.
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With two pages, position 1 is the last page and selects the fk indicator; position 0,
        // and any other non-last page if more were added, selects sp.
        if (position==fragments.size()-1){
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
