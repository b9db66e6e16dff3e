/*
 * Shows one employee's record, loaded from the server for the "uid" Intent extra, and sends each
 * row tap to a screen that edits that field. onResume calls queryEmploy, which parses the reply
 * into the String and double fields and posts one Runnable through myHandler. That Runnable turns
 * codes into labels and shows or hides rows and buttons. Edit screens get the current value and
 * the id as extras, and the record reloads when this screen resumes. For leave status "2", the
 * confirm and forgive buttons lead through dialogs to confirm() and forgiv(). The household
 * address is chosen in a CityPicker and sent by update().
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 员工信息编辑
 *
 * @Package com.valmevia.pzb.activity
 */
public class EmployeeListEditActivity extends BaseActivity {
    @BindView(R.id.layout_yicun)
    LinearLayout layoutYicun;
    @BindView(R.id.layout_xuewei)
    LinearLayout layoutXuewei;
    @BindView(R.id.layout_shenfenimage)
    LinearLayout layoutShenfenimage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.sfz)
    TextView sfz;
    @BindView(R.id.layout_sfz)
    LinearLayout layoutSfz;
    @BindView(R.id.hukou)
    TextView hukou;
    @BindView(R.id.layout_hukou)
    LinearLayout layoutHukou;
    @BindView(R.id.xl)
    TextView xl;
    @BindView(R.id.layout_xl)
    LinearLayout layoutXl;
    @BindView(R.id.by)
    TextView by;
    @BindView(R.id.layout_by)
    LinearLayout layoutBy;
    @BindView(R.id.huji)
    TextView huji;
    @BindView(R.id.layout_huji)
    LinearLayout layoutHuji;
    @BindView(R.id.zw)
    TextView zw;
    @BindView(R.id.layout_zw)
    LinearLayout layoutZw;
    @BindView(R.id.je)
    TextView je;
    /**
     * Row for the investment amount. queryEmploy only ever sets it to GONE, for duties codes 2 to
     * 4 and for identity 0.
     */
    @BindView(R.id.layout_je)
    LinearLayout layoutJe;
    @BindView(R.id.gw)
    TextView gw;
    @BindView(R.id.layout_gw)
    LinearLayout layoutGw;
    @BindView(R.id.ht)
    TextView ht;
    @BindView(R.id.layout_ht)
    LinearLayout layoutHt;
    @BindView(R.id.rz)
    TextView rz;
    @BindView(R.id.layout_rz)
    LinearLayout layoutRz;
    @BindView(R.id.isstate)
    TextView isstate;
    @BindView(R.id.layout_isstate)
    LinearLayout layoutIsstate;
    @BindView(R.id.lztime)
    TextView lztime;
    @BindView(R.id.layout_lztime)
    LinearLayout layoutLztime;
    @BindView(R.id.yicun)
    TextView yicun;
    @BindView(R.id.xueweiimage)
    TextView xueweiimage;
    @BindView(R.id.shenfenimage)
    TextView shenfenimage;
    /**
     * Leave row. It is hidden for status "2", and a tap on it opens LizhiActivity only for status
     * "0" or "3".
     */
    @BindView(R.id.layout_lz)
    LinearLayout layoutLz;
    @BindView(R.id.lizhi)
    TextView lizhi;
    @BindView(R.id.hetong)
    TextView hetong;
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;
    @BindView(R.id.butie)
    TextView butie;
    @BindView(R.id.layout_butie)
    LinearLayout layoutButie;
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.geshui)
    TextView geshui;
    @BindView(R.id.layout_geshui)
    LinearLayout layoutGeshui;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.child)
    TextView child;
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;
    @BindView(R.id.continu)
    TextView continu;
    @BindView(R.id.layout_continue)
    LinearLayout layoutContinue;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.layout_rent)
    LinearLayout layoutRent;
    @BindView(R.id.loan)
    TextView loan;
    @BindView(R.id.layout_loan)
    LinearLayout layoutLoan;
    @BindView(R.id.old)
    TextView old;
    @BindView(R.id.layout_old)
    LinearLayout layoutOld;
    @BindView(R.id.yl)
    TextView yl;
    @BindView(R.id.layout_yl)
    LinearLayout layoutYl;
    @BindView(R.id.bumen)
    TextView bumen;
    @BindView(R.id.layout_bumen)
    LinearLayout layoutBumen;
    @BindView(R.id.sf)
    TextView sf;
    @BindView(R.id.layout_sf)
    LinearLayout layoutSf;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.forgive)
    Button forgive;
    /**
     * Holds the confirm and forgive buttons, and is shown only for leave status "2".
     */
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;

    /**
     * The application object cast to MyApplication. init reads its mHeaderUrl as the prefix of
     * every request address.
     */
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Query address without the id. queryEmploy appends userid to it and also posts userid as a
     * form field.
     */
    private String queryEmployee;
    /**
     * Built with this activity in init. The network callbacks give their view work to it as
     * Runnables instead of touching views inside parseNetworkResponse.
     */
    private MyHandler myHandler;
    /**
     * The "uid" extra of the starting Intent. It is sent with every request and passed on to each
     * edit screen, and it is null if the extra is absent.
     */
    private String userid;
    /**
     * Read from shared preferences under "token", with "" as the default, and sent as the
     * Authorization header on every request.
     */
    private String token;
    private String mingzi; //名字
    private String mobile; //手机号
    private String ID_number; // 身份证号
    private String account_nature; //户口性质 1户农业，2户口城镇
    private String education; //学历
    private String school; //毕业院校
    private String duties_type; //职务  1股东、投资者 2管理服务类 3销售运营类 4技术研发类
    private String jobtype; // 岗位
    private String contract_type; //合同类型 1劳动合同，2劳务合同，3实习协议
    private String entry_time; //入职时间
    /**
     * Filled from the reply key Isleave. queryEmploy handles "0" to "3", and onClick lets the
     * leave screens open only for some of these codes.
     */
    private String isleave; //离职状态
    private String dimission_time; //离职时间
    /**
     * The image fields are compared with the text "null" because org.json's getString returns that
     * text for a JSON null. The row keeps its current text in that case.
     */
    private String head_one; //一寸照片
    private String diploma_img; //学位证
    private String Idcard_img_front; //身份证正面
    private String Idcard_img_reverse; //身份证反面
    private String invest_money; //投资金额
    private String census_province; // 户籍省
    private String census_city; // 户籍市
    private String census_county; //户籍区、县
    /**
     * The raw salary text. dialog1 checks and parses it to decide whether a zero-pay confirmation
     * comes before confirm().
     */
    private String gongzi; //合同工资
    private String xz; //险种
    /**
     * khhmc holds the reply's bank value, yhkh its banknum and shi its salaryTime. Each may be the
     * text "null".
     */
    private String khhmc, yhkh, shi; //银行卡号模块
    private String subsidy; //员工补贴余额
    /**
     * queryEmploy counts only "" and "0" as not set. Any other text, such as "0.00", shows as 已设置.
     */
    private String social_base; // 社保基数
    private String department; // 所属部门
    /**
     * Edited through EditZhiwuActivity, the same screen used for duties_type.
     */
    private String employee_identity; //员工身份标识 0普通员工 1股东、投资者
    private String mDelete;
    /**
     * Text for dialogError. confirm, forgiv and update set it, from the server reply or the
     * network notice, just before the dialog opens.
     */
    private String message;
    private String mConfirm;
    private String mForgive;
    /**
     * Address that update() posts the three census fields to.
     */
    private String updateEmployee;
    /**
     * Set by the picker listener in showPicker and read by update(). It stays null until a place
     * is picked.
     */
    private String province;
    private String city1;
    private String district;
    /**
     * Deduction amounts read with getDouble. 0 counts as not filed, and a non-zero rentStr or
     * loanStr blocks opening the other's edit screen.
     */
    private double childStr;   // 子女教育
    private double continueStr;  //继续教育
    private double rentStr;  //住房租金
    private double loanStr;  //住房贷款
    private double oldStr;   //赡养老人
    private double ylStr;  //大病医疗


    /**
     * Reused by the onClick branches for whichever screen they start. Nothing is read back from
     * it.
     */
    private Intent intent;

    /**
     * Views are bound before init. The first load itself happens in onResume, which the lifecycle
     * runs after onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employlistedit);
        ButterKnife.bind(this);

        init();

    }

    /**
     * Builds each request address from the application's header URL plus a string resource, and
     * reads the employee id and auth token. Every request reads these fields, so this must run
     * before any of them.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(EmployeeListEditActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(EmployeeListEditActivity.this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mDelete = mContext.mHeaderUrl + getString(R.string.delete_emp);
        mConfirm = mContext.mHeaderUrl + getString(R.string.confirm_rz);
        mForgive = mContext.mHeaderUrl + getString(R.string.forgive_rz);
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        // Each edit screen gets the id back under this same key, except XianzNewActivity, which
        // receives it as "userid".
        userid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * Posts the id and parses the reply in parseNetworkResponse. Only when code is 200 does it
     * copy the model object into fields and post one Runnable that writes every view. Any other
     * code does nothing and leaves the previous values on screen.
     */
    public void queryEmploy() {
        OkHttpUtils.post().url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here, so onResponse receives null and has nothing left to
                // handle.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    // The record sits at content.data.model. org.json's get methods throw
                    // JSONException for an absent key, so the reply must carry every key read
                    // below.
                    JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data").getJSONObject("model");
                    mingzi = jsonObject.getString("name");
                    mobile = jsonObject.getString("mobile");
                    ID_number = jsonObject.getString("ID_number");
                    account_nature = jsonObject.getString("account_nature");
                    education = jsonObject.getString("education");
                    school = jsonObject.getString("school");
                    duties_type = jsonObject.getString("duties_type");
                    jobtype = jsonObject.getString("jobtype");
                    contract_type = jsonObject.getString("contract_type");
                    entry_time = jsonObject.getString("entry_time");
                    // The reply key starts with a capital I, unlike the field it fills.
                    isleave = jsonObject.getString("Isleave");
                    dimission_time = jsonObject.getString("dimission_time");
                    head_one = jsonObject.getString("head_one");
                    diploma_img = jsonObject.getString("diploma_img");
                    Idcard_img_front = jsonObject.getString("Idcard_img_front"); //身份证正面
                    Idcard_img_reverse = jsonObject.getString("Idcard_img_reverse"); //身份证反面
                    invest_money = jsonObject.getString("invest_money");
                    census_province = jsonObject.getString("census_province");
                    census_city = jsonObject.getString("census_city");
                    census_county = jsonObject.getString("census_county");
                    gongzi = jsonObject.getString("salary");
                    xz = jsonObject.getString("insurance_type_name");
                    khhmc = jsonObject.getString("bank");
                    yhkh = jsonObject.getString("banknum");
                    shi = jsonObject.getString("salaryTime");
                    subsidy = jsonObject.getString("subsidy");
                    social_base = jsonObject.getString("social_base");
                    // These six are read as numbers. A JSON null here throws instead of giving the
                    // text "null" as getString does.
                    childStr=jsonObject.getDouble("children_education");//子女教育
                    continueStr = jsonObject.getDouble("continuing_education");//继续教育
                    rentStr = jsonObject.getDouble("renting_house");//住房租金
                    loanStr = jsonObject.getDouble("buy_house");//住房贷款
                    oldStr = jsonObject.getDouble("support_parent");//赡养老人
                    ylStr = jsonObject.getDouble("serious_illness");//重大疾病
                    department = jsonObject.getString("department");
                    employee_identity = jsonObject.getString("employee_identity");
                    // Every view write for the loaded record happens inside this Runnable. The
                    // fields above are set before it is posted, so it reads the fresh values.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            title.setText(mingzi);
                            name.setText(mingzi);
                            phone.setText(mobile);
                            sfz.setText(ID_number);
                            // A code outside the listed ones leaves the view's previous text. The
                            // same holds for education and contract_type below.
                            if (account_nature.equals("1")) {
                                hukou.setText("农业");
                            } else if (account_nature.equals("2")) {
                                hukou.setText("城镇");
                            }
                            if (education.equals("1")) {
                                xl.setText("中专及以下");
                            } else if (education.equals("2")) {
                                xl.setText("大专");
                            } else if (education.equals("3")) {
                                xl.setText("本科");
                            } else if (education.equals("4")) {
                                xl.setText("硕士");
                            } else if (education.equals("5")) {
                                xl.setText("博士及以上");
                            }
                            by.setText(school);
                            // Duties code 1 puts the amount inside the label: invest_money "5000"
                            // gives 股东_投资者(5000元). Codes 2 to 4 also hide the amount row.
                            if (duties_type.equals("1")) {
                                zw.setText("股东_投资者(" + invest_money + "元)");
                            } else if (duties_type.equals("2")) {
                                zw.setText("管理服务类");
                                layoutJe.setVisibility(View.GONE);
                            } else if (duties_type.equals("3")) {
                                zw.setText("销售运营类");
                                layoutJe.setVisibility(View.GONE);
                            } else if (duties_type.equals("4")) {
                                zw.setText("技术研发类");
                                layoutJe.setVisibility(View.GONE);
                            }
                            gw.setText(jobtype);
                            if (contract_type.equals("1")) {
                                ht.setText("劳动合同");
                            } else if (contract_type.equals("2")) {
                                ht.setText("劳务合同");
                            } else if (contract_type.equals("3")) {
                                ht.setText("实习协议");
                            }
                            rz.setText(entry_time);
                            lztime.setText(dimission_time);
                            // Status "0" and "3" both show 在职 and hide the entry buttons. They
                            // differ only in onClick, where just "0" lets the status row open
                            // LizhiActivity.
                            if (isleave.equals("0")) {
                                layoutIsstate.setVisibility(View.VISIBLE);
                                isstate.setText("在职");
                                confirm.setVisibility(View.GONE);
                                forgive.setVisibility(View.GONE);
                                layoutBtn.setVisibility(View.GONE);
                            }else if (isleave.equals("1")) {
                                layoutIsstate.setVisibility(View.VISIBLE);
                                // Status "1" also makes the status row non-clickable. onClick
                                // would ignore a tap on it anyway, since only "0" opens a screen
                                // there.
                                layoutIsstate.setClickable(false);
                                isstate.setText("离职");
                                confirm.setVisibility(View.GONE);
                                forgive.setVisibility(View.GONE);
                                layoutBtn.setVisibility(View.GONE);
                            } else if (isleave.equals("2")) {
                                layoutIsstate.setVisibility(View.GONE);
                                layoutLz.setVisibility(View.GONE);
                                confirm.setVisibility(View.VISIBLE);
                                forgive.setVisibility(View.VISIBLE);
                                layoutBtn.setVisibility(View.VISIBLE);
                            } else if (isleave.equals("3")) {
                                layoutIsstate.setVisibility(View.VISIBLE);
                                isstate.setText("在职");
                                confirm.setVisibility(View.GONE);
                                forgive.setVisibility(View.GONE);
                                layoutBtn.setVisibility(View.GONE);
                            }
                            // Only head_one, diploma_img and the front ID image are checked. A
                            // value other than "null" switches the row text to 已上传.
                            if (!head_one.equals("null")) {
                                yicun.setText("已上传");
                            }
                            if (!diploma_img.equals("null")) {
                                xueweiimage.setText("已上传");
                            }
                            if (!Idcard_img_front.equals("null")) {
                                shenfenimage.setText("已上传");
                            }
                            // The three parts are joined with no separator, so 北京市, 北京市 and 昌平区
                            // show as 北京市北京市昌平区.
                            huji.setText(census_province + census_city + census_county);
                            // Amounts are shown as sent, with a space and 元 appended. The text
                            // "null" would appear as "null 元".
                            hetong.setText(gongzi+" 元");
                            butie.setText(subsidy + " 元");

                            // social_base "" or "0" gives 未设置, while "0.00" or "3000" gives 已设置.
                            if (social_base.equals("") || social_base.equals("0")) {
                                xianzhong.setText("未设置");
                            } else {
                                xianzhong.setText("已设置");
                            }

                            // Bank name and card number keep their previous text when the reply
                            // has "null". salaryTime instead clears its view.
                            if (!khhmc.equals("null")) {
                                kaihu.setText(khhmc);
                            }
                            if (!yhkh.equals("null")) {
                                yinhang.setText(yhkh);
                            }
                            if (shi.equals("null")) {
                                time.setText("");
                            } else {
                                time.setText(shi);
                            }
                            //专项扣除信息 子女教育，继续教育，住房租金，住房贷款，赡养老人，重大疾病
                            if (childStr != 0) {
                                // Concatenating a double gives at least one decimal, so 1000 shows
                                // as 1000.0元/月. Zero clears the view, and the same applies to the
                                // four rows after continuing education.
                                child.setText(childStr+"元/月");
                            } else {
                                child.setText("");
                            }
                            // Continuing education accepts two amounts: 400 shows as 400.0元/月 and
                            // 3600 as 3600.0元/年. Any other value shows nothing, non-zero values
                            // included.
                            if (continueStr == 400) {
                                continu.setText(continueStr+"元/月");
                            } else if (continueStr == 3600) {
                                continu.setText(continueStr+"元/年");
                            } else {
                                continu.setText("");
                            }
                            if (rentStr != 0) {
                                rent.setText(rentStr+"元/月");
                            } else {
                                rent.setText("");
                            }
                            if (loanStr != 0) {
                                loan.setText(loanStr+"元/月");
                            } else {
                                loan.setText("");
                            }
                            if (oldStr != 0) {
                                old.setText(oldStr+"元/月");
                            } else {
                                old.setText("");
                            }
                            if (ylStr != 0) {
                                yl.setText(ylStr+"元/月");
                            } else {
                                yl.setText("");
                            }
                            // 所属部门
                            bumen.setText(department);
                            // Identity "1" repeats the investment amount in sf. Identity "0" hides
                            // the amount row even when duties_type is "1", because this runs after
                            // the duties branch.
                            if (employee_identity.equals("1")) {
                                sf.setText("股东、投资者(" + invest_money + "元)");
                            } else if (employee_identity.equals("0")) {
                                sf.setText("普通职员");
                                layoutJe.setVisibility(View.GONE);
                            }

                        }
                    });


                }
                // Returning null means onResponse gets nothing. All the work is done above or in
                // the posted Runnable.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply with a non-200 code does not end here. It returns silently from
                // parseNetworkResponse without any message.
                Toast.makeText(EmployeeListEditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            // Left empty because parseNetworkResponse has already scheduled the view updates and
            // returns null.
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * One handler serves every row bound here. Most branches start an edit screen with the field's
     * current value as "zhi" and the id as "uid". The screen refreshes through onResume when the
     * user comes back, not through an activity result.
     */
    @OnClick({R.id.layout_gw, R.id.layout_ht, R.id.layout_hukou, R.id.fan, R.id.layout_je, R.id.layout_lz,
            R.id.layout_shenfenimage, R.id.layout_sfz, R.id.confirm, R.id.forgive, R.id.layout_yicun,
            R.id.layout_xuewei, R.id.layout_rz, R.id.layout_sf, R.id.layout_huji, R.id.layout_xl, R.id.layout_by,
            R.id.layout_zw, R.id.layout_isstate, R.id.layout_hetong, R.id.layout_xianzhong, R.id.layout_geshui,
            R.id.layout_name, R.id.layout_butie, R.id.layout_kaihu, R.id.layout_yinhang, R.id.layout_time, R.id.layout_child,
            R.id.layout_continue, R.id.layout_rent, R.id.layout_loan, R.id.layout_old, R.id.layout_yl, R.id.layout_bumen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_name: // 名字
                intent = new Intent(EmployeeListEditActivity.this, EditNameActivity.class);
                intent.putExtra("name", mingzi);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_hukou: //户口性质
                intent = new Intent(EmployeeListEditActivity.this, EditHukouActivity.class);
                intent.putExtra("zhi", account_nature);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_zw: //职务
                // Both branches open the same screen. Only duties code "1" also sends the
                // investment amount as "je".
                if ("1".equals(duties_type)) {
                    intent = new Intent(EmployeeListEditActivity.this, EditZhiwuActivity.class);
                    intent.putExtra("zhi", duties_type);
                    intent.putExtra("je", invest_money);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                } else {
                    intent = new Intent(EmployeeListEditActivity.this, EditZhiwuActivity.class);
                    intent.putExtra("zhi", duties_type);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }

                break;
            case R.id.layout_sf: //身份
                // Identity reuses EditZhiwuActivity with the identity code as "zhi". That screen
                // therefore receives either a duties code or an identity code from here.
                if ("1".equals(employee_identity)) {
                    intent = new Intent(EmployeeListEditActivity.this, EditZhiwuActivity.class);
                    intent.putExtra("zhi", employee_identity);
                    intent.putExtra("je", invest_money);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                } else {
                    intent = new Intent(EmployeeListEditActivity.this, EditZhiwuActivity.class);
                    intent.putExtra("zhi", employee_identity);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }

                break;
            case R.id.layout_sfz: // 身份证号
                intent = new Intent(EmployeeListEditActivity.this, EditIdActivity.class);
                intent.putExtra("zhi", ID_number);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_xl: // 学历
                intent = new Intent(EmployeeListEditActivity.this, EditXueliActivity.class);
                intent.putExtra("zhi", education);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_time: // 发薪时间
                // DatePickActivity serves two rows. "S" here is for pay time and sends no current
                // value, while "R" below is for entry time and also sends entry_time.
                intent = new Intent(EmployeeListEditActivity.this, DatePickActivity.class);
                intent.putExtra("from", "S");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_je: // 投资金额
                intent = new Intent(EmployeeListEditActivity.this, EditJeActivity.class);
                intent.putExtra("zhi", invest_money);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_by: // 毕业院校
                intent = new Intent(EmployeeListEditActivity.this, EditSchoolActivity.class);
                intent.putExtra("zhi", school);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_gw: // 岗位
                intent = new Intent(EmployeeListEditActivity.this, EditJobActivity.class);
                intent.putExtra("zhi", jobtype);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_ht: // 合同类型
                // Unlike most rows, this one passes no current value, only the id.
                intent = new Intent(EmployeeListEditActivity.this, EditHetongActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.fan: //返回
                EmployeeListEditActivity.this.finish();
                break;
            case R.id.layout_shenfenimage://上传身份证正反面
                intent = new Intent(EmployeeListEditActivity.this, ShenfenActivity.class);
                intent.putExtra("qian", Idcard_img_front);
                intent.putExtra("hou", Idcard_img_reverse);
                // All three image screens are opened with from set to "!me", plus the id and the
                // stored image value.
                intent.putExtra("from", "!me");
                intent.putExtra("uid", userid);
                intent.putExtra("zhi", mingzi);
                startActivity(intent);
                break;
            case R.id.layout_yicun://上传一寸照片
                intent = new Intent(EmployeeListEditActivity.this, YicunActivity.class);
                intent.putExtra("zhi", head_one);
                intent.putExtra("from", "!me");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_xuewei://上传学位证
                intent = new Intent(EmployeeListEditActivity.this, XueliImageActivity.class);
                intent.putExtra("zhi", diploma_img);
                intent.putExtra("from", "!me");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_rz: // 入职时间
                intent = new Intent(EmployeeListEditActivity.this, DatePickActivity.class);
                intent.putExtra("from", "R");
                intent.putExtra("uid", userid);
                intent.putExtra("zhi", entry_time);
                startActivity(intent);
                break;
            case R.id.layout_lz: //离职
                // The leave screen opens only for status "0" or "3". Taps in status "1" or "2" do
                // nothing.
                if ("0".equals(isleave) || "3".equals(isleave)) {
                    intent = new Intent(EmployeeListEditActivity.this, LizhiActivity.class);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.confirm: //确认入职
                // Both entry buttons pass through a confirmation dialog before any request is
                // sent.
                dialog1();
                break;
            case R.id.forgive:  //放弃入职
                dialog2();
                break;
            case R.id.layout_huji: // 户籍地址
                showPicker();
                break;
            // From the status row only status "0" opens the leave screen. Status "3" has to use
            // the leave row instead.
            case R.id.layout_isstate: // 在职
                if ("0".equals(isleave)) {
                    intent = new Intent(EmployeeListEditActivity.this, LizhiActivity.class);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_hetong: // 工资
                intent = new Intent(EmployeeListEditActivity.this, GongziActivity.class);
                intent.putExtra("gongzi", gongzi);
                intent.putExtra("from", "gongzi");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_xianzhong: // 社保基数
                intent = new Intent(EmployeeListEditActivity.this, XianzNewActivity.class);
                // This screen receives the id under "userid", not "uid".
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
            case R.id.layout_butie: // 员工补贴
                intent = new Intent(EmployeeListEditActivity.this, SubsidyActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_bumen: // 所属部门
                intent = new Intent(EmployeeListEditActivity.this, DepartmentActivity.class);
                intent.putExtra("uid", userid);
                intent.putExtra("from", "hua");
                startActivity(intent);
                break;
            case R.id.layout_geshui: // 个税
                intent = new Intent(EmployeeListEditActivity.this, EmployeeGeshuiActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_kaihu: // 开户银行
                intent = new Intent(EmployeeListEditActivity.this, KaihuBankActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang: // 银行卡号
                intent = new Intent(EmployeeListEditActivity.this, KahaoActivity.class);
                intent.putExtra("kahao", yhkh);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_child: // 子女教育
                intent = new Intent(EmployeeListEditActivity.this, ChildEducationActivity.class);
                // The deduction amounts are passed as doubles, so the receiving screens must read
                // double extras.
                intent.putExtra("zhi", childStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_continue: // 继续教育
                intent = new Intent(EmployeeListEditActivity.this, ContinueEduActivity.class);
                intent.putExtra("zhi", continueStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_rent: // 住房租金
                // Rent and loan exclude each other, and the loan branch below mirrors this check.
                // For example, loanStr 1000 with rentStr 0 shows dialogOne1 instead of opening the
                // rent screen.
                if (loanStr != 0) {
                    dialogOne1();
                } else {
                    intent = new Intent(EmployeeListEditActivity.this, RentHouseActivity.class);
                    intent.putExtra("zhi", rentStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_loan: // 住房贷款
                if (rentStr != 0) {
                    dialogOne2();
                } else {
                    intent = new Intent(EmployeeListEditActivity.this, LoanHouseActivity.class);
                    intent.putExtra("zhi", loanStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_old: //赡养老人
                intent = new Intent(EmployeeListEditActivity.this, OldmanActivity.class);
                intent.putExtra("zhi", oldStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yl: //大病医疗
                intent = new Intent(EmployeeListEditActivity.this, YlnessActivity.class);
                intent.putExtra("zhi", ylStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the id to the entry-confirm address. businessCode "1" reloads the record, so the fresh
     * status decides which buttons show. Any other business code shows the server's message.
     */
    public void confirm() {
        OkHttpUtils.post().url(mConfirm)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    // message is stored before the branch so that dialogError can show it on the
                    // failure path.
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Calling onResume directly re-runs queryEmploy through the same
                                // path as a real resume.
                                onResume();
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogError();
                            }
                        });
                    }

                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The network notice replaces any earlier server message before the dialog opens.
                message = "网络异常，请稍后重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Same request shape as confirm but sent to the forgive address. On businessCode "1" the
     * screen closes instead of reloading.
     */
    public void forgiv() {
        OkHttpUtils.post().url(mForgive)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Closes this screen. The record is not reloaded first.
                                finish();
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogError();
                            }
                        });
                    }

                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                message = "网络异常，请稍后重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * This shows the last server message, or the network notice when a request failed, with a
     * single 确定 button, so message must be set before it runs.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are read and written back unchanged. Only the gravity call that
        // follows changes the dialog's placement, and the other dialogs here repeat the same
        // steps.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        // The single button only dismisses the dialog. message is read once, when the dialog is
        // built.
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
     * First confirmation for entry. Cancel sends nothing, and sure either opens dialog11 or sends
     * confirm().
     */
    public void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v)
                .create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确认员工入职？");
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
            public void onClick(View v) {//点击确定关闭Dialog
                // This dialog is closed before the next dialog opens or the request starts.
                alert.dismiss();
                // A pay that parses to zero, e.g. "0" or "0.00", needs a second confirmation in
                // dialog11 before confirm() is sent, and so does a pay that is not on file ("null"
                // or empty) or not loaded yet. Any other amount goes straight to confirm().
                if (gongzi == null || gongzi.equals("") || gongzi.equals("null") || Double.parseDouble(gongzi) == 0) {
                    // The null, empty and "null" tests come first and short-circuit, so
                    // parseDouble only ever sees other text.
                    dialog11();
                } else {
                    confirm();
                }

            }
        });

    }

    /**
     * Second confirmation, reached only from dialog1 when the pay is zero or missing. Its sure
     * button is relabeled 确定入职 and sends confirm() directly.
     */
    public void dialog11() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v)
                .create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定员工合同工资为0？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setText("确定入职");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击确定关闭Dialog
                alert.dismiss();
                confirm();
            }
        });

    }

    /**
     * Single confirmation before forgiv(). Cancel sends nothing.
     */
    public void dialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v)
                .create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("是否确认放弃入职？");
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
            public void onClick(View v) {//点击确定关闭Dialog
                alert.dismiss();
                forgiv();
            }
        });

    }

    //提示
    public void dialogOne1() {
        // Fixed notice shown from the rent row when a loan amount is on file. It only informs and
        // changes no data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("您已填报住房贷款，不能再填报住房租金");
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

    //提示
    public void dialogOne2() {
        // Mirror of dialogOne1, shown from the loan row when a rent amount is on file. It changes
        // no data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("您已填报住房租金，不能再填报住房贷款");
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
     * Opens a three-level province, city and district picker preset to 北京市, 北京市, 昌平区. A selection
     * updates the address row and sends it with update().
     */
    private void showPicker() {
        CityPicker cityPicker = new CityPicker.Builder(this).textSize(18)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("昌平区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        // The listener is attached right after show(). Selections only arrive later from user
        // input, so none is missed.
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city1 = citySelected[1];
                //区县
                district = citySelected[2];
                String code = citySelected[3];

                // The row shows the picked address at once, before update() gets a reply. It keeps
                // that text even if the request fails, until the next reload.
                huji.setText(province + city1 + district);
                // update() reads the three fields assigned just above, so they must be set before
                // this call.
                update();
            }
        });

    }

    /**
     * province, city1 and district must already be set. The picker listener in showPicker is the
     * only caller here, and it sets them just before calling.
     */
    public void update() {
        // This sends only the three census fields plus userid. Success is only logged and
        // onResponse does nothing, so the reply changes nothing on screen; a failed request shows
        // the network notice.
        OkHttpUtils.post().url(updateEmployee)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("census_province", province)
                .addParams("census_city", city1)
                .addParams("census_county", district)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A non-200 code is not reported to the user. Only success is logged.
                if (json.getInt("code") == 200) {
                    Log.i("TAG", "更改成功");
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", e.toString());
                message = "网络异常，请稍后重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: the first one after onCreate, each return from an edit screen,
        // and confirm()'s direct call after a success.
        queryEmploy();
    }

}
