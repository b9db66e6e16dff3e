/*
 * Shows a scrollable, letter-indexed list of regions with their contribution rates and saves the
 * one the user taps as a person's social-insurance and fund settings. onCreate prepares the pinyin
 * helpers, init reads the server address, token and company id, and query fetches the regions. The
 * parsed rows are rebuilt with sort letters, sorted and bound to the list, and only then does
 * initView attach the tap handler. A tap turns the chosen row into rate strings and load posts
 * them for the user id from the launching intent. On success the screen closes; otherwise the
 * server's message is shown in a dialog.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.RegionAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.RegionInfo;
import com.valmevia.pzb.utils.CharacterParser;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PinyinComparatorA;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionForPersonActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Id of the person whose settings are saved; it comes from the "userid" intent extra and is
     * sent unchanged by load.
     */
    private String userid;
    private MyApplication mContext;
    private String queryAdress;
    private MyHandler myHandler;
    private String token;
    /**
     * Full address of the save endpoint, built in init from the application's header URL and a
     * string resource.
     */
    private String mSub;
    /**
     * This field and the four rate strings below are filled by the tap handler in initView just
     * before load reads them, so they always describe the last tapped row.
     */
    private String social_path;
    private String social_insurance_rate;
    private String geren_social_insurance_rate;
    private String accumulation_fund_rate;
    private String geren_accumulation_fund_rate;
    /**
     * Text the save endpoint returns; dialogError displays it, so it must be set before that
     * dialog is shown.
     */
    private String message;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Company id read from shared preferences, defaulting to "" when absent, and sent with the
     * region query.
     */
    private String cid;
    private RegionAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Scratch value holding the first pinyin letter of the city currently being sorted; only used
     * inside the list-building runnable.
     */
    private String sortString;
    private PinyinComparatorA pinyinComparator;
    /**
     * Stays null until the first successful query, and afterwards holds the sorted rows that the
     * adapter shows and that tap positions index.
     */
    private List<RegionInfo> SourceDataList = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regionforperson);
        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorA();
        init();
        query();
    }

    /**
     * Builds both endpoint addresses from the application's header URL and reads the token and
     * company id from shared preferences, both defaulting to "".
     */
    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryAdress = mContext.mHeaderUrl + getString(R.string.get_add);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mSub = mContext.mHeaderUrl + getString(R.string.update_person_social);
        userid = getIntent().getStringExtra("userid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    /**
     * Asks the server for the region list, sending the token as the Authorization header and the
     * company id as a form field; the whole reply is handled inside parseNetworkResponse.
     */
    public void query() {
        OkHttpUtils.post()
                .url(queryAdress)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so the raw JSON is kept in result and
                        // parsed from there.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Any code other than 200 is silently ignored: no list is built, no
                        // message is shown and the list stays empty.
                        if (json.getInt("code") == 200) {
                            JSONArray array = json.getJSONObject("content").getJSONArray("data");
                            // A fresh list replaces any earlier one, so a repeated query does not
                            // append duplicates.
                            SourceDataList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                double yanglao = object1.getDouble("yanglao");
                                double yiliao = object1.getDouble("yiliao");
                                double shiye = object1.getDouble("shiye");
                                double shengyu = object1.getDouble("shengyu");
                                double yanglao_rates = object1.getDouble("yanglao_rates");
                                double yiliao_rates = object1.getDouble("yiliao_rates");
                                double shiye_rates = object1.getDouble("shiye_rates");
                                double shengyu_rates = object1.getDouble("shengyu_rates");
                                String cityName = object1.getString("city_name");
                                double gongshang = object1.getDouble("gongshang");
                                double gongshang_rates = object1.getDouble("gongshang_rates");
                                double geren_yanglao_rates = object1.getDouble("geren_yanglao_rates");
                                double geren_yiliao_rates = object1.getDouble("geren_yiliao_rates");
                                double geren_shiye_rates = object1.getDouble("geren_shiye_rates");
                                double gongjijin = object1.getDouble("gongjijin");
                                double geren_gongjijin = object1.getDouble("geren_gongjijin");
                                double gongjijinjishu = object1.getDouble("gongjijinjishu");
                                // The constructor takes the values in a fixed order that differs
                                // from the order the fields are read above; keep both in step when
                                // adding a field.
                                RegionInfo model = new RegionInfo(yanglao, yiliao, shiye, shengyu, yanglao_rates, yiliao_rates, shiye_rates, shengyu_rates, cityName, gongshang, gongshang_rates, geren_yanglao_rates, geren_yiliao_rates, geren_shiye_rates, gongjijin, geren_gongjijin, gongjijinjishu);
                                SourceDataList.add(model);
                            }
                            // List building and adapter binding touch views, so they run through
                            // myHandler instead of inside the parse callback.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<RegionInfo> mSortList = new ArrayList<>();
                                    for (int i = 0; i < SourceDataList.size(); i++) {
                                        // Each row is copied into a fresh object whose only new
                                        // value is the sort letter; every other field is copied
                                        // from the parsed row.
                                        RegionInfo sortModel = new RegionInfo(0, 0, 0, 0, 0, 0, 0, 0, null, 0, 0, 0, 0, 0, 0, 0, 0);
                                        sortModel.setYanglao(SourceDataList.get(i).getYanglao());
                                        sortModel.setYanglao_rates(SourceDataList.get(i).getYanglao_rates());
                                        sortModel.setYiliao(SourceDataList.get(i).getYiliao());
                                        sortModel.setYiliao_rates(SourceDataList.get(i).getYiliao_rates());
                                        sortModel.setShengyu(SourceDataList.get(i).getShengyu());
                                        sortModel.setShengyu_rates(SourceDataList.get(i).getShengyu_rates());
                                        sortModel.setShiye(SourceDataList.get(i).getShiye());
                                        sortModel.setShiye_rates(SourceDataList.get(i).getShiye_rates());
                                        sortModel.setCityName(SourceDataList.get(i).getCityName());
                                        sortModel.setGongshang(SourceDataList.get(i).getGongshang());
                                        sortModel.setGongshang_rates(SourceDataList.get(i).getGongshang_rates());
                                        sortModel.setGeren_yanglao_rates(SourceDataList.get(i).getGeren_yanglao_rates());
                                        sortModel.setGeren_yiliao_rates(SourceDataList.get(i).getGeren_yiliao_rates());
                                        sortModel.setGeren_shiye_rates(SourceDataList.get(i).getGeren_shiye_rates());
                                        sortModel.setGongjijin(SourceDataList.get(i).getGongjijin());
                                        sortModel.setGeren_gongjijin(SourceDataList.get(i).getGeren_gongjijin());
                                        sortModel.setGongjijinjishu(SourceDataList.get(i).getGongjijinjishu());
                                        // The sort letter is the upper-cased first letter of the
                                        // city's pinyin. For example, a spelling of "beijing"
                                        // gives "B", while an empty spelling or one starting with
                                        // a digit or symbol gives "#".
                                        String pinyin = characterParser.getSelling(SourceDataList.get(i).getCityName());
                                        if ("".equals(pinyin)) {
                                            sortString = "";
                                        } else {
                                            sortString = pinyin.substring(0, 1).toUpperCase();
                                        }
                                        if (sortString.matches("[A-Z]")) {
                                            sortModel.setSortLetters(sortString.toUpperCase());
                                        } else {
                                            sortModel.setSortLetters("#");
                                        }
                                        mSortList.add(sortModel);
                                    }
                                    // SourceDataList and mSortList now point to the same list, so
                                    // sorting one sorts the other. The adapter and the tap handler
                                    // therefore see the same order, and a tapped position picks
                                    // the matching row.
                                    SourceDataList = mSortList;
                                    Collections.sort(SourceDataList, pinyinComparator);
                                    adapter = new RegionAdapter(mContext, mSortList);
                                    listview.setAdapter(adapter);
                                }
                            });

                            // The tap handler is queued after the runnable that builds the sorted
                            // list, so it is attached only once SourceDataList holds the rows that
                            // are on screen.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        }

                        return null;
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Toast.makeText(RegionForPersonActivity.this, "获取地区列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Wires list taps to a save. Each tap reads the row at the tapped position, flattens its rates
     * into the fields above and immediately calls load.
     */
    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                social_path = SourceDataList.get(position).getCityName();
                // Company rates are joined with "_" in the order yanglao, yiliao, gongshang,
                // shengyu, shiye. For example, 0.16, 0.08, 0.005, 0.008 and 0.005 become
                // "0.16_0.08_0.005_0.008_0.005".
                social_insurance_rate = SourceDataList.get(position).getYanglao_rates() + "_" + SourceDataList.get(position).getYiliao_rates() + "_" + SourceDataList.get(position).getGongshang_rates() + "_" + SourceDataList.get(position).getShengyu_rates() + "_" + SourceDataList.get(position).getShiye_rates();
                // The personal string carries only three rates, geren yanglao, yiliao and shiye in
                // that order, such as "0.08_0.02_0.005".
                geren_social_insurance_rate = SourceDataList.get(position).getGeren_yanglao_rates() + "_" + SourceDataList.get(position).getGeren_yiliao_rates() + "_" + SourceDataList.get(position).getGeren_shiye_rates();
                // Concatenating with "" turns the double into its Java text form, so 0.12 is sent
                // as "0.12".
                accumulation_fund_rate = SourceDataList.get(position).getGongjijin() + "";
                geren_accumulation_fund_rate = SourceDataList.get(position).getGeren_gongjijin() + "";
                load();
            }
        });
    }

    /**
     * Posts the selected region and its rate strings for userid with the token header; the result
     * decides whether the screen closes or a dialog explains the refusal.
     */
    public void load() {
        OkHttpUtils.post()
                .url(mSub)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("social_path", social_path)
                .addParams("social_insurance_rate", social_insurance_rate)
                .addParams("geren_social_insurance_rate", geren_social_insurance_rate)
                .addParams("accumulation_fund_rate", accumulation_fund_rate)
                .addParams("geren_accumulation_fund_rate", geren_accumulation_fund_rate)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            message = object.getString("message");
                            // businessCode "1" means the save was accepted and the screen closes.
                            // Any other code shows the server's message, which is stored in
                            // message just above.
                            if (object.getString("businessCode").equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A transport or parse failure shows a toast saying the save failed; the
                        // screen stays open so another row can be tapped.
                        Toast.makeText(RegionForPersonActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows a centred single-button dialog with the text of message, and its "确定" button only
     * dismisses it.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The dismiss listener is attached after show; it closes the dialog and does nothing else.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
