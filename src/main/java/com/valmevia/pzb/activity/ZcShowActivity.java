/*
 * Shows a balance sheet as a four-group expandable list. The JSON text held in getlist is parsed
 * into one BalanceModel per top-level section: assets, liabilities, equity and the combined
 * liabilities-and-equity total. Each model carries the section name, an opening and a closing
 * amount, and a list of BalanceInfo child rows. Those rows come from the section's line-item
 * arrays, with a caption row placed before each array. All four models go into
 * balanceModelArrayList1, which is the only list handed to a BalanceAdapter. onCreate must inflate
 * the layout, bind views and run init before getlist, because getlist uses the bound list view and
 * the application object. A tap on the two bound views either closes the screen or restarts at the
 * login screen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.BalanceAdapter;
import com.valmevia.pzb.adapter.DataAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.BalanceInfo;
import com.valmevia.pzb.bean.BalanceModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state is held in the fields below and is rebuilt from scratch in every onCreate.
 * Nothing here reads the saved-instance bundle, so a recreated activity parses the same JSON text
 * again rather than restoring rows.
 */
public class ZcShowActivity extends BaseActivity {

    /**
     * Back control, looked up by ButterKnife from R.id.fan. It is one of the two ids handled by
     * onClick, where a tap simply finishes this activity.
     */
    @BindView(R.id.fan)
    ImageView fan;
    /**
     * Text view bound from R.id.zc. onClick treats a tap on it as navigation to LoginActivity with
     * the current task cleared.
     */
    @BindView(R.id.zc)
    TextView zc;
    /**
     * Expandable list that receives the four balance sheet groups. The field is null until
     * ButterKnife.bind runs in onCreate, so any call that touches it, including getlist, must come
     * after binding.
     */
    @BindView(R.id.listview1)
    ExpandableListView listview1;

    private String userid,
            token,
            pid,
            date,
            mGetPz,
            mQuery;
    private ArrayList<String> list;
    /**
     * Created in init with this activity as its context.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private DataAdapter adapter;
    /**
     * Adapters for the expandable list. Only balanceAdapter1 is assigned in this class, in
     * getlist, where it wraps balanceModelArrayList1 holding every group.
     */
    private BalanceAdapter balanceAdapter1, balanceAdapter2, balanceAdapter3;
    /**
     * Child-row lists, one per section: 1 holds assets, 2 holds liabilities, 3 holds equity and 4
     * belongs to the combined total. getlist replaces each with a new empty list on every run, so
     * calling it twice rebuilds rows instead of appending duplicates after the old ones.
     */
    private ArrayList<BalanceInfo> balanceInfoArrayList1,
            balanceInfoArrayList2,
            balanceInfoArrayList3,
            balanceInfoArrayList4;
    /**
     * Group lists. getlist creates all three, but it adds every BalanceModel to
     * balanceModelArrayList1 alone. That list therefore ends with four groups in the order assets,
     * liabilities, equity, total, while the other two stay empty.
     */
    private ArrayList<BalanceModel> balanceModelArrayList1,
            balanceModelArrayList2,
            balanceModelArrayList3;
    /**
     * Set in init, constructed with this activity as its argument.
     */
    private MyHandler myHandler;
    /**
     * Application object, cast in init. getlist passes it to the BalanceAdapter constructor, so
     * init has to run before getlist or the adapter would be handed the null this field starts
     * with.
     */
    private MyApplication mContext = null;
    /**
     * Navigation intent built in onClick. It is reassigned on every tap of the zc view, so it only
     * ever holds the most recent one.
     */
    private Intent intent;

    /**
     * Lifecycle entry point. The four steps after the superclass call form a chain, where each one
     * depends on the state the previous one leaves behind.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The saved state bundle is passed to the superclass but not inspected here. Rows are
        // therefore always rebuilt from the JSON text, even after a configuration change.
        super.onCreate(savedInstanceState);
        // Inflates activity_zcshow. It must come before binding, because the ids fan, zc and
        // listview1 are looked up in this view hierarchy and ButterKnife fails on a required view
        // it cannot find.
        setContentView(R.layout.activity_zcshow);
        // Fills the three @BindView fields and attaches onClick to the fan and zc views. After
        // this line listview1 is usable, which getlist relies on when it calls setAdapter and
        // setGroupIndicator.
        ButterKnife.bind(this);
        // Runs before getlist so that mContext is already the application object when
        // BalanceAdapter is constructed.
        init();
        // Parsing and adapter setup happen synchronously on the main thread during onCreate. The
        // list is therefore populated before the activity first draws, and it is not populated if
        // parsing fails.
        getlist();
    }

    /**
     * Prepares the application reference, the handler and the preferences helper. It is private
     * and called once from onCreate. It performs no view work, so it could run before or after
     * binding, but it must run before getlist.
     */
    private void init() {
        // The cast assumes the app's Application subclass is MyApplication. With any other class
        // this line throws ClassCastException and onCreate does not finish.
        mContext = (MyApplication) getApplication();
        // MyHandler receives this activity in its constructor; this class only keeps the
        // reference.
        myHandler = new MyHandler(this);
        // The helper takes this activity as context plus a name argument, and the result is kept
        // for the life of the screen.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
    }

