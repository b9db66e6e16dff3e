/*
 * Shows a set of already chosen bills and submits them in one of three modes picked by the "from"
 * extra: "bx", "fk" or "jz". onCreate binds the views, init reads the launching bundle and stored
 * preferences, and initView shows or hides each mode's rows and wires their listeners. Row taps
 * open picker screens with startActivityForResult, and onActivityResult writes the returned values
 * into shared fields (yt, sy, moneys, spr_id, product_id, subsidy_money) and their TextViews. The
 * submit button checks the displayed text, opens a confirm dialog, and the confirm button posts
 * the form to mSubmit through OkHttpUtils with bill_newtype "1", "2" or "3". Server results go
 * back to the UI through myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ImageAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The view fields below are injected by ButterKnife.bind in onCreate and are null until that call
 * has run.
 */
public class DealActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content2)
    TextView content2;
    @BindView(R.id.qian)
    TextView qian;
    @BindView(R.id.layout_qian)
    LinearLayout layoutQian;
    @BindView(R.id.content1)
    TextView content1;
    @BindView(R.id.yongtu)
    TextView yongtu;
    @BindView(R.id.layout_yongtu)
    LinearLayout layoutYongtu;
    @BindView(R.id.rea)
    TextView rea;
    @BindView(R.id.shiyou)
    TextView shiyou;
    @BindView(R.id.layout_shiyou)
    LinearLayout layoutShiyou;
    @BindView(R.id.content3)
    TextView content3;
    @BindView(R.id.spr)
    TextView spr;
    @BindView(R.id.layout_sp)
    LinearLayout layoutSp;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.lv)
    HorizontalListView lv;
    @BindView(R.id.fk_text)
    TextView fkText;
    @BindView(R.id.layout_f)
    LinearLayout layoutF;
    @BindView(R.id.button_tijiao)
    Button buttonTijiao;
    /**
     * Shared by every launcher: each click overwrites it just before startActivityForResult, so it
     * only ever holds the most recent request.
     */
    private Intent intent;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.layout_yh)
    LinearLayout layoutYh;
    @BindView(R.id.kahao)
    TextView kahao;
    @BindView(R.id.layout_kh)
    LinearLayout layoutKh;
    @BindView(R.id.layout_kaihu)
    LinearLayout layoutKaihu;
    @BindView(R.id.kaihu)
    TextView kaihu;
    @BindView(R.id.qian_butie)
    TextView qianButie;
    @BindView(R.id.layout_qian_butie)
    LinearLayout layoutQianButie;
    @BindView(R.id.product)
    TextView product;
    @BindView(R.id.layout_product)
    LinearLayout layoutProduct;

    /**
     * from is read from the launching bundle in init and selects the mode in initView, onClick's
     * submit branch and the confirm dialog text.
     */
    private String from, where;
    /**
     * Replaced in init by the bundle's parcelable list; the adapter and the item click listener
     * both index into this same list by position.
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    private ImageAdapter adapter;
    /**
     * bid comes from the bundle and is sent as billids. spr_id and spr_name hold the chosen
     * approver. mSubmit and mQueryComp are full URLs built from mHeaderUrl. Only product_id has an
     * initial value, "0", which is sent until the product picker returns an id.
     */
    private String bid, cid, token, userid, spr_id, spr_name, mSubmit, message, mQueryComp, product1, product_id = "0";
    /**
     * The amount, first taken from the bundle's "money" double and replaced when the amount screen
     * returns; a value of 0 blocks submission in every mode.
     */
    private double moneys;
    /**
     * Number of bills in list, used only for the "已选择N张票据" label.
     */
    private int count;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * yt is the purpose and sy the reason, both sent on every submit. subsidy_money starts at "0"
     * and is sent only by subBX.
     */
    private String yt = "", sy = "", subsidy_money = "0";

    /**
     * The order matters: bind must run before init because init writes to qian, and init must run
     * before initView because initView reads from, product1 and list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal);
        ButterKnife.bind(this);
        init();
        initView();

    }

    /**
     * Fills the session fields. Preferences supply userid, cid, product and token, with "" when a
     * key is absent. The launching intent must carry "list", "from", "bid" and "money" extras.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(DealActivity.this, "");
        mSubmit = mContext.mHeaderUrl + getString(R.string.submit_bill_new);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        product1 = sharedPreferencesHelper.getSharedPreference("product", "").toString();
        mQueryComp = mContext.mHeaderUrl + getString(R.string.query_comp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        Bundle bundle = getIntent().getExtras();
        list = bundle.getParcelableArrayList("list");
        from = bundle.getString("from");
        bid = bundle.getString("bid");
        moneys = bundle.getDouble("money");
        // For example, three bills give count 3 and the label "已选择3张票据".
        count = list.size();
        // The double is concatenated as is, so a money of 100 shows as "100.0元" and 12.5 as
        // "12.5元".
        qian.setText(moneys + "元");
    }

    /**
     * Sets up the labels and the visible rows for the mode in from, then attaches the bill list
     * adapter. If from matches none of the three modes, no mode rows are configured.
     */
    private void initView() {
        shuliang.setText("已选择" + count + "张票据");
        // The product row appears only when the stored "product" flag is exactly "Y"; any other
        // value, including "", hides it.
        if (product1.equals("Y")) {
            layoutProduct.setVisibility(View.VISIBLE);
        } else {
            layoutProduct.setVisibility(View.GONE);
        }
        // Reimbursement mode: hides the third-party payee rows, shows the subsidy row, and
        // preselects the approver stored under sprid/sprname.
        if (from.equals("bx")) {
            title.setText("票据报销");
            rea.setText("  报销事由");
            // Html.fromHtml turns the font tag into a red asterisk that marks the field as
            // required.
            String cont2 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "报销金额";
            content2.setText(Html.fromHtml(cont2));
            spr_id = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
            spr_name = sharedPreferencesHelper.getSharedPreference("sprname", "").toString();
            // A stored approver id of "0" counts as no choice and shows the placeholder that the
            // submit check looks for.
            if ("0".equals(spr_id)) {
                spr.setText("请选择");
            } else {
                spr.setText(spr_name);
            }
            layoutF.setVisibility(View.GONE);
            layoutYh.setVisibility(View.GONE);
            layoutKh.setVisibility(View.GONE);
            layoutKaihu.setVisibility(View.GONE);
            layoutQianButie.setVisibility(View.VISIBLE);
            // Sends the current subsidy text to the edit screen under request code 123; the
            // returned "butie" value is handled in onActivityResult.
            layoutQianButie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DealActivity.this, EditButieActivity.class);
                    intent.putExtra("butie", qianButie.getText().toString());
                    startActivityForResult(intent, 123);
                }
            });
            String cont1 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "票据用途";
            content1.setText(Html.fromHtml(cont1));

        } else if (from.equals("fk")) {
            title.setText("向第三方公司付款");
            rea.setText("  付款事由");
            String cont3 = "填写收款<font color=\'#F58E21\'>第三方公司</font>信息";
            fkText.setText(Html.fromHtml(cont3));
            String cont2 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "付款金额";
            content2.setText(Html.fromHtml(cont2));
            spr_id = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
            spr_name = sharedPreferencesHelper.getSharedPreference("fkrname", "").toString();
            if ("0".equals(spr_id)) {
                spr.setText("请选择");
            } else {
                spr.setText(spr_name);
            }
            // Shows the payee name, account number and opening bank rows, which subFK later
            // requires to be non-empty.
            layoutF.setVisibility(View.VISIBLE);
            layoutYh.setVisibility(View.VISIBLE);
            layoutKh.setVisibility(View.VISIBLE);
            layoutKaihu.setVisibility(View.VISIBLE);
            layoutQianButie.setVisibility(View.GONE);
            // The payee name, account number and opening bank rows return through request codes
            // 777, 888 and 1. Each row prefills its screen with its current text.
            layoutYh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DealActivity.this, EditZhanghActivity.class);
                    intent.putExtra("zhanghu", bankName.getText().toString());
                    startActivityForResult(intent, 777);
                }
            });
            layoutKh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DealActivity.this, EditKahActivity.class);
                    intent.putExtra("kahao", kahao.getText().toString());
                    startActivityForResult(intent, 888);
                }
            });
            layoutKaihu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DealActivity.this, BankListActivity.class);
                    intent.putExtra("name", kaihu.getText().toString());
                    intent.putExtra("code", "");
                    startActivityForResult(intent, 1);
                }
            });
            String cont1 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "票据用途";
            content1.setText(Html.fromHtml(cont1));

        } else if (from.equals("jz")) {
            title.setText("票据记账");
            rea.setText("  备注说明");
            String cont2 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "票据金额";
            content2.setText(Html.fromHtml(cont2));
            spr_id = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
            spr_name = sharedPreferencesHelper.getSharedPreference("sprname", "").toString();
            if ("0".equals(spr_id)) {
                spr.setText("请选择");
            } else {
                spr.setText(spr_name);
            }
            layoutF.setVisibility(View.GONE);
            layoutYh.setVisibility(View.GONE);
            layoutKh.setVisibility(View.GONE);
            layoutKaihu.setVisibility(View.GONE);
            layoutQianButie.setVisibility(View.GONE);
            content1.setText("  票据用途");

        }

        // The approver is marked required in every mode.
        String cont3 = "<font color=\'#E74B47\'>" + "*" + "</font>" + "审批人";
        content3.setText(Html.fromHtml(cont3));
        adapter = new ImageAdapter(mContext, list);
        lv.setAdapter(adapter);
        // A tapped bill whose log_id is "0" opens InvoiceInfoActivity with just its bid. Any other
        // bill opens WorkflowInfoActivity with its bid, image, a fixed "待提交" result, and its
        // status string under the "money" key.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("TAG", list.get(i).getLog_id());
                if (list.get(i).getLog_id().equals("0")) {
                    Intent intent = new Intent(DealActivity.this, InvoiceInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(i).getBid());
                    bundle.putString("from", "!photo");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DealActivity.this, WorkflowInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billid", list.get(i).getBid());
                    bundle.putString("billImage", list.get(i).getImageInfo());
                    bundle.putString("from", "home_page");
                    bundle.putString("money", list.get(i).getStatus());
                    bundle.putString("result", "待提交");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


    }


    /**
     * ButterKnife routes clicks on these ids here. Every picker is started for a result, and its
     * return is matched by request code in onActivityResult.
     */
    @OnClick({R.id.fan, R.id.layout_shiyou, R.id.layout_sp, R.id.layout_qian, R.id.button_tijiao, R.id.layout_yongtu, R.id.layout_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_shiyou:
                // Passes the current reason, which may already hold the default set from the
                // chosen purpose, so the reason screen opens prefilled.
                intent = new Intent(this, ReasonActivity.class);
                intent.putExtra("sy", sy);
                startActivityForResult(intent, 222);
                break;
            case R.id.layout_sp:
                // The approver picker always gets type "3" and from "fk", whatever the mode, plus
                // the current approver id and name to preselect.
                intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("from", "fk");
                intent.putExtra("u_id", spr_id);
                intent.putExtra("u_name", spr_name);
                startActivityForResult(intent, 333);
                break;
            case R.id.layout_qian:
                // Sends the amount as a double; the screen answers with a string under "qian",
                // which onActivityResult parses.
                intent = new Intent(this, QianActivity.class);
                intent.putExtra("money", moneys);
                startActivityForResult(intent, 666);
                break;
            case R.id.layout_yongtu:
                intent = new Intent(this, FuctionActivity.class);
                startActivityForResult(intent, 111);
                break;
            // On passing, the chosen approver is written to that mode's preference keys before the
            // confirm dialog opens, so it is remembered even if the user then cancels.
            case R.id.button_tijiao:
                if (from.equals("bx")) {
                    // The required fields are checked by their displayed text: the purpose must
                    // not be the placeholder or empty, the amount must not be zero or empty, and an
                    // approver must be picked.
                    if (yongtu.getText().toString().equals("请选择") || yongtu.getText().toString().equals("")
                            || moneys == 0 || qian.getText().toString().equals("")
                            || spr.getText().toString().equals("请选择") || qian.getText().toString().equals("")) {
                        dialogOne();
                    } else {
                        sharedPreferencesHelper.put("sprid", spr_id);
                        sharedPreferencesHelper.put("sprname", spr_name);
                        dialog(1);
                    }
                } else if (from.equals("fk")) {
                    if (yongtu.getText().toString().equals("请选择") || yongtu.getText().toString().equals("")
                            || moneys == 0 || qian.getText().toString().equals("")
                            || spr.getText().toString().equals("请选择") || qian.getText().toString().equals("")) {
                        dialogOne();
                    } else {
                        sharedPreferencesHelper.put("fkrid", spr_id);
                        sharedPreferencesHelper.put("fkrname", spr_name);
                        dialog(2);
                    }
                } else if (from.equals("jz")) {
                    // Bookkeeping checks only the amount and the approver; the purpose may stay
                    // empty.
                    if (moneys == 0 || qian.getText().toString().equals("")
                            || spr.getText().toString().equals("请选择") || qian.getText().toString().equals("")) {
                        dialogOne();
                    } else {
                        sharedPreferencesHelper.put("sprid", spr_id);
                        sharedPreferencesHelper.put("sprname", spr_name);
                        dialog(3);
                    }
                }

                break;

            case R.id.layout_product:
                intent = new Intent(this, ProductActivity.class);
                startActivityForResult(intent, 999);
                break;
        }
    }

    /**
     * Results are dispatched on requestCode alone through independent if blocks; resultCode is not
     * consulted, and the extras are read straight from data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Besides setting the purpose, a known purpose writes a default reason into sy. For
        // example, "差旅费" sets sy to "去外地出差", which shows in shiyou and is sent as bill_reason.
        // "其他费用" clears sy, and an unlisted purpose leaves the previous sy in place.
        if (requestCode == 111) {
            yt = data.getStringExtra("zhi");
            yongtu.setText(yt);
            if (yt.equals("办公费")) {
                sy = "置办办公类用品";
            }
            if (yt.equals("差旅费")) {
                sy = "去外地出差";
            }
            if (yt.equals("员工福利费")) {
                sy = "员工福利费用";
            }
            if (yt.equals("业务招待费")) {
                sy = "招待企业客户费用";
            }
            if (yt.equals("本地交通费")) {
                sy = "使用交通工具费用";
            }
            if (yt.equals("运营推广费")) {
                sy = "产品推广费用";
            }
            if (yt.equals("技术服务费")) {
                sy = "够买技术支持等服务费用";
            }
            if (yt.equals("代理咨询费")) {
                sy = "够买代理、咨询、顾问等服务费用";
            }
            if (yt.equals("捐款捐赠费")) {
                sy = "捐款、捐助等费用";
            }
            if (yt.equals("采购库存商品")) {
                sy = "采购库存商品费用";
            }
            if (yt.equals("销售收入")) {
                sy = "销售商品或服务费用";
            }
            if (yt.equals("其他费用")) {
                sy = "";
            }
            shiyou.setText(sy);
        }
        // A reason from the reason screen replaces whatever default the purpose set.
        if (requestCode == 222) {
            sy = data.getStringExtra("reason");
            shiyou.setText(sy);
        }
        // The approver id and name picked here are what the submit check inspects and what is
        // stored in preferences on submit.
        if (requestCode == 333) {
            spr_id = data.getStringExtra("u_id");
            spr_name = data.getStringExtra("u_name");
            spr.setText(spr_name);
        }
        if (requestCode == 666) {
            // The returned string is parsed with Double.parseDouble, so "12.50" becomes 12.5 and
            // shows as "12.5" without the 元 suffix used in init. Text that is not a number throws
            // NumberFormatException.
            moneys = Double.parseDouble(data.getStringExtra("qian"));
            qian.setText("" + moneys);
        }
        if (requestCode == 777) {
            // "edit" changes only the payee name. "choose" fills the name, account number and
            // opening bank together from one selected account.
            if (data.getStringExtra("from").equals("edit")) {
                bankName.setText(data.getStringExtra("zhanghu"));
            } else if (data.getStringExtra("from").equals("choose")) {
                bankName.setText(data.getStringExtra("zhanghu"));
                kahao.setText(data.getStringExtra("kahao"));
                kaihu.setText(data.getStringExtra("yinhang"));
            }
        }

        if (requestCode == 888) {
            kahao.setText(data.getStringExtra("kahao"));
        }
        // Request code 1 comes from BankListActivity and sets the opening bank name.
        if (requestCode == 1) {
            kaihu.setText(data.getStringExtra("name"));
        }
        // The product name is displayed, and its id replaces the "0" default in product_id for
        // every submit method.
        if (requestCode == 999) {
            product.setText(data.getStringExtra("proname"));
            product_id = data.getStringExtra("proid");
        }
        // Empty text or the placeholder resets subsidy_money to "0" and restores the placeholder.
        // Otherwise the raw text is stored, so "50" gives subsidy_money "50" and the label "50元".
        if (requestCode == 123) {
            if (data.getStringExtra("butie").equals("") || data.getStringExtra("butie").equals("如有补贴请填写")) {
                subsidy_money = "0";
                qianButie.setText("如有补贴请填写");
            } else {
                subsidy_money = data.getStringExtra("butie");
                qianButie.setText(subsidy_money + "元");
            }
        }
    }

    /**
     * Confirm dialog shared by all modes. Flag 1 means reimbursement, 2 payment, and any other
     * value bookkeeping; the flag picks both the prompt text and the submit method the confirm
     * button calls.
     */
    public void dialog(final int flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Reapplies the window's own attributes unchanged; only the gravity on the next line
        // alters placement.
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置

        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        if (flag == 1) {
            name.setText("确认将票据提交报销？");
        } else if (flag == 2) {
            name.setText("确认将票据提交付款？");
        } else {
            name.setText("票据一旦确认记账，将无法再报销付款");
        }
        // The buttons are looked up in the inflated view v, so finding them after show still
        // returns the same instances.
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before submitting, so a dialogOne opened by subFK's extra
                // check is not stacked on it.
                alert.dismiss();
                if (flag == 1) {
                    subBX();
                } else if (flag == 2) {
                    subFK();
                } else {
                    subJZ();
                }
            }
        });
    }

    /**
     * Single-button prompt used whenever a required field is missing, both from the submit check
     * and from subFK.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请完善信息！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Shows the message field. The response parser assigns it before posting this call, so it
     * reflects the latest server reply.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);   //此处可以设置dialog显示的位置
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }

    /**
     * Posts the reimbursement with bill_newtype "1". It is the only submit that sends
     * subsidy_money, and true_money is the double's string form, for example "12.5".
     */
    public void subBX() {
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("userid", userid)
                .addParams("billids", bid)
                .addParams("bill_newtype", "1")
                .addParams("approve_userid", spr_id)
                .addParams("bill_purpose", yt)
                .addParams("true_money", moneys + "")
                .addParams("bill_reason", sy)
                .addParams("product_id", product_id)
                .addParams("subsidy_money", subsidy_money)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        // The body must be JSON with an int "code" and a "content" object holding
                        // string "businessCode" and "message"; a missing key makes these getters
                        // throw JSONException out of this method.
                        JSONObject json = new JSONObject(result);
                        int statusCode = json.getInt("code");
                        JSONObject object = json.getJSONObject("content");
                        String businessCode = object.getString("businessCode");
                        // Stored in the field before dialogError is posted, because dialogError
                        // reads it when it runs.
                        message = object.getString("message");

                        Log.i("TAG", json.toString());

                        // Only a JSON code of 200 leads to a result dialog or success. Other codes
                        // leave the screen as it is, and failures in onError show a toast.
                        if (statusCode == 200) {
                            // businessCode "1" means success: toast and close the screen. Any
                            // other value shows the server's message in dialogError.
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                        DealActivity.this.finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError(); //提示失败原因
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shown for request or transport failures reported by OkHttpUtils; the
                        // screen stays open so the user can retry.
                        Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    // Left empty because parseNetworkResponse has already handled every outcome
                    // and returns null.
                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Same request as subBX but with bill_newtype "3" and no subsidy_money; purpose and reason are
     * sent even though this mode does not require them.
     */
    public void subJZ() {
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams("userid", userid)
                .addParams("billids", bid)
                .addParams("bill_newtype", "3")
                .addParams("approve_userid", spr_id)
                .addParams("bill_purpose", yt)
                .addParams("true_money", moneys + "")
                .addParams("bill_reason", sy)
                .addParams("product_id", product_id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int statusCode = json.getInt("code");
                        JSONObject object = json.getJSONObject("content");
                        String businessCode = object.getString("businessCode");
                        message = object.getString("message");

                        Log.i("TAG", json.toString());

                        // Same outcome rule as subBX: only code 200 leads to the success toast or
                        // the error dialog.
                        if (statusCode == 200) {
                            if (businessCode.equals("1")) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                        DealActivity.this.finish();
                                    }
                                });
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError(); //提示失败原因
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });

    }

    /**
     * Runs after confirmation, so the payee fields are checked here rather than in onClick. If the
     * payee name, opening bank or account number is empty, nothing is sent.
     */
    public void subFK() {
        if (bankName.getText().toString().equals("") || kaihu.getText().toString().equals("")
                || kahao.getText().toString().equals("")) {
            // 提示完善信息
            dialogOne();
        } else {
            // Posts with bill_newtype "2" and adds the payee's name, bank and account number as
            // third_name, bank_name and bank_num, taken from the displayed text.
            OkHttpUtils.post()
                    .url(mSubmit)
                    .addHeader("Authorization", token)
                    .addParams("cid", cid)
                    .addParams("userid", userid)
                    .addParams("billids", bid)
                    .addParams("bill_newtype", "2")
                    .addParams("approve_userid", spr_id)
                    .addParams("bill_purpose", yt)
                    .addParams("true_money", moneys + "")
                    .addParams("bill_reason", sy)
                    .addParams("third_name", bankName.getText().toString())
                    .addParams("bank_name", kaihu.getText().toString())
                    .addParams("bank_num", kahao.getText().toString())
                    .addParams("product_id", product_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {

                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            int statusCode = json.getInt("code");
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");

                            // Unlike the other two submit methods, this one does not log the
                            // reply; the outcome handling is otherwise identical.
                            if (statusCode == 200) {
                                if (businessCode.equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                            DealActivity.this.finish();
                                        }
                                    });
                                } else {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialogError(); //提示失败原因
                                        }
                                    });
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });

        }

    }


}
