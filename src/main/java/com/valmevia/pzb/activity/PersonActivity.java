/*
 * Profile fields are filled from one employ_info reply on a background thread, then drawn by
 * initView on the UI thread. Most rows open a separate editor, passing the current raw value
 * (often as "zhi") and the signed-in id as uid. Edits come back through the re-read in onResume.
 * The avatar is handled here: a gallery pick is downscaled, shown, uploaded as base64, and the
 * returned address is saved to the profile and to the cached "image" preference. The rent and
 * housing-loan deductions are checked against each other before either editor opens.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.FileUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 个人信息（"我的"页点头像进入）：本人的员工档案，每次回到本页从 employ_info 重新读取。
 * 头像、昵称、性别、证件照片、身份证号、学历、学校、户口、工资卡和个税专项扣除可由本人修改，
 * 各行打开与员工编辑页（EmployeeListEditActivity）相同的编辑页，uid 为本人 userid；
 * 职务、岗位、合同、入职等由管理员维护，这里只显示。
 */
public class PersonActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.layout_im)
    LinearLayout layoutIm;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.nc)
    TextView nc;
    @BindView(R.id.layout_nc)
    LinearLayout layoutNc;
    @BindView(R.id.xb)
    TextView xb;
    @BindView(R.id.layout_xb)
    LinearLayout layoutXb;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.layout_birth)
    LinearLayout layoutBirth;
    @BindView(R.id.yc)
    TextView yc;
    @BindView(R.id.layout_yc)
    LinearLayout layoutYc;
    @BindView(R.id.sfz)
    TextView sfz;
    @BindView(R.id.layout_sfz)
    LinearLayout layoutSfz;
    @BindView(R.id.xlz)
    TextView xlz;
    @BindView(R.id.layout_xlz)
    LinearLayout layoutXlz;
    @BindView(R.id.yhk)
    TextView yhk;
    @BindView(R.id.layout_yhk)
    LinearLayout layoutYhk;
    @BindView(R.id.sala)
    TextView sala;
    @BindView(R.id.layout_sala)
    LinearLayout layoutSala;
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
    @BindView(R.id.idcard)
    TextView idcard;
    @BindView(R.id.layout_idcard)
    LinearLayout layoutIdcard;
    @BindView(R.id.by)
    TextView by;
    @BindView(R.id.layout_by)
    LinearLayout layoutBy;
    @BindView(R.id.xl)
    TextView xl;
    @BindView(R.id.layout_xl)
    LinearLayout layoutXl;
    @BindView(R.id.hukou)
    TextView hukou;
    @BindView(R.id.layout_hukou)
    LinearLayout layoutHukou;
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
    @BindView(R.id.lztime)
    TextView lztime;
    @BindView(R.id.layout_lztime)
    LinearLayout layoutLztime;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.sf)
    TextView sf;
    @BindView(R.id.layout_sf)
    LinearLayout layoutSf;


    /**
     * Request code for the gallery pick; onActivityResult ignores any result that carries another
     * code.
     */
    private static final int PICK_HEAD = 1;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Shared by the editor branches of onClick; each branch assigns a new Intent before adding
     * extras.
     */
    private Intent intent;
    /**
     * imageH is the head image address cached under "image"; it is re-read in each onResume and
     * used by headFailed to restore the avatar. message holds the text dialogOne shows, so it must
     * be set before that call.
     */
    private String queryEmployee, mUpload, mUpdateEmp, token, userid, imageH, message;
    /**
     * Raw strings as getString returns them, so a JSON null arrives as the text "null". initView
     * filters most of them through show, but several go to the editors unfiltered.
     */
    private String mingzi, gender, ID_number, account_nature, education, school, duties_type, jobtype,
            contract_type, entry_time, dimission_time, head_one, diploma_img, Idcard_img_front,
            Idcard_img_reverse, invest_money, census_province, census_city, census_county, gongzi, khkk,
            yhkh, employee_identity;
    /**
     * Deduction amounts, where 0 means nothing has been declared. money shows 0 as blank, and the
     * rent/loan check treats 0 as not filled.
     */
    private double childStr, continueStr, rentStr, loanStr, oldStr, ylStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Used as a URL prefix: queryEmploy appends userid to it and also sends userid as a
        // parameter.
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        mUpload = mContext.mHeaderUrl + getString(R.string.upload_img);
        mUpdateEmp = mContext.mHeaderUrl + getString(R.string.update_emp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar loads from the cached address at once, before the profile read finishes. An
        // empty or "null" value leaves the current image in place.
        imageH = sharedPreferencesHelper.getSharedPreference("image", "").toString();
        if (!imageH.equals("") && !imageH.equals("null")) {
            Glide.with(mContext).load(imageH).into(image);
        }
        // Re-reading on every resume is what makes values saved on the editor screens appear when
        // the user comes back.
        queryEmploy();
    }

    public void queryEmploy() {
        // The spinner and the frame overlay are also cleared by onResponse and onError, so they go
        // away even when the code is not 200 and initView never runs.
        avi.show();
        OkHttpUtils
                .post()
                .url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    // Runs off the main thread, so the fields are filled here and views are
                    // touched only in the posted runnable. A missing key makes getString or
                    // getDouble throw; OkHttpUtils reports that through onError, and the page
                    // keeps its old values.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object1 = json.getJSONObject("content").getJSONObject("data").getJSONObject("model");
                            mingzi = object1.getString("name");
                            // gender and employee_identity use optString with a "null" default, so
                            // an absent key reads the same as a JSON null. Every other key must be
                            // present.
                            gender = object1.optString("gender", "null");
                            ID_number = object1.getString("ID_number");
                            account_nature = object1.getString("account_nature");
                            education = object1.getString("education");
                            school = object1.getString("school");
                            duties_type = object1.getString("duties_type");
                            jobtype = object1.getString("jobtype");
                            contract_type = object1.getString("contract_type");
                            entry_time = object1.getString("entry_time");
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
                            khkk = object1.getString("bank");
                            yhkh = object1.getString("banknum");
                            employee_identity = object1.optString("employee_identity", "null");
                            childStr = object1.getDouble("children_education");
                            continueStr = object1.getDouble("continuing_education");
                            rentStr = object1.getDouble("renting_house");
                            loanStr = object1.getDouble("buy_house");
                            oldStr = object1.getDouble("support_parent");
                            ylStr = object1.getDouble("serious_illness");
                            // All fields are assigned before this post, so initView sees a
                            // complete set from one reply.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * JSON 的 null 经 getString 读出来是 "null"，当作空
     */
    private String show(String s) {
        // Both null and the text "null" become an empty string. Any other value, including "0" or
        // spaces, is shown as it is.
        return s == null || s.equals("null") ? "" : s;
    }

    private String uploaded(String s) {
        // Only reports whether a photo address exists. For example, head_one of "null" shows 未上传,
        // and any real address shows 已上传.
        return show(s).equals("") ? "未上传" : "已上传";
    }

    private String money(double d, String unit) {
        // The double is appended as Java prints it, so 1000 with "元/月" reads "1000.0元/月". Exactly
        // 0 gives an empty string.
        return d != 0 ? d + unit : "";
    }

    public void initView() {
        // The header name and the nickname row both show the same name field.
        name.setText(show(mingzi));
        nc.setText(show(mingzi));
        xb.setText(show(gender));
        // 出生日期取自 18 位身份证号的第 7 到 14 位
        String idStr = show(ID_number);
        // Only an 18-character number yields a date. For "xxxxxx19900307xxxx" the slices 6–10,
        // 10–12 and 12–14 give "1990-03-07". Any other length leaves the row blank.
        if (idStr.length() == 18) {
            birth.setText(idStr.substring(6, 10) + "-" + idStr.substring(10, 12) + "-" + idStr.substring(12, 14));
        } else {
            birth.setText("");
        }
        yc.setText(uploaded(head_one));
        sfz.setText(uploaded(Idcard_img_front));
        xlz.setText(uploaded(diploma_img));
        // Whether the salary card is bound is judged only by banknum being non-empty; the bank
        // name is not checked.
        yhk.setText(show(yhkh).equals("") ? "未绑定" : "已绑定");
        // Uses the raw value once it passes the check, so salary "5000" shows "5000 元".
        sala.setText(show(gongzi).equals("") ? "" : gongzi + " 元");
        child.setText(money(childStr, "元/月"));
        // Continuing education is shown only for the exact amounts 400 (per month) and 3600 (per
        // year). Any other value, including 0, shows blank.
        if (continueStr == 400) {
            continu.setText(continueStr + "元/月");
        } else if (continueStr == 3600) {
            continu.setText(continueStr + "元/年");
        } else {
            continu.setText("");
        }
        rent.setText(money(rentStr, "元/月"));
        loan.setText(money(loanStr, "元/月"));
        old.setText(money(oldStr, "元/月"));
        yl.setText(money(ylStr, "元/月"));
        idcard.setText(idStr);
        by.setText(show(school));
        // education, account_nature, duties_type, contract_type and employee_identity are coded
        // strings. Any code outside the listed ones, including "null", shows blank. These equals
        // calls rely on a completed read having set the fields.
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
        } else {
            xl.setText("");
        }
        if (account_nature.equals("1")) {
            hukou.setText("农业");
        } else if (account_nature.equals("2")) {
            hukou.setText("城镇");
        } else {
            hukou.setText("");
        }
        huji.setText(show(census_province) + show(census_city) + show(census_county));
        // The investment-amount row is hidden first and shown only for duties_type "1". A later
        // read with another type therefore hides it again.
        layoutJe.setVisibility(View.GONE);
        if (duties_type.equals("1")) {
            zw.setText("股东_投资者");
            je.setText(show(invest_money) + " 元");
            layoutJe.setVisibility(View.VISIBLE);
        } else if (duties_type.equals("2")) {
            zw.setText("管理服务类");
        } else if (duties_type.equals("3")) {
            zw.setText("销售运营类");
        } else if (duties_type.equals("4")) {
            zw.setText("技术研发类");
        } else {
            zw.setText("");
        }
        gw.setText(show(jobtype));
        if (contract_type.equals("1")) {
            ht.setText("劳动合同");
        } else if (contract_type.equals("2")) {
            ht.setText("劳务合同");
        } else if (contract_type.equals("3")) {
            ht.setText("实习协议");
        } else {
            ht.setText("");
        }
        rz.setText(show(entry_time));
        lztime.setText(show(dimission_time));
        kaihu.setText(show(khkk));
        yinhang.setText(show(yhkh));
        // This field uses "1" and "0"; the "null" default from optString falls through to the
        // blank branch.
        if (employee_identity.equals("1")) {
            sf.setText("股东、投资者");
        } else if (employee_identity.equals("0")) {
            sf.setText("普通职员");
        } else {
            sf.setText("");
        }
    }

    @OnClick({R.id.fan, R.id.layout_im, R.id.layout_nc, R.id.layout_xb, R.id.layout_birth, R.id.layout_yc,
            R.id.layout_sfz, R.id.layout_xlz, R.id.layout_yhk, R.id.layout_sala, R.id.layout_child,
            R.id.layout_continue, R.id.layout_rent, R.id.layout_loan, R.id.layout_old, R.id.layout_yl,
            R.id.layout_idcard, R.id.layout_by, R.id.layout_xl, R.id.layout_hukou, R.id.layout_huji,
            R.id.layout_zw, R.id.layout_je, R.id.layout_gw, R.id.layout_ht, R.id.layout_rz,
            R.id.layout_lztime, R.id.layout_kaihu, R.id.layout_yinhang, R.id.layout_sf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_im://头像
                // The head image is chosen from the gallery and handled in onActivityResult, not
                // on a separate editor screen.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_HEAD);
                break;
            case R.id.layout_nc://昵称
                // Nickname and gender pass through show, so a missing value reaches the editor as
                // an empty string rather than "null".
                intent = new Intent(PersonActivity.this, EditNickActivity.class);
                intent.putExtra("name", show(mingzi));
                startActivity(intent);
                break;
            case R.id.layout_xb://性别
                intent = new Intent(PersonActivity.this, EditGenderActivity.class);
                intent.putExtra("gender", show(gender));
                startActivity(intent);
                break;
            case R.id.layout_yc://一寸照片
                intent = new Intent(PersonActivity.this, YicunActivity.class);
                // The photo screens receive "me" as from, the signed-in userid as uid, and the raw
                // stored address, which may be "null".
                intent.putExtra("zhi", head_one);
                intent.putExtra("from", "me");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_sfz://身份证照片
                intent = new Intent(PersonActivity.this, ShenfenActivity.class);
                intent.putExtra("qian", Idcard_img_front);
                intent.putExtra("hou", Idcard_img_reverse);
                intent.putExtra("from", "me");
                intent.putExtra("uid", userid);
                // zhi here carries the raw name, not a photo address.
                intent.putExtra("zhi", mingzi);
                startActivity(intent);
                break;
            case R.id.layout_xlz://学历证书
                intent = new Intent(PersonActivity.this, XueliImageActivity.class);
                intent.putExtra("zhi", diploma_img);
                intent.putExtra("from", "me");
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_idcard://身份证号
                intent = new Intent(PersonActivity.this, EditIdActivity.class);
                intent.putExtra("zhi", ID_number);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_by://毕业院校
                intent = new Intent(PersonActivity.this, EditSchoolActivity.class);
                intent.putExtra("zhi", school);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_xl://学历
                intent = new Intent(PersonActivity.this, EditXueliActivity.class);
                intent.putExtra("zhi", education);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_hukou://户口性质
                intent = new Intent(PersonActivity.this, EditHukouActivity.class);
                intent.putExtra("zhi", account_nature);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yhk://工资卡
            case R.id.layout_kaihu://开户银行
                // Both rows lead to the same bank screen, which receives only uid and no current
                // value.
                intent = new Intent(PersonActivity.this, KaihuBankActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yinhang://银行卡号
                intent = new Intent(PersonActivity.this, KahaoActivity.class);
                intent.putExtra("kahao", yhkh);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_child://子女教育
                intent = new Intent(PersonActivity.this, ChildEducationActivity.class);
                // Deduction amounts go as double extras, so the receiver must read them with
                // getDoubleExtra.
                intent.putExtra("zhi", childStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_continue://继续教育
                intent = new Intent(PersonActivity.this, ContinueEduActivity.class);
                intent.putExtra("zhi", continueStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_rent://住房租金，与住房贷款只能填一项
                // If both amounts are 0, either row opens its editor. Once one is non-zero,
                // tapping the other row shows only this notice.
                if (loanStr != 0) {
                    message = "您已填报住房贷款，不能再填报住房租金";
                    dialogOne();
                } else {
                    intent = new Intent(PersonActivity.this, RentHouseActivity.class);
                    intent.putExtra("zhi", rentStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_loan://住房贷款
                // Mirror of the rent check, keyed on rentStr.
                if (rentStr != 0) {
                    message = "您已填报住房租金，不能再填报住房贷款";
                    dialogOne();
                } else {
                    intent = new Intent(PersonActivity.this, LoanHouseActivity.class);
                    intent.putExtra("zhi", loanStr);
                    intent.putExtra("uid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.layout_old://赡养老人
                intent = new Intent(PersonActivity.this, OldmanActivity.class);
                intent.putExtra("zhi", oldStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            case R.id.layout_yl://大病医疗
                intent = new Intent(PersonActivity.this, YlnessActivity.class);
                intent.putExtra("zhi", ylStr);
                intent.putExtra("uid", userid);
                startActivity(intent);
                break;
            default:
                // 出生日期、工资、户籍、职务、岗位、合同、入职等由管理员维护，只显示
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request code, a cancelled pick, or a result without a content
        // URI.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass with inJustDecodeBounds only fills the image bounds without
            // allocating pixels, so calculateSampleSize can choose a downscale. The stream is
            // opened again because this decode has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(data.getData());
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Must be reset before the second decode, otherwise decodeStream would again return no
            // bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = RegisterNextActivity.calculateSampleSize(options);
            in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap != null) {
                // The picked bitmap is shown at once, before the upload. If a request fails,
                // headFailed puts the cached avatar back.
                image.setImageBitmap(bitmap);
                // The downscaled bitmap, not the original file, is what gets encoded and sent.
                uploadHead(FileUtils.bitmapToBase64(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像得到地址，存到本人的 user_head，并更新缓存的 image
     */
    public void uploadHead(String imageData) {
        // First of two requests: upload_img takes the base64 ImageData. With code 200 and
        // businessCode "1" it returns the stored address in data, which updateHead then saves to
        // the profile.
        OkHttpUtils.post().url(mUpload).addHeader("Authorization", token)
                .addParams("ImageData", imageData)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    // Any other code or businessCode ends the chain here; headFailed runs only
                    // from onError.
                    if (object.getString("businessCode").equals("1")) {
                        final String url = object.getString("data");
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateHead(url);
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                headFailed();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void updateHead(final String url) {
        // Saves the address as user_head on the signed-in user's profile. The cached "image"
        // preference is updated only when this returns 200, so the next onResume loads the new
        // address.
        OkHttpUtils.post().url(mUpdateEmp).addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("user_head", url)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sharedPreferencesHelper.put("image", url);
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                headFailed();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Replaces the picked bitmap with the address cached at the last onResume, if there is one,
     * and asks the user to retry.
     */
    private void headFailed() {
        if (imageH != null && !imageH.equals("") && !imageH.equals("null")) {
            Glide.with(mContext).load(imageH).into(image);
        }
        Toast.makeText(mContext, "头像保存失败，请重试", Toast.LENGTH_SHORT).show();
    }

    public void dialogOne() {
        // Single-button notice built on the alert_one layout. Its text comes from the message
        // field, so callers set message first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window attributes are read and written back unchanged; only the gravity is set,
        // which centres the dialog.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The one button only dismisses the dialog; nothing else happens on confirm.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
