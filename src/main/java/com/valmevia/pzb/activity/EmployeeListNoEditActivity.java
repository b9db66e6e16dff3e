/*
 * Shows one employee's record in read-only form. onCreate binds the views and init works out the
 * request URL, the employee id from the launching intent and the stored token, and every onResume
 * calls queryEmploy to fetch the record again. Inside parseNetworkResponse, the fields of
 * content.data.model are copied into this activity's String and double fields. A Runnable posted
 * through myHandler then turns those fields into view text and visibility, mapping numeric codes
 * to fixed Chinese labels and letting the isleave code choose between the leave row and the
 * confirm and forgive buttons.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * Description：非编辑状态员工详情
 */
public class EmployeeListNoEditActivity extends BaseActivity
{
    // 基本信息
    @BindView(R.id.yicun)
    TextView yicun;
    /**
     * ButterKnife.bind in onCreate injects the views declared below, so they are null before that
     * call. Most text views have a matching LinearLayout row, but only layoutJe, layoutLz and
     * layoutBtn have their visibility changed by the response handler.
     */
    @BindView(R.id.layout_yicun)
    LinearLayout layoutYicun;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.sfz)
    TextView sfz;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.hukou)
    TextView hukou;
    @BindView(R.id.layout_hukou)
    LinearLayout layoutHukou;
    @BindView(R.id.huji)
    TextView huji;
    @BindView(R.id.layout_huji)
    LinearLayout layoutHuji;
    @BindView(R.id.xl)
    TextView xl;
    @BindView(R.id.xueweiimage)
    TextView xueweiimage;
    @BindView(R.id.layout_xuewei)
    LinearLayout layoutXuewei;
    @BindView(R.id.layout_xl)
    LinearLayout layoutXl;
    @BindView(R.id.shenfenimage)
    TextView shenfenimage;
    @BindView(R.id.layout_shenfenimage)
    LinearLayout layoutShenfenimage;
    @BindView(R.id.layout_sfz)
    LinearLayout layoutSfz;
    /**
     * Shown or hidden together with confirm and forgive, depending on the isleave code.
     */
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.forgive)
    Button forgive;
    //投资/就业
    @BindView(R.id.zw)
    TextView zw;
    @BindView(R.id.layout_zw)
    LinearLayout layoutZw;
    @BindView(R.id.gw)
    TextView gw;
    @BindView(R.id.layout_gw)
    LinearLayout layoutGw;
    @BindView(R.id.ht)
    TextView ht;
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;
    @BindView(R.id.rz)
    TextView rz;
    @BindView(R.id.layout_rz)
    LinearLayout layoutRz;
    @BindView(R.id.lizhi)
    TextView lizhi;
    /**
     * Visible for isleave codes 0, 1 and 3 and hidden for code 2, where the confirm and forgive
     * buttons show instead.
     */
    @BindView(R.id.layout_lz)
    LinearLayout layoutLz;
    @BindView(R.id.lztime)
    TextView lztime;
    @BindView(R.id.layout_lztime)
    LinearLayout layoutLztime;
    @BindView(R.id.hetong)
    TextView hetong;
    @BindView(R.id.layout_ht)
    LinearLayout layoutHt;
    @BindView(R.id.butie)
    TextView butie;
    @BindView(R.id.layout_butie)
    LinearLayout layoutButie;
    @BindView(R.id.je)
    TextView je;
    /**
     * Hidden when duties_type is 2, 3 or 4; for code 1 it keeps whatever visibility it already
     * has, because the amount is shown inside the zw text instead.
     */
    @BindView(R.id.layout_je)
    LinearLayout layoutJe;
    //保险信息
    @BindView(R.id.xianzhong)
    TextView xianzhong;
    @BindView(R.id.layout_xianzhong)
    LinearLayout layoutXianzhong;
    @BindView(R.id.geshui)
    TextView geshui;
    @BindView(R.id.layout_geshui)
    LinearLayout layoutGeshui;
    //代发工资
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.time)
    TextView time;
    //专项附加
    @BindView(R.id.child)
    TextView child;
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;
    @BindView(R.id.by)
    TextView by;
    @BindView(R.id.layout_by)
    LinearLayout layoutBy;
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
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;

    /**
     * parseNetworkResponse fills these with raw strings from the JSON model, and the posted
     * Runnable reads them afterwards. org.json's getString turns a JSON null into the text "null",
     * which is why several checks compare against that word.
     */
    private String mingzi, mobile, ID_number, account_nature, education, school,
            invest_money, duties_type, jobtype, contract_type, entry_time, isleave, dimission_time, head_one,
            diploma_img, Idcard_img_front, Idcard_img_reverse, census_city, census_county, gongzi, xz, khkk, yhkh,
            shi, census_province, subsidy;
    /**
     * Amounts are read with getDouble, and 0.0 means not set: those views get empty text.
     */
    private double ylStr, oldStr, loanStr, rentStr, continueStr, childStr;
    private String message;
    /**
     * Comes from the launching intent's "uid" extra and is null if that extra is missing. It is
     * appended to the query URL and also sent as the "userid" form parameter.
     */
    private String userid;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Stored login token, sent as the Authorization header of each query.
     */
    private String token;
    private String province, city1, district;
    /**
     * init builds each URL by appending a string resource to the application's mHeaderUrl;
     * queryEmploy posts to queryEmployee.
     */
    private String queryEmployee, mDelete, mConfirm, mForgive, updateEmployee;

    /**
     * The Application object cast to MyApplication, kept for its mHeaderUrl base address.
     */
    private MyApplication mContext;
    /**
     * Receives the Runnable that writes the parsed values into the views, so widget updates are
     * not made directly inside parseNetworkResponse.
     */
    private MyHandler myHandler;
    private Intent intent;

    /**
     * setContentView has to come before binding, because ButterKnife looks up the annotated ids in
     * the inflated layout. init then prepares the URL, id and token before onResume runs the first
     * query.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employlistnoedit);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Has to run before queryEmploy, which reads queryEmployee, userid and token; calling it from
     * onCreate gives that order, since onResume comes after onCreate in the activity lifecycle.
     */
    private void init()
    {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mDelete = mContext.mHeaderUrl + getString(R.string.delete_emp);
        mConfirm = mContext.mHeaderUrl + getString(R.string.confirm_rz);
        mForgive = mContext.mHeaderUrl + getString(R.string.forgive_rz);
        updateEmployee = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        
        userid = getIntent().getStringExtra("uid");
        // The value returned by the helper is turned into a String with toString before being used
        // as the header text.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString(); 
    }

    /**
     * Sends one POST per call, so each onResume fetches and rewrites all the fields again. Results
     * reach the screen only through the Runnable posted inside parseNetworkResponse; onResponse
     * and onError do nothing.
     */
    public void queryEmploy()
    {
        OkHttpUtils
                .post()
                .url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback()
                {
                    // Reads and parses the whole body here. Only a code of 200 fills the fields
                    // and posts the Runnable; any other code returns null and leaves the views as
                    // they were.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        // OkHttp's body().string() consumes the response body, so it can be read
                        // only once, here.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200)
                        {
                            JSONObject content = json.getJSONObject("content");
                            JSONObject data = content.getJSONObject("data");
                            // The record sits at content.data.model. getJSONObject, getString and
                            // getDouble throw JSONException if a key is missing, which exits this
                            // method before the post, so an incomplete record changes nothing on
                            // screen.
                            JSONObject object1 = data.getJSONObject("model");
                            mingzi = object1.getString("name");
                            mobile = object1.getString("mobile");
                            ID_number = object1.getString("ID_number");
                            account_nature = object1.getString("account_nature");
                            education = object1.getString("education");
                            school = object1.getString("school");
                            duties_type = object1.getString("duties_type");
                            jobtype = object1.getString("jobtype");
                            contract_type = object1.getString("contract_type");
                            entry_time = object1.getString("entry_time");
                            // The key is spelled with a capital I, "Isleave", unlike the other
                            // keys.
                            isleave = object1.getString("Isleave");
                            dimission_time = object1.getString("dimission_time");
                            head_one = object1.getString("head_one");
                            diploma_img = object1.getString("diploma_img");
                            Idcard_img_front = object1.getString("Idcard_img_front");
                            Idcard_img_reverse = object1.getString("Idcard_img_reverse");
                            invest_money = object1.getString("invest_money");
                            census_province = object1.getString("census_province");
                            census_city = object1.getString("census_city");
                            census_county = object1.getString("census_county");
                            gongzi = object1.getString("salary");
                            xz = object1.getString("insurance_type_name");
                            khkk = object1.getString("bank");
                            yhkh = object1.getString("banknum");
                            shi = object1.getString("salaryTime");
                            subsidy = object1.getString("subsidy");
                            // getDouble also accepts a numeric string, so "1000" and 1000 both
                            // become 1000.0.
                            childStr = object1.getDouble("children_education");
                            continueStr = object1.getDouble("continuing_education");
                            rentStr = object1.getDouble("renting_house");
                            loanStr = object1.getDouble("buy_house");
                            oldStr = object1.getDouble("support_parent");
                            ylStr = object1.getDouble("serious_illness");
                            // The Runnable is posted only after every field has been assigned, so
                            // all view updates below use one complete set of values.
                            myHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    //基本信息
                                    title.setText(mingzi);
                                    // The employee name appears both in the screen title and in
                                    // the name row.
                                    name.setText(mingzi);
                                    phone.setText(mobile);
                                    sfz.setText(ID_number);
                                    // Codes outside the listed ones leave the view's earlier text
                                    // or visibility unchanged; this applies to account_nature,
                                    // education, duties_type, contract_type and isleave alike.
                                    if (account_nature.equals("1"))
                                    {
                                        hukou.setText("农业");
                                    }
                                    else if (account_nature.equals("2"))
                                    {
                                        hukou.setText("城镇");
                                    }
                                    // Education codes 1 to 5 map to ascending levels, from 中专及以下
                                    // for 1 to 博士及以上 for 5.
                                    if (education.equals("1"))
                                    {
                                        xl.setText("中专及以下");
                                    }
                                    else if (education.equals("2"))
                                    {
                                        xl.setText("大专");
                                    }
                                    else if (education.equals("3"))
                                    {
                                        xl.setText("本科");
                                    }
                                    else if (education.equals("4"))
                                    {
                                        xl.setText("硕士");
                                    }
                                    else if (education.equals("5"))
                                    {
                                        xl.setText("博士及以上");
                                    }
                                    by.setText(school);
                                    //投资/就业
                                    if (duties_type.equals("1"))
                                    {
                                        // For code 1 the invested amount is built into the label:
                                        // invest_money "50000" gives "股东_投资者(50000元)".
                                        zw.setText("股东_投资者" + "(" + invest_money + "元" + ")");
                                    }
                                    else if (duties_type.equals("2"))
                                    {
                                        zw.setText("管理服务类");
                                        layoutJe.setVisibility(View.GONE);
                                    }
                                    else if (duties_type.equals("3"))
                                    {
                                        zw.setText("销售运营类");
                                        layoutJe.setVisibility(View.GONE);
                                    }
                                    else if (duties_type.equals("4"))
                                    {
                                        zw.setText("技术研发类");
                                        layoutJe.setVisibility(View.GONE);
                                    }
                                    gw.setText(jobtype);
                                    if (contract_type.equals("1"))
                                    {
                                        ht.setText("劳动合同");
                                    }
                                    else if (contract_type.equals("2"))
                                    {
                                        ht.setText("劳务合同");
                                    }
                                    else if (contract_type.equals("3"))
                                    {
                                        ht.setText("实习协议");
                                    }
                                    rz.setText(entry_time);
                                    lztime.setText(dimission_time);
                                    // Codes 0 and 3 show layoutLz and hide the buttons without
                                    // changing lizhi's text. Code 1 does the same and also sets
                                    // lizhi to 已离职 in grey. Code 2 hides layoutLz and shows
                                    // confirm, forgive and layoutBtn.
                                    if (isleave.equals("0"))
                                    {
                                        layoutLz.setVisibility(View.VISIBLE);
                                        confirm.setVisibility(View.GONE);
                                        forgive.setVisibility(View.GONE);
                                        layoutBtn.setVisibility(View.GONE);
                                    }
                                    else if (isleave.equals("1"))
                                    {
                                        //已离职
                                        layoutLz.setVisibility(View.VISIBLE);
                                        layoutLz.setVisibility(View.VISIBLE);
                                        lizhi.setText("已离职");
                                        // parseColor turns the hex string into the packed ARGB int
                                        // that setTextColor takes.
                                        lizhi.setTextColor(Color.parseColor("#959699"));
                                        confirm.setVisibility(View.GONE);
                                        forgive.setVisibility(View.GONE);
                                        layoutBtn.setVisibility(View.GONE);
                                    }
                                    else if (isleave.equals("2"))
                                    {
                                        // 显示确认/宽免按钮
                                        layoutLz.setVisibility(View.GONE);
                                        confirm.setVisibility(View.VISIBLE);
                                        forgive.setVisibility(View.VISIBLE);
                                        layoutBtn.setVisibility(View.VISIBLE);
                                    }
                                    else if (isleave.equals("3"))
                                    {
                                        layoutLz.setVisibility(View.VISIBLE);
                                        confirm.setVisibility(View.GONE);
                                        forgive.setVisibility(View.GONE);
                                        layoutBtn.setVisibility(View.GONE);
                                    }
                                    // An image counts as uploaded when its field holds anything
                                    // other than the text "null"; otherwise the view keeps the
                                    // text from its layout.
                                    if (!head_one.equals("null"))
                                    {
                                        yicun.setText("已上传");
                                    }
                                    if (!diploma_img.equals("null"))
                                    {
                                        xueweiimage.setText("已上传");
                                    }
                                    if (!Idcard_img_front.equals("null"))
                                    {
                                        shenfenimage.setText("已上传");
                                    }
                                    // The three census parts are joined with no separator: "A",
                                    // "B" and "C" become "ABC".
                                    huji.setText(census_province + census_city + census_county);
                                    //代发工资
                                    hetong.setText(gongzi + " 元");
                                    // Salary and subsidy are shown as received, with " 元"
                                    // appended: "5000" becomes "5000 元".
                                    butie.setText(subsidy + " 元");
                                    //保险信息
                                    if (!xz.equals(""))
                                    {
                                        // Any non-empty insurance type name shows 已设置; only an
                                        // empty name shows 未设置.
                                        xianzhong.setText("已设置");
                                    }
                                    else
                                    {
                                        xianzhong.setText("未设置");
                                    }
                                    // Bank name and card number are written only when they are not
                                    // "null"; otherwise the views keep their earlier text.
                                    if (!khkk.equals("null"))
                                    {
                                        kaihu.setText(khkk);
                                    }
                                    if (!yhkh.equals("null"))
                                    {
                                        yinhang.setText(yhkh);
                                    }
                                    // Unlike the bank fields, a "null" salaryTime clears the view
                                    // rather than leaving its earlier text.
                                    if (shi.equals("null"))
                                    {
                                        time.setText("");
                                    }
                                    else
                                    {
                                        time.setText(shi);
                                    }
                                    // Non-zero amounts use Java's default double formatting, so
                                    // 1000 from the server shows as "1000.0元/月", and zero clears
                                    // the text. rent, loan, old and yl follow the same rule.
                                    if (childStr != 0.0)
                                    {
                                        child.setText(childStr + "元/月");
                                    }
                                    else
                                    {
                                        child.setText("");
                                    }
                                    // Only two exact amounts are shown. 400 gives "400.0元/月" and
                                    // 3600 gives "3600.0元/年"; any other value, zero included,
                                    // clears the text.
                                    if (continueStr == 400)
                                    {
                                        continu.setText(continueStr + "元/月");
                                    }
                                    else if (continueStr == 3600)
                                    {
                                        continu.setText(continueStr + "元/年");
                                    }
                                    else
                                    {
                                        continu.setText("");
                                    }
                                    if (rentStr != 0.0)
                                    {
                                        rent.setText(rentStr + "元/月");
                                    }
                                    else
                                    {
                                        rent.setText("");
                                    }
                                    if (loanStr != 0.0)
                                    {
                                        loan.setText(loanStr + "元/月");
                                    }
                                    else
                                    {
                                        loan.setText("");
                                    }
                                    if (oldStr != 0.0)
                                    {
                                        old.setText(oldStr + "元/月");
                                    }
                                    else
                                    {
                                        old.setText("");
                                    }
                                    if (ylStr != 0.0)
                                    {
                                        yl.setText(ylStr + "元/月");
                                    }
                                    else
                                    {
                                        yl.setText("");
                                    }

                                }
                            });
                        }
                        // onResponse ignores its argument, so returning null here loses nothing.
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }

                    // Empty, so a failed request leaves the screen showing whatever it last
                    // displayed.
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }
                });
    }

    /**
     * Querying here rather than in onCreate fetches the record again every time the activity comes
     * back to the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        queryEmploy();
    }

    /**
     * The fan image is the only view with a click binding in this class; tapping it finishes this
     * activity and returns to the previous screen.
     */
    @OnClick(R.id.fan)
    public void onClick()
    {
        finish();
    }
}
