/*
 * Shows the detail of one bill workflow: the applicant, the amounts, the bank account, a strip of
 * bill images and the approval history. The data is reloaded every time the activity resumes. init
 * reads userid, token and the endpoint URL once in onCreate. onResume calls queryDetail, whose
 * parse callback stores the response in fields and posts a Runnable through myHandler to update
 * the views. That Runnable sets list and calls initView, so a tap on an image opens
 * InvoiceInfoActivity or WorkflowInfoActivity, chosen by that entry's log_id.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitPayActivity extends BaseActivity {
  @BindView(R.id.fan)
  ImageView fan;
  @BindView(R.id.touxiang)
  CircleImageView touxiang;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.position)
  TextView position;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.shiyou)
  TextView shiyou;
  @BindView(R.id.yongtu)
  TextView yongtu;
  @BindView(R.id.money)
  TextView money;
  @BindView(R.id.layout_view)
  LinearLayout layoutView;
  @BindView(R.id.lv)
  HorizontalListView lv;
  @BindView(R.id.view)
  View view1;
  @BindView(R.id.shuliang)
  TextView shuliang;
  @BindView(R.id.zhanghu)
  TextView zhanghu;
  @BindView(R.id.kahao)
  TextView kahao;
  @BindView(R.id.kaihu)
  TextView kaihu;
  @BindView(R.id.listview)
  NoScrollListView listview;
  @BindView(R.id.xiangmu)
  TextView xiangmu;
  /**
   * The Application instance, used as the context for Glide and both adapters.
   */
  private MyApplication mContext = null;
  private SharedPreferencesHelper sharedPreferencesHelper;
  private String userid;
  /**
   * The full request URL, built in init from mContext.mHeaderUrl followed by the get_approve
   * string resource.
   */
  private String mGetBillType;
  private String token;
  private String user_head;
  private String name1;
  private String jobtype;
  private String billnum;
  private String true_money;
  private String bill_purpose;
  private String bill_reason;
  private Intent intent;
  private String from;
  private String where;
  private ArrayList<ImageInfo> list;
  private ImageAdapter adapter;
  private String bill_newtype;
  /**
   * Replaced with a new list on every successful load, then wrapped in a new ChartBottomAdapter
   * inside the posted Runnable.
   */
  private ArrayList<ChartBottom> arrayList;
  private ChartBottomAdapter bottomAdapter;
  private MyHandler myHandler;
  private String workflowid;
  private String product_name;
  private String third_name;
  private String bank_name;
  private String bank_num;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // bind must follow setContentView, because the @BindView lookups search the content that was
    // just inflated.
    setContentView(R.layout.activity_pack_detail);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mContext = (MyApplication) getApplication();
    myHandler = new MyHandler(this);
    sharedPreferencesHelper = new SharedPreferencesHelper(WaitPayActivity.this, "");
    // If userid or token was never stored, the empty default is sent to the server as is.
    userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
    mGetBillType = mContext.mHeaderUrl + getString(R.string.get_approve);
    workflowid = getIntent().getStringExtra("workflowid");
    from = getIntent().getStringExtra("where");
    token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
  }

  @OnClick(R.id.fan)
  public void onClick(View view) {
    // Only the back arrow is routed here, and it closes the screen.
    switch (view.getId()) {
      case R.id.fan:
        finish();
        break;
    }
  }


  /**
   * Posts userid and workflowid to the get_approve endpoint, with token as the Authorization
   * header. The result is handled in parseNetworkResponse; onError logs and shows a message, and
   * onResponse does nothing.
   */
  public void queryDetail() {
    OkHttpUtils.post()
            .url(mGetBillType)
            .addHeader("Authorization", token)
            .addParams("userid", userid)
            .addParams("workflowid", workflowid)
            .build()
            .execute(new com.zhy.http.okhttp.callback.Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body can be read only once, so the whole response is parsed from this one
                // string.
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                // Only code 200 changes anything. A missing key makes getString or getJSONObject
                // throw before the Runnable is posted, so a partial response goes to onError.
                if (jsonObject.getInt("code") == 200) {
                  JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                  JSONObject data = jsonObject1.getJSONObject("data");
                  JSONObject result = data.getJSONObject("result");
                  // These fields are written in this callback and read only inside the posted
                  // Runnable, so the Runnable always sees the values from the same response.
                  user_head = result.getString("user_head");
                  name1 = result.getString("name");
                  jobtype = result.getString("jobtype");
                  billnum = result.getString("billnum");
                  true_money = result.getString("true_money");
                  bill_purpose = result.getString("bill_purpose");
                  bill_reason = result.getString("bill_reason");
                  bill_newtype = result.getString("bill_newtype");
                  product_name = result.getString("product_name");
                  third_name = result.getString("third_name");
                  bank_name = result.getString("bank_name");
                  bank_num = result.getString("bank_num");
                  JSONArray jsonArray = data.getJSONArray("billlist");
                  // Entries keep the server's order, so adapter position i matches billlist entry
                  // i. The list stays local and reaches list only inside the Runnable, so a tap
                  // never reads a half-built list.
                  final ArrayList<ImageInfo> imageList = new ArrayList<>();
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject j = jsonArray.getJSONObject(i);
                    String bid = j.getString("id");
                    String bill_img = j.getString("bill_img");
                    String status = j.getString("status");
                    String log_id = j.getString("log_id");
                    String reject_reason = j.getString("reject_reason");
                    String bill_money = j.getString("bill_money");
                    ImageInfo info = new ImageInfo(bid, bill_img, status, log_id, reject_reason, bill_money);
                    imageList.add(info);
                  }

                  JSONArray jsonArray1 = data.getJSONArray("workflowinfo");
                  arrayList = new ArrayList<>();
                  for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject ob = jsonArray1.getJSONObject(i);
                    String states = ob.getString("states");
                    String create_time = ob.getString("create_time");
                    String remark = ob.getString("remark");
                    ChartBottom bottom = new ChartBottom(states, create_time, remark);
                    arrayList.add(bottom);
                  }

                  // View changes happen only inside this Runnable, posted through myHandler, which
                  // init created on the main thread.
                  myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                      Glide.with(mContext).load(user_head).into(touxiang);
                      // "1" is a reimbursement and hides view1 and layoutView. "2" is a payment
                      // request. Any other value is a bookkeeping entry that shows a count instead
                      // of money. For example, bill_newtype "3" with billnum "4" gives the text
                      // "记账数量  4张".
                      if (bill_newtype.equals("1")) {
                        title.setText(name1 + "的报销");
                        money.setText("报销金额  ￥" + true_money);
                        yongtu.setText("票据用途  " + bill_purpose);
                        shiyou.setText("报销事由  " + bill_reason);
                        view1.setVisibility(View.GONE);
                        layoutView.setVisibility(View.GONE);
                      } else if (bill_newtype.equals("2")) {
                        title.setText(name1 + "的付款申请");
                        money.setText("付款金额  ￥" + true_money);
                        yongtu.setText("票据用途  " + bill_purpose);
                        shiyou.setText("付款事由  " + bill_reason);
                      } else {
                        title.setText(name1 + "的记账");
                        money.setText("记账数量  " + billnum + "张");
                        // INVISIBLE keeps the space these rows take up, so the rows below do not
                        // shift.
                        yongtu.setVisibility(View.INVISIBLE);
                        shiyou.setVisibility(View.INVISIBLE);
                      }
                      name.setText(name1);
                      position.setText(jobtype);
                      shuliang.setText("票据" + billnum + "张");
                      zhanghu.setText("账户名称： " + third_name);
                      kahao.setText("银行卡号：" + bank_num);
                      kaihu.setText("开户行名称： " + bank_name);
                      // xiangmu becomes visible only when product_name is non-empty. An empty name
                      // leaves its visibility unchanged.
                      if (!product_name.equals("")) {
                        xiangmu.setVisibility(View.VISIBLE);
                        xiangmu.setText("所属项目  " + product_name);
                      }
                      list = imageList;
                      adapter = new ImageAdapter(mContext, list);
                      lv.setAdapter(adapter);
                      // initView runs after list is assigned, because its listener reads list when
                      // an item is tapped.
                      initView();
                      bottomAdapter = new ChartBottomAdapter(mContext, arrayList);
                      listview.setAdapter(bottomAdapter);
                      // Disabling the list makes the history rows ignore taps; they are for
                      // display only.
                      listview.setEnabled(false);
                    }
                  });
                }
                // The parsed result is always null, so onResponse has nothing to handle. Any
                // non-200 code ends here without changing the screen.
                return null;
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                // Network failures and exceptions thrown during parsing both end here. The screen
                // keeps whatever it showed before.
                Log.e("WaitPayActivity", "queryDetail failed", e);
                Toast.makeText(WaitPayActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onResponse(Object response, int id) {

              }
            });
  }

  /**
   * Runs after each load and replaces the previous item listener. For example, an entry with
   * log_id "0" and id "17" opens InvoiceInfoActivity with billid "17" and from "!photo". Any other
   * log_id opens WorkflowInfoActivity, which also receives the image and from "!delete".
   */
  public void initView() {
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.get(position).getLog_id().equals("0")) {
          Intent intent = new Intent(WaitPayActivity.this, InvoiceInfoActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("billid", list.get(position).getBid());
          bundle.putString("from", "!photo");
          intent.putExtras(bundle);
          startActivity(intent);
        } else {
          Intent intent = new Intent(WaitPayActivity.this, WorkflowInfoActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("billid", list.get(position).getBid());
          bundle.putString("billImage", list.get(position).getImageInfo());
          bundle.putString("from", "!delete");
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The load happens in onResume rather than onCreate, so the data is fetched again when the
    // user returns from InvoiceInfoActivity or WorkflowInfoActivity.
    queryDetail();
  }
}
