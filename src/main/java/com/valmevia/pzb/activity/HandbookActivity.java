/*
 * Menu screen with ten rows. Each row opens Handbookh5Activity with its own "flag" string from "1"
 * to "10", and the back icon closes this screen. Nothing is loaded here: each tap builds a fresh
 * Intent and starts the target.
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
 * 人事手册
 */
public class HandbookActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView    fan;
    @BindView(R.id.layout_yg)
    LinearLayout layoutYg;
    @BindView(R.id.layout_xc)
    LinearLayout layoutXc;
    @BindView(R.id.layout_sala)
    LinearLayout layoutSala;
    @BindView(R.id.layout_cz)
    LinearLayout layoutCz;
    @BindView(R.id.layout_qx)
    LinearLayout layoutQx;
    @BindView(R.id.layout_zz)
    LinearLayout layoutZz;
    @BindView(R.id.layout_pjfk)
    LinearLayout layoutPjfk;
    @BindView(R.id.layout_pp)
    LinearLayout layoutPp;
    @BindView(R.id.layout_fk)
    LinearLayout layoutFk;
    @BindView(R.id.layout_bx)
    LinearLayout layoutBx;
    /**
     * Reassigned on every row tap, so it only ever holds the last Intent that was started.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handbook);
        ButterKnife.bind(this);
    }

    /**
     * Every id listed here must have a case below; a listed id without one would be ignored
     * without notice.
     */
    @OnClick({R.id.fan, R.id.layout_yg, R.id.layout_xc, R.id.layout_sala, R.id.layout_cz,
            R.id.layout_qx, R.id.layout_zz, R.id.layout_pjfk, R.id.layout_pp, R.id.layout_fk, R.id.layout_bx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            // Each row sends a fixed flag string, and Handbookh5Activity receives only that flag.
            case R.id.layout_yg:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.layout_xc:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
                break;
            case R.id.layout_sala:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "3");
                startActivity(intent);
                break;
            case R.id.layout_cz:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "4");
                startActivity(intent);
                break;
            case R.id.layout_qx:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "5");
                startActivity(intent);
                break;
            case R.id.layout_zz:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "6");
                startActivity(intent);
                break;
            case R.id.layout_pjfk:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "7");
                startActivity(intent);
                break;
            case R.id.layout_pp:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "8");
                startActivity(intent);
                break;
            // The flags follow the cases rather than the annotation order: layout_bx sends "9" and
            // layout_fk sends "10", even though layout_fk comes first in the id list.
            case R.id.layout_bx:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "9");
                startActivity(intent);
                break;
            case R.id.layout_fk:
                intent = new Intent(this, Handbookh5Activity.class);
                intent.putExtra("flag", "10");
                startActivity(intent);
                break;
        }
    }
}
