/*
 * Shows the intro pages in a ViewPager and, on the start button, records that the guide was seen
 * and opens the login screen. The pager's adapter builds one centered TextView per string in
 * pages, so changing the array changes the page count.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

/**
 * 首次启动的引导页：几页介绍，"立即体验"记下 guide=Y 后进入登录页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.start)
    Button start;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Three entries. getCount returns this length, so every position passed to instantiateItem is
     * a valid index.
     */
    private final String[] pages = {"拍照上传票据，自动识别入账", "报销、付款在线审批", "工资、社保一站办理"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key. That is why isViewFromObject can
                // compare by identity and destroyItem can cast the key back to a View to remove
                // it.
                TextView textView = new TextView(GuideActivity.this);
                textView.setGravity(Gravity.CENTER);
                // setTextSize(float) takes scaled pixels, so 20 follows the user's font-size
                // setting.
                textView.setTextSize(20);
                textView.setTextColor(Color.parseColor("#262626"));
                textView.setText(pages[position]);
                container.addView(textView);
                return textView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @OnClick(R.id.start)
    public void onClick() {
        // The flag is written before leaving. finish takes the guide off the back stack, so Back
        // from the login screen does not return here.
        sharedPreferencesHelper.put("guide", "Y");
        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        finish();
    }
}
