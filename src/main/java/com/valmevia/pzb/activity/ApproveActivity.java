/*
 * Shows a list from the bill-type endpoint and opens a detail screen for a tapped row. Two
 * loaders, getList and GetBillType, post the same user id, page and status to the same URL but
 * read each entry differently: getList builds WorkflowInfo rows for WorkflowAdapter and pairs with
 * initview, GetBillType builds BillListInfo rows for BillTypeAdapter and pairs with initView. Each
 * parses in the network callback, stores its list in a field, then posts two runnables through
 * myHandler, the first setting the adapter and the second attaching the matching click listener.
 * onCreate only binds views and runs init; neither loader is called from this class.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BillTypeAdapter;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.bean.WorkflowInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fan)
    ImageView fan;

    /**
     * Cast of the Application object, used for the base URL and as the context for adapters and
     * toasts.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read in init and "" when never stored; the only identity either loader sends.
     */
    private String userid;
    /**
     * One URL serves both loaders, built in init from the base URL and a string resource.
     */
    private String mGetBillType;
    private WorkflowAdapter workflowAdapter;
    /**
     * Filled by getList on the network thread before its runnables are posted; initview's listener
     * indexes into it.
     */
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private BillTypeAdapter adapter;
    /**
     * Filled by GetBillType in the same way; initView's listener indexes into it.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    private String workid;
    /**
     * bid, log and image hold the tapped row's values and are set only inside initView's listener.
     */
    private String bid;
    private String log;
    private String image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        // Must run before either loader, since both read mGetBillType and userid.
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_bill_type);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    }

    /**
     * Fetches page 1 with up to 100 entries and status 1; no Authorization header is added to this
     * request.
     */
    public void getList() {
        OkHttpUtils
                .post()
                .url(mGetBillType)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "1")
                .build()
                .execute(
                        new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id)
                                    throws Exception {
                                // parseNetworkResponse runs off the main thread; an exception
                                // here, such as a JSONException for a missing key, is passed to
                                // onError by the library.
                                String result = response.body().string();
                                JSONObject json = new JSONObject(result);
                                // A code other than 200 falls through to return null, so nothing
                                // changes on screen and no toast appears.
                                if (json.getInt("code") == 200) {
                                    JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                                    final String count = jsonObject.getString("count");
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    // The field is replaced by a fresh list before rows are added;
                                    // an adapter set by an earlier load keeps pointing at the old
                                    // list object.
                                    workflowInfoArrayList = new ArrayList<WorkflowInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.getJSONObject(i);
                                        String user_head = object1.getString("user_head");
                                        String name = object1.getString("name");
                                        String creaet_time = object1.getString("creaet_time");
                                        double true_money = object1.getDouble("true_money");
                                        String bill_purpose = object1.getString("bill_purpose");
                                        String workflow_state = object1.getString("workflow_state");
                                        String workflow_id = object1.getString("workflow_id");
                                        String bill_newtype = object1.getString("bill_newtype");
                                        String billnum = object1.getString("billnum");
                                        WorkflowInfo workflowInfo =
                                                new WorkflowInfo(
                                                        user_head,
                                                        name,
                                                        creaet_time,
                                                        true_money,
                                                        bill_purpose,
                                                        workflow_state,
                                                        workflow_id,
                                                        bill_newtype,
                                                        billnum);
                                        workflowInfoArrayList.add(workflowInfo);
                                    }
                                    // Visibility follows the server's count string, not the array
                                    // length: a count of "0" hides the list even if result has
                                    // entries, and any other count shows it.
                                    myHandler.post(
                                            new Runnable() {
                                                public void run() {
                                                    if (!count.equals("0")) {
                                                        listview.setVisibility(View.VISIBLE);
                                                        workflowAdapter =
                                                                new WorkflowAdapter(mContext, workflowInfoArrayList);
                                                        listview.setAdapter(workflowAdapter);
                                                    } else {
                                                        listview.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                    // Posted after the adapter runnable, and handler runnables run
                                    // in order, so the listener is attached only once the adapter
                                    // is in place.
                                    myHandler.post(
                                            new Runnable() {
                                                public void run() {
                                                    initview();
                                                }
                                            });
                                }
                                return null;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Shows the same message for network errors and for exceptions
                                // raised while parsing.
                                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                            }
                        });
    }

    /**
     * Row positions map into workflowInfoArrayList because the adapter was built from it; with an
     * empty list no listener is set and any earlier one stays attached.
     */
    public void initview() {
        if (!(workflowInfoArrayList.size() == 0)) {
            listview.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            workid = workflowInfoArrayList.get(position).getWorkflow_id();
                            Intent intent = new Intent(ApproveActivity.this, WorkDetailActivity.class);
                            intent.putExtra("workflowid", workid);
                            // The where extra is "F", the same value the history screen sends.
                            intent.putExtra("where", "F");
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Counterpart of initview for BillListInfo rows; both set the listener of the same ListView,
     * so whichever runs last decides what a tap opens.
     */
    public void initView() {
        if (!(billListInfoArrayList.size() == 0)) {
            listview.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            bid = billListInfoArrayList.get(position).getBill_id();
                            Log.i("TAG", "BID:" + bid);
                            log = billListInfoArrayList.get(position).getLog();
                            image = billListInfoArrayList.get(position).getBill_img();
                            // A log value of "0" opens InvoiceInfoActivity with only the bill id;
                            // any other value opens WorkflowInfoActivity with the bill id and the
                            // image.
                            if (log.equals("0")) {
                                Intent intent = new Intent(ApproveActivity.this, InvoiceInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("billid", bid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ApproveActivity.this, WorkflowInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("billid", bid);
                                bundle.putString("billImage", image);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.fan)
    public void onClick() {
        // Closes the screen; bound only to the back icon.
        finish();
    }

    /**
     * Sends exactly the request getList sends; only the parsing, the adapter and the click
     * listener differ.
     */
    public void GetBillType() {
        OkHttpUtils
                .post()
                .url(mGetBillType)
                .addParams("userid", userid)
                .addParams("pagesize", "100")
                .addParams("pageindex", "1")
                .addParams("status", "1")
                .build()
                .execute(
                        new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id)
                                    throws Exception {
                                // Each entry must carry every key read below, or getString throws
                                // and the whole load goes to onError.
                                String result = response.body().string();
                                JSONObject json = new JSONObject(result);
                                if (json.getInt("code") == 200) {
                                    JSONObject jsonObject = json.getJSONObject("content").getJSONObject("data");
                                    final String count = jsonObject.getString("count");
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    // Replaced before filling, then read by the posted runnables
                                    // on the main thread.
                                    billListInfoArrayList = new ArrayList<BillListInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.getJSONObject(i);
                                        String log_id = object1.getString("log_id");
                                        String bill_img = object1.getString("bill_img");
                                        String workflow_state = object1.getString("workflow_state");
                                        object1.getString("create_time");
                                        String buyer = object1.getString("buyer");
                                        String seller = object1.getString("seller");
                                        String bill_money = object1.getString("bill_money");
                                        String bill_id = object1.getString("bill_id");
                                        String update_time = object1.getString("update_time");
                                        // Arguments follow BillListInfo's constructor order, which
                                        // differs from the order the keys are read above.
                                        BillListInfo billListInfo =
                                                new BillListInfo(
                                                        bill_img,
                                                        update_time,
                                                        workflow_state,
                                                        buyer,
                                                        seller,
                                                        bill_money,
                                                        log_id,
                                                        bill_id);
                                        billListInfoArrayList.add(billListInfo);
                                    }
                                    // As in getList, visibility follows the count string, so a
                                    // count of "0" hides the list.
                                    myHandler.post(
                                            new Runnable() {
                                                public void run() {
                                                    if (!count.equals("0")) {
                                                        listview.setVisibility(View.VISIBLE);
                                                        adapter =
                                                                new BillTypeAdapter(mContext, billListInfoArrayList);
                                                        listview.setAdapter(adapter);
                                                    } else {
                                                        listview.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                    // Runs after the adapter runnable, so initView attaches the
                                    // bill listener once the adapter is set.
                                    myHandler.post(
                                            new Runnable() {
                                                public void run() {
                                                    initView();
                                                }
                                            });
                                }
                                return null;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The toast uses the application context, so it does not need this
                                // activity to still be shown.
                                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                            }
                        });
    }
}
