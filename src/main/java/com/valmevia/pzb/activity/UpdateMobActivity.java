/*
 * Lets the user change the account's phone number in two server steps: request an SMS code for the
 * typed number, then submit old number, new number and code. A click on yzm calls getVicode, which
 * on success stores the server-returned code in data and starts a countdown on yzm. A click on
 * next compares the typed code with data, calls update only when they match, and otherwise shows
 * dialogOne. A confirmed change wipes local storage and restarts the app at LoginActivity. The
 * request callbacks post their UI work through myHandler.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.CountDownTimerUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 更换手机号
 * */
public class UpdateMobActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yzm)
    TextView yzm;
    @BindView(R.id.ed_yzm)
    EditText edYzm;
    @BindView(R.id.next)
    Button next;
    //全局配置
    private MyApplication mContext = null;
    //更新内部界面
    private MyHandler myHandler;
    //获取验证码连接
    private String mRegister;
    /**
     * Full URL of the phone-change request, built in init from the application's base URL and the
     * update_phone string; update() posts to it.
     */
    private String mUpdate;
    //获取本地存储数据
    private SharedPreferencesHelper sharedPreferencesHelper;
    //存储token
    private String token, user_login;
    //短信验证返回标志
    private String data;


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_updatemob );
        // Fills the annotated view fields and wires the click handler; the fields stay null until
        // this runs, so it must follow setContentView and come before any click.
        ButterKnife.bind( this );
        init();
    }

    private void init()
    {
        //实例化获取全局配置实例
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler( this );
        // Both request URLs join mHeaderUrl with a string resource once, so they stay fixed for
        // the life of the activity.
        mRegister = mContext.mHeaderUrl + getString( R.string.get_valicode );
        mUpdate = mContext.mHeaderUrl + getString( R.string.update_phone );
        sharedPreferencesHelper = new SharedPreferencesHelper( this, "" );
        // Token and login number are read once here, each with an empty-string default, so changes
        // to storage made after creation are not seen by this screen.
        token = sharedPreferencesHelper.getSharedPreference( "token", "" ).toString();
        user_login = sharedPreferencesHelper.getSharedPreference( "user_login", "" ).toString();
    }

    @OnClick( {R.id.fan, R.id.yzm, R.id.next} )
    public void onClick( View view )
    {
        switch (view.getId())
        {
            case R.id.fan:
                finish();
                break;
            case R.id.yzm:
                getVicode();
                break;
            case R.id.next:
                // data holds the code returned by the last successful send and stays null until
                // one arrives, so pressing next earlier shows the error dialog. The match is
                // exact: a stored "4821" against a typed "4821 " fails.
                if (data != null && data.equals( edYzm.getText().toString() ))
                {
                    //验证成功跳转
                    update();
                }
                else
                {
                    //验证失败
                    dialogOne();
                }
                break;
        }
    }

    //获取验证码
    public void getVicode()
    {
        // The number is read at click time; update() reads the field again, so mobileNew is
        // whatever the field holds when next is pressed.
        String user = phone.getText().toString();
        OkHttpUtils.post().url( mRegister )
                .addHeader( "Authorization", token )
                .addParams( "mobile", user )
                .build().execute( new Callback()
        {
            @Override
            public Object parseNetworkResponse( Response response, int id ) throws Exception
            {
                // A body that isn't JSON or lacks "code" makes the parsing throw here, leaving the
                // method without posting any dialog.
                String result = response.body().string();
                JSONObject json = new JSONObject( result );
                int code = json.getInt( "code" );
                if (code == 200)
                {
                    JSONObject object = json.getJSONObject( "content" );
                    String message = object.getString( "message" );
                    // Only a 200 code whose content message equals this exact text counts as sent;
                    // any other code or message falls through to the error dialog below.
                    if ("验证码发送成功".equals( message ))
                    {
                        // Keeps the server's code for the local check in onClick, replacing any
                        // earlier value.
                        data = object.getString( "data" );
                        myHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // A new countdown helper is started on the yzm view each time a
                                // code is sent.
                                new CountDownTimerUtils( yzm, 60000, 1000 ).start();
                            }
                        } );
                        return null;
                    }
                }
                myHandler.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialogOne();
                    }
                } );
                return null;
            }

            @Override
            public void onError( Call call, Exception e, int id )
            {
                // A network failure only shows a toast; data keeps whatever value it had before.
                Toast.makeText( UpdateMobActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT ).show();
            }

            // Nothing to do here, since parseNetworkResponse already posted all UI work and
            // returned null.
            @Override
            public void onResponse( Object response, int id )
            {

            }
        } );
    }

    //验证
    public void update()
    {
        // Sends the stored login number as the old mobile and the typed number and code as the new
        // ones, with the stored token as the Authorization header.
        OkHttpUtils.post().url( mUpdate )
                .addHeader( "Authorization", token )
                .addParams( "mobileOld", user_login )
                .addParams( "mobileNew", phone.getText().toString() )
                .addParams( "validateCode", edYzm.getText().toString().toString() )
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
                    JSONObject object = json.getJSONObject( "content" );
                    String message = object.getString( "message" );
                    if ("修改成功".equals( message ))
                    {
                        // 清空本地存储，返回登录页
                        myHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Clearing first and then writing guide and login keeps those two
                                // entries; writing them before clear() would erase them.
                                sharedPreferencesHelper.clear();
                                sharedPreferencesHelper.put( "guide", "Y" );
                                sharedPreferencesHelper.put( "login", "N" );
                                Intent intent = new Intent( UpdateMobActivity.this, LoginActivity.class );
                                //设置Intent的Flag
                                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                startActivity( intent );
                            }
                        } );
                    }
                    else
                    {
                        // A 200 with any other message and a non-200 code both end in the same
                        // error dialog.
                        myHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dialogOne();
                            }
                        } );
                    }
                }
                else
                {
                    myHandler.post( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialogOne();
                        }
                    } );
                }
                return null;
            }

            @Override
            public void onError( Call call, Exception e, int id )
            {
                Toast.makeText( UpdateMobActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onResponse( Object response, int id )
            {

            }
        } );
    }


    /*
        手机号或验证码有误提示框
    * */
    public void dialogOne()
    {
        // Builds a centered one-button dialog from alert_one; the window attributes are read and
        // set back unchanged before the gravity is applied.
        final AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogStyleBottom );
        View v = LayoutInflater.from( this ).inflate( R.layout.alert_one, null );
        final AlertDialog alert = builder.setView( v ).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //将属性设置给窗体
        window.setAttributes( lp );
        window.setGravity( Gravity.CENTER );
        TextView text = (TextView) v.findViewById( R.id.text );
        text.setText( "手机号或验证码有误，请重新输入！" );
        Button cancel = (Button) v.findViewById( R.id.button );
        cancel.setText( "确定" );
        alert.show();
        // The button only dismisses, leaving the typed phone and code in place for another try.
        cancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                alert.dismiss();
            }
        } );
    }

}
