/*
 * Shows a list of goods rows loaded from the endpoint built from mHeaderUrl and the
 * get_invoice_type string, and lets the user drill down until a row with a tax rate is picked,
 * then returns that row to the caller. Query posts paramcode, parses the reply into GoodBean rows
 * and hands the new list to the ListView through myHandler, after which initView attaches the
 * click handler. Clicking a row whose slv is empty stores its bm in paramcode and queries again. A
 * row with a slv fills code, type, small and slv and finishes with result 1. onResume reruns
 * Query, so the list reloads each time the screen is shown.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.GoodAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.GoodBean;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DkFirstgoodActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ArrayList<GoodBean> list;
    private GoodAdapter adapter;

    private String queryBank;
    private String token;
    /**
     * The four selection fields stay empty until a row with a slv is clicked, and are returned as
     * they are on any exit. paramcode starts empty, so the first Query sends an empty code.
     */
    private String type="",code="",small="",slv="",paramcode="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkfirstgood);
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryBank = mContext.mHeaderUrl+getString(R.string.get_invoice_type);
        // Read once in init; with no stored token the default "" is sent as the Authorization
        // header.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    private void Query()
    {
        // Each call replaces the whole list with the rows under paramcode rather than appending to
        // it.
        OkHttpUtils.post().url(queryBank).addHeader("Authorization",token).addParams("code",paramcode).build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // This local code shadows the field code. Any value other than 200 leaves
                        // the list and views untouched.
                        int code = json.getInt("code");
                        Log.i("TAG",result);
                        if (code == 200) {
                            JSONArray array = json.getJSONObject("content").getJSONArray("data");
                            // Filled here and assigned to list only inside the posted runnable, so
                            // the adapter is built from a complete list.
                            final ArrayList<GoodBean> newList=new ArrayList<>();
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject object = array.getJSONObject(i);
                                // getString throws if a key is missing, which aborts the whole
                                // parse, so every row must carry all five keys; the exception
                                // reaches onError, which only logs it.
                                String bm=object.getString("bm");
                                String hbbm=object.getString("hbbm");
                                String mc=object.getString("mc");
                                // This local slv shadows the field slv, which is set only on a row
                                // click.
                                String slv=object.getString("slv");
                                String mcjc=object.getString("mcjc");
                                GoodBean goodBean=new GoodBean(bm,hbbm,mc,slv,mcjc);
                                newList.add(goodBean);
                            }
                            myHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    list=newList;
                                    adapter=new GoodAdapter(mContext,list);
                                    listview.setAdapter(adapter);
                                    // Must run after list is assigned, because initView checks
                                    // list.size().
                                    initView();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.i("TAG",e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }

    private void initView()
    {
        // With no rows no listener is attached. A listener set for an earlier list stays in place
        // and reads the list field at click time.
        if (list.size()!=0)
        {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Example: a row with bm "101" and slv "" sets paramcode to "101" and reloads
                    // with the rows under it; a row with slv "0.13" ends the picker instead.
                    if (list.get(position).getSlv().equals(""))
                    {
                        paramcode=list.get(position).getBm();
                        Query();
                    }
                    else
                    {
                        // code takes bm, type takes mcjc, small takes mc and slv takes slv; hbbm
                        // is not passed back.
                        code=list.get(position).getBm();
                        type=list.get(position).getMcjc();
                        small=list.get(position).getMc();
                        slv=list.get(position).getSlv();
                        Intent intent = new Intent();
                        intent.putExtra("code",code);
                        intent.putExtra("type",type);
                        intent.putExtra("small",small);
                        intent.putExtra("slv",slv);
                        // Result 1 is also what a back press returns, so the caller can tell a
                        // pick apart only by whether the fields are empty.
                        setResult(1,intent);
                        finish();
                    }
                }
            });
        }
    }

    @OnClick(R.id.fan)
    public void onClick()
    {
        // Sends the back icon through onBackPressed, so both ways out return the same result.
        onBackPressed();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Uses the current paramcode, so coming back to the screen shows the level last opened,
        // not the top level.
        Query();
    }

    @Override
    public void onBackPressed()
    {
        // Always returns result 1 with the four extras, empty strings if nothing was chosen;
        // finish() is called directly instead of super.onBackPressed().
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.putExtra("code",code);
        intent.putExtra("small",small);
        intent.putExtra("slv",slv);
        setResult(1,intent);
        finish();
    }
}
