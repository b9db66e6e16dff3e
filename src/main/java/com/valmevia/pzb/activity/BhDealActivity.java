/*
 * Shows one workflow's bill details so the user can edit them and resubmit, after fetching them
 * from the server by workflow id. onCreate binds the views and builds the endpoint URLs and
 * credentials in init. queryDetail then fills the text fields and the workflow-step list. onResume
 * separately calls queryDetailImage on the same endpoint to refresh the bill image strip and the
 * record of rejected bills. Child screens started for result write edited values back into shared
 * string fields, which subBX or subFK post to the resubmit endpoint; cx posts to the revoke
 * endpoint instead.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String fields act as the form state: queryDetail seeds them from the server,
 * onActivityResult overwrites them with edits, and the submit methods read them. Resubmitting
 * therefore relies on queryDetail having answered first. Because queryDetail runs only from
 * onCreate, edits made in child screens survive later resumes.
 */
public class BhDealActivity extends BaseActivity {

    @BindView(R.id.bh_text)
    TextView bhText;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;
    @BindView(R.id.yongtu)
    TextView yongtu;
    @BindView(R.id.shiyou)
    TextView shiyou;
    @BindView(R.id.zhanghu)
    TextView zhanghu;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.chexiao)
    Button chexiao;
    @BindView(R.id.again)
    Button again;
    @BindView(R.id.layout_zhanghu)
    LinearLayout layoutZhanghu;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.layout_kahao)
    LinearLayout layoutKahao;
    @BindView(R.id.layout_shiyou)
    LinearLayout layoutShiyou;
    @BindView(R.id.layout_yongtu)
    LinearLayout layoutYongtu;
    @BindView(R.id.layout_money_butie)
    LinearLayout layoutMoneyButie;
    @BindView(R.id.view)
    View view1;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.layout_bx)
    LinearLayout layoutBx;
    @BindView(R.id.layout_ly)
    LinearLayout layoutLy;
    @BindView(R.id.money_butie)
    TextView moneyButie;
    private ImageAdapter adapter;
    /**
     * Workflow steps for the bottom list, rebuilt in queryDetail with one ChartBottom per
     * workflowinfo entry, in server order.
     */
    private ArrayList<ChartBottom> arrayList;
    private ChartBottomAdapter bottomAdapter;
    /**
     * Bills shown in lv; the click listener in initView indexes into this list by position, so it
     * is replaced together with the adapter.
     */
    private ArrayList<ImageInfo> list;
    /**
     * Supplies mHeaderUrl as the base of every endpoint and is also passed as the context to both
     * adapters.
     */
    private MyApplication mContext = null;
    /**
     * Every network callback posts its view work through this handler instead of touching views
     * inside parseNetworkResponse.
     */
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * true_money uses "-1" (from an edit) or "-1.0" (as the server returns it) to mean the amount
     * follows the face value of the bills. bill_newtype picks both the labels and the submit
     * method.
     */
    private String userid, third_name,subsidy_money, bill_newtype,user_head, name1, jobtype, billnum, true_money, bill_purpose, bill_reason, bohui, bank_name, bank_num;
    /**
     * message holds the server text from the most recent callback; it is assigned before
     * dialogError is posted, so the dialog reads the matching text.
     */
    private String reject_reason, message,workflowid, mGetBillType, mSubmit, mRepeal;
    private String token;
    /**
     * Reused for each child-screen launch in onClick.
     */
    private Intent intent;
    private String from;
    /**
     * Stays null until queryDetailImage first succeeds, then gets one "1" per bill with status
     * "-1"; only its size is ever read.
     */
    private ArrayList<String> listString;


    /**
     * Binding must come before queryDetail, because its posted runnable writes to bound views, and
     * init must come before it because the request uses the URL, token, userid and workflowid set
     * there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhdeal);
        ButterKnife.bind(this);
        init();
        queryDetail();
    }

    private void init() {
        // The base URL for all three endpoints comes from the application object.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // userid and token default to "" when absent from preferences; the token goes out
        // unchanged as the Authorization header on every request.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // Each endpoint is the shared base URL plus a path held in a string resource.
        mGetBillType = mContext.mHeaderUrl + getString(R.string.get_approve);
        mSubmit = mContext.mHeaderUrl + getString(R.string.sub_again);
        mRepeal = mContext.mHeaderUrl + getString(R.string.repeal);
        // The workflow id from the launching Intent identifies the record in every request this
        // screen sends.
        workflowid = getIntent().getStringExtra("workflowid");
        Log.i("TAG", workflowid);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void dialogOne1() {
        // Single-button notice that again shows when at least one bill is rejected, asking the
        // user to fix those bills instead of resubmitting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The layout params are read and written back as they are; only the gravity change affects
        // the window, centring the dialog.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("您有系统驳回的票据，请修改！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        // The listener is attached after show(); it still works because it closes the dialog
        // through the final alert reference.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @OnClick({R.id.again, R.id.chexiao, R.id.fan, R.id.layout_money, R.id.layout_yongtu, R.id.layout_shiyou, R.id.layout_zhanghu, R.id.layout_kaihu, R.id.layout_kahao, R.id.layout_money_butie})
    public void onClick(View view) {
        // One handler serves every bound click, dispatching on the view id.
        switch (view.getId()) {
            case R.id.again:
                // Until queryDetailImage has run once, the again button does nothing.
                if (listString == null) {
                    break;
                }
                // Example: bills with statuses "1", "-1", "-1" leave listString with size 2, so
                // the rejected-bills notice appears instead of the resubmit confirmation.
                if (listString.size()!=0){
                    dialogOne1();
                }else {
                    dialog1();
                }

                break;
            case R.id.chexiao:
                dialog();
                break;
            case R.id.fan:
                finish();
                break;
            // Each edit row starts a child screen for result with its own request code.
            // onActivityResult maps the codes back: 888 card number, 999 bank name, 666 amount,
            // 123 subsidy, 222 reason, 111 purpose, 777 account name.
            case R.id.layout_kahao:
                intent = new Intent(this, EditKahActivity.class);
                startActivityForResult(intent, 888);
                break;
            case R.id.layout_kaihu:
                intent = new Intent(this, EditYinhActivity.class);
                startActivityForResult(intent, 999);
                break;
            case R.id.layout_money:
                intent = new Intent(this, QianActivity.class);
                startActivityForResult(intent, 666);
                break;
            case R.id.layout_money_butie:
                intent = new Intent(this, EditButieActivity.class);
                // The current subsidy is handed over under the same "butie" key that
                // onActivityResult later reads back.
                intent.putExtra("butie",subsidy_money);
                startActivityForResult(intent, 123);
                break;
            case R.id.layout_shiyou:
                intent = new Intent(this, ReasonActivity.class);
                startActivityForResult(intent, 222);
                break;
            case R.id.layout_yongtu:
                intent = new Intent(this, FuctionActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.layout_zhanghu:
                intent = new Intent(this, EditZhanghActivity.class);
                startActivityForResult(intent, 777);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: if qian is "-1", true_money becomes "-1" and the face-value label is shown; if
        // qian is "25.5", true_money becomes "25.5" and the label reads ￥25.5. For types other
        // than "1" or "2", the returned amount is dropped.
        if (requestCode == 666) {
            if ("1".equals(bill_newtype)) {
                if (data.getStringExtra("qian").equals("-1")) {
                    true_money = "-1";
                    money.setText("报销金额  按票面金额报销");
                } else {
                    true_money = data.getStringExtra("qian");
                    money.setText("报销金额  ￥" + data.getStringExtra("qian"));
                }
            } else if ("2".equals(bill_newtype)) {
                if (data.getStringExtra("qian").equals("-1")) {
                    true_money = "-1";
                    money.setText("付款金额  按票面金额付款");
                } else {
                    true_money = data.getStringExtra("qian");
                    money.setText("付款金额  ￥" + data.getStringExtra("qian"));
                }

            }

        }
        if (requestCode == 111) {
            bill_purpose = data.getStringExtra("zhi");
            yongtu.setText("票据用途 " + data.getStringExtra("zhi"));
        }
        if (requestCode == 222) {
            // bill_reason is stored for every type, but only types "1" and "2" update the label.
            bill_reason = data.getStringExtra("reason");
            if ("1".equals(bill_newtype)) {
                shiyou.setText("报销事由 " + data.getStringExtra("reason"));
            } else if ("2".equals(bill_newtype)) {
                shiyou.setText("付款事由 " + data.getStringExtra("reason"));
            }

        }
        if (requestCode == 777) {
            third_name = data.getStringExtra("zhanghu");
            zhanghu.setText("账户名称： " + data.getStringExtra("zhanghu"));
        }
        if (requestCode == 888) {
            bank_num = data.getStringExtra("kahao");
            kahao.setText("银行卡号：" + data.getStringExtra("kahao"));
        }
        if (requestCode == 999) {
            bank_name = data.getStringExtra("yinhang");
            kaihu.setText("开户行名称： " + data.getStringExtra("yinhang"));
        }
        if (requestCode==123){
            // Unlike the amount and reason, the subsidy label does not depend on bill_newtype.
            subsidy_money = data.getStringExtra("butie");
            moneyButie.setText("报销补贴  ￥"+subsidy_money);
        }

    }

    public void dialogOne() {
        // Shown by subBX and subFK when a required field is an empty string.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请完善信息！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    public void subBX() {
        // Only purpose, amount and reason are required for type "1". subsidy_money is sent as it
        // is, without that check.
        if (bill_purpose.equals("") || true_money.equals("") || bill_reason.equals("")) {
            dialogOne();
        } else {
            // The resubmit endpoint takes the id under workflow_id, whereas the query and revoke
            // requests send it as workflowid.
            OkHttpUtils
                    .post()
                    .url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("bill_newtype", "1")
                    .addParams("userid", userid)
                    .addParams("workflow_id", workflowid)
                    .addParams("bill_purpose", bill_purpose)
                    .addParams("true_money", true_money)
                    .addParams("bill_reason", bill_reason)
                    .addParams("subsidy_money",subsidy_money)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body can be read only once, so the whole string is parsed into
                            // one JSONObject.
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            // Three outcomes: code 200 with businessCode "1" closes the screen;
                            // code 200 with another businessCode shows the server message; any
                            // other code shows the generic error dialog.
                            if (json.getInt("code") == 200) {

                                JSONObject object = json.getJSONObject("content");
                                final String businessCode = object.getString("businessCode");
                                // Assigned before posting so that dialogError, which runs later,
                                // shows this response's text.
                                message = object.getString("message");
                                if (businessCode.equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();

                                        }
                                    });

                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogError();

                                        }
                                    });
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError1();
                                    }
                                });
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialogError1();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }

    }

    public void subFK() {
        // Type "2" also requires account name, bank name and card number, and it sends those
        // instead of a subsidy.
        if (bill_purpose.equals("") || true_money.equals("") || bill_reason.equals("") || third_name.equals("") || bank_name.equals("") || bank_num.equals("")) {
            dialogOne();
        } else {
            OkHttpUtils
                    .post()
                    .url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("bill_newtype", "2")
                    .addParams("userid", userid)
                    .addParams("workflow_id", workflowid)
                    .addParams("bill_purpose", bill_purpose)
                    .addParams("true_money", true_money)
                    .addParams("bill_reason", bill_reason)
                    .addParams("third_name", third_name)
                    .addParams("bank_name", bank_name)
                    .addParams("bank_num", bank_num)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            if (json.getInt("code") == 200) {

                                JSONObject object = json.getJSONObject("content");
                                final String businessCode = object.getString("businessCode");
                                message = object.getString("message");
                                if (businessCode.equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();

                                        }
                                    });

                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogError();

                                        }
                                    });
                                }
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError1();
                                    }
                                });
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialogError1();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }


    }

    //重新提交提示框
    public void dialog1() {
        // Confirmation before resubmitting, reached from again only when no bill is rejected.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定重新提交吗？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Dispatches on bill_newtype. Other types send nothing, which matches queryDetail
                // hiding the again button for them.
                if ("1".equals(bill_newtype)) {
                    subBX();
                } else if ("2".equals(bill_newtype)) {
                    subFK();
                }

            }
        });
    }

    //撤销提示框
    public void dialog() {
        // Confirmation before revoking the workflow; cx runs only after the user presses the
        // confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定撤销流程吗？");
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                cx();
            }
        });
    }

    public void cx() {
        // Sends userid and workflowid to the revoke endpoint and handles the reply in the same
        // three ways as the submit methods.
        OkHttpUtils
                .post()
                .url(mRepeal)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject object = json.getJSONObject("content");
                            final String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();

                                    }
                                });

                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();

                                    }
                                });
                            }
                        } else {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogError1();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogError1();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void queryDetail() {
        // Runs once per activity instance, from onCreate; a later resume does not reload these
        // fields.
        OkHttpUtils
                .post()
                .url(mGetBillType)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A non-200 reply is ignored, as is a transport error, so the fields keep
                        // their initial values and the labels keep their layout text.
                        if (json.getInt("code") == 200) {

                            JSONObject object2 = json.getJSONObject("content");
                            JSONObject data = object2.getJSONObject("data");
                            // The record sits at content.data.result, while bohui, billlist and
                            // workflowinfo are read from content.data.
                            JSONObject object1 = data.getJSONObject("result");
                            user_head = object1.getString("user_head");
                            name1 = object1.getString("name");
                            jobtype = object1.getString("jobtype");
                            billnum = object1.getString("billnum");
                            true_money = object1.getString("true_money");
                            bill_purpose = object1.getString("bill_purpose");
                            bill_reason = object1.getString("bill_reason");
                            bill_newtype = object1.getString("bill_newtype");
                            third_name = object1.getString("third_name");
                            bank_name = object1.getString("bank_name");
                            bank_num = object1.getString("bank_num");
                            // org.json's getString turns a JSON null into the text "null", which
                            // is why reject_reason is later compared with "null".
                            reject_reason = object1.getString("reject_reason");
                            bohui = data.getString("bohui");
                            subsidy_money = object1.getString("subsidy_money");
                            JSONArray billlist = data.getJSONArray("billlist");
                            JSONArray array1 = data.getJSONArray("workflowinfo");
                            arrayList = new ArrayList<>();
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject ob = array1.getJSONObject(i);
                                String states = ob.getString("states");
                                String create_time = ob.getString("create_time");
                                String remark = ob.getString("remark");
                                ChartBottom chartBottom = new ChartBottom(states, create_time, remark);
                                arrayList.add(chartBottom);
                            }
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reason row is hidden when bohui is "1" or no reason was
                                    // given; for example, bohui "0" with reject_reason "x" shows
                                    // it.
                                    if (bohui.equals("1") || reject_reason.equals("null")){
                                        layoutLy.setVisibility(View.GONE);
                                    }else {
                                        layoutLy.setVisibility(View.VISIBLE);
                                    }

                                    if (bill_newtype.equals("1")){
                                        title.setText(name1 + "的报销");
                                        // The server signals a face-value amount as "-1.0", unlike
                                        // the "-1" that the amount editor returns.
                                        if (true_money.equals("-1.0")){
                                            money.setText("报销金额  " + "按票面金额核准中");
                                        }else {
                                            money.setText("报销金额  ￥" + true_money);
                                        }

                                        yongtu.setText("票据用途  " + bill_purpose);
                                        shiyou.setText("报销事由  " + bill_reason);
                                        view1.setVisibility(View.GONE);
                                        layoutView.setVisibility(View.GONE);
                                        chexiao.setText("撤销报销");
                                        layoutMoneyButie.setVisibility(View.VISIBLE);
                                        moneyButie.setText("报销补贴  ￥"+subsidy_money);
                                    }else if (bill_newtype.equals("2")){
                                        title.setText(name1 + "的付款");
                                        if (true_money.equals("-1.0")){
                                            money.setText("付款金额  按票面金额核准中");
                                        }else {
                                            money.setText("付款金额  ￥" + true_money);
                                        }
                                        yongtu.setText("票据用途  " + bill_purpose);
                                        shiyou.setText("付款事由  " + bill_reason);
                                        chexiao.setText("撤销付款");
                                        layoutMoneyButie.setVisibility(View.GONE);
                                    }else {
                                        title.setText(name1 + "的记账");
                                        money.setText("记账数量  " + billnum + "张");
                                        yongtu.setVisibility(View.INVISIBLE);
                                        shiyou.setVisibility(View.INVISIBLE);
                                        chexiao.setVisibility(View.GONE);
                                        again.setVisibility(View.GONE);
                                        view1.setVisibility(View.GONE);
                                        layoutView.setVisibility(View.GONE);
                                        layoutBx.setVisibility(View.GONE);
                                        // Overrides the visibility chosen for layoutLy at the top
                                        // of this runnable, so count-only records never show a
                                        // reason.
                                        layoutLy.setVisibility(View.GONE);
                                        layoutMoneyButie.setVisibility(View.GONE);
                                    }
                                    shuliang.setText("票据" + billnum + "张");
                                    zhanghu.setText("账户名称： " + third_name);
                                    kahao.setText("银行卡号：" + bank_num);
                                    kaihu.setText("开户行名称： " + bank_name);
                                    // A JSON null reason clears the text rather than showing the
                                    // word null.
                                    if (reject_reason.equals("null")){
                                        bhText.setText("");
                                    }else {
                                        bhText.setText(reject_reason);
                                    }
                                    bottomAdapter = new ChartBottomAdapter(mContext, arrayList);
                                    listview.setAdapter(bottomAdapter);
                                    // The step list is for display only, so item interaction is
                                    // switched off.
                                    listview.setEnabled(false);
                                }
                            });

                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void queryDetailImage() {
        // Runs from onResume, so the image strip and the rejected-bill count refresh each time the
        // user returns, for example from BhInfoActivity.
        OkHttpUtils
                .post()
                .url(mGetBillType)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("workflowid", workflowid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            // businessCode "0" closes the screen; queryDetail makes no such check
                            // on the same endpoint.
                            if (businessCode.equals("0")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();

                                    }
                                });

                            } else {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray array = data.getJSONArray("billlist");
                                final ArrayList<ImageInfo> imageList = new ArrayList<>();
                                // Rebuilt from scratch on each successful reply, so a bill fixed
                                // elsewhere drops out of the count on the next resume.
                                listString = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object3 = array.getJSONObject(i);
                                    String bid = object3.getString("id");
                                    String bill_img = object3.getString("bill_img");
                                    String status = object3.getString("status");
                                    String log_id = object3.getString("log_id");
                                    // This local reason is per bill and hides the field of the
                                    // same name.
                                    String reject_reason = object3.getString("reject_reason");
                                    String bill_money = object3.getString("bill_money");
                                    // Only status "-1" counts as rejected. The added value itself
                                    // is never read.
                                    if (status.equals("-1")){
                                        listString.add("1");
                                    }
                                    ImageInfo imageInfo = new ImageInfo(bid, bill_img, status, log_id, reject_reason,bill_money);
                                    imageList.add(imageInfo);
                                }
                                Log.i("TAG", listString.size() + "");
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // list and the adapter are swapped together inside the
                                        // posted runnable, so positions the click listener
                                        // receives always index the list being shown.
                                        list = imageList;
                                        adapter = new ImageAdapter(mContext, list);
                                        lv.setAdapter(adapter);
                                        // The click listener is set again after each reload; it
                                        // reads the list field when clicked.
                                        initView();
                                    }
                                });

                            }

                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void initView() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // log_id "0" opens InvoiceInfoActivity with from set to "!photo" and closes this
                // screen. Any other log_id opens BhInfoActivity with the bill's image, amount,
                // status and reason, and keeps this screen, whose onResume then refreshes the
                // images.
                if (list.get(position).getLog_id().equals("0")) {
                    Intent intent = new Intent(BhDealActivity.this, InvoiceInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("from", "!photo");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(BhDealActivity.this, BhInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(position).getBid());
                    bundle.putString("billImage", list.get(position).getImageInfo());
                    bundle.putString("money",list.get(position).getBill_money());
                    bundle.putString("status",list.get(position).getStatus());
                    bundle.putString("reject_reason",list.get(position).getReject_reason());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    public void dialogError() {
        // Shows the server text stored in message by the last callback that returned a non-success
        // businessCode.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    public void dialogError1() {
        // Generic failure notice, used for non-200 replies and transport errors from submit and
        // revoke.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("出现错误");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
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
        // On first start queryDetail (from onCreate) and queryDetailImage both run; later resumes
        // refresh only the images and listString.
        super.onResume();
        Log.i("TAG", "A");
        queryDetailImage();
    }


}
