package com.valmevia.pzb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

/**
 * 扫码开票: after sumbit_ebill, shows the new e-invoice order (extras ebillid, order_no) as a QR code
 * that the buyer scans to fill in the invoice header. btn closes the screen.
 */
public class DkErscanActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkerscan);
        ButterKnife.bind(this);
        String ebillid = getIntent().getStringExtra("ebillid");
        String order_no = getIntent().getStringExtra("order_no");
        order.setText("订单号：" + order_no);
        Bitmap qr = CodeUtils.createImage("http://invoice.example/Show/ApplyInvoice?ebillid=" + ebillid + "&order_no=" + order_no, 300, 300, null);
        image.setImageBitmap(qr);
    }

    @OnClick({R.id.fan, R.id.btn})
    public void onClick(View view) {
        finish();
    }
}
