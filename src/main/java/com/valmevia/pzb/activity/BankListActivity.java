/*
 * Shows a bank list in which the banks from the server's host list come first under a fixed "热"
 * sort letter, followed by all banks grouped by the first letter of their parsed name. The
 * selected bank's name and code go back to the caller with result code 1. init loads the URL, the
 * token and the caller's current name and code. QueryBank posts the request with only the
 * Authorization header and parses both arrays on the callback thread. Two runnables posted to
 * myHandler build the sorted adapter and then attach the click listener.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行列表
 */
public class BankListActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name_list)
    ListView sortListView;
    @BindView(R.id.sidebar)
    SideBarBank sidebar;
    @BindView(R.id.frame)
    FrameLayout frame;
    private MyHandler myHandler;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * bankname and bankcode start as the caller's extras and are overwritten only when a row is
     * tapped.
     */
    private String queryBank, token, bankname, bankcode;
    private List<BankInfo> SourceDataList = null;
    /**
     * Banks from the "hostlist" array, kept apart so they can be given their own section letter.
     */
    private List<BankInfo> hostList = null;
    private CharacterParser characterParser;
    private PinyinComparatorB pinyinComparator;
    private BankAdapter adapter;
    private String sortString;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banklist);
        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorB();
        init();
        QueryBank();
    }

    @OnClick(R.id.fan)
    public void onClick()
    {
        onBackPressed();
    }
    /**
     * Back returns the name and code passed in by the caller, unchanged unless a row was tapped
     * first, using the same keys and code 1 as a selection.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        intent.putExtra("name",bankname);
        intent.putExtra("code",bankcode);
        setResult(1, intent);
        finish();
    }
    private void QueryBank()
    {
        OkHttpUtils.post()
                .url(queryBank)
                .addHeader("Authorization", token)
                .build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A reply whose code is not 200 returns null without touching the views.
                        // onError is empty too, so on failure the list stays blank.
                        if (json.getInt("code") == 200)
                        {
                            JSONObject jsonObject = json.getJSONObject("content");
                            // Expects "content.data" to be an object holding both "list" and
                            // "hostlist" arrays; a missing key throws from getJSONArray.
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray array = data.getJSONArray("list");
                            JSONArray arrayhost = data.getJSONArray("hostlist");
                            SourceDataList = new ArrayList<BankInfo>();
                            hostList = new ArrayList<BankInfo>();
                            for (int i = 0; i < arrayhost.length(); i++)
                            {
                                JSONObject object = arrayhost.getJSONObject(i);
                                int bid = object.getInt("id");
                                String bank_name = object.getString("bank_name");
                                String bank_code = object.getString("bank_code");
                                // "code" is read as an int separately from the string "bank_code";
                                // both are copied into the model.
                                int code = object.getInt("code");
                                BankInfo model = new BankInfo(bid, bank_name, bank_code, code);
                                hostList.add(model);
                            }
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject object = array.getJSONObject(i);
                                int bid = object.getInt("id");
                                String bank_name = object.getString("bank_name");
                                String bank_code = object.getString("bank_code");
                                int code = object.getInt("code");
                                BankInfo model = new BankInfo(bid, bank_name, bank_code, code);
                                SourceDataList.add(model);
                            }

                            // Sorting and adapter work is posted through myHandler instead of
                            // running in this network callback.
                            myHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    List<BankInfo> mSortList = new ArrayList<BankInfo>();
                                    // Host banks are added first and always get "热", whatever
                                    // their name's letter, so each can appear both here and again
                                    // under its letter from the main list.
                                    for (int i = 0; i < hostList.size(); i++)
                                    {
                                        BankInfo sortModel = new BankInfo(0, null, null, 0);
                                        sortModel.setId(hostList.get(i).getId());
                                        sortModel.setBank_name(hostList.get(i).getBank_name());
                                        sortModel.setBank_code(hostList.get(i).getBank_code());
                                        sortModel.setCode(hostList.get(i).getCode());
                                        sortModel.setSortLetters("热");
                                        mSortList.add(sortModel);
                                    }
                                    for (int i = 0; i < SourceDataList.size(); i++)
                                    {
                                        BankInfo sortModel = new BankInfo(0, null, null, 0);
                                        sortModel.setId(SourceDataList.get(i).getId());
                                        sortModel.setBank_name(SourceDataList.get(i).getBank_name());
                                        sortModel.setBank_code(SourceDataList.get(i).getBank_code());
                                        sortModel.setCode(SourceDataList.get(i).getCode());
                                        // Section letter rule as in the branch list: the first
                                        // character of the parser's result, uppercased. Anything
                                        // outside A–Z, or an empty result, becomes "#".
                                        String pinyin = characterParser.getSelling(SourceDataList.get(i).getBank_name());
                                        if ("".equals(pinyin))
                                        {
                                            sortString = "";
                                        } else
                                        {
                                            sortString = pinyin.substring(0, 1).toUpperCase();
                                        }
                                        if (sortString.matches("[A-Z]"))
                                        {
                                            sortModel.setSortLetters(sortString.toUpperCase());
                                        } else
                                        {
                                            sortModel.setSortLetters("#");
                                        }
                                        mSortList.add(sortModel);
                                    }
                                    // Rebinds SourceDataList to the combined list, so the later
                                    // sort reorders the same list object the adapter is given.
                                    SourceDataList = mSortList;
                                    // Where the "热" rows end up relative to the A–Z and "#" rows
                                    // depends on PinyinComparatorB.
                                    Collections.sort(SourceDataList, pinyinComparator);
                                    adapter = new BankAdapter(mContext, mSortList);
                                    sortListView.setAdapter(adapter);
                                }
                            });
                            // Runs after the adapter is set, so the click listener indexes the
                            // sorted combined list.
                            myHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    initView();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }

    private void initView()
    {
        if (SourceDataList.size() != 0)
        {
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Reads the row at the adapter position from the sorted list, which may be a
                    // host entry or a regular one.
                    bankcode = ((BankInfo) SourceDataList.get(position)).getBank_code();
                    bankname = ((BankInfo) SourceDataList.get(position)).getBank_name();
                    Intent intent = new Intent();
                    intent.putExtra("name", bankname);
                    intent.putExtra("code", bankcode);
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }
    private void init()
    {
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        queryBank= mContext.mHeaderUrl+getString(R.string.bank_list);
        bankname= getIntent().getStringExtra("name");
        // The incoming "code" extra is kept so that back can return it if nothing is tapped.
        bankcode= getIntent().getStringExtra("code");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }
}
