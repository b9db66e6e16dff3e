/*
 * Shows one approval item fetched from the server. When the screen resumes it posts the user id
 * and workflow id, then parses the reply into header fields, a list of bill images and a list of
 * workflow steps, and fills the views. init must run first, because it supplies the request URL,
 * token, user id and workflow id. Parsing happens inside the HTTP callback, and all view changes
 * are posted through myHandler; that same step calls initView, so a tapped image opens either a
 * bill screen or a workflow screen. The loading overlay is hidden once the views are filled, or
 * when the request fails.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChartBottomAdapter;
import com.valmevia.pzb.adapter.ImageAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartBottom;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NoScrollListView;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below hold the last parsed reply. parseNetworkResponse writes them and the posted
 * Runnable reads them, so they must be set before that Runnable runs.
 */
public class WorkDetailActivity extends BaseActivity {

    /**
     * Set in init from getApplication(). It supplies mHeaderUrl for the endpoint, and the context
     * for Glide and for both adapters.
     */
    private MyApplication mContext = null;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.view)
    View view1;

    /**
     * Taken from the launching Intent's "workflowid" extra and sent with every detail request;
     * onCreate logs it right after init.
     */
    private String workflowid;
    private MyHandler myHandler;
    /**
     * The full request URL: the application's mHeaderUrl followed by the get_approve string
     * resource.
     */
    private String mGetBillType;
    private String token;
    private String userid;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Image entries from the current reply. Each successful load replaces them, and initView's
     * listener indexes them by the tapped position.
     */
    private ArrayList<ImageInfo> list;
    private ChartBottomAdapter bottomAdapter;
    private ImageAdapter adapter;
    private String name1;
    private String jobtype;
    private String billnum;
    private String true_money;
    private String where;
    private String bill_purpose;
    private String bill_reason;
    private String third_name;
    private String bank_name;
    private String bank_num;
    private String bill_newtype;
    private String subsidy_money;
    private String product_name;
    private String user_head;


    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.shiyou)
    TextView shiyou;
    @BindView(R.id.zhanghu)
    TextView zhanghu;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.xiangmu)
    TextView xiangmu;
    /**
     * Workflow step rows for the bottom list, rebuilt from "workflowinfo" on each successful
     * reply.
     */
    private ArrayList<ChartBottom> arrayList;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.money_butie)
    TextView moneyButie;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.yongtu)
    TextView yongtu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_detail);
        ButterKnife.bind(this);
        // init runs here rather than in onResume, so the ids, token and URL exist before the first
        // queryDetail call.
        init();
        Log.i("TAG", workflowid);
    }

    /**
     * 初始化
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // The user id and token both default to an empty string when nothing is stored, so the
        // request is still sent, with empty values.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_approve);
        workflowid = getIntent().getStringExtra("workflowid");
        where = getIntent().getStringExtra("where");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    /**
     * Tapping the back image closes this screen.
     */
    @OnClick({R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
        }
    }

    //方便跳转
    public void initView() {
        // Called from the posted Runnable after list is assigned, so the listener reads the latest
        // reply's images. Each reload sets a fresh listener.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A log_id of "0" opens the bill detail screen and passes only the bill id. Any
                // other value opens the workflow detail screen and also passes the image and the
                // amount. For example, log_id "0" with bid "17" starts InvoiceInfoActivity with
                // billid "17" and from "!photo".
                if (list.get(position).getLog_id().equals("0")) {//默认0 跳账单详情
                    Intent intent = new Intent(WorkDetailActivity.this, InvoiceInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("from", "!photo");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else { //否则跳工作流详情
                    Intent intent = new Intent(WorkDetailActivity.this, WorkflowInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("billImage", list.get(position).getImageInfo());
                    bundle.putString("money", list.get(position).getBill_money());
                    bundle.putString("from", "!bo");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Shows the loading indicator, then posts userid and workflowid with the token as the
     * Authorization header. Because onResume calls this, each return to the screen fetches and
     * redraws everything again.
     */
    public void queryDetail() {
        avi.show();
        OkHttpUtils.post()
                .url(mGetBillType)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the indicator and its frame are hidden, and the views keep
                        // whatever they already show.
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    // Nothing happens here. parseNetworkResponse always returns null and fills the
                    // views through its own posted Runnable.
                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole response is parsed here, and view changes are posted through
                        // myHandler below. Any missing key makes getString/getJSONObject throw, so
                        // nothing after it runs and onError hides the loading overlay.
                        String result = response.body().string();
                        // The body is read once into a string. A body that is not a JSON object
                        // makes this constructor throw.
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // Only code 200 is handled. For any other code nothing is posted, so the
                        // views and the loading overlay stay as they were.
                        if (code == 200) {
                            JSONObject object1 = json.getJSONObject("content");
                            JSONObject object2 = object1.getJSONObject("data");
                            // Header fields come from content.data.result. Every value is read as
                            // a string, including the amounts and the type code.
                            JSONObject object3 = object2.getJSONObject("result");
                            user_head = object3.getString("user_head");
                            name1 = object3.getString("name");
                            jobtype = object3.getString("jobtype");
                            billnum = object3.getString("billnum");
                            true_money = object3.getString("true_money");
                            bill_purpose = object3.getString("bill_purpose");
                            bill_reason = object3.getString("bill_reason");
                            bill_newtype = object3.getString("bill_newtype");
                            product_name = object3.getString("product_name");
                            third_name = object3.getString("third_name");
                            bank_name = object3.getString("bank_name");
                            bank_num = object3.getString("bank_num");
                            subsidy_money = object3.getString("subsidy_money");


                            // Each billlist entry becomes one ImageInfo for the horizontal image
                            // list; an empty array gives an empty list.
                            JSONArray billlist = object2.getJSONArray("billlist");
                            //拿到图片集合
                            final ArrayList<ImageInfo> imageList = new ArrayList<>();
                            for (int i = 0; i < billlist.length(); i++) {
                                JSONObject object4 = billlist.getJSONObject(i);
                                String bid = object4.getString("id");
                                String bill_img = object4.getString("bill_img");
                                String status = object4.getString("status");
                                String log_id = object4.getString("log_id");
                                String reject_reason = object4.getString("reject_reason");
                                String bill_money = object4.getString("bill_money");
                                ImageInfo imageInfo = new ImageInfo(bid, bill_img, status, log_id, reject_reason,bill_money);
                                imageList.add(imageInfo);
                            }


                            //底部的工作流
                            JSONArray jsonArray = object2.getJSONArray("workflowinfo");
                            // arrayList is assigned during parsing, before the posted Runnable
                            // hands it to the adapter.
                            arrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object5 = jsonArray.getJSONObject(i);
                                String states = object5.getString("states");
                                String create_time = object5.getString("create_time");
                                String remark = object5.getString("remark");
                                ChartBottom bottom = new ChartBottom(states, create_time, remark);
                                arrayList.add(bottom);
                            }

                            // Views change only inside this Runnable, posted through myHandler. It
                            // reads the fields written above.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The avatar is loaded from the user_head URL, using the
                                    // application as Glide's context.
                                    Glide.with(mContext)
                                            .load(user_head)
                                            .into(touxiang);
                                    // org.json returns a JSON null as the text "null". Here the
                                    // reason falls back to "无" for reimbursements and payments,
                                    // before the type branches run.
                                    if (bill_reason.equals("null")
                                            && (bill_newtype.equals("1") || bill_newtype.equals("2"))) {
                                        bill_reason = "无";
                                    }
                                    // bill_newtype selects the wording: "1" is a reimbursement,
                                    // "2" is a payment, and any other value is a bookkeeping
                                    // request. Only the payment branch makes view1 and layoutView
                                    // visible; the other branches do not hide them.
                                    if (bill_newtype.equals("1")) {
                                        title.setText(name1 + "的报销");
                                        money.setText("报销金额  ￥" + true_money);
                                        yongtu.setText("票据用途  " + bill_purpose);
                                        shiyou.setText("报销事由  " + bill_reason);
                                        // The subsidy line shows only when the amount parses to a
                                        // non-zero number. For example, "0.00" gives 0.0 and hides
                                        // it, while "150.5" shows 出差补贴  ￥150.5.
                                        if (Double.parseDouble(subsidy_money) == 0) {
                                            moneyButie.setVisibility(View.GONE);
                                        } else {
                                            moneyButie.setVisibility(View.VISIBLE);
                                            moneyButie.setText("出差补贴  ￥" + subsidy_money);
                                        }
                                    } else if (bill_newtype.equals("2")) {
                                        title.setText(name1 + "的付款");
                                        money.setText("付款金额  ￥" + true_money);
                                        yongtu.setText("票据用途  " + bill_purpose);
                                        shiyou.setText("付款事由  " + bill_reason);
                                        view1.setVisibility(View.VISIBLE);
                                        layoutView.setVisibility(View.VISIBLE);
                                        moneyButie.setVisibility(View.GONE);
                                    } else {
                                        title.setText(name1 + "的记账申请");
                                        money.setText("记账金额  ￥" + true_money);
                                        // For bookkeeping requests, a JSON null purpose or reason
                                        // shows only the label, so the text "null" never appears
                                        // in these two lines.
                                        if (!bill_purpose.equals("null")) {
                                            yongtu.setText("票据用途  " + bill_purpose);
                                        } else {
                                            yongtu.setText("票据用途  ");
                                        }
                                        if (!bill_reason.equals("null")) {
                                            shiyou.setText("备注说明  " + bill_reason);
                                        } else {
                                            shiyou.setText("备注说明  ");
                                        }
                                        moneyButie.setVisibility(View.GONE);
                                    }
                                    name.setText(name1);
                                    position.setText(jobtype);
                                    // billnum is shown exactly as received, so "3" gives 票据3张.
                                    shuliang.setText("票据" + billnum + "张");
                                    zhanghu.setText("账户名称： " + third_name);
                                    kahao.setText("银行卡号：" + bank_num);
                                    kaihu.setText("开户行名称： " + bank_name);
                                    // The project line is turned on only for a non-empty name.
                                    // With an empty name, its visibility is left untouched.
                                    if (!product_name.equals("")) {
                                        xiangmu.setVisibility(View.VISIBLE);
                                        xiangmu.setText("所属项目  " + product_name);
                                    }


                                    // list is swapped before initView runs, so the tap listener
                                    // and the adapter use the same list.
                                    list = imageList;
                                    adapter = new ImageAdapter(mContext, list);
                                    lv.setAdapter(adapter);
                                    initView();
                                    bottomAdapter = new ChartBottomAdapter(mContext, arrayList);
                                    listview.setAdapter(bottomAdapter);
                                    // The workflow list is disabled so its rows do not react to
                                    // touches.
                                    listview.setEnabled(false);
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // Returning null is enough, because onResponse ignores the result.
                        return null;

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on the first start, and again each time the screen comes back to the
        // foreground.
        queryDetail();
    }
}