    //资产负债表
    public void getlist() {
        // A JSONException from any step inside this block, whether a malformed text, a missing key
        // or a value of the wrong type, skips straight to the catch. Everything after the failing
        // call is abandoned. In particular, setAdapter is never reached, so a failure leaves
        // listview1 with no adapter on first load.
        try {
            // The document has code, msg and content. content holds four section objects: assets,
            // liabilities, equity and liabAndEquity. Each section has a name,
            // init_current_balance, end_current_balance, year_balance, current_balance and one or
            // two arrays of line items. Every line item carries an Id, type numbers, a name, a
            // line number, a subjectList of account entries and its own balance fields. This
            // method reads only name, init_current_balance and end_current_balance from each item,
            // and subjectList is never opened.
            String result = "{\n" +
                    "  \"code\": 200,\n" +
                    "  \"msg\": \"请求成功\",\n" +
                    "  \"content\": {\n" +
                    "    \"businessCode\": 1,\n" +
                    "    \"message\": \"\",\n" +
                    "    \"assets\": {\n" +
                    "      \"init_current_balance\": 2703,\n" +
                    "      \"end_current_balance\": -41551.63,\n" +
                    "      \"year_balance\": 0,\n" +
                    "      \"current_balance\": -44254.63,\n" +
                    "      \"name\": \"资产总计\",\n" +
                    "      \"current_assets\": [\n" +
                    "        {\n" +
                    "          \"Id\": 1,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"货币资金\",\n" +
                    "          \"line\": 1,\n" +
                    "          \"updatetime\": \"2017-12-15T19:51:20\",\n" +
                    "          \"createtime\": \"2017-12-15T19:51:20\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 1,\n" +
                    "              \"sheetid\": 1,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 1,\n" +
                    "              \"subject_name\": \"库存现金\",\n" +
                    "              \"subject_code\": \"1001\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 3916,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 2,\n" +
                    "              \"sheetid\": 1,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 4,\n" +
                    "              \"subject_name\": \"银行存款\",\n" +
                    "              \"subject_code\": \"1002\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 40338.63,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 3,\n" +
                    "              \"sheetid\": 1,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 3,\n" +
                    "              \"subject_name\": \"备用金\",\n" +
                    "              \"subject_code\": \"1004\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 4,\n" +
                    "              \"sheetid\": 1,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 5,\n" +
                    "              \"subject_name\": \"其他货币资金\",\n" +
                    "              \"subject_code\": \"1012\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": -16197.69,\n" +
                    "          \"end_current_balance\": -44254.63,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -44254.63\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 2,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"短期投资\",\n" +
                    "          \"line\": 2,\n" +
                    "          \"updatetime\": \"2017-12-15T19:51:31\",\n" +
                    "          \"createtime\": \"2017-12-15T19:51:31\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 5,\n" +
                    "              \"sheetid\": 2,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 11,\n" +
                    "              \"subject_name\": \"短期投资\",\n" +
                    "              \"subject_code\": \"1101\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 3,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"应收票据\",\n" +
                    "          \"line\": 3,\n" +
                    "          \"updatetime\": \"2017-12-15T19:52:18\",\n" +
                    "          \"createtime\": \"2017-12-15T19:52:18\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 6,\n" +
                    "              \"sheetid\": 3,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 15,\n" +
                    "              \"subject_name\": \"应收票据\",\n" +
                    "              \"subject_code\": \"1121\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 4,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"应收账款\",\n" +
                    "          \"line\": 4,\n" +
                    "          \"updatetime\": \"2017-12-15T19:52:28\",\n" +
                    "          \"createtime\": \"2017-12-15T19:52:28\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 9,\n" +
                    "              \"sheetid\": 4,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 20,\n" +
                    "              \"subject_name\": \"应收账款坏账准备\",\n" +
                    "              \"subject_code\": \"123101\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 567,\n" +
                    "              \"sheetid\": 4,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 16,\n" +
                    "              \"subject_name\": \"应收账款\",\n" +
                    "              \"subject_code\": \"1122\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 5,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"预付账款\",\n" +
                    "          \"line\": 5,\n" +
                    "          \"updatetime\": \"2017-12-15T19:52:40\",\n" +
                    "          \"createtime\": \"2017-12-15T19:52:40\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 568,\n" +
                    "              \"sheetid\": 5,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 17,\n" +
                    "              \"subject_name\": \"预付账款\",\n" +
                    "              \"subject_code\": \"1123\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 2703.1,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 2703.1,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 6,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"应收股利\",\n" +
                    "          \"line\": 6,\n" +
                    "          \"updatetime\": \"2017-12-15T19:52:53\",\n" +
                    "          \"createtime\": \"2017-12-15T19:52:53\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 11,\n" +
                    "              \"sheetid\": 6,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 18,\n" +
                    "              \"subject_name\": \"应收股利\",\n" +
                    "              \"subject_code\": \"1131\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 7,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"应收利息\",\n" +
                    "          \"line\": 7,\n" +
                    "          \"updatetime\": \"2017-12-15T19:53:01\",\n" +
                    "          \"createtime\": \"2017-12-15T19:53:01\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 12,\n" +
                    "              \"sheetid\": 7,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 22,\n" +
                    "              \"subject_name\": \"应收利息\",\n" +
                    "              \"subject_code\": \"1132\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 8,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"其他应收款\",\n" +
                    "          \"line\": 8,\n" +
                    "          \"updatetime\": \"2017-12-15T19:53:21\",\n" +
                    "          \"createtime\": \"2017-12-15T19:53:21\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 13,\n" +
                    "              \"sheetid\": 8,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 23,\n" +
                    "              \"subject_name\": \"其他应收款\",\n" +
                    "              \"subject_code\": \"1221\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 14,\n" +
                    "              \"sheetid\": 8,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 21,\n" +
                    "              \"subject_name\": \"其他应收款坏账准备\",\n" +
                    "              \"subject_code\": \"123102\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 9,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"存货\",\n" +
                    "          \"line\": 9,\n" +
                    "          \"updatetime\": \"2017-12-15T19:53:30\",\n" +
                    "          \"createtime\": \"2017-12-15T19:53:30\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 15,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 24,\n" +
                    "              \"subject_name\": \"材料采购\",\n" +
                    "              \"subject_code\": \"1401\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 16,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 25,\n" +
                    "              \"subject_name\": \"在途物资\",\n" +
                    "              \"subject_code\": \"1402\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 17,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 26,\n" +
                    "              \"subject_name\": \"原材料\",\n" +
                    "              \"subject_code\": \"1403\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 19,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 28,\n" +
                    "              \"subject_name\": \"库存商品\",\n" +
                    "              \"subject_code\": \"1405\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 21,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 30,\n" +
                    "              \"subject_name\": \"委托加工物资\",\n" +
                    "              \"subject_code\": \"1408\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 22,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 32,\n" +
                    "              \"subject_name\": \"周转材料\",\n" +
                    "              \"subject_code\": \"1411\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 26,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 27,\n" +
                    "              \"subject_name\": \"材料成本差异\",\n" +
                    "              \"subject_code\": \"1404\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 28,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 29,\n" +
                    "              \"subject_name\": \"商品进销差价\",\n" +
                    "              \"subject_code\": \"1407\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 30,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 129,\n" +
                    "              \"subject_name\": \"生产成本\",\n" +
                    "              \"subject_code\": \"4001\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 31,\n" +
                    "              \"sheetid\": 9,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 136,\n" +
                    "              \"subject_name\": \"劳务成本\",\n" +
                    "              \"subject_code\": \"4002\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 10,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"其中：原材料\",\n" +
                    "          \"line\": 10,\n" +
                    "          \"updatetime\": \"2017-12-15T19:53:55\",\n" +
                    "          \"createtime\": \"2017-12-15T19:53:55\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 23,\n" +
                    "              \"sheetid\": 10,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 26,\n" +
                    "              \"subject_name\": \"原材料\",\n" +
                    "              \"subject_code\": \"1403\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 27,\n" +
                    "              \"sheetid\": 10,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 27,\n" +
                    "              \"subject_name\": \"材料成本差异\",\n" +
                    "              \"subject_code\": \"1404\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 11,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"在产品\",\n" +
                    "          \"line\": 11,\n" +
                    "          \"updatetime\": \"2017-12-15T19:54:06\",\n" +
                    "          \"createtime\": \"2017-12-15T19:54:06\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 25,\n" +
                    "              \"sheetid\": 11,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 25,\n" +
                    "              \"subject_name\": \"在途物资\",\n" +
                    "              \"subject_code\": \"1402\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 12,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"库存商品\",\n" +
                    "          \"line\": 12,\n" +
                    "          \"updatetime\": \"2017-12-15T19:54:16\",\n" +
                    "          \"createtime\": \"2017-12-15T19:54:16\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 29,\n" +
                    "              \"sheetid\": 12,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 28,\n" +
                    "              \"subject_name\": \"库存商品\",\n" +
                    "              \"subject_code\": \"1405\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 13,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"周转材料\",\n" +
                    "          \"line\": 13,\n" +
                    "          \"updatetime\": \"2017-12-15T19:54:27\",\n" +
                    "          \"createtime\": \"2017-12-15T19:54:27\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 33,\n" +
                    "              \"sheetid\": 13,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 32,\n" +
                    "              \"subject_name\": \"周转材料\",\n" +
                    "              \"subject_code\": \"1411\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 14,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"其他流动资产\",\n" +
                    "          \"line\": 14,\n" +
                    "          \"updatetime\": \"2017-12-15T19:54:39\",\n" +
                    "          \"createtime\": \"2017-12-15T19:54:39\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 34,\n" +
                    "              \"sheetid\": 14,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 60,\n" +
                    "              \"subject_name\": \"待处理流动资产损溢\",\n" +
                    "              \"subject_code\": \"190101\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 15,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 11,\n" +
                    "          \"name\": \"流动资产合计\",\n" +
                    "          \"line\": 15,\n" +
                    "          \"updatetime\": \"2017-12-15T19:54:54\",\n" +
                    "          \"createtime\": \"2017-12-15T19:54:54\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 2703.1,\n" +
                    "          \"init_year_balance\": -16197.69,\n" +
                    "          \"end_current_balance\": -41551.53,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -44254.63\n" +
                    "        }\n" +
                    "      ],\n" +
                    "      \"non_current_assets\": [\n" +
                    "        {\n" +
                    "          \"Id\": 16,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"长期债券投资\",\n" +
                    "          \"line\": 16,\n" +
                    "          \"updatetime\": \"2017-12-15T19:55:23\",\n" +
                    "          \"createtime\": \"2017-12-15T19:55:23\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 35,\n" +
                    "              \"sheetid\": 16,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 35,\n" +
                    "              \"subject_name\": \"长期债券投资\",\n" +
                    "              \"subject_code\": \"1501\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 17,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"长期股权投资\",\n" +
                    "          \"line\": 17,\n" +
                    "          \"updatetime\": \"2017-12-15T19:55:45\",\n" +
                    "          \"createtime\": \"2017-12-15T19:55:45\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 36,\n" +
                    "              \"sheetid\": 17,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 40,\n" +
                    "              \"subject_name\": \"长期股权投资\",\n" +
                    "              \"subject_code\": \"1511\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 27,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"固定资产原价\",\n" +
                    "          \"line\": 18,\n" +
                    "          \"updatetime\": \"2017-12-15T19:58:45\",\n" +
                    "          \"createtime\": \"2017-12-15T19:58:45\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 37,\n" +
                    "              \"sheetid\": 27,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 41,\n" +
                    "              \"subject_name\": \"固定资产\",\n" +
                    "              \"subject_code\": \"1601\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 28,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"减：累计折旧\",\n" +
                    "          \"line\": 19,\n" +
                    "          \"updatetime\": \"2017-12-15T19:59:04\",\n" +
                    "          \"createtime\": \"2017-12-15T19:59:04\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 38,\n" +
                    "              \"sheetid\": 28,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 42,\n" +
                    "              \"subject_name\": \"累计折旧\",\n" +
                    "              \"subject_code\": \"1602\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 30,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"固定资产账面价值\",\n" +
                    "          \"line\": 20,\n" +
                    "          \"updatetime\": \"2017-12-15T20:00:29\",\n" +
                    "          \"createtime\": \"2017-12-15T20:00:29\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 31,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"在建工程\",\n" +
                    "          \"line\": 21,\n" +
                    "          \"updatetime\": \"2017-12-15T20:00:50\",\n" +
                    "          \"createtime\": \"2017-12-15T20:00:50\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 39,\n" +
                    "              \"sheetid\": 31,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 43,\n" +
                    "              \"subject_name\": \"在建工程\",\n" +
                    "              \"subject_code\": \"1604\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 32,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"工程物资\",\n" +
                    "          \"line\": 22,\n" +
                    "          \"updatetime\": \"2017-12-15T20:01:01\",\n" +
                    "          \"createtime\": \"2017-12-15T20:01:01\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 40,\n" +
                    "              \"sheetid\": 32,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 44,\n" +
                    "              \"subject_name\": \"工程物资\",\n" +
                    "              \"subject_code\": \"1605\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 33,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"固定资产清理\",\n" +
                    "          \"line\": 23,\n" +
                    "          \"updatetime\": \"2017-12-15T20:01:14\",\n" +
                    "          \"createtime\": \"2017-12-15T20:01:14\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 41,\n" +
                    "              \"sheetid\": 33,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 45,\n" +
                    "              \"subject_name\": \"固定资产清理\",\n" +
                    "              \"subject_code\": \"1606\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 34,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"生产性生物资产\",\n" +
                    "          \"line\": 24,\n" +
                    "          \"updatetime\": \"2017-12-15T20:01:33\",\n" +
                    "          \"createtime\": \"2017-12-15T20:01:33\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 42,\n" +
                    "              \"sheetid\": 34,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 51,\n" +
                    "              \"subject_name\": \"生产性生物资产\",\n" +
                    "              \"subject_code\": \"1621\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 35,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"无形资产\",\n" +
                    "          \"line\": 25,\n" +
                    "          \"updatetime\": \"2017-12-15T20:01:45\",\n" +
                    "          \"createtime\": \"2017-12-15T20:01:45\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 43,\n" +
                    "              \"sheetid\": 35,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 55,\n" +
                    "              \"subject_name\": \"无形资产\",\n" +
                    "              \"subject_code\": \"1701\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 563,\n" +
                    "              \"sheetid\": 35,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 56,\n" +
                    "              \"subject_name\": \"累计摊销\",\n" +
                    "              \"subject_code\": \"1702\",\n" +
                    "              \"debit_operator\": -1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 564,\n" +
                    "              \"sheetid\": 35,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 57,\n" +
                    "              \"subject_name\": \"无形资产减值准备\",\n" +
                    "              \"subject_code\": \"1703\",\n" +
                    "              \"debit_operator\": -1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": -0.1,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": -0.1,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 36,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"开发支出\",\n" +
                    "          \"line\": 26,\n" +
                    "          \"updatetime\": \"2017-12-15T20:02:02\",\n" +
                    "          \"createtime\": \"2017-12-15T20:02:02\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 46,\n" +
                    "              \"sheetid\": 36,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 147,\n" +
                    "              \"subject_name\": \"资本化支出\",\n" +
                    "              \"subject_code\": \"430102\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 37,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"长期待摊费用\",\n" +
                    "          \"line\": 27,\n" +
                    "          \"updatetime\": \"2017-12-15T20:02:14\",\n" +
                    "          \"createtime\": \"2017-12-15T20:02:14\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 47,\n" +
                    "              \"sheetid\": 37,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 58,\n" +
                    "              \"subject_name\": \"长期待摊费用\",\n" +
                    "              \"subject_code\": \"1801\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 38,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"其他非流动资产\",\n" +
                    "          \"line\": 28,\n" +
                    "          \"updatetime\": \"2017-12-15T20:02:32\",\n" +
                    "          \"createtime\": \"2017-12-15T20:02:32\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 48,\n" +
                    "              \"sheetid\": 38,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 61,\n" +
                    "              \"subject_name\": \"待处理非流动资产损溢\",\n" +
                    "              \"subject_code\": \"190102\",\n" +
                    "              \"debit_operator\": 1,\n" +
                    "              \"credit_operator\": 2,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 40,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"非流动资产合计\",\n" +
                    "          \"line\": 29,\n" +
                    "          \"updatetime\": \"2017-12-15T20:03:39\",\n" +
                    "          \"createtime\": \"2017-12-15T20:03:39\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": -0.1,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": -0.1,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 41,\n" +
                    "          \"first_type\": 1,\n" +
                    "          \"sec_type\": 12,\n" +
                    "          \"name\": \"资产合计\",\n" +
                    "          \"line\": 30,\n" +
                    "          \"updatetime\": \"2017-12-15T20:04:09\",\n" +
                    "          \"createtime\": \"2017-12-15T20:04:09\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 2703,\n" +
                    "          \"init_year_balance\": -16197.69,\n" +
                    "          \"end_current_balance\": -41551.63,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -44254.63\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    \"liabilities\": {\n" +
                    "      \"init_current_balance\": 506.7,\n" +
                    "      \"end_current_balance\": -38816.93,\n" +
                    "      \"year_balance\": 0,\n" +
                    "      \"current_balance\": -39323.63,\n" +
                    "      \"name\": \"负债合计\",\n" +
                    "      \"current_liabilities\": [\n" +
                    "        {\n" +
                    "          \"Id\": 42,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"短期借款\",\n" +
                    "          \"line\": 31,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:01\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:01\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 49,\n" +
                    "              \"sheetid\": 42,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 62,\n" +
                    "              \"subject_name\": \"短期借款\",\n" +
                    "              \"subject_code\": \"2001\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 43,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应付票据\",\n" +
                    "          \"line\": 32,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:10\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:10\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 50,\n" +
                    "              \"sheetid\": 43,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 63,\n" +
                    "              \"subject_name\": \"应付票据\",\n" +
                    "              \"subject_code\": \"2201\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 44,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应付账款\",\n" +
                    "          \"line\": 33,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:20\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:20\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 565,\n" +
                    "              \"sheetid\": 44,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 64,\n" +
                    "              \"subject_name\": \"应付账款\",\n" +
                    "              \"subject_code\": \"2202\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 45,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"预收账款\",\n" +
                    "          \"line\": 34,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:33\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:33\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 566,\n" +
                    "              \"sheetid\": 45,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 65,\n" +
                    "              \"subject_name\": \"预收账款\",\n" +
                    "              \"subject_code\": \"2203\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 46,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应付职工薪酬\",\n" +
                    "          \"line\": 35,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:47\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:47\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 53,\n" +
                    "              \"sheetid\": 46,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 66,\n" +
                    "              \"subject_name\": \"应付职工薪酬\",\n" +
                    "              \"subject_code\": \"2211\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 36080.99\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": -14881.21,\n" +
                    "          \"end_current_balance\": -36080.99,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -36080.99\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 47,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应交税费\",\n" +
                    "          \"line\": 36,\n" +
                    "          \"updatetime\": \"2017-12-15T20:08:57\",\n" +
                    "          \"createtime\": \"2017-12-15T20:08:57\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 54,\n" +
                    "              \"sheetid\": 47,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 76,\n" +
                    "              \"subject_name\": \"应交税费\",\n" +
                    "              \"subject_code\": \"2221\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 48,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应付利息\",\n" +
                    "          \"line\": 37,\n" +
                    "          \"updatetime\": \"2017-12-15T20:09:07\",\n" +
                    "          \"createtime\": \"2017-12-15T20:09:07\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 55,\n" +
                    "              \"sheetid\": 48,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 100,\n" +
                    "              \"subject_name\": \"应付利息\",\n" +
                    "              \"subject_code\": \"2231\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 49,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"应付利润\",\n" +
                    "          \"line\": 38,\n" +
                    "          \"updatetime\": \"2017-12-15T20:09:18\",\n" +
                    "          \"createtime\": \"2017-12-15T20:09:18\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 56,\n" +
                    "              \"sheetid\": 49,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 111,\n" +
                    "              \"subject_name\": \"应付利润\",\n" +
                    "              \"subject_code\": \"2232\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 50,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"其他应付款\",\n" +
                    "          \"line\": 39,\n" +
                    "          \"updatetime\": \"2017-12-15T20:09:28\",\n" +
                    "          \"createtime\": \"2017-12-15T20:09:28\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 57,\n" +
                    "              \"sheetid\": 50,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 102,\n" +
                    "              \"subject_name\": \"其他应付款\",\n" +
                    "              \"subject_code\": \"2241\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 37646.99,\n" +
                    "              \"debit\": 40889.63\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 506.7,\n" +
                    "          \"init_year_balance\": -1072.98,\n" +
                    "          \"end_current_balance\": -2735.94,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -3242.64\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 51,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"其他流动负债\",\n" +
                    "          \"line\": 40,\n" +
                    "          \"updatetime\": \"2017-12-15T20:09:43\",\n" +
                    "          \"createtime\": \"2017-12-15T20:09:43\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 52,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 21,\n" +
                    "          \"name\": \"流动负债合计\",\n" +
                    "          \"line\": 41,\n" +
                    "          \"updatetime\": \"2017-12-15T20:09:57\",\n" +
                    "          \"createtime\": \"2017-12-15T20:09:57\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 506.7,\n" +
                    "          \"init_year_balance\": -15954.19,\n" +
                    "          \"end_current_balance\": -38816.93,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -39323.63\n" +
                    "        }\n" +
                    "      ],\n" +
                    "      \"non_current_liabilities\": [\n" +
                    "        {\n" +
                    "          \"Id\": 53,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"长期借款\",\n" +
                    "          \"line\": 42,\n" +
                    "          \"updatetime\": \"2017-12-15T20:10:16\",\n" +
                    "          \"createtime\": \"2017-12-15T20:10:16\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 58,\n" +
                    "              \"sheetid\": 53,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 104,\n" +
                    "              \"subject_name\": \"长期借款\",\n" +
                    "              \"subject_code\": \"2501\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 54,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"长期应付款\",\n" +
                    "          \"line\": 43,\n" +
                    "          \"updatetime\": \"2017-12-15T20:10:29\",\n" +
                    "          \"createtime\": \"2017-12-15T20:10:29\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 59,\n" +
                    "              \"sheetid\": 54,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 108,\n" +
                    "              \"subject_name\": \"长期应付款\",\n" +
                    "              \"subject_code\": \"2701\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 573,\n" +
                    "              \"sheetid\": 54,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 109,\n" +
                    "              \"subject_name\": \"未确认融资费用\",\n" +
                    "              \"subject_code\": \"2702\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 55,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"递延收益\",\n" +
                    "          \"line\": 44,\n" +
                    "          \"updatetime\": \"2017-12-15T20:10:40\",\n" +
                    "          \"createtime\": \"2017-12-15T20:10:40\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 60,\n" +
                    "              \"sheetid\": 55,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 103,\n" +
                    "              \"subject_name\": \"递延收益\",\n" +
                    "              \"subject_code\": \"2401\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 56,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"其他非流动负债\",\n" +
                    "          \"line\": 45,\n" +
                    "          \"updatetime\": \"2017-12-15T20:10:56\",\n" +
                    "          \"createtime\": \"2017-12-15T20:10:56\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 57,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"非流动负债合计\",\n" +
                    "          \"line\": 46,\n" +
                    "          \"updatetime\": \"2017-12-15T20:11:09\",\n" +
                    "          \"createtime\": \"2017-12-15T20:11:09\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 58,\n" +
                    "          \"first_type\": 2,\n" +
                    "          \"sec_type\": 22,\n" +
                    "          \"name\": \"负债合计\",\n" +
                    "          \"line\": 47,\n" +
                    "          \"updatetime\": \"2017-12-15T20:11:22\",\n" +
                    "          \"createtime\": \"2017-12-15T20:11:22\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": 506.7,\n" +
                    "          \"init_year_balance\": -15954.19,\n" +
                    "          \"end_current_balance\": -38816.93,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -39323.63\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    \"equity\": {\n" +
                    "      \"init_current_balance\": -506.8,\n" +
                    "      \"end_current_balance\": -506.8,\n" +
                    "      \"year_balance\": 0,\n" +
                    "      \"current_balance\": 0,\n" +
                    "      \"name\": \"所有者权益（或股东权益）合计\",\n" +
                    "      \"owner_equity\": [\n" +
                    "        {\n" +
                    "          \"Id\": 59,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"实收资本（或股本）\",\n" +
                    "          \"line\": 48,\n" +
                    "          \"updatetime\": \"2017-12-15T20:12:03\",\n" +
                    "          \"createtime\": \"2017-12-15T20:12:03\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 62,\n" +
                    "              \"sheetid\": 59,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 112,\n" +
                    "              \"subject_name\": \"实收资本\",\n" +
                    "              \"subject_code\": \"3001\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 60,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"资本公积\",\n" +
                    "          \"line\": 49,\n" +
                    "          \"updatetime\": \"2017-12-15T20:12:30\",\n" +
                    "          \"createtime\": \"2017-12-15T20:12:30\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 63,\n" +
                    "              \"sheetid\": 60,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 113,\n" +
                    "              \"subject_name\": \"资本公积\",\n" +
                    "              \"subject_code\": \"3002\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 61,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"盈余公积\",\n" +
                    "          \"line\": 50,\n" +
                    "          \"updatetime\": \"2017-12-15T20:12:38\",\n" +
                    "          \"createtime\": \"2017-12-15T20:12:38\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 64,\n" +
                    "              \"sheetid\": 61,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 117,\n" +
                    "              \"subject_name\": \"盈余公积\",\n" +
                    "              \"subject_code\": \"3101\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": 0,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": 0,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 62,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"未分配利润\",\n" +
                    "          \"line\": 51,\n" +
                    "          \"updatetime\": \"2017-12-15T20:12:50\",\n" +
                    "          \"createtime\": \"2017-12-15T20:12:50\",\n" +
                    "          \"subjectList\": [\n" +
                    "            {\n" +
                    "              \"id\": 65,\n" +
                    "              \"sheetid\": 62,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 128,\n" +
                    "              \"subject_name\": \"未分配利润\",\n" +
                    "              \"subject_code\": \"310402\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            },\n" +
                    "            {\n" +
                    "              \"id\": 168,\n" +
                    "              \"sheetid\": 62,\n" +
                    "              \"type\": 1,\n" +
                    "              \"subjectid\": 125,\n" +
                    "              \"subject_name\": \"本年利润\",\n" +
                    "              \"subject_code\": \"3103\",\n" +
                    "              \"debit_operator\": 2,\n" +
                    "              \"credit_operator\": 1,\n" +
                    "              \"createAt\": \"0001-01-01T00:00:00\",\n" +
                    "              \"credit\": 0,\n" +
                    "              \"debit\": 0\n" +
                    "            }\n" +
                    "          ],\n" +
                    "          \"init_current_balance\": -506.8,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": -506.8,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"Id\": 63,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"所有者权益（或股东权益）合计\",\n" +
                    "          \"line\": 52,\n" +
                    "          \"updatetime\": \"2017-12-15T20:13:17\",\n" +
                    "          \"createtime\": \"2017-12-15T20:13:17\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": -506.8,\n" +
                    "          \"init_year_balance\": 0,\n" +
                    "          \"end_current_balance\": -506.8,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": 0\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    \"liabAndEquity\": {\n" +
                    "      \"init_current_balance\": -0.1,\n" +
                    "      \"end_current_balance\": -39323.73,\n" +
                    "      \"year_balance\": 0,\n" +
                    "      \"current_balance\": -39323.63,\n" +
                    "      \"name\": \"负债和所有者权益(或股东权益)总计\",\n" +
                    "      \"owner_equity\": [\n" +
                    "        {\n" +
                    "          \"Id\": 64,\n" +
                    "          \"first_type\": 3,\n" +
                    "          \"sec_type\": 31,\n" +
                    "          \"name\": \"负债和所有者权益（或股东权益）总计\",\n" +
                    "          \"line\": 53,\n" +
                    "          \"updatetime\": \"2017-12-15T20:14:04\",\n" +
                    "          \"createtime\": \"2017-12-15T20:14:04\",\n" +
                    "          \"subjectList\": [],\n" +
                    "          \"init_current_balance\": -0.1,\n" +
                    "          \"init_year_balance\": -15954.19,\n" +
                    "          \"end_current_balance\": -39323.73,\n" +
                    "          \"year_balance\": 0,\n" +
                    "          \"current_balance\": -39323.63\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }\n" +
                    "  }\n" +
                    "}";
            // Parsing the whole text up front means a syntax error throws here, before any list
            // field is replaced. The previous lists and adapter are then left untouched.
            JSONObject json = new JSONObject(result);
            // Only a code of exactly 200 builds the screen. Any other value skips every step below
            // silently: no message appears and no adapter is set. getInt itself throws, and so
            // reaches the catch, if code is missing or cannot be read as a number.
            if (json.getInt("code") == 200) {
                // content is required. If it is absent or not an object, getJSONObject throws and
                // nothing is built.
                JSONObject content = json.getJSONObject("content");
                // All four section objects are fetched before any list is created. A single
                // missing section therefore aborts the whole screen rather than showing some
                // groups and not others.
                JSONObject assets = content.getJSONObject("assets");
                // Holds the liabilities totals and the two liability item arrays read further
                // down.
                JSONObject liabilities = content.getJSONObject("liabilities");
                // Holds the equity totals and the single owner_equity array read further down.
                JSONObject equity = content.getJSONObject("equity");
                // liabAndEquity supplies only its name and two balance figures for the fourth
                // group. Its own owner_equity array is never read, so its single total item does
                // not become a child row.
                JSONObject liabAndEquity = content.getJSONObject("liabAndEquity");

                // New lists rather than cleared ones. An adapter built on a previous call keeps
                // pointing at the old lists, and it keeps showing their data until setAdapter near
                // the end installs the new adapter.
                balanceInfoArrayList1 = new ArrayList<BalanceInfo>();
                balanceModelArrayList1 = new ArrayList<BalanceModel>();
                // Liabilities get their own child list, so the liabilities caption rows and items
                // never mix into the assets rows.
                balanceInfoArrayList2 = new ArrayList<BalanceInfo>();
                balanceModelArrayList2 = new ArrayList<BalanceModel>();
                // Equity child list, filled with one caption row and the owner_equity items.
                balanceInfoArrayList3 = new ArrayList<BalanceInfo>();
                balanceModelArrayList3 = new ArrayList<BalanceModel>();
                // List 4 is created but no row is added to it anywhere in this method. The fourth
                // group is therefore built with an empty child list.
                balanceInfoArrayList4 = new ArrayList<BalanceInfo>();

                // Group figures for assets. getString on a numeric value returns its text form
                // with no rounding or formatting. For example, init_current_balance 2703 yields
                // "2703", and end_current_balance -41551.63 yields "-41551.63".
                String init_current_balance1 = assets.getString("init_current_balance");
                // Despite the variable name, this reads end_current_balance. The section's
                // current_balance, which is -44254.63 for assets, is ignored, so the assets group
                // shows -41551.63 as its closing amount.
                String current_balance1 = assets.getString("end_current_balance");

                // The group title comes from the JSON text itself, "资产总计" here, rather than from a
                // fixed label in code.
                String name1 = assets.getString("name");

                // Liabilities opening figure: "506.7".
                String init_current_balance2 = liabilities.getString("init_current_balance");
                // The closing figure again comes from end_current_balance: "-38816.93". The
                // section's current_balance of -39323.63 is not used.
                String current_balance2 = liabilities.getString("end_current_balance");

                // Liabilities title from the data: "负债合计".
                String name2 = liabilities.getString("name");

                // Equity figures: both init_current_balance and end_current_balance are -506.8, so
                // the group shows "-506.8" twice.
                String init_current_balance3 = equity.getString("init_current_balance");
                // Equity closing figure, taken like the others from end_current_balance. For
                // equity it equals the opening one, while current_balance here is 0.
                String current_balance3 = equity.getString("end_current_balance");

                // The equity title uses full-width brackets, "所有者权益（或股东权益）合计". This differs from
                // the half-width-bracket caption row text built further down, so the group heading
                // and its first child row are not the same string.
                String name3 = equity.getString("name");

                // Combined total figures: init_current_balance -0.1 becomes "-0.1".
                String init_current_balance4 = liabAndEquity.getString("init_current_balance");
                // The combined total's closing figure becomes "-39323.73", from
                // end_current_balance rather than from the current_balance of -39323.63.
                String current_balance4 = liabAndEquity.getString("end_current_balance");

                // This is the section's own name, written with half-width brackets. It is not the
                // name of the single item inside liabAndEquity's array, which uses full-width
                // brackets; only this section name reaches the screen.
                String name4 = liabAndEquity.getString("name");

                //资产
                BalanceInfo balanceInfo = new BalanceInfo("流动资产", "期初余额", "期末余额");
                // The caption row goes in first, at index 0 of the assets child list. It is built
                // with the same three-string constructor as data rows, placing the column captions
                // for opening and closing balance where amounts would go. Nothing in the arguments
                // distinguishes it from an item row.
                balanceInfoArrayList1.add(balanceInfo);

                // getJSONArray throws if current_assets is absent or not an array. An empty array
                // would leave the caption row with no items after it.
                JSONArray current_assets = assets.getJSONArray("current_assets");
                // Items are appended in array order, so the row order follows the JSON order, not
                // the line or Id fields. This array has 15 items, and its last one is the
                // current-assets subtotal 流动资产合计.
                for (int i = 0; i < current_assets.length(); i++) {
                    // getJSONObject throws if an element is not an object, which abandons the rest
                    // of the parse, including all later sections.
                    JSONObject json1 = current_assets.getJSONObject(i);
                    // Each row label is the item name as given. Two items with the same name
                    // produce two rows, because nothing checks for duplicates.
                    String name = json1.getString("name");
                    // Worked example: the first item, 货币资金, has init_current_balance 0, so this
                    // gives "0". The fifth item, 预付账款, gives "2703.1".
                    String init_current_balance = json1.getString("init_current_balance");
                    // end_current_balance fills the closing column. For 货币资金 it and
                    // current_balance are both -44254.63. For 预付账款, however, current_balance is 0
                    // while this reads 2703.1, so the row shows "2703.1".
                    String current_balance = json1.getString("end_current_balance");

                    // Arguments go in the order name, opening, closing, matching the caption row
                    // built above.
                    BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                    balanceInfoArrayList1.add(balanceInfo1);

                }

                //非流动资产
                BalanceInfo balanceInfoa = new BalanceInfo("非流动资产", "期初余额", "期末余额");
                // A second caption row in the same list separates the two arrays. The assets child
                // list then reads: caption, 15 current items, caption, 15 non-current items,
                // giving 32 rows in all.
                balanceInfoArrayList1.add(balanceInfoa);

                // non_current_assets has 15 items. Its last item, 资产合计, carries 2703 and
                // -41551.63, the same figures as the assets section, so the grand total appears
                // both as the group amounts and as the final child row.
                JSONArray non_current_assets = assets.getJSONArray("non_current_assets");
                // Same extraction as the current-assets loop. The Id values in this array are not
                // consecutive (16, 17, 27, 28 and so on), but they are never read, so the gaps
                // have no effect.
                for (int i = 0; i < non_current_assets.length(); i++) {
                    JSONObject json1 = non_current_assets.getJSONObject(i);
                    // For the item 固定资产账面价值, whose subjectList is empty, a row is still produced,
                    // because only name and the two balances are read.
                    String name = json1.getString("name");
                    // Worked example: 无形资产 and the subtotal 非流动资产合计 both give "-0.1" here, and
                    // again for the closing column.
                    String init_current_balance = json1.getString("init_current_balance");
                    String current_balance = json1.getString("end_current_balance");

                    BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                    // Appends after the second caption row, so non-current rows always follow it
                    // regardless of how many current items came before.
                    balanceInfoArrayList1.add(balanceInfo1);
                }

                // Builds the first group from the section-level strings gathered earlier: title
                // 资产总计, opening "2703", closing "-41551.63", and the 32-row assets list.
                BalanceModel balanceModel = new BalanceModel(name1, init_current_balance1, current_balance1, balanceInfoArrayList1);

                // Added first, so assets becomes group position 0.
                balanceModelArrayList1.add(balanceModel);

                //负债

                BalanceInfo balanceInfo2 = new BalanceInfo("流动负债", "期初余额", "期末余额");


                // Caption row at index 0 of the liabilities child list, ahead of the
                // current-liability items.
                balanceInfoArrayList2.add(balanceInfo2);
                // current_liabilities has 11 items and ends with the subtotal 流动负债合计. Its 其他流动负债
                // item has an empty subjectList and still becomes a row.
                JSONArray current_liabilities = liabilities.getJSONArray("current_liabilities");
                // Mirrors the assets loops, but writes into balanceInfoArrayList2 so the liability
                // rows stay under their own group.
                for (int i = 0; i < current_liabilities.length(); i++) {
                    JSONObject json1 = current_liabilities.getJSONObject(i);
                    // Item names such as 短期借款 become row labels unchanged.
                    String name = json1.getString("name");
                    // Worked example: 其他应付款 gives "506.7". All other current items before the
                    // subtotal give "0".
                    String init_current_balance = json1.getString("init_current_balance");
                    // Worked example: 应付职工薪酬 gives "-36080.99". 其他应付款 gives "-2735.94", while its
                    // current_balance of -3242.64 is not read.
                    String current_balance = json1.getString("end_current_balance");

                    BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                    // Rows keep array order, so the subtotal lands as the last current row, just
                    // before the next caption.
                    balanceInfoArrayList2.add(balanceInfo1);
                }

                // Caption for the non-current part. Its label differs from the current caption,
                // but the column captions are identical.
                BalanceInfo balanceInfoy = new BalanceInfo("非流动负债", "期初余额", "期末余额");


                // Appended before the non-current loop so that it sits between the current
                // subtotal and the first non-current item.
                balanceInfoArrayList2.add(balanceInfoy);
                // non_current_liabilities has six items, 长期借款 through 负债合计. The liabilities child
                // list therefore totals 1 + 11 + 1 + 6 = 19 rows.
                JSONArray non_current_liabilities = liabilities.getJSONArray("non_current_liabilities");
                // A missing or malformed element here still aborts the whole parse. At that point
                // the assets group is already built but has not yet been shown.
                for (int i = 0; i < non_current_liabilities.length(); i++) {
                    JSONObject json1 = non_current_liabilities.getJSONObject(i);
                    String name = json1.getString("name");
                    // Worked example: the final item 负债合计 gives "506.7", the same string as the
                    // group's opening figure.
                    String init_current_balance = json1.getString("init_current_balance");
                    // Worked example: 负债合计 gives "-38816.93" here, matching the group's closing
                    // figure read from the liabilities object.
                    String current_balance = json1.getString("end_current_balance");

                    BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                    // Appends to the liabilities list, after the non-current caption row.
                    balanceInfoArrayList2.add(balanceInfo1);
                }

                // The group figures come from the liabilities object, not from the 负债合计 item. Both
                // hold the same values in this text, but they are read independently.
                BalanceModel balanceModel2 = new BalanceModel(name2, init_current_balance2, current_balance2, balanceInfoArrayList2);

                // Added to balanceModelArrayList1, not balanceModelArrayList2, so liabilities
                // becomes group position 1 of the single adapter list.
                balanceModelArrayList1.add(balanceModel2);

                //所有者权益

                BalanceInfo balanceInfo3 = new BalanceInfo("所有者权益(或股东权益)", "期初余额", "期末余额");


                // Equity has one caption row and no current/non-current split, so only one array
                // follows.
                balanceInfoArrayList3.add(balanceInfo3);

                // owner_equity has five items, ending with the equity total. The equity child list
                // therefore has 1 + 5 = 6 rows.
                JSONArray owner_equity = equity.getJSONArray("owner_equity");
                // Same per-item extraction as the earlier loops, writing into
                // balanceInfoArrayList3.
                for (int i = 0; i < owner_equity.length(); i++) {
                    JSONObject json1 = owner_equity.getJSONObject(i);
                    String name = json1.getString("name");
                    // Worked example: 未分配利润 gives "-506.8" here. The other four items give
                    // "-506.8" only for the total and "0" for the rest.
                    String init_current_balance = json1.getString("init_current_balance");
                    // Closing figures match the opening ones for every equity item in this text,
                    // because each item's end_current_balance equals its init_current_balance.
                    String current_balance = json1.getString("end_current_balance");

                    // The total item's label, with full-width brackets, is the same string as the
                    // group title name3, so the title appears again as the last child row.
                    BalanceInfo balanceInfo1 = new BalanceInfo(name, init_current_balance, current_balance);
                    balanceInfoArrayList3.add(balanceInfo1);

                }

                // Equity group: title from equity.name, "-506.8" for both opening and closing, and
                // the six-row list.
                BalanceModel balanceModel3 = new BalanceModel(name3, init_current_balance3, current_balance3, balanceInfoArrayList3);
                // Group position 2.
                balanceModelArrayList1.add(balanceModel3);


                // Fourth group, titled 负债和所有者权益(或股东权益)总计, with opening "-0.1" and closing
                // "-39323.73". Its child list, balanceInfoArrayList4, received no rows above, so
                // the group carries an empty list.
                BalanceModel balanceModel4 = new BalanceModel(name4, init_current_balance4, current_balance4, balanceInfoArrayList4);
                // Group position 3, the last. The adapter list now holds exactly four groups.
                balanceModelArrayList1.add(balanceModel4);
                // The adapter is created only after every group has been added, so it is built
                // over the complete list. mContext must already have been set by init.
                balanceAdapter1 = new BalanceAdapter(mContext, balanceModelArrayList1);
                // Replaces any adapter set by an earlier call. This is the only point where new
                // data reaches the list view.
                listview1.setAdapter(balanceAdapter1);

                // Passing null removes the default expand/collapse indicator that
                // ExpandableListView draws beside each group header.
                listview1.setGroupIndicator(null);
            }


        } catch (JSONException e) {
            // Failures are only logged. Lists filled before the failing call stay in their fields,
            // but no adapter is set, so the screen shows nothing new.
            e.printStackTrace();
        }
    }

    /**
     * One handler serves both bound views, dispatching on view id. ButterKnife attaches it during
     * bind, so it is inactive before onCreate's binding step.
     */
    @OnClick({R.id.fan, R.id.zc})
    public void onClick(View view) {
        // Only the two ids registered in the annotation reach this switch, so no default branch is
        // needed.
        switch (view.getId()) {
            case R.id.fan:
                // Closes this activity, returning to whatever is below it in the back stack.
                finish();
                break;
            case R.id.zc:
                // Targets LoginActivity from this screen and stores the intent in the field,
                // replacing any earlier one.
                intent=new Intent(ZcShowActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before LoginActivity
                // starts. This screen and any others in that task are finished, and Back from the
                // login screen does not come back here. CLEAR_TASK only has this effect when
                // combined with NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                // This activity does not call finish itself, because the task clearing set by the
                // flags already removes it.
                startActivity(intent);
                break;
        }
    }
}
