/*
 * Lets the user pick an employee identity and, for one choice, enter an investment amount, then
 * hands both back to the calling screen as result code 4 with extras "zhi" (identity) and "money"
 * (amount). Tapping chalv returns identity "0" with an empty amount at once. Tapping bangong sets
 * identity "1" and opens an input dialog whose confirm button checks the amount before returning.
 * The back arrow and the system back button both return whatever the two fields hold at that
 * moment, so the caller gets a result even when nothing was chosen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public class AddShenfenActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.bangong)
    LinearLayout bangong;
    @BindView(R.id.chalv)
    LinearLayout chalv;
    private Intent intent;
    /**
     * Identity code sent back as "zhi": "" until a choice is made, "0" for chalv, "1" for bangong.
     * It is set before the amount dialog opens, so cancelling that dialog and then pressing back
     * still returns "1" with an empty amount.
     */
    private String employee_identity="";
    /**
     * Amount sent back as "money"; it is only written once the dialog input parses to a non-zero
     * number, and stays empty otherwise.
     */
    private String invest_money="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addshenfen);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.fan, R.id.bangong, R.id.chalv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.bangong:
                employee_identity="1";
                dialogalert();
                break;
            case R.id.chalv:
                employee_identity="0";
                intent=new Intent();
                intent.putExtra("zhi",employee_identity);
                intent.putExtra("money","");
                // Result code 4 is shared by all three exits (chalv, confirm, back), so the caller
                // can tell them apart only by the extras.
                setResult(4,intent);
                finish();
                break;
        }
    }
    /**
     * Shows the centred amount-entry dialog; its confirm handler either finishes with identity "1"
     * and the typed text as the amount, or shows the zero-amount notice.
     */
    public void dialogalert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_touzi, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        //可以设置显示的View的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final EditText editText=(EditText)v.findViewById(R.id.text);
        alert.show();
        // Focus and the soft keyboard are requested 300 ms after alert.show() rather than at once,
        // so the request happens after the dialog is on screen.
        editText.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                //当点击焦点设置为true，当获得焦点时 自动弹出键盘
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                //请求获得焦点
                editText.requestFocus();
                //获得焦点时 将键盘取出
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                //此方法需要两个参数   第一个是需要弹出软键的view 即editText。
                // 第二个   弹出键盘显示的方式
                //显示软键盘
                inputManager.showSoftInput(editText, 0);
            }

        }, 300);
        Button cancel=(Button)v.findViewById(R.id.cancel);
        Button sure=(Button)v.findViewById(R.id.sure);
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
                // An empty field, non-numeric text and any text that parses to zero (for example
                // "0" or "0.00") show the zero-amount notice. The input dialog is already
                // dismissed, so the user must tap bangong again to retry.
                if(editText.getText().toString().equals("")){
                    dialogZero();
                }else{
                    double value;
                    try {
                        value = Double.parseDouble(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    if(value==0){
                        dialogZero();
                    }else{
                        // The raw text is returned, not the parsed double, so "12.50" reaches the
                        // caller as typed rather than as 12.5.
                        invest_money=editText.getText().toString();
                        intent=new Intent();
                        intent.putExtra("zhi",employee_identity);
                        intent.putExtra("money",invest_money);
                        setResult(4,intent);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * One-button notice that the investment cannot be 0 yuan; dismissing it leaves the activity
     * open with its fields unchanged.
     */
    public void dialogZero(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        //可以设置显示的View的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name=(TextView)v.findViewById(R.id.text);
        name.setText("投资额不能为0元！");
        Button cancel=(Button)v.findViewById(R.id.button);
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
     * Overridden so that leaving without a choice still returns result 4 with "zhi" and "money"
     * both empty, instead of a cancelled result.
     */
    @Override
    public void onBackPressed() {
        intent=new Intent();
        intent.putExtra("zhi",employee_identity);
        intent.putExtra("money",invest_money);
        setResult(4,intent);
        finish();
    }
}
