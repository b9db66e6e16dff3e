/*
 * Collects a person's personal, job, contract and bank details on one form and posts them to the
 * server to attach that person to the company named in the launching intent. onCreate binds the
 * views, then init reads the stored login and token and the pid, cid, name and from extras; from
 * decides which endpoint the button uses and what follows a success. Choice rows either open a
 * bottom sheet in this activity (education, household type, contract) or start another activity
 * whose result onActivityResult copies into the code fields such as bankcode, duties_type and
 * date. The button runs sumbit or select, which check fields in a fixed order, show an alert for
 * the first gap, then POST the form and, when the server's businessCode is "1", show a success
 * alert that opens PerfectSalaActivity with the returned id.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Labels on screen show human-readable choices while parallel String fields hold the codes that
 * are actually sent, so any new choice must set both the label text and its code field.
 */
public class AddCompanyActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.layout_hukou)
    LinearLayout layoutHukou;
    @BindView(R.id.layout_zhineng)
    LinearLayout layoutZhineng;
    @BindView(R.id.layout_hetong)
    LinearLayout layoutHetong;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.layout_yinhang)
    LinearLayout layoutYinhang;
    @BindView(R.id.layout_kahao)
    LinearLayout layoutKahao;
    @BindView(R.id.layout_sf)
    LinearLayout layoutSf;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.layout_xueli)
    LinearLayout layoutXueli;
    @BindView(R.id.layout_school)
    LinearLayout layoutSchool;
    @BindView(R.id.layout_sfz)
    LinearLayout layoutSfz;
    @BindView(R.id.layout_gangwei)
    LinearLayout layoutGangwei;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.comp)
    TextView comp;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.hukou)
    TextView hukou;
    @BindView(R.id.zhineng)
    TextView zhineng;
    @BindView(R.id.gangwei)
    EditText gangwei;
    @BindView(R.id.hetong)
    TextView hetong;
    @BindView(R.id.yinhang)
    TextView yinhang;
    @BindView(R.id.layout_je)
    LinearLayout layoutJe;
    @BindView(R.id.je)
    EditText je;
    @BindView(R.id.sf)
    TextView sf;
    @BindView(R.id.xueli)
    TextView xueli;
    @BindView(R.id.sfz)
    EditText sfz;
    @BindView(R.id.school)
    EditText school;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.kahao)
    EditText kahao;

    /**
     * Built with this activity in init; network callbacks use it to post dialog work instead of
     * touching views directly inside the response parser.
     */
    private MyHandler myHandler;
    private MyApplication mContext;
    /**
     * Launch mode taken from the "from" extra: "first", "select", "hua" or anything else. It is
     * compared with equals in several places, so the extra must be present or init and onClick
     * throw a NullPointerException.
     */
    private String from;
    /**
     * Holds the latest bottom sheet; every option listener dismisses through this field rather
     * than its own dialog, so the field must point at the sheet that is showing when an option is
     * tapped.
     */
    private Dialog mCameraDialog;
    /**
     * Shared scratch Intent reused by each navigation path; it is rebuilt before every use, so no
     * extras carry over between launches.
     */
    private Intent intent;
    /**
     * date and city stay null until the date picker or the city picker supplies them; validation
     * checks their labels, not these fields, before they are sent.
     */
    private String pid, cid, compname, date, city;
    /**
     * message is written by the network callback just before it posts dialog(), which displays it;
     * userid is written there too and later passed on as "uid".
     */
    private String user_login, token, message, userid;
    /**
     * Code fields start as "" so a request built before a choice is made sends an empty value
     * rather than null; money starts at "0" and is the value sent as touzimoney, while education
     * has no default and is set only by the education sheet.
     */
    private String mAddcompany, account_nature = "", duties_type = "", contract_type = "",
            employee_identity = "", education, bankname = "", bankcode = "", money = "0", department_id = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Endpoint used by select(); it is never swapped, unlike mAddcompany.
     */
    private String mAddEmploy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must happen before init, because init writes into the bound comp and phone
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcompany);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The application object carries mHeaderUrl, the base that every endpoint string from
        // resources is appended to.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Default submit endpoint for sumbit; init replaces it with the complete_emp endpoint when
        // the mode is "first".
        mAddcompany = mContext.mHeaderUrl + getString(R.string.add_emp);
        mAddEmploy = mContext.mHeaderUrl + getString(R.string.addempinfo);
        // Stored values are converted with toString, so the fallback "" yields an empty login or
        // token when nothing has been saved yet.
        user_login = sharedPreferencesHelper.getSharedPreference("user_login", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // pid and cid are forwarded unchanged as the "pid" and "companyid" parameters of both
        // requests; compname only fills the company label.
        pid = getIntent().getStringExtra("pid");
        cid = getIntent().getStringExtra("cid");
        compname = getIntent().getStringExtra("name");
        comp.setText(compname);
        from = getIntent().getStringExtra("from");
        // In "first" mode the phone field is filled with the logged-in account and locked, so the
        // mobile sent always equals user_login, and the endpoint switches to the complete_emp
        // path.
        if (from.equals("first")) {
            phone.setText(user_login);
            phone.setEnabled(false);
            mAddcompany = mContext.mHeaderUrl + getString(R.string.complete_emp);
        }
    }

    /**
     * ButterKnife routes taps on every listed view here; layout_kahao, layout_gangwei, layout_name
     * and others are bound but not listed, so tapping them does nothing beyond their child inputs.
     */
    @OnClick({R.id.fan, R.id.layout_sf, R.id.layout_xueli, R.id.layout_hukou, R.id.layout_zhineng, R.id.layout_hetong
            , R.id.layout_address, R.id.layout_yinhang, R.id.layout_time, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // The same button either adds an employee record (select mode) or submits through
            // mAddcompany (every other mode); the two paths validate slightly different field
            // sets.
            case R.id.btn:
                if (from.equals("select")) {
                    select();
                } else {
                    sumbit();
                }
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.layout_address:
                showPicker();
                break;
            case R.id.layout_hetong:
                dialogHetong();
                break;
            // Request code 3 is matched in onActivityResult, which reads the department label,
            // duties_type and department_id from the result.
            case R.id.layout_zhineng:
                intent = new Intent(this, DepartmentActivity.class);
                intent.putExtra("from", "Add");
                startActivityForResult(intent, 3);
                break;
            case R.id.layout_hukou:
                dialogHukou();
                break;
            // Request code 2 brings back the chosen date under the "zhi" extra; "N" is only passed
            // through to DatePickActivity.
            case R.id.layout_time:
                intent = new Intent(this, DatePickActivity.class);
                intent.putExtra("from", "N");
                startActivityForResult(intent, 2);
                break;
            // Request code 4 returns the identity choice that fills sf, employee_identity and
            // possibly money.
            case R.id.layout_sf:
                intent = new Intent(this, AddShenfenActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.layout_xueli:
                dialogXueli();
                break;
            // The current bank name and code are sent in so the list can start from the previous
            // choice; request code 1 returns the new pair.
            case R.id.layout_yinhang:
                intent = new Intent(this, BankListActivity.class);
                intent.putExtra("name", bankname);
                intent.putExtra("code", bankcode);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Results are matched only by request code: 1 bank, 2 entry date, 3 department and duties, 4
     * identity. Each branch reads extras from data directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // The date string is kept both in the label, which validation inspects, and in date,
            // which is what gets sent.
            date = data.getStringExtra("zhi");
            time.setText(date);
        }
        if (requestCode == 1) {
            bankname = data.getStringExtra("name");
            bankcode = data.getStringExtra("code");
            yinhang.setText(bankname);
        }
        if (requestCode == 3) {
            zhineng.setText(data.getStringExtra("zhi"));
            // duties_type here comes from the department screen; a value of "1" later makes
            // validation demand a non-zero amount in je.
            duties_type = data.getStringExtra("duties_type");
            department_id = data.getStringExtra("eid");
        }
        if (requestCode == 4) {
            // An empty "zhi" leaves the identity unchanged. "1" marks an investor and copies the
            // returned amount into money, e.g. money "50000" shows 股东、投资者(投资额：50000元); "0" marks
            // an ordinary employee and leaves money at its previous value.
            if (!data.getStringExtra("zhi").equals("")) {
                if (data.getStringExtra("zhi").equals("1")) {
                    employee_identity = "1";
                    money = data.getStringExtra("money");
                    sf.setText("股东、投资者(投资额：" + money + "元)");
                } else if (data.getStringExtra("zhi").equals("0")) {
                    employee_identity = "0";
                    sf.setText("普通职员");
                }
            }
        }
    }


    /**
     * Bottom sheet for education; the five options map to codes "1" through "5" in display order,
     * and each tap dismisses the sheet, stores the code and updates the label that validation
     * checks.
     */
    private void dialogXueli() {
        // A new Dialog replaces the previous one in mCameraDialog each time this runs, so the
        // option listeners below dismiss this instance.
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_five, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                education = "1";
                xueli.setText("中专及以下");
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                education = "2";
                xueli.setText("大专");
            }
        });
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                education = "3";
                xueli.setText("本科");
            }
        });
        root.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                education = "4";
                xueli.setText("硕士");
            }
        });
        root.findViewById(R.id.text5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                education = "5";
                xueli.setText("博士及以上");
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // The sheet is pinned to the bottom, stretched to the full screen width in pixels and
        // lifted by the y offset of -20 from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with 0,0 asks for the unconstrained size, so the window height becomes the
        // inflated layout's natural height rather than filling the screen.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }


    /**
     * Bottom sheet for household registration type: the first option stores account_nature "1"
     * (农业), the second "2" (城镇), and both update the hukou label.
     */
    private void dialogHukou() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_two, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                account_nature = "1";
                hukou.setText("农业");
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                account_nature = "2";
                hukou.setText("城镇");
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();

    }

    /**
     * Bottom sheet for duty type with codes "1" to "4"; choosing "1" also shows the investment
     * amount row layoutJe and any other choice hides it, keeping the row in step with the je check
     * in validation.
     */
    private void dialogZhineng() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_four, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                duties_type = "1";
                zhineng.setText("股东_投资者");
                layoutJe.setVisibility(View.VISIBLE);
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                duties_type = "2";
                zhineng.setText("管理服务类");
                layoutJe.setVisibility(View.GONE);
            }
        });
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                duties_type = "3";
                zhineng.setText("销售运营类");
                layoutJe.setVisibility(View.GONE);
            }
        });
        root.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                duties_type = "4";
                zhineng.setText("技术研发类");
                layoutJe.setVisibility(View.GONE);
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();

    }

    /**
     * Bottom sheet for contract type: codes "1", "2" and "3" map to the three labels in order and
     * fill contract_type.
     */
    private void dialogHetong() {
        mCameraDialog = new Dialog(this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_three, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                contract_type = "1";
                hetong.setText("劳动合同");
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                contract_type = "2";
                hetong.setText("劳务合同");
            }
        });
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCameraDialog.dismiss();
                contract_type = "3";
                hetong.setText("实习协议");
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * The picker opens preset on the province, city and district set below; nothing is stored
     * until the user confirms a selection.
     */
    private void showPicker() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(18)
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
        cityPicker.show();
        // The listener is attached after show, which still works because selection only happens
        // after a later user confirmation.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city1 = citySelected[1];
                //区县
                String district = citySelected[2];
                //邮编
                String s = citySelected[3];
                // The label joins the parts with nothing between them while the sent value uses
                // underscores, e.g. 北京市, 北京市, 昌平区 gives the label 北京市北京市昌平区 and city 北京市_北京市_昌平区.
                address.setText(province + city1 + district);
                city = province + "_" + city1 + "_" + district;
            }
        });

    }

    /**
     * Submits through mAddcompany in every mode except "select". Fields are checked top to bottom
     * and only the first missing one is reported, each with its own alert, before any request is
     * sent.
     */
    public void sumbit() {
        // Free-text inputs count as missing when empty; choice labels count as missing while they
        // still read 请选择, meaning no option has replaced the layout's initial text.
        if (name.getText().toString().equals("")) {
            dialogname();
            return;
        } else if (phone.getText().toString().equals("")) {
            dialogphone();
            return;
        } else if (sfz.getText().toString().equals("")) {
            dialogid();
            return;
        } else if (school.getText().toString().equals("")) {
            dialogschool();
            return;
        } else if (xueli.getText().toString().equals("请选择")) {
            dialogxueli();
            return;
        } else if (hukou.getText().toString().equals("请选择")) {
            dialoghukou();
            return;
        } else if (address.getText().toString().equals("请选择")) {
            dialogaddress();
            return;
        } else if (zhineng.getText().toString().equals("请选择")) {
            dialogzhineng();
            return;
        } else if (gangwei.getText().toString().equals("")) {
            dialoggangwei();
            return;
        } else if (hetong.getText().toString().equals("请选择")) {
            dialoghetong();
            return;
        } else if (time.getText().toString().equals("请选择")) {
            dialogriqi();
            return;
        } else if (yinhang.getText().toString().equals("请选择")) {
            dialogyinhang();
            return;
        } else if (kahao.getText().toString().equals("")) {
            dialogkahao();
            return;
        } else if (sf.getText().toString().equals("")) {
            dialogsf();
            return;
        } else if (duties_type.equals("1")) {
            if (je.getText().toString().equals("")) {
                dialogZero();
                return;
            } else if (Double.parseDouble(je.getText().toString()) == 0) {
                dialogZero();
                return;
            }
        }
        // Logs pid and cid concatenated with no separator, e.g. "12" and "7" appear as "127".
        Log.i("TAG", pid + cid);
        // POST with the saved token in the Authorization header; form values come from the inputs
        // and the code fields, and touzimoney carries money from the identity screen rather than
        // the text in je.
        OkHttpUtils
                .post()
                .url(mAddcompany)
                .addHeader("Authorization", token)
                .addParams("pid", pid)
                .addParams("companyid", cid)
                .addParams("department_id", department_id)
                .addParams("name", name.getText().toString())
                .addParams("mobile", phone.getText().toString())
                .addParams("ID_number", sfz.getText().toString())
                .addParams("account_nature", account_nature)
                .addParams("duties_type", duties_type)
                .addParams("touzimoney", money)
                .addParams("employee_identity", employee_identity)
                .addParams("jobtype", gangwei.getText().toString())
                .addParams("contract_type", contract_type)
                .addParams("education", education)
                .addParams("school", school.getText().toString())
                .addParams("date", date)
                .addParams("bankNum", kahao.getText().toString())
                .addParams("bankName", bankname)
                .addParams("bankCode", bankcode)
                .addParams("city", city)
                .build()
                .execute(new Callback() {
                    // Network failures are only logged; the user sees no dialog and the form stays
                    // as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                    }

                    // Left empty because all handling happens in parseNetworkResponse, which
                    // returns null.
                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string and parsed as JSON; parsing problems
                        // surface as exceptions thrown from this method.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Only an outer code of 200 is handled; any other code ends here with no
                        // dialog at all.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            Log.i("TAG", json.toString());
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            // businessCode "1" means success and carries data.id, stored in userid
                            // for the next screen; any other value shows the server's message
                            // through dialog().
                            if (businessCode.equals("1")) {
                                JSONObject object1 = object.getJSONObject("data");
                                userid = object1.getString("id");
                                // View work is posted through myHandler instead of being done
                                // inside this parsing callback.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // "hua" goes straight to the plain success alert; "select"
                                        // is not routed here by onClick, but would get the
                                        // pending-review alert; other modes such as "first" also
                                        // save the entered name to preferences before the success
                                        // alert.
                                        if (from.equals("hua")) {
                                            dialogTwo();
                                        } else if (from.equals("select")) {
                                            dialogOne();
                                        } else {
                                            sharedPreferencesHelper.put("name", name.getText().toString());
                                            dialogTwo();
                                        }
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog();
                                    }
                                });
                            }
                        }
                        // The return value is handed to onResponse, which ignores it.
                        return null;
                    }
                });
    }

    /**
     * Adds an employee record through mAddEmploy and is reached from onClick only in "select"
     * mode. It uses an if-else chain, so exactly one alert or the request results; the bank name
     * and card number are not required on this path.
     */
    public void select() {
        if (name.getText().toString().equals("")) {
            dialogname();
        } else if (phone.getText().toString().equals("")) {
            dialogphone();
        } else if (sfz.getText().toString().equals("")) {
            dialogid();
        } else if (school.getText().toString().equals("")) {
            dialogschool();
        } else if (xueli.getText().toString().equals("请选择")) {
            dialogxueli();
        } else if (hukou.getText().toString().equals("请选择")) {
            dialoghukou();
        } else if (address.getText().toString().equals("请选择")) {
            dialogaddress();
        } else if (zhineng.getText().toString().equals("请选择")) {
            dialogzhineng();
        } else if (sf.getText().toString().equals("请选择")) {
            dialogsf();
        } else if (gangwei.getText().toString().equals("")) {
            dialoggangwei();
        } else if (hetong.getText().toString().equals("请选择")) {
            dialoghetong();
        } else if (time.getText().toString().equals("请选择")) {
            dialogriqi();
        } else {
            // Same investment rule as sumbit: duty type "1" needs je to parse to a non-zero
            // number, otherwise dialogZero shows and nothing is sent.
            if (duties_type.equals("1")) {
                if (je.getText().toString().equals("")) {
                    dialogZero();
                    return;
                } else if (Double.parseDouble(je.getText().toString()) == 0) {
                    dialogZero();
                    return;
                }
            }
            Log.i("TAG", pid + cid);
            // Unlike sumbit, no Authorization header is sent; the response instead returns a fresh
            // token.
            OkHttpUtils
                    .post()
                    .url(mAddEmploy)
                    .addParams("pid", pid)
                    .addParams("companyid", cid)
                    .addParams("department_id", department_id)
                    .addParams("name", name.getText().toString())
                    .addParams("mobile", phone.getText().toString())
                    .addParams("ID_number", sfz.getText().toString() + "")
                    .addParams("account_nature", account_nature)
                    .addParams("duties_type", duties_type)
                    .addParams("touzimoney", money)
                    .addParams("employee_identity", employee_identity)
                    .addParams("jobtype", gangwei.getText().toString())
                    .addParams("contract_type", contract_type)
                    .addParams("education", education)
                    .addParams("school", school.getText().toString())
                    .addParams("date", date)
                    .addParams("bankNum", kahao.getText().toString())
                    .addParams("bankName", bankname)
                    .addParams("bankCode", bankcode)
                    .addParams("city", city)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("TAG", e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            // Non-200 outer codes are dropped silently, as in sumbit.
                            if (json.getInt("code") == 200) {
                                JSONObject object = json.getJSONObject("content");
                                String businessCode = object.getString("businessCode");
                                message = object.getString("message");
                                if (businessCode.equals("1")) {
                                    JSONObject object1 = object.getJSONObject("data");
                                    // On success both the new record id and a new token are taken
                                    // from data, and the token replaces the stored one so later
                                    // screens use it.
                                    userid = object1.getString("id");
                                    token = object1.getString("token");
                                    sharedPreferencesHelper.put("token", token);
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // When reached from onClick, from is "select", so the
                                            // pending-review alert dialogOne is the one shown.
                                            if (from.equals("hua")) {
                                                dialogTwo();
                                            } else if (from.equals("select")) {
                                                dialogOne();
                                            } else {
                                                sharedPreferencesHelper.put("name", name.getText().toString());
                                                dialogTwo();
                                            }
                                        }
                                    });
                                } else {
                                    // A business failure shows the server's message, stored in
                                    // message just before this post.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog();
                                        }
                                    });
                                }

                            }
                            // The null result is passed to onResponse, which does nothing with it.
                            return null;
                        }

                    });
        }
    }

    /**
     * Alert shown when an investor's amount is empty or zero; it uses the shared alert_one layout
     * with one text and one button that only closes the alert.
     */
    public void dialogZero() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        // Window attributes are read and written back unchanged; only the centred gravity differs
        // from the default.
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("投资额不能为0元！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        // The button listener is attached after show; this is fine because no tap can arrive
        // before this method returns.
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Generic "complete the information" prompt built the same way as the other single-button
     * alerts.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请完善信息");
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
     * Prompt for an empty name, the first check in both sumbit and select.
     */
    public void dialogname() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        // The local name hides the bound name EditText here, so only the alert's text view is
        // changed.
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写姓名");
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
     * Prompt for an empty phone field; in "first" mode the field is prefilled and locked, so this
     * only appears when the stored login itself is empty.
     */
    public void dialogphone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写手机号");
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
     * Prompt for an empty ID number field.
     */
    public void dialogid() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写身份证号码");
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
     * Prompt for an empty school field.
     */
    public void dialogschool() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写学校");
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
     * Prompt for an empty job title field (gangwei).
     */
    public void dialoggangwei() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写岗位");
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
     * Prompt for a missing employee identity; sumbit triggers it on an empty label, select on the
     * 请选择 label.
     */
    public void dialogsf() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写员工身份");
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
     * Prompt for a bank that has not been chosen; only sumbit checks this.
     */
    public void dialogyinhang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写银行信息");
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
     * Prompt for an empty bank card number; only sumbit checks this.
     */
    public void dialogkahao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写银行卡号");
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
     * Prompt shown while the education label still reads 请选择.
     */
    public void dialogxueli() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择学历");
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
     * Prompt shown while the household type label still reads 请选择.
     */
    public void dialoghukou() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择户口性质");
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
     * Prompt shown while the address label still reads 请选择, meaning the city picker was never
     * confirmed.
     */
    public void dialogaddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择户口所在地");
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
     * Prompt shown while the duty label still reads 请选择; that label is filled by the department
     * screen's result.
     */
    public void dialogzhineng() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择职能");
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
     * Prompt shown while the contract label still reads 请选择.
     */
    public void dialoghetong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择合同类型");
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
     * Prompt shown while the entry date label still reads 请选择.
     */
    public void dialogriqi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择入职日期");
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
     * Shows the server's message text for a failed business result; message is written before this
     * is posted, so it holds the latest response.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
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
     * Success alert for the employee-add path telling the user to wait for approval; confirming
     * moves on instead of staying on the form.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("提交成功，请等待企业管理员审核。");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Passes the id returned by the server as "uid" to PerfectSalaActivity and
                // finishes this screen, so Back does not return to the submitted form.
                intent = new Intent(AddCompanyActivity.this, PerfectSalaActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Plain success alert for the submit path; confirming leads to the same next screen as
     * dialogOne.
     */
    public void dialogTwo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null, false);
        final AlertDialog alert = builder
                .setView(v)
                .create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("提交成功");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // userid was set in the network callback before this alert was posted, so the next
                // screen receives the newly created record's id.
                intent = new Intent(AddCompanyActivity.this, PerfectSalaActivity.class);
                intent.putExtra("uid", userid);
                startActivity(intent);
                finish();
            }
        });

    }
}
