/*
 * Presents a fixed set of expense and income category tiles and hands the chosen label back to the
 * calling activity. Every tile click and every back path calls setResult with code 111 and a label
 * under the "zhi" extra, then finishes. The caller therefore always receives result code 111, and
 * must tell a real choice from the "请选择" placeholder by its text.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class FuctionActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.cg)
    LinearLayout cg;
    @BindView(R.id.sell)
    LinearLayout sell;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.jk)
    LinearLayout jk;
    @BindView(R.id.qita)
    LinearLayout qita;
    @BindView(R.id.yewu)
    LinearLayout yewu;
    @BindView(R.id.yunying)
    LinearLayout yunying;
    @BindView(R.id.js)
    LinearLayout js;
    @BindView(R.id.fuli)
    LinearLayout fuli;
    @BindView(R.id.jiaotong)
    LinearLayout jiaotong;
    @BindView(R.id.dl)
    LinearLayout dl;
    /**
     * Reused result holder; each branch replaces it with a fresh Intent before filling it.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func);
        ButterKnife.bind(this);
    }

    /**
     * One handler covers all thirteen bound views; a new tile needs its id here and its own case
     * below, or its clicks are ignored.
     */
    @OnClick({R.id.fan, R.id.cg, R.id.sell, R.id.chalv, R.id.bangong, R.id.jk, R.id.qita, R.id.yewu, R.id.yunying,
            R.id.js, R.id.fuli, R.id.jiaotong, R.id.dl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                // The back arrow goes through onBackPressed, so it returns the same placeholder
                // result as the system back key.
                onBackPressed();
                break;
            case R.id.cg:
                intent = new Intent();
                intent.putExtra("zhi", "采购库存商品");
                // Result code 111 is shared by every branch; only the zhi text differs, so the
                // caller must read the label rather than the code.
                setResult(111, intent);
                finish();
                break;
            case R.id.sell:
                intent = new Intent();
                intent.putExtra("zhi", "销售收入");
                setResult(111, intent);
                finish();
                break;
            case R.id.chalv:
                intent = new Intent();
                intent.putExtra("zhi", "差旅费");
                setResult(111, intent);
                finish();
                break;
            case R.id.bangong:
                intent = new Intent();
                intent.putExtra("zhi", "办公费");
                setResult(111, intent);
                finish();
                break;
            case R.id.jk:
                intent = new Intent();
                intent.putExtra("zhi", "捐款捐赠费");
                setResult(111, intent);
                finish();
                break;
            case R.id.qita:
                intent = new Intent();
                intent.putExtra("zhi", "其他费用");
                setResult(111, intent);
                finish();
                break;
            case R.id.yewu:
                intent = new Intent();
                intent.putExtra("zhi", "业务招待费");
                setResult(111, intent);
                finish();
                break;
            case R.id.yunying:
                intent = new Intent();
                intent.putExtra("zhi", "运营推广费");
                setResult(111, intent);
                finish();
                break;
            case R.id.js:
                intent = new Intent();
                intent.putExtra("zhi", "技术服务费");
                setResult(111, intent);
                finish();
                break;
            case R.id.fuli:
                intent = new Intent();
                intent.putExtra("zhi", "员工福利费");
                setResult(111, intent);
                finish();
                break;
            case R.id.jiaotong:
                intent = new Intent();
                intent.putExtra("zhi", "本地交通费");
                setResult(111, intent);
                finish();
                break;
            case R.id.dl:
                intent = new Intent();
                intent.putExtra("zhi", "代理咨询费");
                setResult(111, intent);
                finish();
                break;

        }
    }

    /**
     * Overridden without calling super: it sets the placeholder result before finishing, so
     * leaving without a choice still yields code 111 with "请选择" instead of a cancelled result.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", "请选择");
        setResult(111, intent);
        finish();
    }

}
