/*
 * Signs a user in with phone and password, writes the chosen company's session, service and
 * permission data into shared preferences, and then opens the next screen. onCreate skips the form
 * when the stored login flag is Y; otherwise it binds the views, and init builds the endpoint URL,
 * the handler and the push registration id that a login tap needs. A login tap runs LoginNew,
 * which resets the service and product flags, shows a spinner that cannot be cancelled, posts the
 * credentials, and parses the reply in parseNetworkResponse, queueing view work through myHandler.
 * With one company in the reply the record goes straight into preferences; with several, each
 * becomes a LoginBean and dialogComp lets the user pick one, which is then written the same way.
 * Both paths end by choosing the next screen from check_status, Isleave and role, and the four
 * small dialogs share one layout and differ only in their text.
 */
package com.valmevia.pzb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.LoginBean;
import com.valmevia.pzb.bean.ProductInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.ZpPhoneEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate injects these views, and it runs only on the branch where the
     * user is not yet logged in, so they stay null when onCreate jumps straight to the home
     * screen.
     */
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.show)
    TextView show;
    @BindView(R.id.phone)
    ZpPhoneEditText phone;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.join)
    TextView join;
    /**
     * Full endpoint URLs, built in init by joining the application's base URL with a string
     * resource; LoginNew posts the credentials to mLoginNew.
     */
    private String mLogin;
    private String mLoginNew;
    /**
     * The application object, cast once in init; it serves as the Context for the permission check
     * and the push calls, and it receives setMessage("N") after each successful login.
     */
    private MyApplication mContext;
    /**
     * Push registration id, read once in init; it is sent as the marking form parameter and is
     * also the alias passed to JPushInterface.setAlias after login.
     */
    private String regid;
    /**
     * Service ids from a single-company reply; initView reads it, and it is assigned before
     * initView is posted, so initView never sees it unset.
     */
    private ArrayList<String> list;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Session values for the single-company path, read from the one record and written to
     * preferences. check_status, Isleave and role are also the values the routing Runnable reads,
     * so dialogComp overwrites those three before posting its own routing.
     */
    private String userid, pid, cid, token, company_name, role, auth, user_login, accountingStandard, company_nature, isPayUser, account_id, payPass, nick_name;
    /**
     * Scratch value reused across the company loop: each iteration sets it from whether that
     * company's product array is empty and then passes it into that company's LoginBean.
     */
    private boolean productflag;
    private String image, job, name, Isleave, service_mobile;
    /**
     * message holds content.message from the most recent reply; dialogError shows whatever it
     * holds at the moment the dialog is built.
     */
    private String check_status, message;
    /**
     * Created in init; the response parsing sends its dialog, routing and flag work through this
     * handler with post.
     */
    private MyHandler myHandler;
    /**
     * Spinner made by alertCircle. Each call replaces the reference, so every later dismiss acts
     * on the spinner from the most recent login attempt.
     */
    private  AlertDialog alertDialog;
    /**
     * Scratch lists, created again for each company in the loop so that each LoginBean gets its
     * own list instance.
     */
    private ArrayList<LoginBean.ServiceBean> serviceBeanArrayList;
    private ArrayList<LoginBean.AuthorizationBean> authorizationBeanArrayList;
    /**
     * One LoginBean per company, in the same order as the data array. arrayList is built from the
     * same array in the same order, so picker row n and loginBeanArrayList.get(n) always describe
     * the same company.
     */
    private ArrayList<LoginBean> loginBeanArrayList;
    private ArrayList<ProductInfo> listProduct;
    /**
     * jsonArray is the reply's data array, arrayList holds the company names shown by the picker,
     * and jsonObject is the single record used when the array has at most one entry.
     */
    private JSONArray jsonArray;
    private ArrayList<String> arrayList;
    private JSONObject jsonObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNetworkAvailable(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        String login = sharedPreferencesHelper.getSharedPreference("login", "").toString();
        // When already logged in, the home screen opens and this activity finishes before any
        // layout is set, so neither the views nor init are ever set up on this branch.
        if (login.equals("Y")) {
            startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            init();
        }
    }

    /**
     * Shows a progress dialog while the login request runs. setCancelable(false) stops Back or an
     * outside tap from closing it, so it only goes away through the dismiss calls in the reply
     * handling and in onError and onResponse.
     */
    public void alertCircle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBackGroundDialog);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView view = (ImageView) v.findViewById(R.id.circle);
        alertDialog.show();
    }

    /**
     * Must run before the first login tap: LoginNew needs mLoginNew, regid and myHandler, and
     * onCreate calls this right after ButterKnife.bind.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        mLogin = mContext.mHeaderUrl + getString(R.string.user_login);
        mLoginNew = mContext.mHeaderUrl + getString(R.string.login_new);
        regid = JPushInterface.getRegistrationID(mContext);
    }

    /**
     * One click handler for the six bound views, chosen by view id; the navigation cases start
     * their screen without finishing this one, so Back returns to the login form.
     */
    @OnClick({R.id.call, R.id.register, R.id.login, R.id.forget, R.id.show, R.id.join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                // With CALL_PHONE already granted the number is dialled at once. Without it, on
                // API 23 and up this tap only asks for the permission under request code 111 and
                // dials nothing; below 23 the call intent starts without asking.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                        requestPermissions(mPermissionList, 111);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "4001234567"));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "4001234567"));
                    startActivity(intent);
                }


                break;
            case R.id.register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.login:
                // The login button runs the whole sign-in flow; input checks happen inside
                // LoginNew, not here.
                LoginNew();
                break;
            case R.id.forget:
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.show:
                startActivity(new Intent(LoginActivity.this, CameraShowActivity.class));
                break;
            case R.id.join:
                startActivity(new Intent(LoginActivity.this, SelectCompanyActivity.class));
                break;
        }
    }

    /**
     * Shows a one-level wheel picker of company names when the reply lists more than one company.
     * It must run only after arrayList and loginBeanArrayList are built, which holds because
     * LoginNew posts this call only after both loops have finished.
     */
    private void dialogComp() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sharedPreferencesHelper.put("login", "Y");
                // options1 is the picked row. Example: for companies A, B and C in the reply,
                // picking B gives options1 = 1, and loginBeanArrayList.get(1) is B's record
                // because both lists follow the data array order.
                sharedPreferencesHelper.put("token", loginBeanArrayList.get(options1).getToken());
                sharedPreferencesHelper.put("userid", loginBeanArrayList.get(options1).getUserid());
                sharedPreferencesHelper.put("pid", loginBeanArrayList.get(options1).getPid());
                sharedPreferencesHelper.put("cid", loginBeanArrayList.get(options1).getCid());
                sharedPreferencesHelper.put("company_name", loginBeanArrayList.get(options1).getCompany_name());
                sharedPreferencesHelper.put("image", loginBeanArrayList.get(options1).getImage());
                sharedPreferencesHelper.put("job", loginBeanArrayList.get(options1).getJob());
                sharedPreferencesHelper.put("name", loginBeanArrayList.get(options1).getName());
                sharedPreferencesHelper.put("role", loginBeanArrayList.get(options1).getRole());
                sharedPreferencesHelper.put("auth", loginBeanArrayList.get(options1).getAuth());
                sharedPreferencesHelper.put("user_login", loginBeanArrayList.get(options1).getUser_login());
                sharedPreferencesHelper.put("isPayUser", loginBeanArrayList.get(options1).getIsPayUser());
                sharedPreferencesHelper.put("account_id", loginBeanArrayList.get(options1).getAccount_id());
                sharedPreferencesHelper.put("payPass", loginBeanArrayList.get(options1).getPayPass());
                sharedPreferencesHelper.put("nick_name", loginBeanArrayList.get(options1).getNick_name());
                sharedPreferencesHelper.put("service_mobile", loginBeanArrayList.get(options1).getService_mobile());
                sharedPreferencesHelper.put("accountingStandard", loginBeanArrayList.get(options1).getAccountingStandard());
                sharedPreferencesHelper.put("company_nature", loginBeanArrayList.get(options1).getCompany_nature());

                // The three default-person ids and names are copied exactly as parsed into the
                // bean for this company.
                sharedPreferencesHelper.put("sprid", loginBeanArrayList.get(options1).getSprid());
                sharedPreferencesHelper.put("fkrid", loginBeanArrayList.get(options1).getFkrid());
                sharedPreferencesHelper.put("zsrid", loginBeanArrayList.get(options1).getZsrid());
                sharedPreferencesHelper.put("sprname", loginBeanArrayList.get(options1).getSprname());
                sharedPreferencesHelper.put("fkrname", loginBeanArrayList.get(options1).getFkrname());
                sharedPreferencesHelper.put("zsrname", loginBeanArrayList.get(options1).getZsrname());


               //产品
                if(loginBeanArrayList.get(options1).isProductflag()==true){
                    sharedPreferencesHelper.put("product", "Y");
                }else{
                    sharedPreferencesHelper.put("product", "N");
                }

               //增值
                for (int i=0;i<loginBeanArrayList.get(options1).getServiceBeanArrayList().size();i++){
                    if(loginBeanArrayList.get(options1).getServiceBeanArrayList().get(i).getService_id().equals("10001")){
                        sharedPreferencesHelper.put("service1", "Y");
                    }
                    if(loginBeanArrayList.get(options1).getServiceBeanArrayList().get(i).getService_id().equals("10002")){
                        sharedPreferencesHelper.put("service2", "Y");
                    }
                    if(loginBeanArrayList.get(options1).getServiceBeanArrayList().get(i).getService_id().equals("10003")){
                        sharedPreferencesHelper.put("service3", "Y");
                    }

                }
               //权限
                resetAuthFlags();
                // Each authorization id from "0" to "6" sets its matching flag to Y. Example: ids
                // "1" and "4" with role "3" leave auth1 and auth4 as Y and the other five as N.
                // Ids outside that range are ignored.
                for(int a1=0;a1<loginBeanArrayList.get(options1).getAuthorizationBeanArrayList().size();a1++){
                     String user_authorization=loginBeanArrayList.get(options1).getAuthorizationBeanArrayList().get(a1).getAuthorization_id();
                     if(user_authorization.equals("0")){
                         sharedPreferencesHelper.put("auth0", "Y");
                      }

                    if(user_authorization.equals("1")){
                        sharedPreferencesHelper.put("auth1", "Y");
                    }
                    if(user_authorization.equals("2")){
                        sharedPreferencesHelper.put("auth2", "Y");
                    }
                    if(user_authorization.equals("3")){
                        sharedPreferencesHelper.put("auth3", "Y");
                    }
                    if(user_authorization.equals("4")){
                        sharedPreferencesHelper.put("auth4", "Y");
                    }
                    if(user_authorization.equals("5")){
                        sharedPreferencesHelper.put("auth5", "Y");
                    }
                    if(user_authorization.equals("6")){
                        sharedPreferencesHelper.put("auth6", "Y");
                    }
                }
                // Role "1" always gets auth0 = Y, whether or not "0" appears in its authorization
                // list.
                if(loginBeanArrayList.get(options1).getRole().equals("1")){
                    sharedPreferencesHelper.put("auth0", "Y");
                }



                // Makes the same setMessage("N") call as the single-company path, so both paths
                // leave the application in the same state.
                mContext.setMessage("N");
                //重置极光推送
                JPushInterface.setAlias(mContext, regid, new TagAliasCallback() {

                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                // The three routing values go into the shared fields because the posted Runnable
                // reads those fields, just as the single-company path does.
                check_status = loginBeanArrayList.get(options1).getCheck_status();
                Isleave = loginBeanArrayList.get(options1).getIsleave();
                role = loginBeanArrayList.get(options1).getRole();
                // Routing example: check_status "1", Isleave "2" and role "3" store login = N and
                // open DaiRuZhiActivity, leaving this form on the back stack. check_status "0"
                // stores N and opens WaitActivity. Isleave other than "2", or role "1", opens
                // HomeNewActivity and finishes. Any other check_status opens no screen.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (check_status.equals("0")) {
                            sharedPreferencesHelper.put("login", "N");
                            startActivity(new Intent(LoginActivity.this, WaitActivity.class));
                        } else if (check_status.equals("1")) {
                            if (Isleave.equals("2")) {
                                if (role.equals("1")) {
                                    startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
                                    finish();
                                } else {
                                    sharedPreferencesHelper.put("login", "N");
                                    startActivity(new Intent(LoginActivity.this, DaiRuZhiActivity.class));
                                }
                            } else {//如果已入职，跳到主页面
                                startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
                                finish();
                            }

                        }
                    }
                });
            }
        }).setTitleText("请选择企业")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)

                .setContentTextSize(20)
                .build();


        // The picker shows the names list directly; its rows are positions in arrayList, which is
        // why options1 can index loginBeanArrayList.
        options1Items = arrayList;
        optionsPickerView.setPicker(options1Items);
        optionsPickerView.show();
    }

    /**
     * Holds the list currently shown by the picker; dialogComp points it at arrayList before each
     * show.
     */
    private List<String> options1Items = new ArrayList<>();

    /**
     * Writes N to auth0 through auth6; the loop runs k = 0 to 6 inclusive, which is seven keys.
     * Callers then switch single flags to Y, so this must always be called before those writes,
     * never after.
     */
    private void resetAuthFlags() {
        for (int k = 0; k <= 6; k++) {
            sharedPreferencesHelper.put("auth" + k, "N");
        }
    }

    /**
     * Checks the input, resets the per-login flags, shows the spinner and posts the credentials;
     * everything that follows happens in the callback below.
     */
    public void LoginNew() {

        final String user = phone.getPhoneText();
        final String pass = pwd.getText().toString();
        // If either field is empty, a prompt is shown and no spinner or request is started.
        if (user.equals("") || pass.equals("")) {

            dialogOne1();
            return;
        }
        // These four flags are later only switched to Y, so resetting them here stops a previous
        // account's services or products from carrying over into this login.
        sharedPreferencesHelper.put("service1", "N");
        sharedPreferencesHelper.put("service2", "N");
        sharedPreferencesHelper.put("service3", "N");
        sharedPreferencesHelper.put("product", "N");
        alertCircle();

        // Posts user_login, user_pass and marking, the push registration id, as form parameters to
        // the login endpoint.
        OkHttpUtils.post()
                .url(mLoginNew)
                .addParams("user_login", user)
                .addParams("user_pass", pass)
                .addParams("marking", regid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        JSONObject json = new JSONObject(string);
                        int code = json.getInt("code");
                        // Only code 200 goes on to read content; any other code ends in dialogBug.
                        if (code == 200) {//返回码正确
                            JSONObject object = json.getJSONObject("content");
                            // message is read before businessCode is checked so that dialogError
                            // can show the server's text when businessCode is not "1".
                            message = object.getString("message");
                            String businessCode = object.getString("businessCode");
                            if (businessCode.equals("1")) {
                                jsonArray = object.getJSONArray("data");
                                // More than one entry goes to the picker; otherwise the
                                // single-record branch reads index 0, and an empty data array
                                // makes getJSONObject(0) throw a JSONException.
                                if (jsonArray.length() > 1) {
                                    //多个企业
                                    arrayList = new ArrayList<>();
                                    // The name list and the bean list come from two passes over
                                    // the same array, so their indices match one to one.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String cName = jsonArray.getJSONObject(i).getString("company_name");
                                        arrayList.add(cName);
                                    }
                                    loginBeanArrayList = new ArrayList<>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject =jsonArray.getJSONObject(i);
                                        String userid_ = jsonObject.getString("userid");
                                        String pid_ = jsonObject.getString("pid");
                                        String cid_  = jsonObject.getString("cid");
                                        String token_  = jsonObject.getString("token");
                                        String accountingStandard_  = jsonObject.getString("accountingStandard");
                                        String company_nature_  = jsonObject.getString("company_nature");
                                        String check_status_ = jsonObject.getString("check_status");
                                        String company_name_ = jsonObject.getString("company_name");
                                        String role_  = jsonObject.getString("role");
                                        String auth_   = jsonObject.getString("authority_id");
                                        String user_login_ = jsonObject.getString("user_login");
                                        String isPayUser_ = jsonObject.getString("isPayUser");
                                        String account_id_  = jsonObject.getString("account_id");
                                        String payPass_    = jsonObject.getString("payPass");
                                        String nick_name_  = jsonObject.getString("nick_name");
                                        String service_mobile_ = jsonObject.getString("service_mobile");
                                        JSONObject object1 = jsonObject.getJSONObject("userinfo");
                                        String image_     = object1.getString("user_head");
                                        String job_        = object1.getString("jobtype");
                                        String name_       = object1.getString("name");
                                        String Isleave_    = object1.getString("Isleave");
                                        //默认人
                                        JSONObject objectR = jsonObject.getJSONObject("morenren");
                                        JSONObject spr = objectR.getJSONObject("mr_spr");
                                        JSONObject zsr = objectR.getJSONObject("mr_fkr");
                                        JSONObject fkr = objectR.getJSONObject("mr_zsr");
                                         String sprid_    = spr.getString("id");
                                         String fkrid_    = zsr.getString("id");
                                         String zsrid_    = fkr.getString("id");
                                         String sprname_  = spr.getString("username");
                                         String fkrname_  = zsr.getString("username");
                                         String zsrname_  = fkr.getString("username");
                                        //增值服务
                                        JSONArray arrayj = jsonObject.getJSONArray("service");
                                        // A fresh list for each company; reusing one list would
                                        // make every bean share the service ids of the last
                                        // company parsed.
                                        serviceBeanArrayList = new ArrayList<>();
                                        if(arrayj.length()!=0){
                                          for (int i1=0;i1<arrayj.length();i1++){
                                              JSONObject jsonObject1 = arrayj.getJSONObject(i1);
                                                String service_id = jsonObject1.getString("service_id");
                                                LoginBean.ServiceBean serviceBean = new LoginBean.ServiceBean(service_id);
                                                serviceBeanArrayList.add(serviceBean);
                                          }
                                        }
                                        // product
                                        JSONArray arrayP = jsonObject.getJSONArray("product");
                                        if(arrayP.length()!=0){
                                           productflag=true;
                                        }else{
                                           productflag=false;
                                        }

                                         //权限
                                        JSONArray arrayA = jsonObject.getJSONArray("user_authorization");
                                        authorizationBeanArrayList = new ArrayList<>();
                                        if(arrayA.length()!=0){
                                            for(int a=0; a<arrayA.length();a++){
                                                JSONObject objectA = arrayA.getJSONObject(a);
                                                 String author_id = objectA.getString("authorization_id");
                                                 LoginBean.AuthorizationBean authorizationBean = new LoginBean.AuthorizationBean(author_id);
                                                 authorizationBeanArrayList.add(authorizationBean);
                                            }
                                        }

                                        // The constructor arguments are positional, so adding or
                                        // reordering a field here must match the LoginBean
                                        // constructor's parameter order exactly.
                                        LoginBean loginBean = new LoginBean(userid_,pid_,cid_,token_,accountingStandard_,company_nature_,check_status_,company_name_,role_,auth_,user_login_,isPayUser_,
                                                account_id_,payPass_,nick_name_,service_mobile_,image_,job_,name_,Isleave_,sprid_,fkrid_,zsrid_,sprname_,fkrname_,zsrname_,
                                                productflag,serviceBeanArrayList,authorizationBeanArrayList);
                                        loginBeanArrayList.add(loginBean);
                                    }
                                    // Runs once, after every company has been parsed: it closes
                                    // the spinner, hides the soft keyboard and then shows the
                                    // picker.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertDialog.dismiss();
                                            // 隐藏软键盘
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                            dialogComp();
                                        }
                                    });
                                } else {
                                    // Single-company case: every field is read from entry 0 and
                                    // written straight to preferences, with no LoginBean made.
                                    jsonObject = jsonArray.getJSONObject(0);
                                    userid = jsonObject.getString("userid");
                                    pid = jsonObject.getString("pid");
                                    cid = jsonObject.getString("cid");
                                    token = jsonObject.getString("token");
                                    accountingStandard = jsonObject.getString("accountingStandard");
                                    company_nature = jsonObject.getString("company_nature");
                                    check_status = jsonObject.getString("check_status");
                                    company_name = jsonObject.getString("company_name");
                                    role = jsonObject.getString("role");
                                    auth = jsonObject.getString("authority_id");
                                    user_login = jsonObject.getString("user_login");
                                    isPayUser = jsonObject.getString("isPayUser");
                                    account_id = jsonObject.getString("account_id");
                                    payPass = jsonObject.getString("payPass");
                                    nick_name = jsonObject.getString("nick_name");
                                    service_mobile = jsonObject.getString("service_mobile");
                                    JSONObject object1 = jsonObject.getJSONObject("userinfo");
                                    image = object1.getString("user_head");
                                    job = object1.getString("jobtype");
                                    name = object1.getString("name");
                                    Isleave = object1.getString("Isleave");
                                    // login = Y is written before the status checks; the routing
                                    // Runnable below sets it back to N when the account is waiting
                                    // or not yet joined.
                                    sharedPreferencesHelper.put("login", "Y");
                                    sharedPreferencesHelper.put("userid", userid);
                                    sharedPreferencesHelper.put("pid", pid);
                                    sharedPreferencesHelper.put("cid", cid);
                                    sharedPreferencesHelper.put("company_name", company_name);
                                    sharedPreferencesHelper.put("image", image);
                                    sharedPreferencesHelper.put("job", job);
                                    sharedPreferencesHelper.put("name", name);
                                    sharedPreferencesHelper.put("role", role);
                                    sharedPreferencesHelper.put("auth", auth);
                                    sharedPreferencesHelper.put("user_login", user_login);
                                    sharedPreferencesHelper.put("isPayUser", isPayUser);
                                    sharedPreferencesHelper.put("account_id", account_id);
                                    sharedPreferencesHelper.put("payPass", payPass);
                                    sharedPreferencesHelper.put("nick_name", nick_name);
                                    sharedPreferencesHelper.put("service_mobile", service_mobile);
                                    sharedPreferencesHelper.put("token", token);
                                    sharedPreferencesHelper.put("accountingStandard", accountingStandard);
                                    sharedPreferencesHelper.put("company_nature", company_nature);
                                    // 默认人
                                    JSONObject objectR = jsonObject.getJSONObject("morenren");
                                    JSONObject spr = objectR.getJSONObject("mr_spr");
                                    JSONObject zsr = objectR.getJSONObject("mr_fkr");
                                    JSONObject fkr = objectR.getJSONObject("mr_zsr");
                                    String sprid = spr.getString("id");
                                    String fkrid = zsr.getString("id");
                                    String zsrid = fkr.getString("id");
                                    String sprname = spr.getString("username");
                                    String fkrname = zsr.getString("username");
                                    String zsrname = fkr.getString("username");

                                    //可以使用的增值服务
                                    JSONArray array1 = jsonObject.getJSONArray("service");
                                    if (array1.length() != 0) {
                                        list = new ArrayList<>();
                                        for (int i = 0; i < array1.length(); i++) {
                                            JSONObject service = array1.getJSONObject(i);
                                            String service_id = service.getString("service_id");
                                            list.add(service_id);
                                        }
                                        myHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                initView();
                                            }
                                        });
                                    }
                                    //产品服务
                                    JSONArray arrayP = jsonObject.getJSONArray("product");
                                    // Only the Y case is written here; an empty product array
                                    // keeps the N that LoginNew wrote before the request.
                                    if (arrayP.length() != 0) {
                                        sharedPreferencesHelper.put("product", "Y");
                                    }
                                    //users的权限
                                    JSONArray arrayA = jsonObject.getJSONArray("user_authorization");
                                    // All seven flags are first set to "N". A non-empty list then
                                    // writes "Y" for ids "0" to "6". Ids outside that range are
                                    // ignored. An empty list leaves all seven flags "N".
                                    resetAuthFlags();
                                    // The guard only skips the loop: with an empty array the reset
                                    // above has already left all seven flags at N.
                                    if (arrayA.length() != 0) {
                                        for (int a = 0; a < arrayA.length(); a++) {
                                            JSONObject object2 = arrayA.getJSONObject(a);
                                            String auth_id = object2.getString("authorization_id");
                                            if (auth_id.equals("0")) {
                                                sharedPreferencesHelper.put("auth0", "Y");
                                            }
                                            if (auth_id.equals("1")) {
                                                sharedPreferencesHelper.put("auth1", "Y");
                                            }
                                            if (auth_id.equals("2")) {
                                                sharedPreferencesHelper.put("auth2", "Y");
                                            }
                                            if (auth_id.equals("3")) {
                                                sharedPreferencesHelper.put("auth3", "Y");
                                            }
                                            if (auth_id.equals("4")) {
                                                sharedPreferencesHelper.put("auth4", "Y");
                                            }
                                            if (auth_id.equals("5")) {
                                                sharedPreferencesHelper.put("auth5", "Y");
                                            }
                                            if (auth_id.equals("6")) {
                                                sharedPreferencesHelper.put("auth6", "Y");
                                            }
                                        }
                                    }
                                    // Role "1" always gets auth0 = Y, just as in dialogComp.
                                    if (role.equals("1")) {
                                        sharedPreferencesHelper.put("auth0", "Y");

                                    }

                                    sharedPreferencesHelper.put("sprid", sprid);
                                    sharedPreferencesHelper.put("fkrid", fkrid);
                                    sharedPreferencesHelper.put("zsrid", zsrid);
                                    sharedPreferencesHelper.put("sprname", sprname);
                                    sharedPreferencesHelper.put("fkrname", fkrname);
                                    sharedPreferencesHelper.put("zsrname", zsrname);
                                    mContext.setMessage("N");
                                    //重置极光推送
                                    JPushInterface.setAlias(mContext, regid, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Set<String> set) {

                                        }
                                    });

                                    // Closes the spinner and then routes by the same rules as
                                    // dialogComp, reading the check_status, Isleave and role
                                    // fields set just above.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertDialog.dismiss();
                                            if (check_status.equals("0")) {
                                                sharedPreferencesHelper.put("login", "N");
                                                startActivity(new Intent(LoginActivity.this, WaitActivity.class));
                                            } else if (check_status.equals("1")) {
                                                if (Isleave.equals("2")) {
                                                    if (role.equals("1")) {
                                                        startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
                                                        finish();
                                                    } else {
                                                        sharedPreferencesHelper.put("login", "N");
                                                        startActivity(new Intent(LoginActivity.this, DaiRuZhiActivity.class));
                                                    }
                                                } else {//如果已入职，跳到主页面
                                                    startActivity(new Intent(LoginActivity.this, HomeNewActivity.class));
                                                    finish();
                                                }

                                            }
                                        }
                                    });

                                }


                            } else {
                                // code was 200 but businessCode was not "1": the spinner closes
                                // and dialogError shows the server's message.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertDialog.dismiss();
                                        dialogError();
                                    }
                                });

                            }
                        } else {//返回码错误
                            // Any code other than 200 gets the generic dialogBug text instead of a
                            // server message.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    dialogBug();
                                }
                            });

                        }
                        // The return value is not used; all results reach the views through the
                        // posted Runnables above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        alertDialog.dismiss();
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogBug();
                            }
                        });
                        Log.i("TAG", e.toString());

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        alertDialog.dismiss();
                    }
                });

    }

    /**
     * Maps the service ids in list to the three service flags, switching flags only to Y. Example:
     * list ["10002", "9"] sets service2 = Y and ignores "9". Only called when list holds at least
     * one id.
     */
    public void initView() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("10001")) {
                sharedPreferencesHelper.put("service1", "Y");
            }
            if (list.get(i).equals("10002")) {
                sharedPreferencesHelper.put("service2", "Y");
            }
            if (list.get(i).equals("10003")) {
                sharedPreferencesHelper.put("service3", "Y");
            }
        }
    }


    /**
     * Builds a centered dialog from the shared alert_one layout with fixed text and one button
     * that closes it; the other three dialog methods follow the same pattern and change only the
     * text.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("您输入的手机或密码有误，请重新输入");
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Shown by LoginNew when the phone or password field is empty, before any request is sent.
     */
    public void dialogOne1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请输入手机号和密码");
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Shows the message field as set by the latest reply, so it must be called after
     * parseNetworkResponse has stored content.message.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Shown both for a reply code other than 200 and from onError, so both cases show the same
     * timeout text.
     */
    public void dialogBug() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("网络超时，请稍候重试");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

}
