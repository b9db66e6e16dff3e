/*
 * Lets the user pick one of two payment methods, cash or bank transfer, and returns the choice to
 * the screen that started it. Each method is shown by a pair of images, unchecked and checked.
 * Tapping a row shows its checked image and the other row's unchecked image, so the two pairs act
 * as one radio group. Confirming sends the chosen label back under the "zhi" extra. Going back, by
 * the fan icon or the system key, sends an empty string instead.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class SalaTypeActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.check_yh)
    ImageView checkYh;
    @BindView(R.id.checked_yh)
    ImageView checkedYh;
    @BindView(R.id.layout_yh)
    LinearLayout layoutYh;
    @BindView(R.id.check_xj)
    ImageView checkXj;
    @BindView(R.id.checked_xj)
    ImageView checkedXj;
    @BindView(R.id.layout_xj)
    LinearLayout layoutXj;
    @BindView(R.id.sure)
    TextView sure;

    /**
     * Holds the label of the last tapped row. It stays null until a row is tapped.
     */
    private String zhi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        setContentView(R.layout.activity_salatype);
        ButterKnife.bind(this);

        //两个选框就等同于一个单选框，默认两项都未选中
        checkYh.setVisibility(View.VISIBLE);
        checkedYh.setVisibility(View.GONE);
        checkXj.setVisibility(View.VISIBLE);
        checkedXj.setVisibility(View.GONE);
    }

    @OnClick({R.id.fan, R.id.layout_xj, R.id.layout_yh, R.id.sure})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //返回上一页
            case R.id.fan:
                onBackPressed();
                break;
            //现金支付
            case R.id.layout_xj:
                // Selecting cash also resets the bank pair to unchecked, so at most one checked
                // image is ever visible.
                zhi = "现金支付";

                checkYh.setVisibility(View.VISIBLE);
                checkedYh.setVisibility(View.GONE);
                checkXj.setVisibility(View.GONE);
                checkedXj.setVisibility(View.VISIBLE);
                break;
            //银行转账
            case R.id.layout_yh:
                // The mirror of the cash case: the bank pair is checked and the cash pair is
                // reset.
                zhi = "银行转账";

                checkYh.setVisibility(View.GONE);
                checkedYh.setVisibility(View.VISIBLE);
                checkXj.setVisibility(View.VISIBLE);
                checkedXj.setVisibility(View.GONE);
                break;
            //确定,将选择结果传回上一页
            case R.id.sure:
                intent = new Intent();
                intent.putExtra("zhi", zhi);
                // Result code 1 is used for both confirm and back. The caller tells them apart by
                // the extra: the chosen label here, an empty string on back.
                setResult(1, intent);
                finish();
                break;

        }
    }

    //点击返回键，传回空的结果
    @Override
    public void onBackPressed() {
        // Tapping fan also ends here through onBackPressed, so both exits return code 1 with "zhi"
        // set to "".
        Intent intent = new Intent();
        intent.putExtra("zhi", "");
        setResult(1, intent);
        finish();

    }
}
