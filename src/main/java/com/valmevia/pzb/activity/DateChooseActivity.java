/*
 * Shows the current month and the previous month as "yyyy-MM" strings and hands the one the user
 * taps back to the caller under the "zhi" extra, then closes. onCreate binds the views before init
 * fills both labels, because init writes into them. Every exit uses result code 0, and the back
 * icon and back press both return an empty string, so a caller can tell cancel from choice only by
 * whether "zhi" is empty.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*@description 选择填写当月还是上个月的工资页面
 * */
public class DateChooseActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.last)
    TextView last;
    @BindView(R.id.layout_last)
    LinearLayout layoutLast;
    @BindView(R.id.now)
    TextView now;
    @BindView(R.id.layout_now)
    LinearLayout layoutNow;
    private int year1, day1, monthnow, monthlast;
    private Intent intent;
    private String datenow, datelast;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datechoose);
        // Binding must come before init, which writes into last and now; unbound fields would
        // still be null there.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Date date = new Date();
        // The pattern has no day part, so both values are month-only and zero-padded, e.g. month 3
        // gives "-03".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        datenow = formatter.format(date);
        Calendar l = Calendar.getInstance();
        l.setTime(new Date());
        // Calendar.add rolls across the year boundary, so in January subtracting one month yields
        // December of the previous year with the year lowered too.
        l.add(Calendar.MONTH, -1);
        Date date1 = l.getTime();
        datelast = formatter.format(date1);
        last.setText("制作上月工资：" + datelast);
        now.setText("制作当月工资：" + datenow);

    }

    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", "");
        // Result code 0 is Activity.RESULT_CANCELED; the month choices below use the same code, so
        // the empty "zhi" value is the only cancel signal.
        setResult(0, intent);
        finish();
    }

    @OnClick({R.id.fan, R.id.layout_last, R.id.layout_now})
    public void onClick(View view) {
        // Handles only the three ids bound in the annotation; the two rows send back the month
        // string computed once in init.
        switch (view.getId()) {
            case R.id.fan://返回按钮
                onBackPressed();
                break;
            case R.id.layout_last://上月工资
                intent = new Intent();
                intent.putExtra("zhi", datelast);
                setResult(0, intent);
                finish();
                break;
            case R.id.layout_now://本月工资
                intent = new Intent();
                intent.putExtra("zhi", datenow);
                setResult(0, intent);
                finish();
                break;

        }
    }
}
