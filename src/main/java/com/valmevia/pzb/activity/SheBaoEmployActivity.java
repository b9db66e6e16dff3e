/*
 * Loads the list of staff for the current company and shows it, then opens an add or remove screen
 * for the row that is tapped. The "from" extra picks the request type and the screen a tap opens.
 * The company id and token are read from shared preferences. onResume calls QueryEmployee each
 * time the activity comes to the front, so the list is fetched again after returning from a person
 * screen. The response is parsed on the network thread and handed to the UI thread through
 * myHandler. There the adapter is swapped in and initView attaches the click handling.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ShebaoAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ShebaoInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBaoEmployActivity extends BaseActivity {
    private MyApplication mContext;
    private ShebaoAdapter shebaoAdapter;
    private ArrayList<ShebaoInfo> list;
    private MyHandler myHandler;
    /**
     * Company id from preferences. It is appended to the request URL and also sent as the "cid"
     * form parameter.
     */
    private String cid;
    /**
     * Request URL prefix, built from the application's header URL plus the get_shebao string
     * resource. The company id and type are appended to it in QueryEmployee.
     */
    private  String mNext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.name_list)
    ListView sortListView;
    private String token;
    /**
     * Set to the user_id of the last tapped row and passed on as the "uid" extra.
     */
    private String uid;
    /**
     * Either "1" or "2", chosen from the "from" extra in init and sent with every query.
     */
    private String type;
    /**
     * Launch extra. "Service_z" selects type "1". "Service_j" sends taps to JianPersonActivity.
     * Any other value gives type "2" and sends taps to AddPersonActivity.
     */
    private String from;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebaoemploy);
        ButterKnife.bind(this);
        init();
    }
    /**
     * Runs once from onCreate, after ButterKnife has bound the views, so title can be set here.
     * For example, from = "Service_j" gives type "2" here, and later a tap opens
     * JianPersonActivity.
     */
    private void init() {
        mContext = (MyApplication)getApplication();
        myHandler =new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"");
        mNext = mContext.mHeaderUrl+getString(R.string.get_shebao);
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        from =getIntent().getStringExtra("from");
        if(from.equals("Service_z")){
            title.setText("服务人员");

            type="1";
        }else {
            title.setText("服务人员");
            type ="2";
        }
    }

    @OnClick(R.id.fan)
    public void onClick() {
       finish();
    }

    /**
     * Posts cid and type both in the URL and as form parameters, with the stored token as the
     * Authorization header. Only a code of 200 changes the screen. Any other code, and any
     * failure, leaves the current list and empty-state view as they were.
     */
    private void QueryEmployee() {
        OkHttpUtils
                .post()
                .url(mNext+cid+"&type="+type)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("type",type)

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject j = new JSONObject(json);
                        int code = j.getInt("code");
                        if (code == 200) {
                            JSONObject c = j.getJSONObject("content");
                            JSONArray array = c.getJSONArray("data");
                            final ArrayList<ShebaoInfo> rows = new ArrayList<>();
                            // An empty "data" array shows the no-message layout and keeps the old
                            // adapter and listener in place.
                            if(array.length()!=0){
                                for (int i=0;i<array.length();i++){
                                    JSONObject j1 = array.getJSONObject(i);
                                    String name = j1.getString("name");
                                    final String uid = j1.getString("user_id");
                                    String jobtype = j1.getString("jobtype");
                                    String shebao_add_time = j1.getString("shebao_add_time");
                                    String shebao_subtract_time = j1.getString("shebao_subtract_time");
                                    String gongjijin_add_time = j1.getString("gongjijin_add_time");
                                    String gongjijin_subtract_time = j1.getString("gongjijin_subtract_time");
                                    String mobile = j1.getString("mobile");
                                    String img = j1.getString("user_head");
                                    String shebao_add_type = j1.getString("shebao_add_type");

                                    // The sixth constructor argument is always the literal "0"
                                    // here. All other values are copied from the JSON row, and a
                                    // missing key makes getString throw before any row is shown.
                                    ShebaoInfo item = new ShebaoInfo(uid,name,jobtype,img,mobile,"0",shebao_add_time,shebao_subtract_time,gongjijin_add_time,gongjijin_subtract_time,shebao_add_type);
                                    rows.add(item);

                                }

                                // Views are built on the UI thread through the handler, while the
                                // rows are filled on the network thread above.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // list is only replaced on the UI thread. The click
                                        // listener reads it there, so the rows it indexes are the
                                        // same ones the new adapter shows.
                                        list = rows;
                                        layoutNomsg.setVisibility(View.GONE);
                                        shebaoAdapter = new ShebaoAdapter(mContext,list);
                                        sortListView.setAdapter(shebaoAdapter);
                                        initView();
                                    }
                                });

                            }else {
                                // views may only be touched on the UI thread
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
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

    /**
     * Attaches the row click listener. It is only reached from the non-empty branch of
     * QueryEmployee, so list.size() is above zero whenever it is called. Each tap copies fields of
     * the tapped row into extras and starts a person screen.
     */
    private void initView() {
        if(list.size()!=0){
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    uid =list.get(position).getUid();
                    Log.i("TAG",uid);
                    // Only "Service_j" opens JianPersonActivity, which also gets the subtract
                    // times as j_s and j_g. Every other from value, including "Service_z", opens
                    // AddPersonActivity, which gets shebao_add_type as the "type" extra instead.
                    if(from.equals("Service_j")){
                        Intent intent = new Intent(SheBaoEmployActivity.this,JianPersonActivity.class);
                        intent.putExtra("name",list.get(position).getName());
                        intent.putExtra("uid",uid);
                        intent.putExtra("job",list.get(position).getJobtype());

                        intent.putExtra("j_s",list.get(position).getShebao_subtract_time());
                        intent.putExtra("j_g",list.get(position).getGongjijin_subtract_time());
                        intent.putExtra("z_s",list.get(position).getShebao_add_time());
                        intent.putExtra("z_g",list.get(position).getGongjijin_add_time());
                        intent.putExtra("mobile",list.get(position).getMobile());

                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(SheBaoEmployActivity.this,AddPersonActivity.class);
                        intent.putExtra("name",list.get(position).getName());
                        intent.putExtra("uid",uid);
                        intent.putExtra("job",list.get(position).getJobtype());
                        intent.putExtra("z_s",list.get(position).getShebao_add_time());
                        intent.putExtra("z_g",list.get(position).getGongjijin_add_time());
                        intent.putExtra("mobile",list.get(position).getMobile());
                        intent.putExtra("type",list.get(position).getShebao_add_type());
                        startActivity(intent);
                    }



                }
            });
        }


    }
    /**
     * Re-querying here also runs on first launch, because onResume follows onCreate. Each call
     * builds a fresh adapter for the new rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QueryEmployee();
    }



}
