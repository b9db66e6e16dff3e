/*
 * Shows the service menu, where each tapped image opens another screen. init reads the stored
 * auth0 flag once and shows exactly one of the two salary entries. gz, which opens
 * SalaxyNewActivity, is shown when the flag is "Y"; otherwise gzt, which opens SalaxySlipActivity,
 * is shown. The sbdl entry reads the service2 preference at tap time and opens SheBaoDailiActivity
 * for "Y", or SheBaoH5Activity for anything else.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class ServiceActivity extends BaseActivity {

    private MyApplication mContext = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private AlertDialog alertDialog;
    private ArrayList<String> list;
    private String mGetService,userid,cid,auth0,service2;

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.gszc)
    ImageView gszc;
    @BindView(R.id.zscq)
    ImageView zscq;
    @BindView(R.id.gwcc)
    ImageView gwcc;
    @BindView(R.id.gz)
    ImageView gz;
    @BindView(R.id.gzt)
    ImageView gzt;
    @BindView(R.id.sbdl)
    ImageView sbdl;
    @BindView(R.id.sbkh)
    ImageView sbkh;
    @BindView(R.id.fptg)
    ImageView fptg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        mGetService=mContext.mHeaderUrl+getString(R.string.get_service);
        userid=sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid=sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        auth0=sharedPreferencesHelper.getSharedPreference("auth0", "").toString();

        // Only an exact "Y" counts; a missing value reads as "" and shows gzt. Because this runs
        // only from onCreate, a changed flag takes effect when the screen is created again.
        if(auth0.equals("Y")){

            gz.setVisibility(View.VISIBLE);
            gzt.setVisibility(View.GONE);

        }
        else{

            gz.setVisibility(View.GONE);
            gzt.setVisibility(View.VISIBLE);

        }
    }

    @OnClick({
            R.id.fan,
            R.id.sbkh,
            R.id.sbdl,
            R.id.fptg,
            R.id.gwcc,
            R.id.gszc,
            R.id.zscq,
            R.id.gz,
            R.id.gzt,
     })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fan:
                finish();
                break;
            case R.id.gwcc:
                startActivity(new Intent(this,ServiceDemandActivity.class));
                break;
            case R.id.gz:
                startActivity(new Intent(this,SalaxyNewActivity.class));
                break;
            case R.id.gzt:
                startActivity(new Intent(this,SalaxySlipActivity.class));
                break;
            case R.id.sbdl:
                // The preference is read at the moment of the tap, so a value stored while this
                // screen was in the background is still honoured.
                if(sharedPreferencesHelper.getSharedPreference("service2","").toString().equals("Y")) {
                    startActivity(new Intent(this, SheBaoDailiActivity.class));
                }
                else{
                    startActivity(new Intent(this, SheBaoH5Activity.class));
                }
                break;
            case R.id.sbkh:
                startActivity(new Intent(this, OpenAccountActivity.class));
                break;
            case R.id.fptg:
                startActivity(new Intent(this, FaPiaoActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // service2 is refreshed from preferences each time the screen resumes.
        service2=sharedPreferencesHelper.getSharedPreference("service2","").toString();
    }
}
