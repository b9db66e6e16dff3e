/*
 * Lets the user pick a date and returns it to the caller as the string extra zhi, with a result
 * code equal to the from extra, 0 to 3. The selection starts as today in yyyy-MM-dd and is
 * replaced each time the picker changes. Back and the fan button return result 0 with an empty
 * zhi. isDateOneBigger is a static helper that orders two yyyy-MM-dd strings.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.datepick)
    DatePicker datepick;
    private int year1;
    private int month1;
    private int day1;
    private int month;
    private String datechoose;
    private String from;
    private boolean flag;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        datechoose = sdf.format(d);
        // The picker keeps its own current date; init only attaches the listener. Picker months
        // are 0-based, hence the +1. Month and day are not zero-padded here, unlike the default
        // built by the formatter, but both forms still parse with yyyy-MM-dd.
        datepick.init(datepick.getYear(), datepick.getMonth(), datepick.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                year1 = year;
                month1 = monthOfYear + 1;
                day1 = dayOfMonth;
                datechoose = year1 + "-" + month1 + "-" + day1;
            }
        });

    }

    @OnClick({R.id.fan, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.sure:
                // Each known from value becomes the result code. Any other value leaves the screen
                // open and sets no result.
                if (from.equals("0")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("zhi", datechoose);
                        this.setResult(0, intent1);
                        finish();
                } else if (from.equals("1")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("zhi", datechoose);
                        this.setResult(1, intent1);
                        finish();

                } else if (from.equals("2")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("zhi", datechoose);
                        this.setResult(2, intent1);
                        finish();
                } else if (from.equals("3")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("zhi", datechoose);
                        this.setResult(3, intent1);
                        finish();

                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent();
        intent1.putExtra("zhi", "");
        this.setResult(0, intent1);
        finish();
    }

    //比较两日期先后
    public static boolean isDateOneBigger(String str1, String str2) {
        // Returns true only when str1 is strictly later than str2, so equal days give false. If
        // either string fails to parse, the stack trace is printed and false is returned.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
            return isBigger;
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = false;
        }
        Log.i("TAG", isBigger + "");
        return isBigger;

    }

}
