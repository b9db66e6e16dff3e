/*
 * Edits an existing invoice record passed in through the launching Intent and posts the changes
 * back to the server. init fills the form from that record and splits five comma-joined line-item
 * strings into a list of InvoiceBean rows, shown in a ListView sized to display every row. The add
 * screen (request code 1) and edit screen (request code 3) return rows through onActivityResult,
 * which updates the list and calls initData to rebuild the five joined strings. Update checks that
 * the form fields and those strings are filled, then sends everything as a form POST with the
 * stored token, finishing on success or showing the server's message otherwise.
 */
package com.valmevia.pzb.activity;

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

public class ReplaceEditPuActivity extends BaseActivity {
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
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.shou_name)
    EditText shouName;
    @BindView(R.id.shou_phone)
    EditText shouPhone;
    @BindView(R.id.shou_dz)
    EditText shouDz;
    /**
     * The application object, cast to MyApplication for its mHeaderUrl; it also serves as the
     * Context for the adapter and the toasts.
     */
    private MyApplication mContext;
    /**
     * One entry per invoice line; entry i corresponds to the i-th comma-separated piece of each of
     * the five joined strings below.
     */
    private ArrayList<InvoiceBean> list = new ArrayList<>();
    private AddInvoiceAdapter adapter;
    private Intent intent;
    private String mUpdate;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String token;
    private String fid;
    private InvoiceModel model;
    /**
     * The five joined strings sent in the request; init takes them from the record, and initData
     * rebuilds them after each add or edit so they match the list.
     */
    private String contents;
    private String amounts;
    private String models;
    private String prices;
    private String accounts;
    private MyHandler myHandler;
    /**
     * Written on the response-parsing thread just before dialogError is posted, so that dialog can
     * show the server's text.
     */
    private String message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replaceeditpu);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) this.getApplication();
        myHandler = new MyHandler(ReplaceEditPuActivity.this);
        // The update endpoint is the application's base URL followed by a string resource.
        mUpdate = mContext.mHeaderUrl + getString(R.string.updateagency);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // Sent as the Authorization header; an empty string is used when nothing is stored.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // The record to edit comes from the "key" extra; its id is kept in fid and sent as the
        // "id" param to say which record is updated.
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

        // When the remarks arrive as the literal text "null", a placeholder is shown instead, and
        // Update will send that placeholder as remarks unless the user changes it.
        if (model.getRemarks().equals("null")) {
            editBeizhu.setText("无");
        } else {
            editBeizhu.setText(model.getRemarks());
        }

        contents = model.getInvoice_contents();
        amounts = model.getInvoice_amount();
        models = model.getGoods_model();
        prices = model.getGoods_price();
        accounts = model.getGoods_quantity();
        // A positive split limit keeps trailing empty pieces, so "a,b," gives ["a","b",""] rather
        // than ["a","b"], and an empty last value still lines up with the other arrays.
        String[] content = contents.split(",", 1000);
        String[] amount = amounts.split(",", 1000);
        String[] model = models.split(",", 1000);
        String[] price = prices.split(",", 1000);
        String[] account = accounts.split(",", 1000);
        list = new ArrayList<>();
        // The loop runs over the content pieces and reads the same index from the other four
        // arrays, so each of them needs at least as many pieces; "A,B" with "10,20" and so on
        // gives two rows, (A,10,…) and (B,20,…).
        for (int i = 0; i < content.length; i++) {
            InvoiceBean bean = new InvoiceBean(content[i], amount[i], model[i], price[i], account[i]);
            list.add(bean);
        }
        adapter = new AddInvoiceAdapter(mContext, list);
        listview.setAdapter(adapter);
        // Must follow setAdapter, because the sizing method reads the adapter back from the
        // ListView.
        setListViewHeightBasedOnChildren(listview);

        // Tapping a row opens the edit screen with that row's five values and its position;
        // request code 3 lets onActivityResult write the result back to the same index.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(ReplaceEditPuActivity.this, UpdateInvoiceActivity.class);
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

    @OnClick({R.id.fan, R.id.image_add, R.id.btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.image_add:
                // Request code 1 marks the result as a new row to append.
                intent = new Intent(this, AddInvoiceActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn:
                Update();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            InvoiceBean zhi = new InvoiceBean();
            zhi = data.getParcelableExtra("zhi");
            // A content of "0" in the returned bean means there is no row to add.
            if (!zhi.getContent().equals("0")) {
                list.add(zhi);
            }
            // The adapter is rebuilt, the list resized, and the joined strings regenerated; if the
            // list is empty none of this runs and the joined strings keep their earlier values.
            if (list.size() != 0) {
                adapter = new AddInvoiceAdapter(mContext, list);
                listview.setAdapter(adapter);
                setListViewHeightBasedOnChildren(listview);
                initData();
            }
        }

        if (requestCode == 3) {
            InvoiceBean zhi = new InvoiceBean();
            zhi = data.getParcelableExtra("zhi");
            if (!zhi.getContent().equals("0")) {
                // The edited values are copied into the existing bean at the returned position
                // (default 0) rather than replacing it, and a content of "0" leaves the row
                // unchanged.
                list.get(data.getIntExtra("position", 0)).setContent(zhi.getContent());
                list.get(data.getIntExtra("position", 0)).setMoney(zhi.getMoney());
                list.get(data.getIntExtra("position", 0)).setModel(zhi.getModel());
                list.get(data.getIntExtra("position", 0)).setPrice(zhi.getPrice());
                list.get(data.getIntExtra("position", 0)).setAccount(zhi.getAccount());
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
     * Joins each field of the rows with commas by taking ArrayList.toString, removing the brackets
     * and every space: ["A","B C"] prints as "[A, B C]" and becomes "A,BC", so spaces inside
     * values are removed too. An empty list gives "", which Update then rejects for contents and
     * amounts.
     */
    public void initData() {
        ArrayList<String> m = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            m.add(list.get(i).getContent());
        }
        String a = m.toString();
        String s = a.replace("[", "");
        a = s.replaceAll(" ", "");
        String s1 = a.replace("]", "");
        contents = s1;

        ArrayList<String> k = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            k.add(list.get(i).getMoney());
        }
        String a1 = k.toString();
        String s2 = a1.replace("[", "");
        a1 = s2.replaceAll(" ", "");
        String s3 = a1.replace("]", "");
        amounts = s3;

        ArrayList<String> j = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            j.add(list.get(i).getModel());
        }
        String a2 = j.toString();
        String s4 = a2.replace("[", "");
        a2 = s4.replaceAll(" ", "");
        String s5 = a2.replace("]", "");
        models = s5;

        ArrayList<String> o = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            o.add(list.get(i).getPrice());
        }
        String a3 = o.toString();
        String s6 = a3.replace("[", "");
        a3 = s6.replaceAll(" ", "");
        String s7 = a3.replace("]", "");
        prices = s7;

        ArrayList<String> p = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            p.add(list.get(i).getAccount());
        }
        String a4 = p.toString();
        String s8 = a4.replace("[", "");
        a4 = s8.replaceAll(" ", "");
        String s9 = a4.replace("]", "");
        accounts = s9;
    }

    //提交操作
    public void Update() {
        // The checks run in order: company fields, contact and bank fields, recipient fields, then
        // the content and amount strings. Any empty one shows the same prompt dialog and nothing
        // is sent.
        if (editMc.getText().toString().equals("") || editSh.getText().toString().equals("") || editDz.getText().toString().equals("")) {
            dialogOne();
        } else if (phone.getText().toString().equals("") || editBankname.getText().toString().equals("") || editBanknum.getText().toString().equals("")) {
            dialogOne();
        } else if (shouName.getText().toString().equals("") || shouPhone.getText().toString().equals("") || shouDz.getText().toString().equals("")) {
            dialogOne();
        } else if (contents.equals("") || amounts.equals("")) {
            dialogOne();
        } else {
            // Sends the form asynchronously with send_type fixed at "1"; the result is handled in
            // the callback below.
            OkHttpUtils.post()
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
                    .addParams("send_type", "1")
                    .addParams("invoice_contents", contents)
                    .addParams("invoice_amount", amounts)
                    .addParams("goods_model", models)
                    .addParams("goods_price", prices)
                    .addParams("goods_quantity", accounts)
                    .addParams("remarks", editBeizhu.getText().toString())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // Only a code of 200 is acted on; for example
                            // {"code":200,"content":{"businessCode":"1","message":"…"}} shows the
                            // success toast and closes the screen, while any other businessCode
                            // shows the message dialog. Other codes produce no visible result.
                            if (code == 200) {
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
                            // onResponse does nothing, so this return value is never used.
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Shows a failure toast.
                            Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                        }
                    });
        }
    }

    /**
     * Shows the server's message, saved in the message field by the response handler, in a centred
     * one-button dialog whose button only dismisses it.
     */
    public void dialogError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ReplaceEditPuActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //自定义单个按钮的Dialog
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(ReplaceEditPuActivity.this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        // Shown whenever Update finds a required field or the content or amount string empty.
        name.setText("请完善开票信息！");
        final Button cancel = (Button) v.findViewById(R.id.button);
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
     * Fixes the ListView's height to the full height of all its rows so it does not scroll on its
     * own inside the page; it does nothing if no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // Each row is built fresh from the adapter and measured with spec 0, which is
            // MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
