/*
 * Lets the user search companies by name, choose one from the results, enter that company's
 * verification code, and on success moves on to AddCompanyActivity. QueryComp runs when the query
 * button is tapped, and also on any text change while the field holds Chinese characters. A
 * successful search replaces list and the adapter. A row's detail callback copies the chosen
 * company's cid, userid and name into fields and opens dialogYzm. That dialog stores
 * invitation_code and calls compare, which reads those fields. compare therefore relies on a row
 * having been chosen first. A result of "1" opens AddCompanyActivity and closes this screen; any
 * other result under code 200 shows dialogError.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.CompanyAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.CompanyInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.RegexChk;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCompanyActivity extends BaseActivity {

    private MyApplication mContext;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * queryComp and mCompare are endpoint URLs built in init; invitation_code holds the last
     * non-empty code typed into the dialog.
     */
    private String queryComp,mCompare,invitation_code;
    private CompanyAdapter adapter;
    private ArrayList<CompanyInfo> list;
    /**
     * Set from the tapped row in the detail callback and read later by compare and by the intent
     * it starts.
     */
    private String cid,name,userid;

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcompany);
        ButterKnife.bind(this);
        init();

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The whole field text is tested, so every keystroke that leaves at least one
                // Chinese character sends a separate query, while Latin-only input sends nothing
                // until the query button is tapped.
                if(RegexChk.isContainChinese(edit.getText().toString())){

                    // Posting defers the request until this text-change callback has returned.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            QueryComp();
                        }
                    });

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        queryComp=mContext.mHeaderUrl+getString(R.string.select_cmp);
        mCompare=mContext.mHeaderUrl+getString(R.string.compare_invate);
    }

    @OnClick({
            R.id.fan,
            R.id.query,
    })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fan:
                finish();
                break;
            case R.id.query:
                QueryComp();
                break;
            default:

                break;
        }
    }

    private void QueryComp()
    {
        OkHttpUtils
                .post()
                .url(queryComp)
                .addParams("company", edit.getText().toString())
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject content=json.getJSONObject("content");
                            // businessCode is compared as the string "1"; any other value, a
                            // non-200 code, or an empty data array leaves the previous results and
                            // layout as they were.
                            if(content.getString("businessCode").equals("1")){

                                JSONArray array=content.getJSONArray("data");

                                if(array.length()!=0){
                                    final ArrayList<CompanyInfo> newList = new ArrayList<>();
                                    for(int i=0;i<array.length();i++){
                                        JSONObject item=array.getJSONObject(i);
                                        String cid = item.getString("id");
                                        String company_name = item.getString("company");
                                        String company_logo = item.getString("company_logo");
                                        String userid = item.getString("userid");
                                        CompanyInfo companyInfo = new CompanyInfo(cid, company_name, company_logo, userid);
                                        newList.add(companyInfo);
                                    }

                                    // The finished list is assigned to the field inside the
                                    // runnable, so list and the adapter built from it always
                                    // match.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only this path touches layoutNomsg, hiding it once
                                            // results arrive.
                                            layoutNomsg.setVisibility(View.GONE);
                                            list = newList;
                                            adapter = new CompanyAdapter(mContext, list);
                                            listview.setAdapter(adapter);

                                            // The listener is attached to each new adapter; it
                                            // reads cid, userid and name from list at position
                                            // rather than from its string arguments, and list is
                                            // the same object given to this adapter.
                                            adapter.setOnDetail(new CompanyAdapter.onDetail() {
                                                @Override
                                                public void detail(String ci, String useri, String nam, int position) {
                                                    cid=list.get(position).getCid();
                                                    userid=list.get(position).getUserid();
                                                    name=list.get(position).getCompany_name();
                                                    // The dialog opens only after the three fields are
                                                    // set, because compare reads them when the code is
                                                    // confirmed.
                                                    dialogYzm();
                                                }
                                            });

                                        }
                                    });
                                }
                            }
                        }
                        return null;
                    }

                    // Network failures produce no message, and the screen stays unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });

    }



    /**
     * Shows a centred dialog built from alert_code with a single input; the buttons are found on
     * the inflated view v, so wiring them after show() still works.
     */
    public void dialogYzm(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_code, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        TextView title=(TextView) v.findViewById(R.id.title);
        final EditText editText=(EditText) v.findViewById(R.id.text);
        title.setText("请输入公司验证码");

        alert.show();

        Button cancel=(Button) v.findViewById(R.id.cancel);
        Button sure=(Button) v.findViewById(R.id.sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry leaves the dialog open and sends nothing; any other text,
                // including spaces, is stored and checked by compare.
                invitation_code=editText.getText().toString();
                if(!invitation_code.equals("")) {
                    alert.dismiss();
                    compare();
                }
            }
        });
    }

    public void compare()
    {
        // The chosen company id and the typed code are posted as form parameters, with no
        // authorization header.
        OkHttpUtils
                .post()
                .url(mCompare)
                .addParams("cid", cid)
                .addParams("invitation_code", invitation_code)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {

                            JSONObject content=json.getJSONObject("content");
                            // "1" means the code was accepted; a non-200 code does nothing at all.
                            if(content.getString("businessCode").equals("1")){

                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent=new Intent(SelectCompanyActivity.this,AddCompanyActivity.class);
                                        // The "pid" extra carries the chosen row's userid, and
                                        // "from" is set to "select" alongside it.
                                        intent.putExtra("pid", userid);
                                        intent.putExtra("cid", cid);
                                        intent.putExtra("name", name);
                                        intent.putExtra("from", "select");
                                        startActivity(intent);
                                        // finish removes this screen, so leaving
                                        // AddCompanyActivity does not return to the search.
                                        finish();
                                    }
                                });

                            }
                            else{
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogError();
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
                    public void onResponse(Object o, int i) {

                    }
                });

    }

    /**
     * Shows a centred one-button alert_one dialog with a fixed message; its single button is
     * relabelled and only dismisses the dialog.
     */
    public void dialogError(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogStyleBottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        
        TextView text=(TextView) v.findViewById(R.id.text);
        text.setText("验证码错误");
        Button cancel=(Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

    }
}
