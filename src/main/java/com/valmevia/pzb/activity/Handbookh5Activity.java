/*
 * Shows one in-app help page chosen by the "flag" intent extra. init maps the flag to a toolbar
 * title and a string resource, appends that resource to the application's mHeaderUrl, and loads
 * the result in a JavaScript-enabled WebView. Link navigation is kept inside the view by a client
 * that refuses link loads, and the back icon closes the screen.
 */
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

public class Handbookh5Activity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Application instance whose mHeaderUrl field is the base that every help URL starts from.
     */
    private MyApplication mContext;
    private String flag;
    /**
     * Stays null until one of the flag branches below assigns it.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handbookh5);
        ButterKnife.bind(this);
        init();
    }

    public void init() {

        // Flags are compared as exact strings from "1" to "11". The branches are independent ifs,
        // but since the values differ at most one assigns title and url. For example, flag "3"
        // sets the payroll title and loads mHeaderUrl followed by the help_payroll resource.
        flag = getIntent().getStringExtra("flag");
        mContext = (MyApplication) getApplication();
        if (flag.equals("1")) {
            title.setText("邀请成员");
            url = mContext.mHeaderUrl + getString(R.string.help_invite);
        }
        if (flag.equals("2")) {
            title.setText("企业薪酬管理");
            url = mContext.mHeaderUrl + getString(R.string.help_salary);
        }
        if (flag.equals("3")) {
            title.setText("企业制作工资表");
            url = mContext.mHeaderUrl + getString(R.string.help_payroll);
        }
        if (flag.equals("4")) {
            title.setText("企业充值");
            url = mContext.mHeaderUrl + getString(R.string.help_recharge);
        }
        if (flag.equals("5")) {
            title.setText("企业权限分配");
            url = mContext.mHeaderUrl + getString(R.string.help_power);
        }
        if (flag.equals("6")) {
            title.setText("企业出款-账户转账");
            url = mContext.mHeaderUrl + getString(R.string.help_transfer);
        }
        if (flag.equals("7")) {
            title.setText("企业出款-票据付款");
            url = mContext.mHeaderUrl + getString(R.string.help_payment);
        }
        if (flag.equals("8")) {
            title.setText("票据记账");
            url = mContext.mHeaderUrl + getString(R.string.help_flow);
        }
        if (flag.equals("9")) {
            title.setText("申请报销");
            url = mContext.mHeaderUrl + getString(R.string.help_reimbursement);
        }
        if (flag.equals("10")) {
            title.setText("申请付款");
            url = mContext.mHeaderUrl + getString(R.string.payapplication);
        }
        if (flag.equals("11")) {
            title.setText("上传电子发票");
            url = mContext.mHeaderUrl + getString(R.string.upload_h5);
        }
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true from shouldOverrideUrlLoading tells the WebView not to load the requested
        // URL itself, and nothing here opens it elsewhere, so tapping a link leaves the current
        // help page in place.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

        });

    }

    /**
     * The back arrow just finishes this activity, returning to whatever screen launched it.
     */
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
