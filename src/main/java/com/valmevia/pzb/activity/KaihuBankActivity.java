/*
 * Loads the bank list from the bank_list endpoint, merges the "hostlist" banks (labelled 热) with
 * the other banks (labelled by the first pinyin letter of their name), sorts them with
 * PinyinComparatorB and shows them in the list view. Tapping a row sends that bank's name and code
 * for the user in the "uid" extra to the update_emp_all endpoint, and the screen closes only when
 * the reply has code 200 and businessCode "1". init must run before QueryBank, because it sets the
 * URLs and token. SourceDataList is shared state: the response callback fills it, the handler
 * replaces it with the display list, and the row click reads it by position.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BankAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BankInfo;
import com.valmevia.pzb.utils.CharacterParser;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PinyinComparatorB;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.SideBarBank;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaihuBankActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name_list)
    ListView sortListView;
    @BindView(R.id.sidebar)
    SideBarBank sidebar;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.frame)
    FrameLayout frame;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String uid;
    private String token;
    private String queryBank;
    private String mUpdate;
    private BankAdapter adapter;
    /**
     * Code and name of the tapped bank, set just before update sends them.
     */
    private String bankcode;
    private String bankname;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparatorB pinyinComparator;

    /**
     * Turns bank names into pinyin so each entry gets an index letter.
     */
    private CharacterParser characterParser;
    /**
     * First holds the parsed "list" entries, then is replaced by the merged, sorted display list,
     * so a clicked row position indexes the same entry the adapter shows.
     */
    private List<BankInfo> SourceDataList = null;
    /**
     * Scratch value holding the current entry's first pinyin letter while the display list is
     * built.
     */
    private String sortString;
    /**
     * Entries parsed from "hostlist", shown under the 热 label.
     */
    private List<BankInfo> hostList = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihubank);
        ButterKnife.bind(this);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorB();
        init();
        QueryBank();
    }

    /**
     * POSTs with only the Authorization header and expects content.data to hold the arrays "list"
     * and "hostlist"; a missing key throws JSONException and leaves the list empty on screen.
     */
    private void QueryBank() {
        OkHttpUtils.post().url(queryBank)
                .addHeader("Authorization", token)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException, JSONException {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                    JSONArray array = jsonObject.getJSONArray("list");
                    JSONArray arrayhost = jsonObject.getJSONArray("hostlist");
                    // Both lists are recreated on each response, so earlier results are discarded.
                    SourceDataList = new ArrayList<>();
                    hostList = new ArrayList<BankInfo>();
                    // Each hostlist object must carry id, bank_name, bank_code and code; the other
                    // loop below reads the same four fields from "list".
                    for (int i = 0; i < arrayhost.length(); i++) {
                        JSONObject object = arrayhost.getJSONObject(i);
                        int bid = object.getInt("id");
                        String bank_name = object.getString("bank_name");
                        String bank_code = object.getString("bank_code");
                        int code1 = object.getInt("code");
                        BankInfo model = new BankInfo(bid,bank_name,bank_code,code1);
                        hostList.add(model);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        int bid = object.getInt("id");
                        String bank_name = object.getString("bank_name");
                        String bank_code = object.getString("bank_code");
                        int code1 = object.getInt("code");
                        BankInfo model = new BankInfo(bid, bank_name, bank_code,code1);
                        SourceDataList.add(model);
                    }
                    // Builds the display list in the handler's runnable from the two parsed lists.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<BankInfo> mSortList = new ArrayList<BankInfo>();
                            for (int i = 0; i < hostList.size(); i++) {
                                // Host banks are copied into new objects and given the fixed label
                                // 热, so they form their own group; where that group lands depends
                                // on the comparator.
                                BankInfo sortModel = new BankInfo(0, null, null, 0);
                                sortModel.setId(hostList.get(i).getId());
                                sortModel.setBank_name(hostList.get(i).getBank_name());
                                sortModel.setBank_code(hostList.get(i).getBank_code());
                                sortModel.setCode(hostList.get(i).getCode());
                                sortModel.setSortLetters("热");
                                mSortList.add(sortModel);
                            }
                            for (int i = 0; i < SourceDataList.size(); i++) {
                                BankInfo sortModel = new BankInfo(0, null, null, 0);
                                sortModel.setId(SourceDataList.get(i).getId());
                                sortModel.setBank_name(SourceDataList.get(i).getBank_name());
                                sortModel.setBank_code(SourceDataList.get(i).getBank_code());
                                sortModel.setCode(SourceDataList.get(i).getCode());
                                String pinyin = characterParser.getSelling(SourceDataList.get(i).getBank_name());
                                // An empty pinyin is handled apart because substring(0, 1) on an
                                // empty string would throw.
                                if ("".equals(pinyin)){
                                    sortString = "";
                                }else {
                                    // For example, a pinyin of "gongshang" gives "G".
                                    sortString = pinyin.substring(0, 1).toUpperCase();
                                }
                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    sortModel.setSortLetters(sortString.toUpperCase());
                                } else {
                                    sortModel.setSortLetters("#");
                                }
                                mSortList.add(sortModel);
                            }
                            // SourceDataList now references mSortList, so the in-place sort also
                            // orders the list the adapter displays.
                            SourceDataList = mSortList;
                            Collections.sort(SourceDataList, pinyinComparator);
                            adapter = new BankAdapter(mContext, mSortList);
                            sortListView.setAdapter(adapter);
                        }
                    });
                    // Posted after the list-building runnable, so initView sees the rebuilt
                    // SourceDataList.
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
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
    }

    private void initView() {
        // The click listener is attached only when there is at least one entry.
        if (SourceDataList.size() != 0) {
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is used directly as an index into the sorted list shown in
                    // the view.
                    bankcode = SourceDataList.get(position).getBank_code();
                    bankname = SourceDataList.get(position).getBank_name();
                    update();
                }
            });
        }
    }

    /**
     * Builds both endpoint URLs from mHeaderUrl, reads uid from the intent and the token from
     * shared preferences, with an empty string as the default.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryBank = mContext.mHeaderUrl + getString(R.string.bank_list);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_emp_all);
        uid = getIntent().getStringExtra("uid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
    /**
     * Sends userid, bank (the name) and bank_code from the last tapped row.
     */
    public void update() {
        OkHttpUtils.post().url(mUpdate)
                .addHeader("Authorization", token)
                .addParams("userid", uid).addParams("bank", bankname).addParams("bank_code", bankcode)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException, JSONException {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                final int code = json.getInt("code");
                if (code == 200) {
                   // Success needs content.businessCode equal to "1" as well as code 200; any
                   // other value leaves the screen open.
                   final String businesscode = json.getJSONObject("content").getString("businessCode");
                    if (businesscode.equals("1")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("TAG", "成功");
                                finish();
                            }
                        });
                    }
                }
                // Returns null, so onResponse gets nothing to act on.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        });
    }
}
