/*
 * Binds the edit fields and button of the activity_dkkaip layout through ButterKnife, and handles
 * clicks on fan, layout_content and btn in one method. Tapping layout_content opens
 * DkContentActivity.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class DkKaipActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit_mc)
    EditText editMc;
    @BindView(R.id.edit_sh)
    EditText editSh;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.edit_bankname)
    EditText editBankname;
    @BindView(R.id.edit_banknum)
    EditText editBanknum;
    @BindView(R.id.edit_dz)
    EditText editDz;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.edit_beizhu)
    EditText editBeizhu;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkkaip);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fan, R.id.layout_content, R.id.btn})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fan:
                break;
            case R.id.layout_content:
                // Started with startActivity and no request code, so no result from
                // DkContentActivity comes back to this screen.
                startActivity(new Intent(DkKaipActivity.this,DkContentActivity.class));
                break;
            case R.id.btn:
                break;
        }
    }
}
