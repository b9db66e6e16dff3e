/*
 * Shows the bank branches matching a bank name and city, grouped by sort letter, and hands the
 * chosen branch back to the caller. onCreate binds the views and runs init, which reads the
 * request URL, token, bank name and city. QueryBank then posts the query and parses the JSON reply
 * on the callback thread. It posts two runnables through myHandler: one builds the sorted list and
 * its adapter, the other attaches the item click listener. A tap returns the branch name under the
 * "address" extra with result code 2 and closes the screen.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行支行列表 类
 */
public class BankBranchActivity extends BaseActivity
{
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
    private MyHandler myHandler;
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * queryBank, token, bankname and city are filled by init before QueryBank reads them;
     * bankaddress is only assigned when an item is tapped.
     */
    private String queryBank,token, bankname, bankaddress, city;
    /**
     * Holds the parsed rows first, then is replaced by the sorted copy, so list positions in the
     * click listener match the adapter rows.
     */
    private List<BankInfo> SourceDataList = null;
    private CharacterParser characterParser;
    private PinyinComparatorB pinyinComparator;
    private BankAdapter adapter;
    /**
     * Scratch value for the current row's first letter, reused across rows in the sorting loop.
     */
    private String sortString;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banklist);
        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorB();
        // init must run before QueryBank, because the request uses the URL, token and intent
        // extras that init loads.
        init();
        QueryBank();

    }
    @OnClick(R.id.fan)
    public void onClick()
    {
        onBackPressed();
    }
    /**
     * Uses the same result code 2 and "address" key as the item click. Because a tap finishes the
     * screen, bankaddress is still null when back is pressed.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        intent.putExtra("address",bankaddress);
        setResult(2, intent);
        finish();
    }
    private void QueryBank()
    {
        // Sends bankname and city from the launching intent with the saved token. Failures and
        // non-200 codes end in onError, which shows the no-message layout.
        OkHttpUtils.post()
                .url(queryBank)
                .addHeader("Authorization",token)
                .addParams("bankname",bankname)
                .addParams("city",city)
                .build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        // Reads the whole body as one string. Any JSON error here or below is
                        // thrown out of parseNetworkResponse.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200)
                        {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONArray array = jsonObject.getJSONArray("data");
                            // An empty "data" array falls to the else branch, which hides the list
                            // frame and shows the no-message layout.
                            if (array.length() != 0)
                            {
                                SourceDataList = new ArrayList<BankInfo>();
                                for (int i = 0; i < array.length(); i++)
                                {
                                    JSONObject object = array.getJSONObject(i);
                                    String bank_address = object.getString("bank_address");
                                    String bank_code = object.getString("bank_code");
                                    // Each row passes bank_address and bank_code to the
                                    // two-argument constructor; the sorter reads the name back
                                    // through getBank_name.
                                    BankInfo model = new BankInfo( bank_address, bank_code);
                                    SourceDataList.add(model);
                                }
                                // List and adapter work is posted through myHandler because this
                                // parsing runs in the network callback, not in the view code.
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        List<BankInfo> mSortList = new ArrayList<BankInfo>();
                                        for (int i = 0; i < SourceDataList.size(); i++)
                                        {
                                            // Builds a fresh copy of each row so only the copy
                                            // receives sort letters.
                                            BankInfo sortModel = new BankInfo( null, null);
                                            sortModel.setBank_name(SourceDataList.get(i).getBank_name());
                                            sortModel.setBank_code(SourceDataList.get(i).getBank_code());
                                            // Only the first character of the parser's result is
                                            // used. For example, "abc" gives "A" as the section
                                            // letter.
                                            String pinyin = characterParser.getSelling(SourceDataList.get(i).getBank_name());
                                            // An empty result skips substring, which would throw
                                            // on a zero-length string, and falls through to the
                                            // "#" bucket.
                                            if ("".equals(pinyin)) {
                                                sortString = "";
                                            } else {
                                                sortString = pinyin.substring(0, 1).toUpperCase();
                                            }
                                            // Only a single A–Z letter is kept; digits, symbols or
                                            // the empty string, such as "1x" giving "1", are filed
                                            // under "#".
                                            if (sortString.matches("[A-Z]")) {
                                                sortModel.setSortLetters(sortString.toUpperCase());
                                            } else {
                                                sortModel.setSortLetters("#");
                                            }
                                            mSortList.add(sortModel);
                                        }
                                        // SourceDataList and mSortList now name the same list, so
                                        // sorting one sorts what the adapter shows.
                                        SourceDataList= mSortList;
                                        Collections.sort(SourceDataList, pinyinComparator);
                                        adapter = new BankAdapter(mContext, mSortList);
                                        sortListView.setAdapter(adapter);
                                    }
                                });
                                // Posted after the sort runnable, so when it runs, SourceDataList
                                // is the sorted list that backs the adapter.
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        initView();
                                    }
                                });
                            }else
                            {
                                // Same fallback as onError, used when the reply succeeds but holds
                                // no rows.
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        frame.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        } else
                        {
                            throw new Exception("code " + json.getInt("code"));
                        }
                        // The parsed value is never used; onResponse ignores it, and all UI work
                        // happens in the posted runnables.
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        frame.setVisibility(View.GONE);
                        layoutNomsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }

    private void initView()
    {
        // If the list is empty, no listener is attached.
        if (SourceDataList.size() != 0)
        {
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Looks up the tapped row by adapter position in the sorted list and returns
                    // its name as the address.
                    bankaddress = SourceDataList.get(position).getBank_name();
                    Intent intent = new Intent();
                    intent.putExtra("address", bankaddress);
                    setResult(2, intent);
                    finish();
                }
            });
        }
    }
    private void init()
    {
        mContext = (MyApplication)getApplication();
        myHandler = new MyHandler(this);
        // Opens the helper with an empty file name; the token is read from there.
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        queryBank= mContext.mHeaderUrl+getString(R.string.branchbank);
        // The "name" and "city" extras from the launching intent become the request's bankname and
        // city parameters.
        bankname= getIntent().getStringExtra("name");
        city= getIntent().getStringExtra("city");
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
    }
}
