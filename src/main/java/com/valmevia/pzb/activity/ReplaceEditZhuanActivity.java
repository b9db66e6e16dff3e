/*
 * Edits an existing invoice request passed in under "key". init fills the form from that record
 * and splits its comma-joined item columns into line items, which it shows in a ListView sized to
 * show every row. Line items are added or edited in child screens started for result: request 1
 * adds, request 3 edits. onActivityResult merges the returned item, and initData re-joins the
 * items into the five column strings. dialogPop changes send_type. Update checks the required
 * fields and item strings, then posts everything with the stored token; on business success it
 * closes, and otherwise it shows the server's message.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.AddInvoiceAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.InvoiceBean;
import com.valmevia.pzb.bean.InvoiceModel;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ReplaceEditZhuanActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit_mc)
    EditText editMc;
    @BindView(R.id.edit_sh)
    EditText editSh;
    @BindView(R.id.edit_dz)
    EditText editDz;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.edit_bankname)
    EditText editBankname;
    @BindView(R.id.edit_banknum)
    EditText editBanknum;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.edit_beizhu)
    EditText editBeizhu;
    @BindView(R.id.shou_name)
    EditText shouName;
    @BindView(R.id.shou_phone)
    EditText shouPhone;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.shou_dz)
    EditText shouDz;
    @BindView(R.id.btn)
    Button btn;
    private MyApplication mContext;
    private MyHandler myHandler;
    private String token, cid, mUpdate;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Intent intent;
    private AddInvoiceAdapter adapter;
    /**
     * Line items behind listview. A new adapter is built over this same list after each change,
     * and an index here is the position handed to UpdateInvoiceActivity and echoed back.
     */
    private ArrayList<InvoiceBean> list = new ArrayList<>();
    /**
     * Message text from the last update response, stored before dialogError is posted so the
     * dialog can show it.
     */
    private String message;
    private Dialog mCameraDialog;
    private String send_type = "1";//发票寄送方式：1邮寄发票、2税局自取
    /**
     * Comma-joined item columns sent by Update. They are filled from the record in init and
     * rebuilt by initData, and piece i of every string belongs to the same line item.
     */
    private String contents = "", amounts = "", models, prices, accounts;
    private InvoiceModel model;
    /**
     * Id of the record being edited, sent as the "id" parameter.
     */
    private String fid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replaceeditzhuan);
        // Binding has to run before init, because init writes into the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        // Update endpoint, made from the application's base URL followed by a string resource.
        mUpdate = mContext.mHeaderUrl + getString(R.string.updateagency);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // Every following line reads from this record, so init needs the starting intent to carry
        // it.
        model = getIntent().getParcelableExtra("key");
        fid = model.getId();
        editMc.setText(model.getCompany_name());
        editSh.setText(model.getCredit_code());
        editDz.setText(model.getCompany_address());
        phone.setText(model.getPhone());
        editBankname.setText(model.getBank_name());
        editBanknum.setText(model.getBank_num());
        shouName.setText(model.getAddressee());
        shouPhone.setText(model.getAddressee_phone());
        shouDz.setText(model.getBill_address());
        // A remarks value equal to the text "null" is shown as 无 instead. Update then sends that
        // shown text unless the user edits it.
        if (model.getRemarks().equals("null")){
            editBeizhu.setText("无");
        }else {
            editBeizhu.setText(model.getRemarks());
        }
        // The record's send type is what Update sends unless the user picks another in dialogPop.
        send_type = model.getSend_type();
        if (model.getSend_type().equals("1")){
            type.setText("邮寄发票");
        }else {
            type.setText("税局自取");
        }
        contents=model.getInvoice_contents();
        amounts=model.getInvoice_amount();
        models=model.getGoods_model();
        prices=model.getGoods_price();
        accounts=model.getGoods_quantity();
        // A positive limit keeps trailing empty pieces, so "A,B," gives three entries, the last
        // one empty. At most 1000 pieces are produced, and the last piece keeps any commas beyond
        // that.
        String[] content = contents.split(",", 1000);
        String[] amount = amounts.split(",", 1000);
        String[] model = models.split(",", 1000);
        String[] price = prices.split(",", 1000);
        String[] account = accounts.split(",", 1000);
        list = new ArrayList<>();
        // The item count comes from the contents column alone. The other four arrays are indexed
        // with the same i, so each must split into at least as many pieces.
        for (int i = 0; i < content.length; i++) {
            InvoiceBean bean = new InvoiceBean(content[i], amount[i], model[i], price[i], account[i]);
            list.add(bean);
        }
        adapter = new AddInvoiceAdapter(mContext, list);
        listview.setAdapter(adapter);
        // Must follow setAdapter, since the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped item's five values and its position. The edit screen returns
                // the position so onActivityResult knows which entry to overwrite.
                intent = new Intent(ReplaceEditZhuanActivity.this, UpdateInvoiceActivity.class);
                intent.putExtra("content", list.get(position).getContent());
                intent.putExtra("money", list.get(position).getMoney());
                intent.putExtra("model", list.get(position).getModel());
                intent.putExtra("price", list.get(position).getPrice());
                intent.putExtra("account", list.get(position).getAccount());
                intent.putExtra("position", position);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * One handler for the four clickable views, chosen by view id. The binding class routes each
     * view's clicks here.
     */
    @OnClick({R.id.fan, R.id.image_add, R.id.type, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.image_add:
                intent = new Intent(ReplaceEditZhuanActivity.this, AddInvoiceActivity.class);
                // Request code 1 marks an add, and onActivityResult appends the returned item.
                startActivityForResult(intent, 1);
                break;
            case R.id.type:
                //发票寄送方式
                dialogPop();
                break;
            case R.id.btn:
                Update();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read the item under "zhi". A content of "0" means no item, so the list is
        // left unchanged but is still redrawn and re-joined.
        if (requestCode == 1) {
            InvoiceBean bean = new InvoiceBean();
            bean = data.getParcelableExtra("zhi");
            if (!(bean.getContent().equals("0"))) {
                list.add(bean);
            }
            // A fresh adapter is set and the height recomputed. initData then re-joins the columns
            // so that the next Update sends the current items.
            if (list.size() != 0) {
                adapter = new AddInvoiceAdapter(mContext, list);
                listview.setAdapter(adapter);
                setListViewHeightBasedOnChildren(listview);
                initData();
            }
        }
        if (requestCode == 3) {
            InvoiceBean bean = new InvoiceBean();
            bean = data.getParcelableExtra("zhi");
            if (!(bean.getContent().equals("0"))) {
                // The position returned by the edit screen picks the entry, and its five fields
                // are overwritten in place rather than replaced.
                list.get(data.getIntExtra("position", 0)).setContent(bean.getContent());
                list.get(data.getIntExtra("position", 0)).setMoney(bean.getMoney());
                list.get(data.getIntExtra("position", 0)).setModel(bean.getModel());
                list.get(data.getIntExtra("position", 0)).setPrice(bean.getPrice());
                list.get(data.getIntExtra("position", 0)).setAccount(bean.getAccount());
            }
            if (list.size() != 0) {
                adapter = new AddInvoiceAdapter(mContext, list);
                listview.setAdapter(adapter);
                setListViewHeightBasedOnChildren(listview);
                initData();
            }
        }
    }

    /**
     * Rebuilds the five column strings from list. ArrayList.toString gives "[a, b]"; stripping the
     * brackets and every space gives "a,b". All spaces are removed, including those inside values,
     * so "Model X" becomes "ModelX". An empty list yields empty strings, which Update rejects
     * through contents and amounts.
     */
    public void initData() {
        ArrayList<String> content = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            content.add(list.get(i).getContent());
        }
        String a1 = content.toString();
        String b1 = a1.replace("[", "");
        String c1 = b1.replaceAll(" ", "");
        contents = c1.replace("]", "");

        ArrayList<String> amount = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            amount.add(list.get(i).getMoney());
        }
        String a2 = amount.toString();
        String b2 = a2.replace("[", "");
        String c2 = b2.replaceAll(" ", "");
        amounts = c2.replace("]", "");

        ArrayList<String> model = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            model.add(list.get(i).getModel());
        }
        String a3 = model.toString();
        String b3 = a3.replace("[", "");
        String c3 = b3.replaceAll(" ", "");
        models = c3.replace("]", "");

        ArrayList<String> price = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            price.add(list.get(i).getPrice());
        }
        String a5 = price.toString();
        String b5 = a5.replace("[", "");
        String c5 = b5.replaceAll(" ", "");
        prices = c5.replace("]", "");

        ArrayList<String> account = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            account.add(list.get(i).getAccount());
        }
        String a4 = account.toString();
        String b4 = a4.replace("[", "");
        String c4 = b4.replaceAll(" ", "");
        accounts = c4.replace("]", "");
    }

    /**
     * Checks four groups in order: company details, phone and bank, recipient, and the contents
     * and amounts strings. Any empty one shows the same prompt, and nothing is sent. Otherwise
     * every field is posted as a form parameter, with the token as the Authorization header.
     */
    public void Update() {
        if (editMc.getText().toString().equals("") || editSh.getText().toString().equals("") ||
                editDz.getText().toString().equals("")) {
            dialogOne();
        } else if (phone.getText().toString().equals("") || editBankname.getText().toString().equals("") || editBanknum.getText().toString().equals("")) {
            dialogOne();
        } else if (shouName.getText().toString().equals("") || shouPhone.getText().toString().equals("") || shouDz.getText().toString().equals("")) {
            dialogOne();
        } else if (contents.equals("") || amounts.equals("")) {
            dialogOne();
        } else {
            OkHttpUtils
                    .post()
                    .url(mUpdate)
                    .addHeader("Authorization", token)
                    .addParams("id", fid)
                    .addParams("company_name", editMc.getText().toString())
                    .addParams("credit_code", editSh.getText().toString())
                    .addParams("company_address", editDz.getText().toString())
                    .addParams("phone", phone.getText().toString())
                    .addParams("bank_name", editBankname.getText().toString())
                    .addParams("bank_num", editBanknum.getText().toString())
                    .addParams("addressee", shouName.getText().toString())
                    .addParams("addressee_phone", shouPhone.getText().toString())
                    .addParams("bill_address", shouDz.getText().toString())
                    .addParams("send_type", send_type)
                    .addParams("invoice_contents", contents)
                    .addParams("invoice_amount", amounts)
                    .addParams("goods_model", models)
                    .addParams("goods_price", prices)
                    .addParams("goods_quantity", accounts)
                    .addParams("remarks", editBeizhu.getText().toString())
                    .build()
                    .execute(new Callback() {
                        // OkHttpUtils calls this off the main thread, so the toast, finish and
                        // dialog are posted through myHandler. Only code 200 together with
                        // businessCode "1" counts as success.
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            // Any other top-level code returns without showing anything to the
                            // user.
                            if (json.getInt("code") == 200) {
                                JSONObject object = json.getJSONObject("content");
                                String businessCode = object.getString("businessCode");
                                message = object.getString("message");
                                if (businessCode.equals("1")) {
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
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
                            }
                            // The parsed value is null, so onResponse receives null.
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
    }

    /**
     * Shows the server's message in a centered one-button dialog inflated from alert_one. The
     * button only dismisses it.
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
     * Same alert_one dialog with a fixed prompt to complete the invoice details. Every failed
     * check in Update shows it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请完善开票信息！");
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
     * Builds a new bottom dialog each time type is tapped. text1 sets send_type to "1", text2 sets
     * it to "2", and each also updates the label; text3 only closes.
     */
    private void dialogPop() {
        mCameraDialog = new Dialog(ReplaceEditZhuanActivity.this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(ReplaceEditZhuanActivity.this).inflate(R.layout.dialog_invoice, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                send_type = "1";
                type.setText("邮寄发票");
            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                send_type = "2";
                type.setText("税局自取");
            }
        });
        root.findViewById(R.id.text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // Anchors the sheet to the bottom of the screen; the y offset below shifts it from that
        // edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Full display width, so the sheet spans the screen.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes unspecified specs, so the result is the layout's natural height,
        // which is then used as the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Sets the ListView's height to the sum of its rows plus the dividers between them, so every
     * item shows without scrolling. For example, three 100px rows with 2px dividers give 300 + 2 ×
     * 2 = 304. It returns early when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh, with no recycled view, and measured unconstrained to get
            // its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count - 1 dividers, because a divider sits only between neighbouring rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }
}
