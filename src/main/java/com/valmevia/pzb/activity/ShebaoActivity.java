/*
 * Edits one number, or for some modes a pair of numbers, chosen by the "from" extra, and hands
 * them back to the launching screen as an activity result. onCreate reads the starting "js" value,
 * then init sets titles and hides fields for the mode. onClick turns the typed text into doubles
 * through convertToDouble and round and finishes with a result code from 1 to 8 tied to the mode.
 * onBackPressed uses the same codes but returns the starting value unchanged, so the caller sees
 * the same code whether or not the user confirmed. Only the "gjjjs" mode validates input, against
 * the "gjj_z" minimum, using two dialogs.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;

import java.math.BigDecimal;

public class ShebaoActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_fin)
    LinearLayout layoutFin;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bai)
    TextView bai;
    @BindView(R.id.edit_gr)
    EditText editGr;
    @BindView(R.id.bai1)
    TextView bai1;
    @BindView(R.id.layout_gr)
    LinearLayout layoutGr;
    @BindView(R.id.tou)
    TextView tou;
    /**
     * Value passed in as the "js" extra, 0 if absent; it is only assigned in onCreate and is
     * returned as-is when the user leaves with back.
     */
    private double shebao;
    /**
     * Mode key from the "from" extra. init, onClick and onBackPressed each branch on the same
     * eight values, so a new mode needs a branch in all three.
     */
    private String from;

    /**
     * Minimum for the "gjjjs" mode, kept as text for the hint and parsed with Double.parseDouble
     * only when that mode confirms.
     */
    private String gjj_z;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebao);
        ButterKnife.bind(this);
        shebao=getIntent().getDoubleExtra("js",0d);


        init();
        // Focus the main field and place the cursor after whatever text the layout gives it.
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
    }

    /**
     * Sets the title for the mode and hides views. layoutGr, the second input, is hidden for
     * "jishu", "gongshang", "shengyu" and "gjjjs", which are exactly the modes whose confirm
     * returns no "grbl" extra. "jishu" and "gjjjs" also hide bai and relabel tou.
     */
    public void init(){
        from=getIntent().getStringExtra("from");
        //社保基数
        if (from.equals("jishu")) {
            title.setText("社保基数");
            tou.setText("社保基数");
            bai.setVisibility(View.GONE);
            layoutGr.setVisibility(View.GONE);
        }
        //工伤
        else if (from.equals("gongshang")) {
            title.setText("工伤比例");
            layoutGr.setVisibility(View.GONE);
        }
        //养老
        else if (from.equals("yanglao")) {
            title.setText("养老比例");
        }
        //医疗
        else if (from.equals("yiliao")) {
            title.setText("医疗比例");
        }
        //生育
        else if (from.equals("shengyu")) {
            title.setText("生育比例");
            layoutGr.setVisibility(View.GONE);
        }
        //失业
        else if (from.equals("shiye")) {
            title.setText("失业比例");
        }
        //公积金基数
        else if (from.equals("gjjjs")) {
            title.setText("公积金基数");
            tou.setText("公积金基数");
            bai.setVisibility(View.GONE);
            layoutGr.setVisibility(View.GONE);
            // Only this mode reads "gjj_z"; it feeds both the hint below and the lower bound
            // checked in onClick.
            gjj_z=getIntent().getStringExtra("gjj_z");
            edit.setHint("不能低于最低基数"+gjj_z+"元");
        }
        //公积金比例
        else if (from.equals("gjjbl")) {
            title.setText("公积金比例");
        }

    }

    @OnClick({R.id.fan, R.id.layout_fin})
    public void onClick(View view) {
        // The back arrow reuses onBackPressed, so it returns the starting value; layout_fin
        // returns what was typed.
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_fin:
                if (from.equals("jishu")) {
                    Intent intent = new Intent();
                    // Empty or non-numeric text is sent as 0.0 through convertToDouble's default.
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    setResult(1, intent);
                    finish();
                }
                //工伤
                else if (from.equals("gongshang")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    setResult(2, intent);
                    finish();
                }
                //养老
                else if (from.equals("yanglao")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    // The second field is parsed and then rounded to two places, so "3.456"
                    // becomes 3.46; the main value stays unrounded.
                    intent.putExtra("grbl",round(Double.valueOf(convertToDouble(editGr.getText().toString(),0)),2));
                     setResult(3, intent);
                    finish();
                }
                //医疗
                else if (from.equals("yiliao")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    intent.putExtra("grbl",round(Double.valueOf(convertToDouble(editGr.getText().toString(),0)),2));
                    setResult(4, intent);
                    finish();
                }
                //生育
                else if (from.equals("shengyu")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    setResult(5, intent);
                    finish();
                }
                //失业
                else if (from.equals("shiye")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    intent.putExtra("grbl",round(Double.valueOf(convertToDouble(editGr.getText().toString(),0)),2));
                    setResult(6, intent);
                    finish();
                }
                //公积金基数
                else if (from.equals("gjjjs")) {
                    // Checks run in order. Empty text comes first, then a value of 0, which also
                    // covers unparseable text because convertToDouble defaults to 0; both ask the
                    // user to confirm a zero. A positive value below gjj_z shows dialogOne, and
                    // anything else is returned with code 7.
                    if (edit.getText().toString().equals("")) {
                        dialog();
                    }else if (convertToDouble(edit.getText().toString(),0d)==0){
                        dialog();
                    }
                    else if(convertToDouble(edit.getText().toString(),0d)<Double.parseDouble(gjj_z)&&convertToDouble(edit.getText().toString(),0d)>0){
                        dialogOne();
                    }
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                        setResult(7, intent);
                        finish();
                    }
                }
                //公积金比例
                else if (from.equals("gjjbl")) {
                    Intent intent = new Intent();
                    intent.putExtra("js",convertToDouble(edit.getText().toString(),0d));
                    intent.putExtra("grbl",round(Double.valueOf(convertToDouble(editGr.getText().toString(),0)),2));
                    setResult(8, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Confirmation for a zero value. Cancel only closes the dialog so the user can keep editing,
     * while sure returns 0.0 with code 7, the same code a valid entry uses.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("基数为0元，则不缴纳公积金！");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent();
                intent.putExtra("js", 0d);
                setResult(7, intent);
                finish();
            }
        });
    }


    /**
     * Warns that the value is below the minimum; its single button just closes the dialog and
     * leaves the entry as typed.
     */
    public void dialogOne() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("不能低于最低公积金基数！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Cancels editing by returning the starting value under the mode's usual result code, without
     * "grbl"; the caller cannot tell this from a confirm by the code alone.
     */
    @Override
    public void onBackPressed() {
        if (from.equals("jishu")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(1, intent);
            finish();
        }
        //工伤
        else if (from.equals("gongshang")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(2, intent);
            finish();
        }
        //养老
        else if (from.equals("yanglao")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(3, intent);
            finish();
        }
        //医疗
        else if (from.equals("yiliao")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(4, intent);
            finish();
        }
        //生育
        else if (from.equals("shengyu")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(5, intent);
            finish();
        }
        //失业
        else if (from.equals("shiye")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(6, intent);
            finish();
        }
        //公积金基数
        else if (from.equals("gjjjs")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(7, intent);
            finish();
        }
        //公积金比例
        else if (from.equals("gjjbl")) {
            Intent intent=new Intent();
            intent.putExtra("js",shebao);
            setResult(8, intent);
            finish();
        }
    }

    /**
     * Parses text leniently: null or empty text, and anything Double.parseDouble rejects, yield
     * defaultValue. For example "12.5" gives 12.5 and "abc" gives the default.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }



    /**
     * Rounds half up to scale decimal places and returns a double; a negative scale throws and a
     * null value counts as 0.
     */
    public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b ;
        if(v==null){
            b=new BigDecimal("0.0");
        }else{
            // Building from Double.toString uses the short decimal form, so 2.345 rounds to 2.35;
            // new BigDecimal(2.345) would hold the binary value just below it and give 2.34.
            b= new BigDecimal(Double.toString(v));
        }

        BigDecimal one = new BigDecimal("1");
        // Dividing by one with a scale and a rounding mode is what applies the rounding; the
        // quotient itself equals b.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
