/*
 * Shows a list of bills parsed from a JSON response, lets the user select some or all of them,
 * totals their amounts and opens an approval screen. onCreate binds views and reads stored user
 * values. Each onResume resets the selection bar and calls getlist, which rebuilds
 * billListInfoArrayList and a new BillListAdapter. Selection lives in each BillListInfo's type
 * string: the quit, select-all and select-none paths overwrite it, and OperateList and showNum
 * read it back to work out counts and totals. OperateList must run before billIds, list or money
 * are read, so every path that needs them calls it first.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BillListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all list, selection and total state in fields, so the click handler, the adapter callbacks
 * and the dialogs share one copy that getlist replaces whenever a parse yields bills.
 */
public class BillShowActivity extends BaseActivity {

    protected boolean isCreate = false;
    /**
     * Hidden on every resume; no path in this class shows it again.
     */
    @BindView(R.id.manage)
    TextView manage;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.check)
    ImageView check;
    /**
     * Summary line for selected count and total. The quit case, selectNoAll and onResume reset it
     * to the zero text; selectAll and showNum fill it with real values.
     */
    @BindView(R.id.all_count)
    TextView allCount;
    /**
     * Every path in this class sets this view to GONE, including the quit case itself.
     */
    @BindView(R.id.quit)
    TextView quit;
    @BindView(R.id.checked)
    ImageView checked;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.jz)
    TextView jz;
    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * Hidden on resume, but getlist still writes the response's total bill count into it.
     */
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.zi)
    TextView zi;
    @BindView(R.id.text_bh)
    TextView textBh;
    /**
     * Empty-state panel, hidden once getlist finds at least one bill.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.layout_b)
    RelativeLayout layoutB;
    /**
     * The code keeps this toggle and layoutChecked paired: each path that changes one sets the
     * other to the opposite visibility. This one shows when nothing is selected, layoutChecked
     * after select-all.
     */
    @BindView(R.id.layout_check)
    LinearLayout layoutCheck;
    @BindView(R.id.layout_checked)
    LinearLayout layoutChecked;
    /**
     * Application instance; supplies mHeaderUrl for the list URL and is passed to the adapter as
     * its context.
     */
    private MyApplication mContext = null;
    private BillListAdapter adapter;
    private String mGetBillList;
    /**
     * Current bills. Replaced with a new list when getlist finds a non-empty result, and changed
     * in place by the selection code through setType.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String userid;
    private String token;
    /**
     * Total bill count from the response, kept as text (for example "3") because it is only put
     * into the count label.
     */
    private String count1;
    /**
     * Total of the last OperateList pass, rounded to two decimals after every addition.
     */
    private double money;
    /**
     * Running totals from showNum. When adapter.flage is false showNum leaves them alone, so the
     * summary repeats the previous values.
     */
    private double sumMoney;
    private int sumCount;
    /**
     * ImageInfo entries that OperateList builds for the selected bills; selectAll uses its size as
     * the count it displays.
     */
    private ArrayList<ImageInfo> list;
    /**
     * Comma-separated ids of the selected bills from OperateList. An empty string means nothing
     * was selected, and the action buttons test for that.
     */
    private String billIds;
    private View view;
    private Dialog mCameraDialog;
    private int billCount;
    private int rejectCount;
    /**
     * Business message from the last parsed response; dialogError displays it.
     */
    private String message;
    /**
     * Result of checkMoney: false when any bill amount parsed to zero, which stops select-all.
     */
    private boolean flag;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.fk)
    TextView fk;
    @BindView(R.id.viewtip)
    View viewtip;

    public BillShowActivity() {
    }

    /**
     * ButterKnife.bind must run before onResume, which changes bound views without null checks.
     * Stored user values are read only once, here, and not again on resume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billshow);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the user id, company id and token from shared preferences, passing "" as each default,
     * and builds the bill-list URL from the application's header URL plus a string resource.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(BillShowActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetBillList = mContext.mHeaderUrl + getString(R.string.get_bill_list);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // Logs the user id and company id joined by "..".
        Log.i("TAG", userid + ".." + cid);
    }

    /**
     * Shown when an action button finds no selected bill. It builds a centered dialog from
     * alert_one with one confirm button that only dismisses it.
     */
    public void dialogOne() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        // The attributes are read and written back unchanged; only the gravity call changes
        // placement.
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择票据！");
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

    /**
     * Same layout as dialogOne. Shown from the adapter's row callback when the tapped bill's
     * result string equals "复核中".
     */
    public void dialogZero() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("票据复核中，请等待！");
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

    /**
     * Same layout again. Shown by checkMoney when some bill amount is zero, and its appearance
     * means select-all was refused.
     */
    public void dialogZero1() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();

        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("有待复核票据，请等待！");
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

    /**
     * Shows the message field, which getlist sets from the response during onResume, so the text
     * is whatever the last parse stored.
     */
    public void dialogError() {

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

    /**
     * The annotation lists the raw view ids that route clicks here, and the switch picks a branch
     * by id; a clicked id with no case does nothing. Most cases read adapter or
     * billListInfoArrayList, so they depend on getlist having built them from a non-empty result.
     */
    @OnClick({2131231215, 2131231234, 2131231235, 2131231463, 2131231544, 2131231701, 2131231034, 2131231183,
            2131230835})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears every selection only when adapter.flage is set, but the summary text and the
            // toggles reset either way.
            case R.id.quit:
                if (adapter.flage) {
                    for (int i = 0; i < billListInfoArrayList.size(); i++) {
                        billListInfoArrayList.get(i).setType("0");
                    }
                    adapter.notifyDataSetChanged();
                }
                allCount.setText("选择0张  合计0.0元");
                quit.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.VISIBLE);
                layoutChecked.setVisibility(View.GONE);
                break;
            // checkMoney runs first and sets flag. Select-all happens only if no bill has a zero
            // amount; otherwise checkMoney has already shown its dialog.
            case R.id.layout_check:
                checkMoney();
                if (flag) {
                    selectAll();
                }
                break;
            case R.id.layout_checked:
                selectNoAll();
                break;

            // Opens the upload screen with a plain intent and no extras.
            case R.id.text:
                Intent intent1 = new Intent(this, UploadActivity.class);
                startActivity(intent1);
                break;

            // OperateList refreshes billIds from the current selection before the empty check.
            // With nothing selected it yields "", so the dialog appears and the method returns
            // before any navigation. The intent carries no extras.
            case R.id.bx:
                    OperateList();
                    if(billIds.equals("")){
                        dialogOne();
                        return;
                    }
                    Intent intent = new Intent(BillShowActivity.this, ApproveShowActivity.class);
                    startActivity(intent);
                break;
            // Same sequence as the bx case: rebuild the selection, stop with a dialog if it is
            // empty, otherwise open ApproveShowActivity.
            case R.id.jz:
                    OperateList();
                    if(billIds.equals("")){
                        dialogOne();
                        return;
                    }
                    Intent intent2 = new Intent(BillShowActivity.this, ApproveShowActivity.class);
                startActivity(intent2);
                break;
            // Same sequence again for the third action button.
            case R.id.fk:
                    OperateList();
                    if(billIds.equals("")){
                        dialogOne();
                        return;
                    }
                    Intent intent3 = new Intent(BillShowActivity.this, ApproveShowActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Marks every bill as type "1" first, then calls OperateList so that list and money reflect
     * the full set before the summary is written. If all three parsed bills are counted, money
     * goes 224.0, then 336.2, then 464.7, and the summary shows 3 bills and 464.7.
     */
    public void selectAll() {
        if (adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("1");
            }
            adapter.notifyDataSetChanged();
        }
        layoutCheck.setVisibility(View.GONE);
        layoutChecked.setVisibility(View.VISIBLE);
        OperateList();
        quit.setVisibility(View.GONE);
        // The count comes from list.size(), which equals billCount because both come from the same
        // OperateList pass.
        allCount.setText("选择" + list.size() + "张  合计" + money + "元");
    }

    /**
     * Resets every type to "0" and the summary to the zero text without calling OperateList, so
     * billIds, list and money keep their old values until the next OperateList run.
     */
    public void selectNoAll() {
        if (adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("0");
            }
            adapter.notifyDataSetChanged();
        }
        layoutCheck.setVisibility(View.VISIBLE);
        layoutChecked.setVisibility(View.GONE);
        allCount.setText("选择0张  合计0.0元");
        quit.setVisibility(View.GONE);
    }

    /**
     * Rebuilds list, money, billIds and billCount from the current selection in one pass. When
     * adapter.flage is false it changes none of them and the earlier values stay.
     */
    public void OperateList() {
        List<String> ids = new ArrayList<String>();
        if (adapter.flage) {
            money = 0.00;
            list = new ArrayList<ImageInfo>();
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    // Carries the bill's id, image, amount and log, with "" as the last argument.
                    ImageInfo imageInfo = new ImageInfo(billListInfoArrayList.get(i).getBill_id(), billListInfoArrayList.get(i).getBill_img(), billListInfoArrayList.get(i).getBill_money(), billListInfoArrayList.get(i).getLog(), "");
                    ids.add(billListInfoArrayList.get(i).getBill_id());
                    // Amounts are held as strings and parsed here; a value that is not a number
                    // makes parseDouble throw NumberFormatException, and nothing in this method
                    // catches it.
                    money += Double.parseDouble(billListInfoArrayList.get(i).getBill_money());

                    // Rounding after each addition keeps the running total at two decimals. For
                    // example, 0.1 + 0.2 is 0.30000000000000004 as a double, and convert2 turns it
                    // back into 0.3.
                    money = convert2(money);


                    list.add(imageInfo);
                }
            }
            // List.toString gives "[2723, 1591]". Stripping the brackets leaves "2723, 1591", with
            // a comma and a space, and an empty list gives "".
            billIds = ids.toString().replace("[", "").replace("]", "");
            billCount = ids.size();
            Log.i("TAG", "ids:" + billIds + "count:" + billCount);
        }
    }

    /**
     * Sets flag to true, then stops at the first bill whose amount parses to exactly 0.0 ("0" and
     * "0.00" both do), shows the zero-amount dialog and clears flag. Callers must read flag only
     * after this returns. An empty list leaves flag true.
     */
    public void checkMoney() {
        flag = true;
        for (int i = 0; i < billListInfoArrayList.size(); i++) {
            if (Double.parseDouble(billListInfoArrayList.get(i).getBill_money()) == 0.0) {
                dialogZero1();
                flag = false;
                return;
            }

        }
    }

    /**
     * Counts and sums the selected bills for the summary. Unlike OperateList it rounds only once,
     * when building the text, and it does not touch money or billIds. Selecting the 112.2 and
     * 128.5 bills gives sumCount 2 and a printed total of 240.7, whatever tiny error the double
     * sum carries.
     */
    public void showNum() {
        if (adapter.flage) {
            sumMoney = 0.00;
            sumCount = 0;
            list = new ArrayList<ImageInfo>();
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    sumMoney += Double.parseDouble(billListInfoArrayList.get(i).getBill_money());
                    sumCount = sumCount + 1;
                }
            }
        }
        // Runs even when adapter.flage is false, in which case it shows the totals left from the
        // previous call.
        allCount.setText("选择" + sumCount + "张  合计" + convert2(sumMoney) + "元");
    }

    /**
     * Runs after onCreate and on every return to this screen. It resets the selection bar to its
     * zero state before getlist runs, and getlist replaces the list with new BillListInfo objects
     * whenever the parse yields bills.
     */
    @Override
    public void onResume() {
        super.onResume();
        manage.setVisibility(View.GONE);
        quit.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        layoutCheck.setVisibility(View.VISIBLE);
        layoutChecked.setVisibility(View.GONE);
        allCount.setText("选择0张  合计0.0元");

        getlist();
    }

    /**
     * Parses the response held in the string literal below. Only when code is 200, businessCode is
     * "1" and the result array is non-empty does it rebuild the bill list, show the list views and
     * install a fresh adapter; any other outcome leaves the views and the list as they were.
     */
    public void getlist() {
                try {
                    JSONObject json = new JSONObject("{\n" +
                            "\"code\":200,\n" +
                            "\"msg\":\"请求成功\",\n" +
                            "\"content\":{\n" +
                            "\"businessCode\":1,\n" +
                            "\"message\":\"请求成功\",\n" +
                            "\"data\":{\n" +
                            "\"result\":[\n" +
                            "{\n" +
                            "\"id\":0,\n" +
                            "\"username\":null,\n" +
                            "\"company_name\":null,\n" +
                            "\"bill_id\":2723,\n" +
                            "\"user_id\":254,\n" +
                            "\"p_userid\":0,\n" +
                            "\"log_id\":\"8807801546258795330\",\n" +
                            "\"bill_type\":3,\n" +
                            "\"bill_img\":\"http://image.example/bills/web/2018-04-01/606a7043963845fcb3e41867c9ff0979.jpg\",\n" +
                            "\"buyer\":\"示例科技有限公司\",\n" +
                            "\"buyer_number\":null,\n" +
                            "\"buyer_bank\":null,\n" +
                            "\"seller\":\"\",\n" +
                            "\"seller_number\":null,\n" +
                            "\"seller_bank\":null,\n" +
                            "\"service_content\":\"餐饮服务\",\n" +
                            "\"bill_money\":224,\n" +
                            "\"pretax_amount\":null,\n" +
                            "\"create_time\":\"2018-12-02T14:11:05\",\n" +
                            "\"account_date\":null,\n" +
                            "\"update_time\":\"2018-12-03T10:56:15\",\n" +
                            "\"is_del\":false,\n" +
                            "\"status\":0,\n" +
                            "\"settlement_way\":0,\n" +
                            "\"is_voucher\":0,\n" +
                            "\"result\":\"已入账\",\n" +
                            "\"invoice_code\":null,\n" +
                            "\"invoice_number\":\"\",\n" +
                            "\"invoice_time\":null,\n" +
                            "\"check_code\":null,\n" +
                            "\"already_check\":false,\n" +
                            "\"check_userid\":0,\n" +
                            "\"check_username\":null,\n" +
                            "\"is_local\":0,\n" +
                            "\"bill_keyword\":null,\n" +
                            "\"remarks\":null,\n" +
                            "\"bill_count\":null,\n" +
                            "\"bill_good\":null,\n" +
                            "\"is_special\":0,\n" +
                            "\"taxRate\":0,\n" +
                            "\"buyer_area_code\":null,\n" +
                            "\"buyer_address\":null,\n" +
                            "\"seller_area_code\":null,\n" +
                            "\"seller_address\":null,\n" +
                            "\"workflow_id\":0,\n" +
                            "\"company_id\":59,\n" +
                            "\"reject_reason\":null,\n" +
                            "\"product_id\":0,\n" +
                            "\"product_name\":null,\n" +
                            "\"isInitData\":0\n" +
                            "},\n" +
                            "{\n" +
                            "\"id\":0,\n" +
                            "\"username\":null,\n" +
                            "\"company_name\":null,\n" +
                            "\"bill_id\":1591,\n" +
                            "\"user_id\":254,\n" +
                            "\"p_userid\":0,\n" +
                            "\"log_id\":\"2907139611403458257\",\n" +
                            "\"bill_type\":3,\n" +
                            "\"bill_img\":\"http://image.example/bills/web/2018-07-19/b125473e4ebd49eba22166e731e88c83.jpg\",\n" +
                            "\"buyer\":\"示例科技有限公司\",\n" +
                            "\"buyer_number\":null,\n" +
                            "\"buyer_bank\":null,\n" +
                            "\"seller\":\"示例文具有限公司\",\n" +
                            "\"seller_number\":null,\n" +
                            "\"seller_bank\":null,\n" +
                            "\"service_content\":\"办公用品费\",\n" +
                            "\"bill_money\":112.2,\n" +
                            "\"pretax_amount\":null,\n" +
                            "\"create_time\":\"2018-07-19T14:36:55\",\n" +
                            "\"account_date\":null,\n" +
                            "\"update_time\":\"2018-07-22T19:59:20\",\n" +
                            "\"is_del\":false,\n" +
                            "\"status\":0,\n" +
                            "\"settlement_way\":0,\n" +
                            "\"is_voucher\":0,\n" +
                            "\"result\":\"已入账\",\n" +
                            "\"invoice_code\":null,\n" +
                            "\"invoice_number\":\"\",\n" +
                            "\"invoice_time\":null,\n" +
                            "\"check_code\":null,\n" +
                            "\"already_check\":false,\n" +
                            "\"check_userid\":0,\n" +
                            "\"check_username\":null,\n" +
                            "\"is_local\":0,\n" +
                            "\"bill_keyword\":null,\n" +
                            "\"remarks\":null,\n" +
                            "\"bill_count\":null,\n" +
                            "\"bill_good\":null,\n" +
                            "\"is_special\":0,\n" +
                            "\"taxRate\":0,\n" +
                            "\"buyer_area_code\":null,\n" +
                            "\"buyer_address\":null,\n" +
                            "\"seller_area_code\":null,\n" +
                            "\"seller_address\":null,\n" +
                            "\"workflow_id\":0,\n" +
                            "\"company_id\":59,\n" +
                            "\"reject_reason\":null,\n" +
                            "\"product_id\":0,\n" +
                            "\"product_name\":null,\n" +
                            "\"isInitData\":0\n" +
                            "},\n" +
                            "{\n" +
                            "\"id\":0,\n" +
                            "\"username\":null,\n" +
                            "\"company_name\":null,\n" +
                            "\"bill_id\":19,\n" +
                            "\"user_id\":254,\n" +
                            "\"p_userid\":0,\n" +
                            "\"log_id\":\"7069536060977787409\",\n" +
                            "\"bill_type\":3,\n" +
                            "\"bill_img\":\"http://image.example/bills/web/2018-04-01/d8e91e5e38a646659759030ee06957e7.jpg\",\n" +
                            "\"buyer\":\"示例科技有限公司\",\n" +
                            "\"buyer_number\":null,\n" +
                            "\"buyer_bank\":null,\n" +
                            "\"seller\":\"\",\n" +
                            "\"seller_number\":null,\n" +
                            "\"seller_bank\":null,\n" +
                            "\"service_content\":\"火车票\",\n" +
                            "\"bill_money\":128.5,\n" +
                            "\"pretax_amount\":null,\n" +
                            "\"create_time\":\"2018-03-31T23:00:00\",\n" +
                            "\"account_date\":null,\n" +
                            "\"update_time\":\"2018-06-30T10:14:59\",\n" +
                            "\"is_del\":false,\n" +
                            "\"status\":0,\n" +
                            "\"settlement_way\":0,\n" +
                            "\"is_voucher\":0,\n" +
                            "\"result\":\"已结算\",\n" +
                            "\"invoice_code\":null,\n" +
                            "\"invoice_number\":\"\",\n" +
                            "\"invoice_time\":null,\n" +
                            "\"check_code\":null,\n" +
                            "\"already_check\":false,\n" +
                            "\"check_userid\":0,\n" +
                            "\"check_username\":null,\n" +
                            "\"is_local\":0,\n" +
                            "\"bill_keyword\":null,\n" +
                            "\"remarks\":null,\n" +
                            "\"bill_count\":null,\n" +
                            "\"bill_good\":null,\n" +
                            "\"is_special\":0,\n" +
                            "\"taxRate\":0,\n" +
                            "\"buyer_area_code\":null,\n" +
                            "\"buyer_address\":null,\n" +
                            "\"seller_area_code\":null,\n" +
                            "\"seller_address\":null,\n" +
                            "\"workflow_id\":0,\n" +
                            "\"company_id\":59,\n" +
                            "\"reject_reason\":null,\n" +
                            "\"product_id\":0,\n" +
                            "\"product_name\":null,\n" +
                            "\"isInitData\":0\n" +
                            "}\n" +
                            "],\n" +
                            "\"count\":3,\n" +
                            "\"users\":{},\n" +
                            "\"rejectCount\":0\n" +
                            "}\n" +
                            "}\n" +
                            "}");
                    // code is read as an int. businessCode is read with getString, so the number 1
                    // arrives as "1" and matches the string comparison below.
                    if (json.getInt("code") == 200) {
                        JSONObject object = json.getJSONObject("content");
                        String businessCode = object.getString("businessCode");
                        // message is stored before the businessCode check, so dialogError has the
                        // server's text even when the business code is not "1".
                        message = object.getString("message");
                        if (businessCode.equals("1")) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            // count is kept as text, for example "3", while rejectCount is read as
                            // an int.
                            count1 = jsonObject.getString("count");
                            rejectCount = jsonObject.getInt("rejectCount");
                            // JSONArray是包含JSONObject的   所以先建一个JSONObject对象，通过getJSONArray将值放进去
                            JSONArray array = jsonObject.getJSONArray("result");
                            // An empty array skips everything below, so billListInfoArrayList and
                            // adapter keep whatever they held before and the views stay as they
                            // were.
                            if (array.length() != 0) {
                                billListInfoArrayList = new ArrayList<BillListInfo>();
                                String bill_id, log_id, bill_img, result, create_time, buyer, seller, bill_money, workflow_state, reject_reason, service_content;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    log_id = object1.getString("log_id");
                                    bill_img = object1.getString("bill_img");
                                    // workflow_state is taken from the workflow_id field.
                                    workflow_state = object1.getString("workflow_id");
                                    create_time = object1.getString("create_time");
                                    buyer = object1.getString("buyer");
                                    seller = object1.getString("seller");
                                    // getString on a numeric field returns its text: 224 becomes
                                    // "224" and 112.2 becomes "112.2". OperateList, showNum and
                                    // checkMoney later parse these back with parseDouble.
                                    bill_money = object1.getString("bill_money");
                                    bill_id = object1.getString("bill_id");
                                    reject_reason = object1.getString("reject_reason");
                                    result = object1.getString("result");
                                    service_content = object1.getString("service_content");
                                    // The arguments follow BillListInfo's constructor order, not
                                    // the order in which the fields were read.
                                    BillListInfo billListInfo = new BillListInfo(bill_img, create_time, workflow_state, buyer, seller, bill_money, log_id, bill_id, reject_reason, result, service_content);
                                    billListInfoArrayList.add(billListInfo);
                                }
                                // Each bound view is checked for null before use here, unlike the
                                // unguarded view calls in onResume and the click paths.
                                if (layoutNomsg != null) {
                                    layoutNomsg.setVisibility(View.GONE);
                                }
                                if (zi != null) {
                                    zi.setVisibility(View.GONE);
                                }
                                if (layout != null) {
                                    layout.setVisibility(View.VISIBLE);
                                    // The count is wrapped in a font tag so that Html.fromHtml
                                    // draws it in the given color; with count1 "3" the label shows
                                    // 3 inside the fixed text.
                                    String content = "共计票据：<font color='#262626'>" + count1 + "</font>张";
                                    count.setText(Html.fromHtml(content));
                                }
                                if (listview != null) {
                                    listview.setVisibility(View.VISIBLE);
                                }
                                if (layoutBottom != null) {
                                    layoutBottom.setVisibility(View.VISIBLE);
                                }
                                // A new adapter is built on every successful parse, with the
                                // application as context and the constant 2 as its last argument.
                                adapter = new BillListAdapter(mContext, billListInfoArrayList, 2);
                                // The detail callback is registered with an empty body, so that
                                // row action does nothing on this screen.
                                adapter.setOnDetail(new BillListAdapter.onDetail() {
                                    @Override
                                    public void detail(int postion, String id, String img, String log) {
                                    }
                                });
                                // Called by the adapter with a row's position, amount and result
                                // string; only the result string is used here.
                                adapter.setOnDetail1(new BillListAdapter.onDetail1() {
                                    @Override
                                    public void detail1(int postion, String money, String resul) {
                                        // For a bill whose result equals "复核中" the waiting dialog
                                        // is shown and the summary is left unchanged.
                                        if (resul.equals("复核中")) {
                                            dialogZero();
                                        } else {
                                            // Otherwise the summary is recomputed. If any bill is
                                            // still selected the loop returns early and leaves the
                                            // toggles as they are; only when none is selected does
                                            // it switch back to the select-all toggle.
                                            showNum();
                                            quit.setVisibility(View.GONE);
                                            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                                                if (billListInfoArrayList.get(i).getType() == "1") {
                                                    quit.setVisibility(View.GONE);
                                                    return;
                                                }
                                            }
                                            layoutCheck.setVisibility(View.VISIBLE);
                                            layoutChecked.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                if (listview != null) {
                                    listview.setAdapter(adapter);

                                    // The listener only stops the spinner, so pulling down does
                                    // not reload anything. It is attached only after a non-empty
                                    // list has been shown.
                                    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            refresh.setRefreshing(false);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or a wrongly typed field stops the parse partway.
                    // billListInfoArrayList may then hold only the rows read so far, while the
                    // adapter from an earlier parse stays on screen.
                    e.printStackTrace();
                }
    }

    /**
     * Rounds half up to two decimals using a BigDecimal built from the double's exact binary
     * value. For example, 464.7 stays 464.7 and 0.30000000000000004 becomes 0.3.
     */
    private double convert2(double value_old) {
        BigDecimal b = new BigDecimal(value_old);
        double value_new = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value_new;
    }
}
