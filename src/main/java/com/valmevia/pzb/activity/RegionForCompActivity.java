/*
 * Shows a list of cities fetched from the server, grouped by the first pinyin letter of each city
 * name, and saves the tapped city's insurance and housing-fund rates back to the server. onCreate
 * runs init, which reads the token, cid and endpoint URLs, and then query, which posts to the city
 * endpoint. The parsed records go to the handler, which sorts them, sets the adapter and then
 * attaches the click listener. A tap fills the social_* and *_rate fields and calls load, which
 * finishes the activity on success or shows dialogError with the server's message. SourceDataList
 * is shared between the sort step and the click listener, so list positions and data indexes must
 * stay aligned.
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
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionForCompActivity extends BaseActivity {
    /**
     * Back arrow; onClick closes the activity without saving anything.
     */
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.frame)
    FrameLayout frame;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private CharacterParser characterParser; //汉字转换成拼音的类
    /**
     * Null until the first successful query; then replaced by the sorted list that the adapter
     * also displays, so a clicked row position indexes it directly.
     */
    private List<RegionInfo> SourceDataList = null;
    private PinyinComparatorA pinyinComparator;//根据拼音来排列ListView里面的数据类
    private RegionAdapter adapter;
    private String cid;
    /**
     * Scratch value reused for each row while sort letters are assigned.
     */
    private String sortString;
    private String queryAdress;
    private MyHandler myHandler;
    private MyApplication mContext;
    private String token;
    private String message;
    /**
     * Target of load, built from the server header URL plus a string resource.
     */
    private String mSub;
    /**
     * Fields from here down are filled by the item click listener and read by load, so load must
     * only run after a click has set them.
     */
    private String social_path;
    private String social_insurance_rate;
    private String geren_social_insurance_rate;
    private String accumulation_fund_rate;
    private String geren_accumulation_fund_rate;

    /**
     * Both the parser and the comparator must exist before query, because the handler runnable
     * uses them once the response arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regionforcomp);
        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorA();
        // init must come first, since query reads queryAdress, token and cid, which init sets.
        init();
        query();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryAdress = mContext.mHeaderUrl + this.getString(R.string.get_add);
        // cid and token fall back to an empty string when nothing is stored, and the requests are
        // still sent with those empty values.
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        mSub = mContext.mHeaderUrl + this.getString(R.string.update_comp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }

    /**
     * Posts the stored cid with the token in the Authorization header and turns the returned
     * content.data array into RegionInfo rows.
     */
    public void query() { // 查询所有城市
        OkHttpUtils.post().url(queryAdress)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // parseNetworkResponse does not touch views; all UI work is posted through
                        // myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Any code other than 200 leaves the list empty and attaches no click
                        // listener. A failed request shows 加载失败 in onError.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONArray array = object.getJSONArray("data");
                            // A fresh list on each successful response, so repeated queries never
                            // duplicate rows.
                            SourceDataList = new ArrayList<RegionInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // getDouble and getString throw if a key is missing or not
                                // convertible, which stops the whole parse before any row is
                                // shown.
                                double yanglao = obj.getDouble("yanglao");
                                double yiliao = obj.getDouble("yiliao");
                                double shiye = obj.getDouble("shiye");
                                double shengyu = obj.getDouble("shengyu");
                                double yanglao_rates = obj.getDouble("yanglao_rates");
                                double yiliao_rates = obj.getDouble("yiliao_rates");
                                double shiye_rates = obj.getDouble("shiye_rates");
                                double shengyu_rates = obj.getDouble("shengyu_rates");
                                String cityName = obj.getString("city_name");
                                double gongshang = obj.getDouble("gongshang");
                                double gongshang_rates = obj.getDouble("gongshang_rates");
                                double geren_yanglao_rates = obj.getDouble("geren_yanglao_rates");
                                double geren_yiliao_rates = obj.getDouble("geren_yiliao_rates");
                                double geren_shiye_rates = obj.getDouble("geren_shiye_rates");
                                double gongjijin = obj.getDouble("gongjijin");
                                double geren_gongjijin = obj.getDouble("geren_gongjijin");
                                double gongjijinjishu = obj.getDouble("gongjijinjishu");
                                // The constructor's argument order does not match the order of the
                                // JSON reads above, so keep the two aligned when adding fields.
                                RegionInfo model = new RegionInfo(yanglao, yiliao, shiye, shengyu, yanglao_rates,
                                        yiliao_rates, shiye_rates, shengyu_rates, cityName, gongshang, gongshang_rates,
                                        geren_yanglao_rates, geren_yiliao_rates, geren_shiye_rates, gongjijin,
                                        geren_gongjijin, gongjijinjishu);
                                SourceDataList.add(model);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies each record into a new RegionInfo and adds a sort
                                    // letter, building the list that the adapter will display.
                                    List<RegionInfo> mSortList = new ArrayList<RegionInfo>();
                                    for (int i = 0; i < SourceDataList.size(); i++) {
                                        // A placeholder with zeros and a null city name; every
                                        // field is overwritten by the setters below.
                                        RegionInfo sortModel = new RegionInfo(0, 0, 0, 0, 0, 0,
                                                0, 0, null, 0, 0, 0, 0,
                                                0, 0, 0, 0);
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

                                        // Converts the Chinese city name to pinyin; the first
                                        // letter of the result decides the row's group.
                                        String pinyin = characterParser.getSelling(SourceDataList.get(i).getCityName());
                                        if("".equals(pinyin)){
                                            sortString = "";
                                        }else{
                                            // For example, pinyin "beijing" gives "B" here; an
                                            // empty pinyin result skips substring, which would
                                            // throw on an empty string.
                                            sortString = pinyin.substring(0, 1).toUpperCase();
                                        }                                        // sortString是截取汉字转换成拼音之后字符串的第一个字符，并转换成大写
                                        // 正则表达式，判断首字母是否是英文字母
                                        if (sortString.matches("[A-Z]")) {
                                            sortModel.setSortLetters(sortString.toUpperCase());
                                        } else {
                                            // Names whose pinyin is empty or starts with a
                                            // non-letter, such as a digit, are grouped under "#".
                                            sortModel.setSortLetters("#");
                                        }
                                        mSortList.add(sortModel);
                                    }
                                    // SourceDataList, the list being sorted and the adapter's list
                                    // are the same object, sorted in place before the adapter is
                                    // created, so click positions match the displayed order.
                                    SourceDataList = mSortList;
                                    Collections.sort(SourceDataList, pinyinComparator);
                                    adapter = new RegionAdapter(mContext, mSortList);
                                    listview.setAdapter(adapter);
                                }
                            });
                            // Posted after the sorting runnable, so on the same handler the click
                            // listener is attached only after the sorted list and adapter are in
                            // place.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        }
                        // The callback result is not used; onResponse is empty and all work
                        // happens above.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the toast appears; the list stays empty and no listener is
                        // attached.
                        Toast.makeText(RegionForCompActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i refers to the sorted SourceDataList, the same list the adapter shows.
                social_path = SourceDataList.get(i).getCityName();
                // Employer rates are joined with "_" in the order yanglao, yiliao, gongshang,
                // shengyu, shiye. For example, 0.16, 0.08, 0.005, 0.008 and 0.005 give
                // "0.16_0.08_0.005_0.008_0.005"; a whole number prints as "1.0", because these are
                // doubles.
                social_insurance_rate = SourceDataList.get(i).getYanglao_rates() + "_" +
                        SourceDataList.get(i).getYiliao_rates() + "_" +
                        SourceDataList.get(i).getGongshang_rates() + "_" +
                        SourceDataList.get(i).getShengyu_rates() + "_" +
                        SourceDataList.get(i).getShiye_rates();
                // Only three personal rates are sent, in the order yanglao, yiliao, shiye.
                geren_social_insurance_rate = SourceDataList.get(i).getGeren_yanglao_rates() + "_" +
                        SourceDataList.get(i).getGeren_yiliao_rates() + "_" +
                        SourceDataList.get(i).getGeren_shiye_rates();
                // Double to String concatenation, so 0.12 becomes "0.12".
                accumulation_fund_rate = SourceDataList.get(i).getGongjijin() + "";
                geren_accumulation_fund_rate = SourceDataList.get(i).getGeren_gongjijin() + "";
                // Saved locally before the update request, so the base stays stored even if load
                // fails.
                sharedPreferencesHelper.put("gjj", SourceDataList.get(i).getGongjijinjishu());
                // Every tap sends a new request; nothing blocks a second tap while one is pending.
                load();
            }
        });
    }

    /**
     * Sends cid and the fields set by the click listener, with the same Authorization token, to
     * the update endpoint.
     */
    public void load() {
        OkHttpUtils.post().url(mSub)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("social_path", social_path)
                .addParams("social_insurance_rate", social_insurance_rate)
                .addParams("geren_social_insurance_rate", geren_social_insurance_rate)
                .addParams("accumulation_fund_rate", accumulation_fund_rate)
                .addParams("geren_accumulation_fund_rate", geren_accumulation_fund_rate)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A non-200 code returns without finishing or showing any message.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // Stored in the field so that dialogError can display it on the main
                            // thread.
                            message = object.getString("message");
                            // businessCode "1" means success here and closes the screen; any other
                            // value shows the server message in the dialog.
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
                    public void onError(Call call, Exception e, int id) {
                        // Replaces any earlier server message, so the dialog shows the network
                        // notice instead.
                        message = "网络异常，请稍后重试";
                        // Called directly from the error callback, unlike the parse path, which
                        // posts to myHandler.
                        dialogError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    /**
     * Shows the message from the last update response, or the network notice when the update
     * failed, with a single confirm button that only dismisses the dialog.
     */
    public void dialogError() {// 自定义的错误提示框
        // Uses the MyDialogStyleBottom theme, but the gravity is then set to CENTER below.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Controls where the dialog sits on screen; CENTER overrides any position from the theme.
        window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
        TextView name = (TextView) v.findViewById(R.id.text);
        // Shows whatever message holds at call time, set just before by load or its error
        // callback.
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // Setting the listener after show still works, because the button only responds to taps
        // made afterward.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }
}
