/*
 * Lets the user pick a two-level purpose from server data and returns it as "group-item" text.
 * Each onResume calls queryDetail, which fetches the purpose list with the stored token and builds
 * PurposeModel groups off the UI thread. Through myHandler it then installs the adapters and click
 * listeners. The left list chooses the group and swaps the right list's items, and a right-list
 * click finishes with result code 111 and the combined label under "zhi". list1, yt1, yt2 and pos
 * are shared by these steps and are reset to the first group on every load.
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
import com.valmevia.pzb.adapter.PurposeAdapter;
import com.valmevia.pzb.adapter.PurposeItemAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.PurposeInfo;
import com.valmevia.pzb.bean.PurposeModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuntionNewActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview1)
    ListView listview1;
    @BindView(R.id.listview2)
    ListView listview2;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private String mGet;
    /**
     * Read once in init and sent as the Authorization header; a token stored later is not seen
     * until the activity is created again.
     */
    private String token;
    private PurposeAdapter purposeAdapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ArrayList<PurposeModel> list1;
    private ArrayList<PurposeInfo> list2;
    private PurposeItemAdapter purposeItemAdapter;
    /**
     * yt1 and yt2 hold the current group name and item name, and pos holds the index in list1 of
     * the selected group; the right-list listener needs pos to find its items.
     */
    private String yt1;
    private String yt2;
    private Intent intent;
    private int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functionnew);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGet = mContext.mHeaderUrl + getString(R.string.bill_prupose);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick(R.id.fan)
    public void onClick() {
        onBackPressed();
    }


    public void queryDetail() {

        OkHttpUtils.post()
                .url(mGet)
                .addHeader("Authorization", token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            // Expects content.reslist as an array of objects, each with a bigname
                            // and a smalllist of strings; each smalllist becomes the PurposeInfo
                            // list of one PurposeModel.
                            JSONArray array = json.getJSONObject("content").getJSONArray("reslist");
                            // Built in a local list and assigned to list1 only inside the posted
                            // runnable, so the click listeners on the UI thread never read a
                            // half-filled list.
                            final ArrayList<PurposeModel> newList = new ArrayList<>();
                            for (int i1 = 0; i1 < array.length(); i1++) {
                                JSONObject object1 = array.getJSONObject(i1);
                                String bigname = object1.getString("bigname");

                                // A fresh list per group means every model keeps its own items,
                                // even though the field ends up pointing at the last group's list.
                                list2 = new ArrayList<>();
                                JSONArray array1 = object1.getJSONArray("smalllist");
                                for (int i2 = 0; i2 < array1.length(); i2++) {
                                    String sm = array1.getString(i2);
                                    PurposeInfo purposeInfo = new PurposeInfo(sm);
                                    list2.add(purposeInfo);
                                }

                                PurposeModel purposeModel = new PurposeModel(bigname, list2);
                                newList.add(purposeModel);
                            }


                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    list1 = newList;
                                    purposeAdapter = new PurposeAdapter(mContext, list1);
                                    listview1.setAdapter(purposeAdapter);

                                    // Shows group 0's items by default; entry 0 of the list and of
                                    // its items is read, so the reply needs at least one group
                                    // with at least one item.
                                    purposeItemAdapter = new PurposeItemAdapter(mContext, list1.get(0).getList());
                                    listview2.setAdapter(purposeItemAdapter);

                                    yt1 = list1.get(0).getBigname();
                                    yt2 = list1.get(0).getList().get(0).getSm();
                                    pos = 0;

                                    // Listeners are set after the adapters and defaults, so a
                                    // click always finds list1, yt1 and pos filled.
                                    initview1();
                                    initview2();

                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed call is only logged and a non-200 reply does nothing, so the
                        // lists keep whatever they showed before.
                        Log.i("TAG", e.toString());
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });

    }

    public void initview1() {
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Invalidating makes the left list redraw so the new selection highlight appears.
                purposeAdapter.setSelectedPosition(position);
                purposeAdapter.notifyDataSetInvalidated();
                yt1 = list1.get(position).getBigname();
                // Switching group resets yt2 to that group's first item and replaces the right
                // adapter, so an item chosen in another group is dropped.
                yt2 = list1.get(position).getList().get(0).getSm();
                pos = position;
                purposeItemAdapter = new PurposeItemAdapter(mContext, list1.get(position).getList());
                listview2.setAdapter(purposeItemAdapter);
            }
        });
    }

    public void initview2() {
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up in group pos, the last group tapped on the left, or 0
                // after a load. With group name A and item B the returned text is "A-B".
                yt2 = list1.get(pos).getList().get(position).getSm();
                intent = new Intent();
                intent.putExtra("zhi", yt1 + "-" + yt2);
                setResult(111, intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning to this screen reloads the list
        // and resets the selection to group 0.
        queryDetail();
    }

    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("zhi", "请选择");
        setResult(111, intent);
        finish();
    }
}
