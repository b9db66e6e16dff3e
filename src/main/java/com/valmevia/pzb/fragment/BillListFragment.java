/*
 * Shows the signed-in user's bills from a single server request and lets the user pick bills to
 * pass on to one of three processing actions. onCreateView binds the views and loads settings.
 * Each onResume fetches the list and resets the selection bar. The network callback fills
 * billListInfoArrayList and posts the view changes through myHandler, building a new
 * BillListAdapter each time data arrives. Selection lives in each item's type ("1" selected, "0"
 * not). OperateList and showNum turn that into the id string, rounded total and ImageInfo list
 * that the bx, jz and fk buttons send to DealActivity.
 */
package com.valmevia.pzb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.BhListActivity;
import com.valmevia.pzb.activity.DealActivity;
import com.valmevia.pzb.activity.InvoiceInfoActivity;
import com.valmevia.pzb.activity.MyBillActivity;
import com.valmevia.pzb.activity.UploadActivity;
import com.valmevia.pzb.activity.WorkflowInfoActivity;
import com.valmevia.pzb.adapter.BillListAdapter;
import com.valmevia.pzb.bean.BillListInfo;
import com.valmevia.pzb.bean.ImageInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单列表
 */
public class BillListFragment extends Fragment {
    /**
     * Application object, cast from the activity's application in init; it supplies the server
     * base URL and is the context for the adapter and the error toast.
     */
    private MyApplication mContext = null;
    private MyHandler myHandler;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.manage)
    TextView manage;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.zi)
    TextView zi;
    @BindView(R.id.bx)
    TextView bx;
    @BindView(R.id.jz)
    TextView jz;
    @BindView(R.id.fk)
    TextView fk;
    private BillListAdapter adapter;
    /**
     * Opened with an empty name in init; it holds the userid, cid and token read at start-up and
     * the "tip" flag written by alertTip2.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Dialog mCameraDialog;
    /**
     * Bills from the latest non-empty server response, shared by reference with the adapter, which
     * reads and changes each item's type; it is replaced on each non-empty response and stays null
     * until the first one.
     */
    private ArrayList<BillListInfo> billListInfoArrayList;
    /**
     * Full list endpoint: the application's header URL plus the get_bill_list string resource,
     * built once in init.
     */
    private String mGetBillList;
    private String userid;
    private String token;
    private String cid;
    /**
     * Running total and count for showNum; they are set only while adapter.flage is true, so
     * otherwise they keep their previous values.
     */
    private double sum1;
    private int sum2;
    @BindView(R.id.quit)
    TextView quit;
    /**
     * Total bill count as the server sends it, kept as text and shown inside an HTML font tag in
     * the count view.
     */
    private String count1;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.layout_check)
    LinearLayout layoutCheck;
    @BindView(R.id.layout_checked)
    LinearLayout layoutChecked;
    @BindView(R.id.checked)
    ImageView checked;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_b)
    RelativeLayout layoutB;
    @BindView(R.id.viewtip)
    View viewtip;
    Unbinder unbinder;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.check)
    ImageView check;
    /**
     * Comma-separated ids of the selected bills from OperateList; an empty string means nothing
     * was selected and makes the action buttons show dialogOne instead of opening DealActivity.
     */
    private String billIds = "";
    /**
     * Sum of the selected bills' amounts, rounded to two decimals after each addition in
     * OperateList, and sent as "money" to DealActivity.
     */
    private double money;
    /**
     * One ImageInfo per selected bill, rebuilt by OperateList and sent to DealActivity under
     * "list".
     */
    private ArrayList<ImageInfo> list = new ArrayList<>();
    /**
     * Server message from the last parsed response; dialogError shows it when businessCode is not
     * "1".
     */
    private String message;
    private int selectedCount;
    /**
     * Result of the last checkMoney: false once any bill with a zero amount is found, which stops
     * select-all.
     */
    private boolean flag;
    private View view;
    /**
     * Count of rejected bills from the last response; when it is non-zero the layout_b banner is
     * shown.
     */
    private int rejectCount;
    @BindView(R.id.text_bh)
    TextView textBh;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // API level 23 and above inflate the layout with the check variant, older levels the plain
        // one; both must contain every view bound below, or ButterKnife.bind fails.
        if (Build.VERSION.SDK_INT >= 23) {
            view = inflater.inflate(R.layout.fragment_billlist_check, null);
        } else {
            view = inflater.inflate(R.layout.fragment_billlist, null);
        }
        // Binding comes first because init and the avi call below use bound views and fragment
        // resources; the unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        init();

        // The loading indicator stays up until the list request ends, answered or failed, and
        // hides it together with the frame.
        avi.show();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that onCreate has run, for setUserVisibleHint to check.
        isCreate = true;
    }

    /**
     * False until onCreate sets it.
     */
    protected boolean isCreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
        }

    }

    private void init() {
        // Needs an attached activity; it runs from onCreateView, when getActivity is set.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        // Building the URL here fixes it for the fragment's life, so getBillList always posts to
        // the same endpoint.
        mGetBillList = mContext.mHeaderUrl + getString(R.string.get_bill_list);
        // Each value falls back to an empty string when not stored, so the request still goes out,
        // with empty userid, cid or token.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        Log.i("TAG", userid + ".." + cid);

    }


    //dialog
    public void dialogOne() {
        // dialogOne, dialogZero, dialogZero1 and dialogError build the same centred one-button
        // alert from alert_one and differ only in the text shown; the button just dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The window attributes are read and set back unchanged; only the gravity call after it
        // changes the placement.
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

    //dialog
    public void dialogZero() {
        // Shown when the user taps a bill whose result is "复核中", from the adapter's onDetail1
        // callback.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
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

    //dialog
    public void dialogZero1() {
        // Shown by checkMoney when a bill with a zero amount stops select-all.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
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

    //dialog
    public void dialogError() {
        // Uses the message field as set by the last parse, so it must run after getBillList has
        // stored a message.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // The text comes from the server's content.message for a response whose businessCode was
        // not "1".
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
     * Handles every clickable control in the layout; bx, jz and fk run the same steps and differ
     * only in the "from" value that DealActivity receives.
     */
    @OnClick({R.id.manage, R.id.bx, R.id.jz, R.id.fk, R.id.history, R.id.quit, R.id.text, R.id.layout_check, R.id.layout_checked, R.id.layout_b})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history:
                startActivity(new Intent(getActivity(), MyBillActivity.class));
                break;
            case R.id.quit:
                // Clearing selection changes the items in place; notifyDataSetChanged redraws the
                // rows so their check state matches.
                if (adapter.flage) {
                    for (int i = 0; i < billListInfoArrayList.size(); i++) {
                        billListInfoArrayList.get(i).setType("0");
                    }
                    adapter.notifyDataSetChanged();
                }
                // Resets the summary to zero bills and 0.0 directly instead of running showNum, so
                // sum1 and sum2 keep their old values until showNum runs again.
                allCount.setText("选择" + 0 + "张" + "  合计" + 0.0 + "元");
                quit.setVisibility(View.GONE);
                layoutCheck.setVisibility(View.VISIBLE);
                layoutChecked.setVisibility(View.GONE);
                break;
            case R.id.text:
                startActivity(new Intent(getActivity(), UploadActivity.class));
                break;
            // OperateList must run before the check so billIds, money and list describe the
            // current selection and not an earlier one.
            case R.id.bx:
                OperateList();
                // An empty billIds means no selected bill was found, so the user is asked to pick
                // one and no activity opens.
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    // DealActivity gets the action tag, the comma-separated ids, the rounded total
                    // and the ImageInfo list; for example two bills "12" and "34" worth 10.5 and
                    // 3.25 give bid "12, 34" and money 13.75.
                    Intent intent = new Intent(getActivity(), DealActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "bx");
                    bundle.putString("bid", billIds);
                    bundle.putDouble("money", money);
                    bundle.putParcelableArrayList("list", list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.jz:
                OperateList();
                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    Intent intent1 = new Intent(getActivity(), DealActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("from", "jz");
                    bundle1.putString("bid", billIds);
                    bundle1.putDouble("money", money);
                    bundle1.putParcelableArrayList("list", list);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
                break;
            case R.id.fk:
                OperateList();

                if (billIds.equals("")) {
                    dialogOne();
                } else {
                    Intent intent2 = new Intent(getActivity(), DealActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("from", "fk");
                    bundle2.putString("bid", billIds);
                    bundle2.putDouble("money", money);
                    bundle2.putParcelableArrayList("list", list);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;
            // Select-all is refused when any bill has a zero amount; checkMoney shows dialogZero1
            // and clears flag in that case.
            case R.id.layout_check:
                checkMoney();
                if (flag) {
                    selectAll();
                }
                break;
            // The checked-state control undoes select-all.
            case R.id.layout_checked:
                selectNoAll();
                break;
            case R.id.layout_b:
                startActivity(new Intent(getActivity(), BhListActivity.class));
                break;

        }
    }

    /**
     * Marks every bill as selected, swaps the check control for its checked state and recomputes
     * totals; for bills of 10.5 and 3.25 the label reads 2 bills and 13.75.
     */
    public void selectAll() {
        // With no adapter yet, or with flage off, the items are left as they are, yet the controls
        // below still switch and OperateList keeps its earlier result.
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("1");
            }
            adapter.notifyDataSetChanged();
        }
        layoutCheck.setVisibility(View.GONE);
        layoutChecked.setVisibility(View.VISIBLE);
        // Totals are taken after the items change so the count and money in the label include
        // every bill.
        OperateList();
        quit.setVisibility(View.GONE);
        // The count is the size of the ImageInfo list that OperateList just built, not the full
        // list size.
        allCount.setText("选择" + list.size() + "张" + "  合计" + money + "元");
    }

    /**
     * Clears every selection and shows the unchecked control with a zero summary; it does not
     * reset billIds, money or list, which keep their values until OperateList runs again.
     */
    public void selectNoAll() {
        if (adapter != null && adapter.flage) {
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                billListInfoArrayList.get(i).setType("0");
            }
            adapter.notifyDataSetChanged();
        }
        layoutCheck.setVisibility(View.VISIBLE);
        layoutChecked.setVisibility(View.GONE);
        allCount.setText("选择" + 0 + "张" + "  合计" + 0.0 + "元");
        quit.setVisibility(View.GONE);
    }

    //选择票据
    public void OperateList() {
        // Collects the ids, total and ImageInfo list of the selected bills; it changes nothing
        // when the adapter is missing or flage is off.
        List<String> ids = new ArrayList<>();
        if (adapter != null && adapter.flage) {
            money = 0;
            list = new ArrayList<>();
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                // An item counts as selected when its type matches "1", the value selectAll
                // writes.
                if (billListInfoArrayList.get(i).getType() == "1") {
                    ImageInfo imageInfo = new ImageInfo(billListInfoArrayList.get(i).getBill_id(), billListInfoArrayList.get(i).getBill_img(), billListInfoArrayList.get(i).getBill_money(), billListInfoArrayList.get(i).getLog(), "");
                    ids.add(billListInfoArrayList.get(i).getBill_id());
                    // Each amount is parsed from its string and the total is rounded right after
                    // each addition; for example 3.333 plus 1.1 gives 4.433, stored as 4.43.
                    money = money + Double.parseDouble(billListInfoArrayList.get(i).getBill_money());
                    money = convert2(money);
                    list.add(imageInfo);
                }
            }

            // List.toString gives "[12, 34]" and stripping the brackets leaves "12, 34", with a
            // space after each comma; no selection gives "".
            billIds = ids.toString().replace("[", "").replace("]", "");
            // selectedCount is set only here and is used just in the log line below.
            selectedCount = ids.size();
            Log.i("TAG", "ids:" + billIds + "count:" + selectedCount);
        }
    }

    //票据金额不能为0检测
    public void checkMoney() {
        // Starts true and turns false at the first bill whose amount parses to zero; the dialog is
        // shown once and the loop stops there.
        flag = true;
        // A null list, before any response, leaves flag true, so select-all goes ahead.
        for (int i = 0; billListInfoArrayList != null && i < billListInfoArrayList.size(); i++) {
            if (Double.parseDouble(billListInfoArrayList.get(i).getBill_money()) == 0) {
                dialogZero1();
                flag = false;
                return;
            }
        }
    }

    /**
     * Recounts the selected bills after a single row toggle and shows the count and total; the
     * total is rounded only for display, not after each addition as OperateList does.
     */
    public void showNum() {
        // Reads adapter.flage without a null check, so it relies on the adapter having been built,
        // which happens before any row callback can call it.
        if (adapter.flage) {
            sum1 = 0;
            sum2 = 0;
            list = new ArrayList<>();
            for (int i = 0; i < billListInfoArrayList.size(); i++) {
                if (billListInfoArrayList.get(i).getType() == "1") {
                    sum1 = sum1 + Double.parseDouble(billListInfoArrayList.get(i).getBill_money());
                    sum2++;
                }
            }
        }
        // With flage off the label shows the sums from the previous run, or zero before any run.
        allCount.setText("选择" + sum2 + "张" + "  合计" + convert2(sum1) + "元");
    }

    /**
     * 账单列表
     */
    public void getBillList() {
        // Asks for up to 2000 bills of status "1" on page 1 as one POST, with the stored token as
        // the Authorization header and the userid as a form field.
        OkHttpUtils.post().url(mGetBillList).addHeader("Authorization", token).addParams("userid", userid).addParams("pagesize", "2000").addParams("pageindex", "1").addParams("status", "1").build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing happens in parseNetworkResponse and every view change is posted through
                // myHandler, so view code runs on the handler's thread and not in this callback.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int codes = json.getInt("code");
                // When the code is not 200, this throws. A missing JSON key makes getString or
                // getInt throw, which ends parsing before anything is posted. Either way onError
                // hides the indicator and shows a toast.
                if (codes == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    message = object.getString("message");
                    // A businessCode other than "1" skips the list and shows the server message in
                    // dialogError.
                    if (businessCode.equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        count1 = jsonObject.getString("count");
                        rejectCount = jsonObject.getInt("rejectCount");
                        JSONArray array = jsonObject.getJSONArray("result");

                        // An empty result array leaves billListInfoArrayList as it was and shows
                        // the no-message layout instead of the list.
                        if (array.length() != 0) {
                            // A new list is built, so the adapter made in the posted runnable
                            // wraps these items and any selection on the old ones is dropped.
                            billListInfoArrayList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                String log_id = o.getString("log_id");
                                String bill_img = o.getString("bill_img");
                                String workflow_state = o.getString("workflow_id");
                                String create_time = o.getString("create_time");
                                String buyer = o.getString("buyer");
                                String seller = o.getString("seller");
                                String bill_money = o.getString("bill_money");
                                String bill_id = o.getString("bill_id");
                                String reject_reason = o.getString("reject_reason");
                                String result1 = o.getString("result");
                                String service_content = o.getString("service_content");
                                BillListInfo billListInfo = new BillListInfo(bill_img, create_time, workflow_state, buyer, seller, bill_money, log_id, bill_id, reject_reason, result1, service_content);
                                billListInfoArrayList.add(billListInfo);
                            }

                            //在UI线程中更新UI
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view fields are checked for null because the fragment's
                                    // views may be unbound by the time the posted runnable runs.
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.GONE);
                                    }
                                    if (zi != null) {
                                        zi.setVisibility(View.GONE);
                                    }
                                    if (layout != null) {
                                        layout.setVisibility(View.VISIBLE);
                                        String content = "共计票据：<font color='#262626'>" + count1 + "</font>张";
                                        count.setText(Html.fromHtml(content));
                                    }
                                    if (listview != null) {
                                        listview.setVisibility(View.VISIBLE);
                                    }
                                    if (layoutBottom != null) {
                                        layoutBottom.setVisibility(View.VISIBLE);
                                    }

                                    // A new adapter is built for each response; its two callbacks
                                    // handle opening a bill and toggling its selection.
                                    adapter = new BillListAdapter(mContext, billListInfoArrayList, 2);
                                    adapter.setOnDetail(new BillListAdapter.onDetail() {
                                        @Override
                                        public void detail(int postion, String bid, String imgid, String log) {
                                            // A log of "0" opens the invoice details with only the
                                            // bill id; any other value opens the workflow screen
                                            // with the id, image, amount and result of the item at
                                            // that position.
                                            if (log.equals("0")) {
                                                Intent intent = new Intent(getActivity(), InvoiceInfoActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("billid", bid);
                                                bundle.putString("from", "!photo");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getActivity(), WorkflowInfoActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("billid", bid);
                                                bundle.putString("billImage", imgid);
                                                bundle.putString("from", "home_page");
                                                bundle.putString("money", billListInfoArrayList.get(postion).getBill_money());
                                                bundle.putString("result", billListInfoArrayList.get(postion).getResult());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                    adapter.setOnDetail1(new BillListAdapter.onDetail1() {
                                        @Override
                                        public void detail1(int postion, String money, String resul) {
                                            // Bills still under review cannot be selected; the
                                            // dialog explains and the selection summary is left
                                            // alone.
                                            if (resul.equals("复核中")) {
                                                dialogZero();
                                            } else {
                                                // After a toggle the summary is recomputed; if any
                                                // item is still selected the method returns before
                                                // the check controls are reset.
                                                showNum();
                                                quit.setVisibility(View.GONE);
                                                for (int i = 0; i < billListInfoArrayList.size(); i++) {
                                                    if (billListInfoArrayList.get(i).getType() == "1") {
                                                        quit.setVisibility(View.GONE);
                                                        return;
                                                    }
                                                }
                                                // Reached only when no item is selected, so the
                                                // select-all control goes back to unchecked.
                                                layoutCheck.setVisibility(View.VISIBLE);
                                                layoutChecked.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                    // Hides the loading indicator and its frame together once the
                                    // list is ready.
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }

                                    if (listview != null) {
                                        listview.setAdapter(adapter);
                                        // The refresh listener is set only when the list view
                                        // exists; each pull calls getBillList again.
                                        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                            @Override
                                            public void onRefresh() {
                                                getBillList();
                                                // The request is asynchronous, so the spinner is
                                                // stopped right away; the new data arrives later
                                                // through the posted runnable.
                                                refresh.setRefreshing(false);
                                            }
                                        });
                                    }

                                }
                            });
                        } else {
                            // Empty result: the indicator goes away, the list area and bottom bar
                            // hide and the no-message views show.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }

                                    if (layout != null) {
                                        // The list area is set INVISIBLE rather than GONE, so it
                                        // still takes up its space in the layout.
                                        layout.setVisibility(View.INVISIBLE);
                                    }
                                    if (layoutBottom != null) {
                                        layoutBottom.setVisibility(View.GONE);
                                    }
                                    if (layoutNomsg != null) {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                    }

                                    if (zi != null) {
                                        zi.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                        }

                        //在UI线程中更新UI
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after both the empty and the non-empty branch; rejectCount
                                // from this response shows or hides the rejected-bill banner with
                                // its count.
                                if (rejectCount != 0) {
                                    if (layoutB != null) {
                                        layoutB.setVisibility(View.VISIBLE);
                                        textBh.setText("您有" + rejectCount + "张票据被系统驳回！");
                                    }
                                } else {
                                    if (layoutB != null) {
                                        layoutB.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                    } else {
                        // Shows the server message and drops the indicator, so the screen is never
                        // left waiting after a refused request.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // dialogError needs an attached activity to build its dialog, so
                                // it is skipped after detach.
                                if (getActivity() != null) {
                                    dialogError();
                                }
                                if (avi != null) {
                                    avi.hide();
                                    frame.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    throw new IllegalStateException("code " + codes);
                }


                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // onError runs for network failures and for anything thrown while parsing,
                // including the non-200 case.
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                // Uses the application context, so the toast still works if the fragment has left
                // its activity.
                Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on each resume, so bills changed in other screens show up on
        // return; the controls below reset at once while the data arrives later.
        getBillList();
        // The manage, quit and count views are hidden on each resume; the count view is not shown
        // again by the response handler.
        manage.setVisibility(View.GONE);
        quit.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        layoutCheck.setVisibility(View.VISIBLE);
        layoutChecked.setVisibility(View.GONE);
        // The summary starts at zero bills and 0.0, matching the unchecked select-all control set
        // just above.
        allCount.setText("选择" + 0 + "张" + "  合计" + 0.0 + "元");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraDialog != null)
            mCameraDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCameraDialog != null)
            mCameraDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why posted runnables test them before
        // use.
        unbinder.unbind();
    }


    public void alertTip1() {
        View v = this.getLayoutInflater().inflate(R.layout.layout_tip1, null);
        // The last argument makes the popup focusable; with outside touch off it closes only
        // through the tap handler on its inner layout.
        final PopupWindow pw = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//背景不透明
            }
        });
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        // Alpha 1 keeps the activity window fully opaque while the tip is shown and again when it
        // closes.
        backgroundAlpha(1f);
        pw.update();
        // Placed 200 pixels up from the bottom edge of the window that holds the given view.
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 200);//显示弹窗

        LinearLayout lay = (LinearLayout) v.findViewById(R.id.layout);
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
    }

    public void alertTip2() {
        View v = this.getLayoutInflater().inflate(R.layout.layout_tip2, null);
        final PopupWindow pw = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//背景不透明
            }
        });
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        backgroundAlpha(1f);
        pw.update();
        pw.showAtLocation(v, Gravity.CENTER, 0, 100);//显示弹窗

        LinearLayout lay = (LinearLayout) v.findViewById(R.id.layout);
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                // Stores "tip" as "Y" when the second tip is closed.
                sharedPreferencesHelper.put("tip", "Y");
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Uses the hosting activity's window, so it needs the fragment to be attached.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha goes from 0.0, fully transparent, to 1.0, fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    private double convert2(double f) {
        // BigDecimal(double) keeps the double's exact binary value, and rounding half up to two
        // places happens on that value; for example 10.126 becomes 10.13.
        BigDecimal b = new BigDecimal(f);
        double d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d;
    }
}
