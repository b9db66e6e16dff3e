package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 政策解读: the special tax deduction policy page (server page help_policy), opened from the
 * 政策解读 link of every deduction screen.
 */
public class PolicywebviewActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.webview)
    WebView webview;
    private MyApplication mContext;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policywebview);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        title.setText("政策解读");
        url = mContext.mHeaderUrl + getString(R.string.help_policy);
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            // stays on this page
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
