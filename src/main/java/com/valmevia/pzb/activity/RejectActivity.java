/*
 * Fetches the signed-in user's bills with status "-1" and lists them with their image, creation
 * time and reject reason. init reads token and userid from shared preferences and builds the list
 * URL, and onCreate then calls getBillList. Its parse callback builds BillListInfo objects and
 * posts a UI update through myHandler. The count header and list are shown only when the server's
 * count is not "0".
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.RejectListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RejectActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.time)
    TextView time;

    private MyApplication mContext = null;
    /**
     * Replaced with a new list on each successful response and handed to a new RejectListAdapter.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    private MyHandler myHandler;
    private String mGetRejectList;
    private String userid;
    private String token;
    private RejectListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject);
        ButterKnife.bind(this);
        // init must run first, since getBillList uses the URL, token and userid it sets.
        init();
        getBillList();
    }

    /**
     * layout and time are also bound to this method, but only fan has a case, so taps on the other
     * two do nothing.
     */
    @OnClick({R.id.fan, R.id.layout, R.id.time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
        }
    }

    private void init() {
        mContext = ((MyApplication) getApplication());
        myHandler = new MyHandler(this);
        // Each value uses its own helper instance; a missing key yields the empty string, which is
        // then sent unchanged.
        token = new SharedPreferencesHelper(this, "").getSharedPreference("token", "").toString();
        userid = new SharedPreferencesHelper(this, "").getSharedPreference("userid", "").toString();
        mGetRejectList = mContext.mHeaderUrl + getString(R.string.get_bill_list);
    }

    public void getBillList() {
        // The first page, up to 100 entries, status "-1", for the signed-in user.
        OkHttpUtils.post().url(mGetRejectList)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "-1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors only show a short toast, roughly "Load failed, try again
                        // later"; the list stays as it was.
                        Toast.makeText(RejectActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // A code other than 200 leaves the screen untouched. Each result entry
                        // must have bill_img, create_time and reject_reason, since getString
                        // throws JSONException on a missing key.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // count is kept as the server's string and decides visibility below,
                            // independent of how many entries the result array holds.
                            final String count1 = jsonObject1.getString("count");
                            JSONArray array = jsonObject1.getJSONArray("result");
                            billListInfoArrayList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String bill_img = object1.getString("bill_img");
                                String create_time = object1.getString("create_time");
                                String reject_reason = object1.getString("reject_reason");
                                BillListInfo billListInfo = new BillListInfo(
                                        bill_img, create_time, reject_reason);
                                billListInfoArrayList.add(billListInfo);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: count "3" shows the header as 3 in color #262626
                                    // followed by 张 and fills the list; count "0" hides both with
                                    // GONE so they take no space.
                                    if (!count1.equals("0")) {
                                        layout.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.VISIBLE);
                                        String s = "<font color='#262626'>" + count1 + "</font>张";
                                        count.setText(Html.fromHtml(s));
                                        adapter = new RejectListAdapter(mContext, billListInfoArrayList);
                                        listview.setAdapter(adapter);
                                    } else {
                                        layout.setVisibility(View.GONE);
                                        listview.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // Nothing is returned to onResponse; all UI work happens in the posted
                        // Runnable.
                        return null;
                    }
                });
    }
}
