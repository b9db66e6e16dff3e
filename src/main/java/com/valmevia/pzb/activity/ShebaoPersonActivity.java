/*
 * Shows one employee's social-insurance and housing-fund settings on a single screen. onCreate
 * binds the views, reads the user id and token from shared preferences through init, and labels
 * the current month. onResume then calls query, so the data is fetched again each time the screen
 * comes back. query posts to the employee-info URL, copies the reply's model strings into fields,
 * and hands off to substr through myHandler. substr splits the underscore-joined rate strings,
 * parses and rounds them with convertToDouble and round, then posts a runnable that writes names,
 * bases and percentages into the views and hides the loading indicator.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ShebaoPersonActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.js)
    TextView js;
    @BindView(R.id.gjj)
    TextView gjj;
    @BindView(R.id.cs)
    TextView cs;
    @BindView(R.id.gs_rate)
    TextView gsRate;
    @BindView(R.id.yanglao_gr)
    TextView yanglaoGr;
    @BindView(R.id.yanglao_rate)
    TextView yanglaoRate;
    @BindView(R.id.yiliao_gr)
    TextView yiliaoGr;
    @BindView(R.id.yiliao_rate)
    TextView yiliaoRate;
    @BindView(R.id.shiye_gr)
    TextView shiyeGr;
    @BindView(R.id.gjj_gr)
    TextView gjjGr;
    @BindView(R.id.gjj_gs)
    TextView gjjGs;
    @BindView(R.id.layout_gjjbl)
    LinearLayout layoutGjjbl;
    @BindView(R.id.layout_gs)
    LinearLayout layoutGs;
    @BindView(R.id.layout_yanglao)
    LinearLayout layoutYanglao;
    @BindView(R.id.shiye_rate)
    TextView shiyeRate;
    @BindView(R.id.layout_shiye)
    LinearLayout layoutShiye;
    @BindView(R.id.shengyu_rate)
    TextView shengyuRate;
    @BindView(R.id.layout_shengyu)
    LinearLayout layoutShengyu;
    @BindView(R.id.layout_yiliao)
    LinearLayout layoutYiliao;
    @BindView(R.id.layout_by)
    RelativeLayout layoutBy;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Read once in init from shared preferences, with empty strings as the default; userid is both
     * appended to the URL and sent as a form parameter, and token goes in the Authorization
     * header.
     */
    private String userid;
    private String token;
    private String queryEmployee;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * Raw strings copied from the reply's model object in query; substr reads them, so they must
     * be filled before substr runs.
     */
    private String mingzi, time, social_path, social_base, social_insurance_rate, social_insurance_base, geren_social_insurance_rate, message;
    private String accumulation_fund_base, accumulation_fund_rate, geren_accumulation_fund_rate;
    /**
     * Company rates for pension, medical, work injury, maternity and unemployment, in that order,
     * parsed from social_insurance_rate and rounded to four places.
     */
    private double yangl_r, yil_r, gs_r, shengy_r, shiy_r;
    /**
     * Per-type bases from social_insurance_base, in the same order and rounded to two places.
     */
    private double yangl_j, yil_j, gs_j, shengy_j, shiy_j;
    /**
     * Personal rates for pension, medical and unemployment, taken from the first three parts of
     * geren_social_insurance_rate.
     */
    private double yangl_g, yil_g, shiy_g;
    /**
     * Housing-fund company and personal rates, kept as fractions; the views show them multiplied
     * by 100.
     */
    private double gjjgr = 0, gjjgs = 0, gjjjs = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaoperson);
        // Must follow setContentView, because the bindings look up ids in the layout it inflates.
        ButterKnife.bind(this);
        // Runs before query, which onResume calls only after onCreate, so the URL, user id and
        // token are set by then.
        init();
        DateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式

        // The text is year, hyphen, month from the device clock; it is for display only and is not
        // sent with the query.
        time = df.format(new Date());// new Date()为获取当前系统时间
        date.setText(time);
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Application base URL plus a string resource; query appends userid to it.
        queryEmployee = mContext.mHeaderUrl + getString(R.string.employ_info);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    /**
     * Fields change only when the reply has code 200. On any other code the views keep their old
     * text and the loading indicator stays visible. On an error the indicator is hidden and a
     * message is shown.
     */
    public void query() {
        OkHttpUtils
                .post()
                .url(queryEmployee + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(final Response response, int i) throws Exception {

                        // A body that is not JSON, or a reply without an integer code, makes these
                        // calls throw out of parseNetworkResponse.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);

                        if (json.getInt("code") == 200) {

                            // Each key must be present, because getJSONObject and getString throw
                            // when one is missing; substr is then not posted, although fields
                            // assigned before the missing key keep their new values.
                            JSONObject object1 = json.getJSONObject("content").getJSONObject("data").getJSONObject("model");
                            social_path = object1.getString("social_path");
                            mingzi = object1.getString("name");
                            social_base = object1.getString("social_base");
                            social_insurance_rate = object1.getString("social_insurance_rate");
                            social_insurance_base = object1.getString("social_insurance_base");
                            geren_social_insurance_rate = object1.getString("geren_social_insurance_rate");
                            accumulation_fund_base = object1.getString("accumulation_fund_base");
                            accumulation_fund_rate = object1.getString("accumulation_fund_rate");
                            geren_accumulation_fund_rate = object1.getString("geren_accumulation_fund_rate");
                            // substr runs through myHandler rather than directly, and it posts its
                            // own view updates in turn.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    substr();
                                }
                            });
                        }
                        // Returning null means onResponse gets nothing and does no work; all
                        // handling happens above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // avi becomes null once the view binding is cleared, so the check skips
                        // touching views that are gone; the toast still shows.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(ShebaoPersonActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }


    /**
     * 截取 几位小数
     */
    public void substr() {
        // Split drops trailing empty parts, so "0.16_0.08___" gives only two parts and index 2
        // throws ArrayIndexOutOfBoundsException before any view changes. An empty inner part reads
        // as 0: for "0.16__0.004_0.008_0.005" the medical rate is 0.
        String social_insurance_rates[] = social_insurance_rate.split("_");
        //养老
        yangl_r = round(convertToDouble(social_insurance_rates[0], 0), 4);
        //医疗
        yil_r = round(convertToDouble(social_insurance_rates[1], 0), 4);
        //公伤
        gs_r = round(convertToDouble(social_insurance_rates[2], 0), 4);
        //生育
        shengy_r = round(convertToDouble(social_insurance_rates[3], 0), 4);
        //失业
        shiy_r = round(convertToDouble(social_insurance_rates[4], 0), 4);

        String jishu1[] = social_insurance_base.split("_");
        //养老
        yangl_j = round(convertToDouble(jishu1[0], 0), 2);
        //医疗
        yil_j = round(convertToDouble(jishu1[1], 0), 2);
        //公伤
        gs_j = round(convertToDouble(jishu1[2], 0), 2);
        //生育
        shengy_j = round(convertToDouble(jishu1[3], 0), 2);
        //失业
        shiy_j = round(convertToDouble(jishu1[4], 0), 2);
        //个人
        String geren1[] = geren_social_insurance_rate.split("_");
        //养老
        yangl_g = round(convertToDouble(geren1[0], 0), 4);
        //医疗
        yil_g = round(convertToDouble(geren1[1], 0), 4);
        //失业
        shiy_g = round(convertToDouble(geren1[2], 0), 4);
        //公积金比例
        //单位
        gjjgs = round(convertToDouble(accumulation_fund_rate, 0), 4);
        //个人
        gjjgr = round(convertToDouble(geren_accumulation_fund_rate, 0), 4);


        // Fields are rounded before this post. The runnable scales each fraction by 100 and rounds
        // it to two places, so a stored 0.0075 shows as "0.75%". A stored 0.08 shows as "8.0%",
        // because the double result keeps its trailing .0.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                name.setText(mingzi);
                cs.setText(social_path);
                // Shows the raw social_base string, not the parsed per-type bases.
                js.setText(social_base);
                yanglaoRate.setText(round(yangl_r * 100, 2) + "%");
                yiliaoRate.setText(round(yil_r * 100, 2) + "%");
                gsRate.setText(round(gs_r * 100, 2) + "%");
                shengyuRate.setText(round(shengy_r * 100, 2) + "%");
                shiyeRate.setText(round(shiy_r * 100, 2) + "%");

                yanglaoGr.setText(round(yangl_g * 100, 2) + "%");
                yiliaoGr.setText(round(yil_g * 100, 2) + "%");
                shiyeGr.setText(round(shiy_g * 100, 2) + "%");
                gjj.setText(accumulation_fund_base);
                gjjGs.setText(round(gjjgs * 100, 2) + "%");
                gjjGr.setText(round(gjjgr * 100, 2) + "%");

                //小菊花消失
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 按指定小数位数四舍五入
     */
    public double round(Double v, int scale) {
        // A negative scale is rejected before any arithmetic.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        // A null value counts as zero. substr always passes autoboxed primitives, so only other
        // callers reach this branch.
        if (v == null) {
            b = new BigDecimal("0.00");

        } else {
            // Double.toString gives the shortest decimal form, so 2.675 rounds to 2.68 at scale 2.
            // new BigDecimal(double) would use the binary value just below it and give 2.67.
            b = new BigDecimal(Double.toString(v));
        }

        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale with HALF_UP is the rounding step. For example,
        // 0.12345 at scale 4 gives 0.1235, which is then converted back to double.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double convertToDouble(String number, double defaultValue) {
        // A null or empty string returns defaultValue without parsing.
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        double doubleValue;
        try {
            // Any parse failure, such as "abc", also returns defaultValue, so bad parts read as 0
            // in substr.
            doubleValue = Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
        return doubleValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the data every time the screen returns to
        // the foreground.
        query();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        // The back icon closes this screen.
        finish();
    }

}
