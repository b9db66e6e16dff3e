/*
 * Menu screen with a back button and three rows; each row opens StationCompanyActivity and passes
 * which row was chosen in the "from" extra.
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

/**
 * 园区驿站--房屋租赁
 */

public class StationRentalActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.layout3)
    LinearLayout layout3;

    /**
     * Reused for every launch, so it holds only the most recently built Intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationrental);
        ButterKnife.bind(this);
    }

    /**
     * In layout order the rows map to "from" values "1", "2" and "3", passed as strings rather
     * than integers.
     */
    @OnClick({R.id.fan, R.id.layout1, R.id.layout2,R.id.layout3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                // The back icon only closes this screen.
                finish();
                break;
            case R.id.layout1:
                intent = new Intent(StationRentalActivity.this, StationCompanyActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.layout2:
                intent = new Intent(StationRentalActivity.this, StationCompanyActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.layout3:
                intent = new Intent(StationRentalActivity.this, StationCompanyActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
