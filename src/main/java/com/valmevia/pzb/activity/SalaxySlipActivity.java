/*
 * Loads the signed-in user's salary entries from the server each time the screen resumes, lists
 * them, and opens SalaxyActivity for the date of a tapped row. Sala sends the request with the
 * stored userid and token. The JSON is parsed in parseNetworkResponse, and each screen update is
 * posted through myHandler rather than made there. A 200 code with data replaces the list and
 * adapter and then calls initView to wire row taps. A 200 code with an empty array shows
 * layoutNomsg instead, and any other code only hides the spinner.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaxyListAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaxyListInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalaxySlipActivity extends BaseActivity
{
    private MyApplication mContext=null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * mSala is the list endpoint built once in init; Sala appends userid to it, so the id travels
     * both in the URL and as a form parameter.
     */
    private String mSala,userid,token,date;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private SalaxyListAdapter adapter;
    private ArrayList<SalaxyListInfo> salaxyListInfoArrayList;

    /**
     * The spinner is shown only here, while Sala runs on every onResume, so reloads after the
     * first find avi already hidden and frame gone.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaxyslip);
        ButterKnife.bind(this);
        init();
        avi.show();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler=new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");

        mSala=mContext.mHeaderUrl+getString(R.string.sala_list);
        // Both values default to "" when nothing is stored, and the request is still sent with
        // those empty values.
        userid=sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token=sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    /**
     * This must run only after salaxyListInfoArrayList has been assigned, because it reads the
     * list's size; the only call is at the end of the success runnable, after the assignment.
     */
    public void initView(){

        if(salaxyListInfoArrayList.size()!=0) {

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // arg2 is the tapped position in salaxyListInfoArrayList, the same list handed
                    // to the adapter, so rows and entries line up; tapping the third row gives
                    // arg2 = 2 and sends that entry's date as the "date" extra.
                    date = salaxyListInfoArrayList.get(arg2).getDate();
                    Intent intent=new Intent(SalaxySlipActivity.this,SalaxyActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("date",date);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    public void Sala(){

        OkHttpUtils
                .post()
                .url(mSala+userid)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The body can be read only once, so it is kept in result; this callback
                        // runs off the main thread, which is why every view change below goes into
                        // a runnable on myHandler.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // The code checked is the "code" field inside the JSON body, not the HTTP
                        // status.
                        if (json.getInt("code") == 200) {
                            // The list sits at content.data; a missing key throws JSONException
                            // out of this method.
                            JSONArray array=json.getJSONObject("content").getJSONArray("data");
                            if(array.length()==0){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Views are null-checked before each use; frame is not
                                        // checked on its own and is assumed present whenever avi
                                        // is.
                                        if(listview!=null){
                                            listview.setVisibility(View.GONE);
                                        }

                                        if(layoutNomsg!=null){
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                        }

                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            else {

                                // Rows are collected into a local list and assigned to the field
                                // only inside the posted runnable, so the field that the adapter
                                // and click listener read is replaced on the handler's thread.
                                final ArrayList<SalaxyListInfo> loaded=new ArrayList<SalaxyListInfo>();
                                for(int i=0;i<array.length();i++){

                                    JSONObject item = array.getJSONObject(i);
                                    String date = item.getString("date");
                                    String money = item.getString("money");
                                    SalaxyListInfo salaxyListInfo=new SalaxyListInfo(date, money);
                                    loaded.add(salaxyListInfo);

                                }
                                if(loaded.size()!=0){

                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            salaxyListInfoArrayList=loaded;
                                            if(listview!=null){
                                                listview.setVisibility(View.VISIBLE);
                                                // A new adapter is made on every load rather than
                                                // updating the old one, so the list always shows
                                                // exactly the last response.
                                                adapter = new SalaxyListAdapter(mContext, salaxyListInfoArrayList);
                                                listview.setAdapter(adapter);
                                            }

                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }

                                            if(layoutNomsg!=null){
                                                layoutNomsg.setVisibility(View.GONE);
                                            }

                                            // Called after the field is set, because initView
                                            // reads salaxyListInfoArrayList and its listener
                                            // indexes into it.
                                            initView();

                                        }
                                    });
                                }
                            }
                        }
                        else{
                            // A non-200 code only stops the spinner; the list and the empty-state
                            // layout keep whatever a previous load left.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // All handling happens above, so the returned null reaches onResponse,
                        // which does nothing with it.
                        return null;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged, told in a toast and the spinner is hidden.
                        Log.i("TAG", e.toString() + "");
                        // Unlike parseNetworkResponse, this callback shows the toast and hides the
                        // spinner directly, without myHandler.
                        Toast.makeText(SalaxySlipActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Object o, int i) {

                    }
                });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also refreshes the list when the user comes back from SalaxyActivity.
        Sala();

    }


    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
