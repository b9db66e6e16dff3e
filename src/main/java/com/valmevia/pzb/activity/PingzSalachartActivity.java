/*
 * Loads one month's salary sheet for the stored company from the server each time the screen
 * resumes, sums its per-employee columns and shows the totals above a horizontal per-employee
 * list. init reads the company id and token from shared preferences and the month from the
 * launching intent, and builds the request URL that query later completes. query parses the reply
 * inside parseNetworkResponse, collects rows and column sums into locals, then posts one Runnable
 * through myHandler that writes every view and swaps in a new adapter. The batch id of each
 * successful load is also written back to shared preferences.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaChartAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaChart;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PingzSalachartActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;

    /**
     * The application object, which supplies the server prefix mHeaderUrl and serves as the
     * adapter's context.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.name)
    TextView name;//人力总成本
    @BindView(R.id.qian)
    TextView qian;//人力累计金额
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.q)
    TextView q;
    @BindView(R.id.huanfa)
    TextView huanfaText;


    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.shuiqianText)
    TextView shuiqianText;
    @BindView(R.id.sbdwText)
    TextView sbdwText;
    @BindView(R.id.sbgrText)
    TextView sbgrText;
    @BindView(R.id.gjjdwText)
    TextView gjjdwText;
    @BindView(R.id.gjjgrText)
    TextView gjjgrText;
    @BindView(R.id.gsText)
    TextView gsText;
    @BindView(R.id.sfText)
    TextView sfText;
    @BindView(R.id.rlText)
    TextView rlText;
    @BindView(R.id.listview)
    HorizontalListView listview;
    private SalaChartAdapter adapter;
    /**
     * Company id and auth token, read once in init; a missing key falls back to an empty string
     * and the request is still sent.
     */
    private String cid;
    private String token;
    /**
     * Server prefix plus the sala_chart path; query appends the company id and "&date=" to it.
     */
    private String mSalaxy;
    private String people;
    private String yuan;
    /**
     * Header strings taken unparsed from the reply: people is the head count, yuan the net-pay
     * total and huanfa the deferred amount.
     */
    private String huanfa;
    /**
     * Set to the batch's batch_status; the loop's own status local shadows it and does not change
     * it.
     */
    private String status;
    /**
     * Ids of the rows whose status is not "-1". It gets a new list on each load instead of being
     * cleared.
     */
    private ArrayList<String> list;

    private String allhumancost;
    /**
     * Month from the intent extra, used in the title, in the URL and as a form parameter.
     */
    private String date;
    /**
     * Kept in shared preferences under "batch_id" as well as in this field.
     */
    private String batch_id;
    /**
     * Replaced by a new list on each load, together with the adapter that shows it.
     */
    private ArrayList<SalaChart> salaChartArrayList;

    @BindView(R.id.textsq)
    TextView textsq;
    @BindView(R.id.textgs)
    TextView textgs;
    @BindView(R.id.textsf)
    TextView textsf;
    @BindView(R.id.textcb)
    TextView textcb;
    /**
     * Overwritten by each row in the loop, so after parsing it holds the last row's bonus. The
     * header labels below depend on whether any row of the load has a bonus.
     */
    private double bonues;//年终奖
    /**
     * Column totals, not read or written: query() sums each load into locals of the same names and
     * displays those rounded to 2 places.
     */
    private double sum_shuiqian = 0.0;
    private double sum_sbdw = 0.0;
    private double sum_sbgr = 0.0;
    private double sum_gjjdw = 0.0;
    private double sum_gjjgr = 0.0;
    private double sum_sf = 0.0;
    private double sum_sfgz = 0.0;
    private double sum_renli = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingzsalachart);
        // Binding must come before init, which writes to the bound title and text1 views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(PingzSalachartActivity.this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        date = getIntent().getStringExtra("date");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Only the prefix is built here; the data itself is fetched in onResume, so every return
        // to the screen reloads it.
        mSalaxy = mContext.mHeaderUrl + getString(R.string.sala_chart);
        title.setText(date + "工资表");
        String content = "当月<font color='#E74B47'>实发合计</font>工资总额";
        // fromHtml renders the font tag, so only the middle phrase is shown in red.
        text1.setText(Html.fromHtml(content));


    }

    @OnClick({R.id.fan})
    public void onClick() {
        finish();
    }

    /**
     * Sends the company id and date both in the URL and as form fields. onError and onResponse do
     * nothing, so a failed request, a non-200 code or a parse exception leaves every view as it
     * was.
     */
    public void query() {
        OkHttpUtils.post()
                .url(mSalaxy + cid + "&date=" + date)
                .addHeader("Authorization", token)
                .addParams("companyId", cid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so the string is kept for the JSON
                        // parse.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object1 = json.getJSONObject("content");
                            JSONObject object2 = object1.getJSONObject("data");
                            allhumancost = object2.getString("allhumancost");
                            status = object2.getString("batch_status");
                            batch_id = object2.getString("batch_id");
                            // Stored before the rows are parsed, so it is saved even if a later
                            // field fails to parse.
                            sharedPreferencesHelper.put("batch_id", batch_id);
                            people = object2.getString("pople");
                            yuan = object2.getString("allSFgongzi");
                            huanfa = object2.getString("HFgongzi");
                            JSONArray array = object2.getJSONArray("salarymodel");
                            // Rows are built into a local list and reach the field only inside the
                            // posted Runnable.
                            final ArrayList<SalaChart> rows = new ArrayList<>();
                            list = new ArrayList<>();
                            // 每次查询重新累计合计
                            double sum_shuiqian = 0.0;
                            double sum_sbdw = 0.0;
                            double sum_sbgr = 0.0;
                            double sum_gjjdw = 0.0;
                            double sum_gjjgr = 0.0;
                            double sum_sf = 0.0;
                            double sum_sfgz = 0.0;
                            double sum_renli = 0.0;
                            boolean hasBonues = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String name = object.getString("name");
                                String posi = object.getString("duties_type_name");
                                // getDouble throws when a numeric field is missing or not a
                                // number, which ends the whole parse before anything is posted.
                                double salaxy = object.getDouble("salary");
                                // The social-insurance and housing-fund amounts are kept as
                                // strings for SalaChart; for the sums they go through
                                // convertToDouble, so a blank or non-numeric value counts as 0.
                                String cs = object.getString("shebao_company");
                                String ps = object.getString("shebao_personal");
                                String cg = object.getString("gongjijin_company");
                                String pg = object.getString("gongjijin_personal");
                                double sax = object.getDouble("tax_personal");
                                double rea = object.getDouble("realpay");
                                double chengben = object.getDouble("humancost");
                                String status = object.getString("status");
                                String ids = object.getString("id");
                                // Rows with status "-1" are left out of list but still shown and
                                // still counted in every total.
                                if (!status.equals("-1")) {
                                    list.add(ids);
                                }
                                String account_number = object.getString("account_number");
                                String bank_name = object.getString("bank_name");
                                bonues = object.getDouble("bonues");//年终奖
                                double tax_personal_bonues = object.getDouble("tax_personal_bonues");//年终奖个人所得税
                                // A nonzero bonus is folded into that row's pre-tax pay and tax.
                                // Example: salary 8000, bonus 2000, tax 100, bonus tax 150 gives
                                // salaxy 10000 and sax 250, and those merged values go into the
                                // sums and into the SalaChart.
                                if (bonues != 0) {
                                    //说明有年终奖
                                    hasBonues = true;
                                    salaxy = salaxy + bonues;
                                    sax = sax + tax_personal_bonues;
                                }
                                sum_shuiqian = sum_shuiqian + salaxy;
                                // Each string amount is rounded to 4 places before it is added;
                                // for example "12.34567" adds 12.3457 and "" adds 0.0.
                                sum_sbdw = sum_sbdw + round(convertToDouble(cs, 0.0), 4);
                                sum_sbgr = sum_sbgr + round(convertToDouble(ps, 0.0), 4);
                                sum_gjjdw = sum_gjjdw + round(convertToDouble(cg, 0.0), 4);
                                sum_gjjgr = sum_gjjgr + round(convertToDouble(pg, 0.0), 4);
                                sum_sf = sum_sf + sax;
                                sum_sfgz = sum_sfgz + rea;
                                sum_renli = sum_renli + chengben;

                                // salaxy and sax are passed with the bonus already merged, and the
                                // bonus and its tax are passed separately as well.
                                SalaChart salaChart = new SalaChart(name, posi, salaxy, cs, ps,
                                        cg, pg, sax, rea, chengben, status, ids, account_number, bank_name, bonues, tax_personal_bonues);
                                rows.add(salaChart);

                            }
                            Log.i("TAG", "list:" + list.toString());
                            // Copies the running sums into final locals so the anonymous Runnable
                            // below can capture them.
                            final double total_shuiqian = sum_shuiqian;
                            final double total_sbdw = sum_sbdw;
                            final double total_sbgr = sum_sbgr;
                            final double total_gjjdw = sum_gjjdw;
                            final double total_gjjgr = sum_gjjgr;
                            final double total_sf = sum_sf;
                            final double total_sfgz = sum_sfgz;
                            final double total_renli = sum_renli;
                            final boolean withBonues = hasBonues;
                            // All view writes wait until every row is parsed and then happen
                            // together in this Runnable.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The deferred amount is written only when huanfa is not the
                                    // string "0"; the net total is shown either way.
                                    if (huanfa.equals("0")) {
                                        q.setText("￥" + yuan);
                                    } else {
                                        q.setText("￥" + yuan);
                                        huanfaText.setText("(缓发￥" + huanfa + ")");
                                    }
                                    name.setText("人力成本总额(" + people + "人)");
                                    qian.setText("￥" + allhumancost);
                                    // Totals are rounded to 2 places half-up and printed with
                                    // Double's toString, so 1234.565 shows as "1234.57" and 1234.5
                                    // shows as "1234.5".
                                    shuiqianText.setText(round(total_shuiqian, 2) + "");
                                    sbdwText.setText(round(total_sbdw, 2) + "");
                                    sbgrText.setText(round(total_sbgr, 2) + "");
                                    gjjdwText.setText(round(total_gjjdw, 2) + "");
                                    gjjgrText.setText(round(total_gjjgr, 2) + "");
                                    gsText.setText(round(total_sf, 2) + "");
                                    sfText.setText(round(total_sfgz, 2) + "");
                                    rlText.setText(round(total_renli, 2) + "");

                                    // The labels use the bonus wording when any row of this load
                                    // has a bonus, and the plain wording otherwise.
                                    if (withBonues) {
                                        //包含年终奖
                                        textsq.setText("税前工资(包含年终奖)");
                                        textsf.setText("实发工资(包含年终奖)");
                                        textcb.setText("人力成本(包含年终奖)");
                                        textgs.setText("个人所得税(包含年终奖)");
                                    } else {
                                        textsq.setText("税前工资");
                                        textsf.setText("实发工资");
                                        textcb.setText("人力成本");
                                        textgs.setText("个人所得税");
                                    }


                                    // The field and a new adapter are set together, so the list
                                    // shows exactly the rows of this load.
                                    salaChartArrayList = rows;
                                    adapter = new SalaChartAdapter(mContext, salaChartArrayList);
                                    listview.setAdapter(adapter);

                                }
                            });


                        }
                        // Returning null means onResponse receives nothing; all the work has
                        // already been done or posted above.
                        return null;
                    }
                });
    }

    //把txt转换为数字，为空或不是数字时返回默认值
    public static double convertToDouble(String txt, double defaultValue) {
        // TextUtils.isEmpty is true for null as well as for "", so both return the default without
        // parsing. For example "12.5" gives 12.5, and "abc" gives the default.
        if (TextUtils.isEmpty(txt)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(txt);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    //四舍五入
    public double round(Double v, int scale) {
        // The scale is the number of decimal places and must be 0 or more.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        // A null value rounds as 0.
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            // Building from Double.toString keeps the short decimal form: 2.675 becomes "2.675"
            // and rounds to 2.68, where the exact binary value would round down to 2.67.
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale with HALF_UP rounds to that many places; the result
        // is turned back into a double.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate.
        query();
    }
}
