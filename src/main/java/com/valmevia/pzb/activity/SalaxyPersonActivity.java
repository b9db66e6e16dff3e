/*
 * Shows one payment's details, taken from the intent extras ids, qian, date, account and bank. The
 * confirm view then opens SalaPayActivity with qian, date and ids, and people set to "1". This
 * screen stays open, so Back returns to it.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

public class SalaxyPersonActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.layout_shijian)
    LinearLayout layoutShijian;
    @BindView(R.id.layout_fangshi)
    LinearLayout layoutFangshi;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.qian)
    TextView qianText;
    private String qian,date,account,bank,ids;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.fangshi)
    TextView fangshi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hf_person);
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        ids=getIntent().getStringExtra("ids");
        qian=getIntent().getStringExtra("qian");
        date=getIntent().getStringExtra("date");
        account=getIntent().getStringExtra("account");
        bank=getIntent().getStringExtra("bank");
        // A missing date extra is joined as the text "null".
        text.setText(date+"工资");
        qianText.setText(qian);
        // account goes into the shijian view and bank into the fangshi view.
        shijian.setText(account);
        fangshi.setText(bank);
    }

    @OnClick({R.id.fan, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.sure:
                // account and bank are not passed on; SalaPayActivity gets only qian, date, ids
                // and the fixed people count.
                Intent intent1=new Intent(SalaxyPersonActivity.this,SalaPayActivity.class);
                intent1.putExtra("qian",qian);
                intent1.putExtra("date",date);
                intent1.putExtra("people","1");
                intent1.putExtra("ids",ids);
                startActivity(intent1);
                break;
        }
    }
}
