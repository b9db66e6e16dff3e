/*
 * Shows a list of salary entries and opens a chart screen for the one tapped. onCreate binds the
 * views, and init() reads cid and token from shared preferences and builds the request URL.
 * query() then posts to that URL. Its callback parses the JSON body off the main thread, then
 * posts two runnables to the handler: one sets the adapter, the other installs the item click
 * listener. A tap passes that row's date to SalaChartActivity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaManaAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaManage;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalaListActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Sent unchanged as the Authorization header. If no token is stored, the default from the
     * preferences lookup is sent.
     */
    private String token;
    private String mSala;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;

    private SalaManaAdapter adapter;
    /**
     * Replaced wholesale on each successful query in the network callback. The list is read
     * afterwards on the UI thread by the posted runnables and the click handler.
     */
    private ArrayList<SalaManage> salaxyListInfoArrayList;
    private String date;
    private String cid;
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salalist);
        ButterKnife.bind(this);
        init();
        // Must come after init(), since query() uses mSala, cid, token and myHandler.
        query();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();

        // Only the base path is built here. query() appends cid to it.
        mSala = mContext.mHeaderUrl + getString(R.string.sala_manager);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void query() {
        // cid travels twice, appended to the URL and as the form parameter "cid".
        OkHttpUtils.post()
                .url(mSala + cid)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // parseNetworkResponse runs on the library's worker thread. No views are
                        // touched here; UI work is posted to myHandler instead.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // For any code other than 200, nothing is posted. The list view keeps
                        // whatever adapter it had.
                        if (json.getInt("code") == 200) {
                            // Expects the path content.data.salaryList. A missing key or a wrong
                            // type throws JSONException out of this method.
                            JSONArray array = json.getJSONObject("content").getJSONObject("data").getJSONArray("salaryList");

                            salaxyListInfoArrayList = new ArrayList<>();
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject item = array.getJSONObject(index);
                                // getString also returns numbers as text, so numeric date, empNum
                                // or totalHumanCost values are accepted.
                                String date = item.getString("date");
                                String empNum = item.getString("empNum");
                                String totalHumanCost = item.getString("totalHumanCost");
                                SalaManage salaManage = new SalaManage(date, empNum, totalHumanCost);
                                salaxyListInfoArrayList.add(salaManage);
                            }

                            // Both runnables go to the same handler and run in posting order. The
                            // adapter is therefore set before the click listener is installed.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter = new SalaManaAdapter(mContext, salaxyListInfoArrayList);
                                    listview.setAdapter(adapter);
                                }
                            });

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        }
                        // Nothing is handed to onResponse, which does nothing with its argument.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are only logged, and the screen stays as it was.
                        Log.i("TAG", e.toString() + "");
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }

    public void initView() {
        // With an empty list no item listener is set, so taps on the list do nothing.
        if (salaxyListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is used directly as an index into salaxyListInfoArrayList.
                    date = salaxyListInfoArrayList.get(position).getDate();
                    Intent intent = new Intent(SalaListActivity.this, SalaChartActivity.class);
                    Bundle bundle = new Bundle(); //如果要传值就需要这个
                    bundle.putString("date", date);
                    // "from" is set to the fixed value "Service" for SalaChartActivity to read.
                    bundle.putString("from", "Service");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }
    }


    /**
     * The back icon closes this screen.
     */
    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
