/*
 * Lists the user's messages and opens approval messages in the work detail screen. Every onResume
 * calls queryMessage, which posts userid and cid. On code 200 with businessCode "1", it builds
 * MessageInfo entries and posts the view update through myHandler. That update replaces list,
 * clears the application's message flag and shows either the list or the empty layout. The item
 * click handler reads the same list field, so a tap resolves against the latest loaded data.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.MessageAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.MessageInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表。审批类消息（type "1"）点开对应的单据详情
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    LinearLayout layoutNomsg;

    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * userid and cid pick whose messages are fetched; all three request values are read once in
     * init.
     */
    private String mGetMessage, token, userid, cid;
    private ArrayList<MessageInfo> list;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mGetMessage = mContext.mHeaderUrl + getString(R.string.get_message);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
    }

    /**
     * Any other code or businessCode leaves the screen unchanged and shows no toast; only a
     * transport or parse failure reaches onError.
     */
    public void queryMessage() {
        OkHttpUtils
                .post()
                .url(mGetMessage)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            if (content.getString("businessCode").equals("1")) {
                                JSONArray array = content.getJSONArray("data");
                                final ArrayList<MessageInfo> infos = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // All seven fields are read with getString, so a message
                                    // missing any one of them fails the whole parse instead of
                                    // skipping that entry.
                                    MessageInfo info = new MessageInfo(object.getString("workflow_id"),
                                            object.getString("message_info"), object.getString("create_time"),
                                            object.getString("type"), object.getString("bill_newtype"),
                                            object.getString("workflow_num"), object.getString("already_pay"));
                                    infos.add(info);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = infos;
                                        // 看过消息，首页的消息提示清掉
                                        mContext.setMessage("N");
                                        if (list.size() == 0) {
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        } else {
                                            listview.setVisibility(View.VISIBLE);
                                            layoutNomsg.setVisibility(View.GONE);
                                            // A new adapter is built per load, and the list view
                                            // is swapped with layout_nomsg depending on whether
                                            // any message came back.
                                            adapter = new MessageAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Toast only; a list already shown stays.
                        Toast.makeText(MessageActivity.this, "消息加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from the detail screen shows fresh
        // messages.
        queryMessage();
        // The listener is set again on each resume, replacing the earlier one, and it reads list
        // at click time rather than capturing it.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type "1" messages navigate; taps on other types do nothing.
                if (list.get(position).getType().equals("1")) {
                    Intent intent = new Intent(MessageActivity.this, WorkDetailActivity.class);
                    intent.putExtra("workflowid", list.get(position).getWorkflow_id());
                    // The workflow id and the fixed where value "F" go to WorkDetailActivity as
                    // extras.
                    intent.putExtra("where", "F");
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
