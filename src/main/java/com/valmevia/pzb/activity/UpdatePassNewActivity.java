/*
 * Sets a new payment password once the old one has been confirmed on the previous screen. A
 * finished six-character entry in the PwdEditText shows a loading dialog that cannot be cancelled,
 * and yanzheng posts the entry as pay_pass with the stored account_id and token. On a confirmed
 * update dialogOne1 appears and its button closes the screen. A rejection shows dialogOne, and a
 * failed request or non-200 code shows a toast; both paths clear the input for another try.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PwdEditText;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 更改支付密码
 * */
public class UpdatePassNewActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    //全局配置
    private MyApplication mContext = null;
    //更新内部界面
    private MyHandler myHandler;
    //请求连接
    private String mGetPayPass;
    //获取本地存储数据
    private SharedPreferencesHelper sharedPreferencesHelper;
    //存储token,account_id
    private String account_id, cid, token;
    @BindView(R.id.code_edit1)
    PwdEditText codeEdit1;
    /**
     * Loading dialog shared by alertCircle and the callbacks; it is replaced on every alertCircle
     * call and dismissed on every result path.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_updatepassnew );
        ButterKnife.bind( this );
        init();
        initView();
    }

    public void init()
    {
        //实例化获取全局配置实例
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler( this );
        sharedPreferencesHelper = new SharedPreferencesHelper( this, "" );
        // The request has the same shape as in UpdatePassActivity but goes to the updatesetpass
        // endpoint, so the six digits typed here become the new password.
        mGetPayPass = mContext.mHeaderUrl + getString( R.string.updatesetpass );
        account_id = sharedPreferencesHelper.getSharedPreference( "account_id", "" ).toString();
        cid = sharedPreferencesHelper.getSharedPreference( "cid", "" ).toString();
        token = sharedPreferencesHelper.getSharedPreference( "token", "" ).toString();
    }
    private void initView(){
        codeEdit1.setOnInputFinishListener( new PwdEditText.OnInputFinishListener()
        {
            @Override
            public void onInputFinish( String password )
            {
                // Exactly six characters trigger the update; shorter finished entries are ignored.
                if (password.toString().length()==6){
                    alertCircle();
                }
            }
        } );
    }
    // 加载圈
    public void alertCircle()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.NoBackGroundDialog );
        View v = LayoutInflater.from( this ).inflate( R.layout.layout_circle, null );
        alertDialog=builder.setView( v ).create();
        // Back presses and outside taps cannot close it while the request runs; only the callbacks
        // dismiss it.
        alertDialog.setCancelable( false );
        ImageView im = (ImageView) v.findViewById( R.id.circle );
        Glide.with( this ).load( R.mipmap.loading_1 ).into( im );
        alertDialog.show();
        // The request starts after the dialog is visible, so a callback always finds it already
        // shown.
        yanzheng();
    }
    /*
        密码输入有误
    * */
    public void dialogOne()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogStyleBottom );
        View v = LayoutInflater.from( this ).inflate( R.layout.alert_one, null );
        final AlertDialog alert = builder.setView( v ).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes( lp );
        window.setGravity( Gravity.CENTER );
        TextView text = (TextView) v.findViewById( R.id.text );
        text.setText( "密码输入有误！" );
        Button cancel = (Button) v.findViewById( R.id.button );
        cancel.setText( "确定" );
        alert.show();
        cancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                alert.dismiss();
                // Emptying the field lets a fresh six-digit entry fire the finish listener again.
                codeEdit1.setText( "" );
            }
        } );
    }
    /*
        更新成功提示框
    * */
    public void dialogOne1()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogStyleBottom );
        View v = LayoutInflater.from( this ).inflate( R.layout.alert_one, null );
        final AlertDialog alert = builder.setView( v ).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes( lp );
        window.setGravity( Gravity.CENTER );
        TextView text = (TextView) v.findViewById( R.id.text );
        text.setText( "更新支付密码成功！" );
        Button cancel = (Button) v.findViewById( R.id.button );
        cancel.setText( "确定" );
        alert.show();
        cancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                alert.dismiss();
                finish();
            }
        } );
    }
    @OnClick( R.id.fan )
    public void onClick()
    {
        finish();
    }
    public void yanzheng()
    {
        // Posts account_id and the text currently in codeEdit1 as pay_pass, with the stored token
        // as the Authorization header.
        OkHttpUtils.post().url( mGetPayPass )
                .addHeader( "Authorization", token )
                .addParams( "account_id", account_id )
                .addParams( "pay_pass", codeEdit1.getText().toString() )
                .build().execute( new Callback()
        {
            @Override
            public Object parseNetworkResponse( Response response, int id ) throws Exception
            {
                String result = response.body().string();
                JSONObject json = new JSONObject( result );
                int code = json.getInt( "code" );
                if (code == 200)
                {
                    Log.i( "TAG", "生成成功" );
                    JSONObject object = json.getJSONObject( "content" );
                    String businessCode = object.getString( "businessCode" );
                    String message = object.getString( "message" );
                    // Both the expected message and businessCode "1" are required; either one
                    // failing leads to dialogOne.
                    if ("更新支付密码成功".equals( message ) && businessCode.equals( "1" ))
                    {
                        myHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                alertDialog.dismiss();
                                // The loading dialog is closed before the success dialog opens, so
                                // the two are never shown together.
                                dialogOne1();
                            }
                        } );
                    }
                    else
                    {
                        myHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                alertDialog.dismiss();
                                dialogOne();
                            }
                        } );
                    }
                }
                else
                {
                    // A non-200 code shows a toast and clears the input without the wrong-password
                    // dialog.
                    myHandler.post( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            alertDialog.dismiss();
                            Toast.makeText( UpdatePassNewActivity.this, "更新支付密码失败！", Toast.LENGTH_SHORT ).show();
                            codeEdit1.setText( "" );
                        }
                    } );
                }
                return null;
            }

            @Override
            public void onError( Call call, Exception e, int id )
            {
                alertDialog.dismiss();
                Toast.makeText( UpdatePassNewActivity.this, "更新支付密码失败！", Toast.LENGTH_SHORT ).show();
                // A network failure dismisses the loading dialog and clears the entry, so the user
                // can retype all six digits.
                codeEdit1.setText( "" );
            }

            @Override
            public void onResponse( Object response, int id )
            {
                // Called with the null from parseNetworkResponse; it dismisses the same dialog the
                // posted runnables also dismiss.
                alertDialog.dismiss();
            }
        } );

    }
}
