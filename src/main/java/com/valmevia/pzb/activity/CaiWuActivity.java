/*
 * Serves as a finance menu screen that opens report, ledger and voucher screens, and on each
 * resume loads the company's product list for the current month from a server. onCreate reads the
 * accounting standard, company id and token from shared preferences, builds the request URL and
 * formats the month, and onResume then calls queryDetail. The network callback parses JSON off the
 * main thread and hands all view changes to myHandler. Those posted tasks fill and size the list,
 * wire item clicks, hide the loading frame, or show the server's message in a dialog through the
 * shared message field.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ProductAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ProductInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaiWuActivity extends BaseActivity {

    @BindView(R.id.pingzheng)
    LinearLayout pingzheng;
    @BindView(R.id.qingdan)
    LinearLayout qingdan;
    private Intent intent;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.xm)
    TextView xm;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.yeb)
    LinearLayout yeb;
    @BindView(R.id.fzb)
    LinearLayout fzb;
    @BindView(R.id.llb)
    LinearLayout llb;
    @BindView(R.id.lrb)
    LinearLayout lrb;
    @BindView(R.id.kucun)
    LinearLayout kucun;
    private ArrayList<ProductInfo> arrayList;
    private ProductAdapter adapter;
    private MyHandler myHandler;
    @BindView(R.id.wanglai)
    LinearLayout wanglai;
    private String allyear;
    private String allmonth;
    private String token;
    private String cid;
    private String message;
    private String company_nature;
    private String pid;
    private String date;
    /**
     * Read from preferences with "0" as the default, and used to choose between two versions of
     * the cash-flow and profit screens.
     */
    private String accountingStandard;
    /**
     * Full request URL, made by appending a string resource to the application's header URL.
     */
    private String mGetPz;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiwu);
        ButterKnife.bind(this);

        init();

        // date is set here after init, and onResume always runs after onCreate, so queryDetail
        // never sends a null date.
        DateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
        // With this pattern, a day in March 2024 gives "2024-03", so the request asks for one
        // month.
        date = df.format(new Date()).toString();// new Date()为获取当前系统时间
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        accountingStandard = sharedPreferencesHelper.getSharedPreference("accountingStandard", "0").toString();

        mGetPz = mContext.mHeaderUrl + getString(R.string.get_avail_new);

        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /**
     * The fan button closes the screen, and each other id opens one activity, xm opens
     * ProductInfoActivity in "add" mode, while the item clicks wired in initView use "one" mode.
     */
    @OnClick({R.id.fan, R.id.xm, R.id.yeb, R.id.fzb, R.id.llb, R.id.lrb, R.id.wanglai,
            R.id.kucun, R.id.pingzheng, R.id.qingdan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;

            case R.id.xm:
                intent = new Intent(CaiWuActivity.this, ProductInfoActivity.class);
                intent.putExtra("from", "add");
                startActivity(intent);
                break;

            case R.id.wanglai:
                intent = new Intent(CaiWuActivity.this, DealingsActivity.class);
                startActivity(intent);
                break;
            case R.id.yeb:
                intent = new Intent(CaiWuActivity.this, KeMuActivity.class);
                startActivity(intent);
                break;
            case R.id.fzb:
                intent = new Intent(CaiWuActivity.this, ZiChanActivity.class);
                startActivity(intent);
                break;
            case R.id.llb:
                // Only "0" and "1" are handled, so any other stored value makes this tap open
                // nothing, and the same holds for lrb below.
                if (accountingStandard.equals("0")) {
                    intent = new Intent(CaiWuActivity.this, XianJinActivity.class);
                    startActivity(intent);
                } else if (accountingStandard.equals("1")) {
                    intent = new Intent(CaiWuActivity.this, XianjinCompstandardActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.lrb:
                if (accountingStandard.equals("0")) {
                    intent = new Intent(CaiWuActivity.this, LiRunActivity.class);
                    startActivity(intent);
                } else if (accountingStandard.equals("1")) {
                    intent = new Intent(CaiWuActivity.this, LiRunCompstandardActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.kucun:
                intent = new Intent(CaiWuActivity.this,StockActivity.class);
                startActivity(intent);
                break;
            case R.id.pingzheng:
                intent = new Intent(CaiWuActivity.this,PingZhengActivity.class);
                startActivity(intent);
                break;

            case R.id.qingdan:
                intent = new Intent(CaiWuActivity.this,QingdanActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the spinner, then posts cid and the month with the token as the Authorization header,
     * and all results come back through parseNetworkResponse or onError.
     */
    public void queryDetail() {
        avi.show();
        OkHttpUtils
                .post()
                .url(mGetPz)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("date", date)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // Stored in a field because the dialogError task posted below reads it
                            // later on the main thread.
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                JSONObject object2 = object.getJSONObject("data");
                                JSONObject object1 = object2.getJSONObject("data");
                                allyear = object1.getString("ZZS");
                                allmonth = object1.getString("SDS");
                                JSONArray array = object2.getJSONArray("product");
                                // An empty product array leaves the list and its old data as they
                                // were, but the loading frame below is still hidden.
                                if (array.length() != 0) {
                                    final ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        String product_name = obj.getString("product_name");
                                        String isdel = obj.getString("isdel");
                                        String proid = obj.getString("proid");
                                        ProductInfo productInfo = new ProductInfo(product_name, isdel, proid);
                                        list.add(productInfo);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The null check covers views that are no longer bound
                                            // by the time the posted task runs.
                                            if (listview != null) {
                                                listview.setVisibility(View.VISIBLE);
                                                // arrayList is replaced only here, on the main
                                                // thread, so the item click handler reads the same
                                                // list that the adapter shows.
                                                arrayList = list;
                                                adapter = new ProductAdapter(mContext, arrayList);
                                                listview.setAdapter(adapter);
                                                // The adapter is set first because the height helper
                                                // reads it back from the ListView.
                                                setListViewHeightBasedOnChildren(listview);
                                                initView();
                                            }
                                        }
                                    });
                                }
                                // Runs whether or not the array was empty, so the spinner always
                                // stops after a business code of "1".
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        dialogError();
                                    }
                                });
                            }
                        } else {
                            // A thrown exception here sends the request to onError, so a non-200
                            // code hides the spinner and is only logged.
                            throw new Exception("code " + json.getInt("code"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("TAG", e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Sets up item clicks, and position indexes into arrayList as it stands at the time of the
     * click.
     */
    public void initView() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(CaiWuActivity.this, ProductInfoActivity.class);
                intent.putExtra("from", "one");
                intent.putExtra("proid", arrayList.get(position).getProid());
                intent.putExtra("proname", arrayList.get(position).getProduct_name());
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the single-button alert_one layout, shows message in its text view, and the "确定"
     * button only closes the dialog.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置

        final TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);

        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        // The dialog is shown before the button listener is attached, but the dialog only needs
        // that listener once the user taps, so the order does no harm.
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes back into view, for example after returning
        // from ProductInfoActivity.
        queryDetail();
    }

    /**
     * Sets the list's height to the full height of its rows, so the list shows every row at once
     * and does not scroll inside its parent.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0,len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // MeasureSpec 0 means UNSPECIFIED, so each row reports its natural size with no width
            // or height limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the sum of the rows plus one divider between each pair, so 3 rows of 40px
        // with 2px dividers give 120 + 2 * 2 = 124px. It is called only after a non-empty list is
        // set, so the divider count is not negative.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
