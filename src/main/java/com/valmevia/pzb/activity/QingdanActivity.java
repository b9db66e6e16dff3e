/*
 * Shows an asset list for the stored cid with three summary totals above it, filtered by a
 * horizontal category strip. init reads the base URL, cid and token once, and initData builds
 * seven fixed category entries and posts initView to wire up the strip. Every onResume and every
 * category tap runs query, which sends the current type, parses the JSON reply in
 * parseNetworkResponse and posts each view change through myHandler. A non-empty reply replaces
 * the list field and reattaches the row listener, which opens ZiChanCzActivity only for rows whose
 * handletype is "0".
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.QingdanAdapter;
import com.valmevia.pzb.adapter.QingdanTouAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.QingdanInfo;
import com.valmevia.pzb.bean.QingdanModel;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QingdanActivity extends BaseActivity{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.yuanzhi)
    TextView yuanzhi;
    @BindView(R.id.zhejiu)
    TextView zhejiu;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.lv)
    HorizontalListView lv;

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    private MyApplication mContext = null;

    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Base request URL built in init; query appends cid and the "&type=" text to it for every
     * request.
     */
    private String mQing;
    private String cid;
    private String token;
    /**
     * Rows currently on screen. It is replaced as a whole on each non-empty load, never edited in
     * place, and the row click listener indexes into it.
     */
    private ArrayList<QingdanInfo> qingdanInfoArrayList;
    private QingdanAdapter qingdanAdapter;

    private QingdanTouAdapter adapter;
    /**
     * Category filter sent with every query. "0" equals the qid of the first entry built in
     * initData, so the first load uses that entry's filter.
     */
    private String type="0";
    private  ArrayList<QingdanModel> qingdanModelArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingdan);
        ButterKnife.bind(this);
        // init must run before initData, because initData posts through myHandler and init is what
        // creates it.
        init();
        initData();
    }

    public void init(){
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"");
        mQing=mContext.mHeaderUrl+getString(R.string.get_asset);
        cid=sharedPreferencesHelper.getSharedPreference("cid","").toString();
        token=sharedPreferencesHelper.getSharedPreference("token","").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate reloads the list each time the screen comes back,
        // including after QingdanZrActivity finishes.
        query();
    }

    @OnClick({R.id.add, R.id.fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Opens the add screen; onResume requeries on return, so a saved asset appears
                // without extra code here.
                startActivity(new Intent(this,QingdanZrActivity.class));
                break;
            case R.id.fan:
                finish();
                break;
        }
    }

    public void query() {
        // The indicator is hidden only in the two success posts or in onError.
        avi.show();
        OkHttpUtils
                .get()
                .url(mQing + cid + "&type=" + type)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("type",type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(final Response response, int id) throws Exception {
                        String result = response.body().string();
                        final JSONObject json = new JSONObject(result);
                        // When code is not 200 nothing is posted, so the indicator stays visible
                        // and the previous rows and totals remain.
                        if (json.getInt("code") == 200) {
                            JSONObject data=json.getJSONObject("content").getJSONObject("data");
                            final double totalAmounts=data.getDouble("totalAmounts");
                            final double eachMonthFade=data.getDouble("eachMonthFade");
                            final double totalRemains=data.getDouble("totalRemains");
                            // The totals are posted on their own, before the array is examined, so
                            // they update even when the array is empty.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each total goes through getTwoDecimal, for example 1234.5678
                                    // becomes 1234.57 before it is shown.
                                    yuanzhi.setText(String.valueOf(getTwoDecimal(totalAmounts)));
                                    zhejiu.setText(String.valueOf(getTwoDecimal(eachMonthFade)));
                                    yue.setText(String.valueOf(getTwoDecimal(totalRemains)));
                                }
                            });
                            JSONArray array=data.getJSONArray("data");
                            // An empty array shows the no-message layout and hides the list, but
                            // it leaves the list field and adapter unchanged.
                            if (array.length()!=0){
                                // A fresh list is built here and handed to the field by the posted
                                // Runnable. The listener in initview() reads this field, so clicks
                                // resolve against the displayed list.
                                final ArrayList<QingdanInfo> newList=new ArrayList<QingdanInfo>();
                                for (int i=0;i<array.length();i++){
                                    JSONObject obj=array.getJSONObject(i);
                                    String assetsId=obj.getString("Id");
                                    String name=obj.getString("name");
                                    String code=obj.getString("code");
                                    String cateId=obj.getString("cateId");
                                    double totalvalue=obj.getDouble("totalvalue");
                                    double totalfade=obj.getDouble("totalfade");
                                    int depreciationmonth=obj.getInt("depreciationmonth");
                                    int passedmonth=obj.getInt("passedmonth");
                                    double remainsvalue=obj.getDouble("remainsvalue");
                                    String handletype=obj.getString("handletype");
                                    // Argument order must match the QingdanInfo constructor; the
                                    // "Id" key is stored as assetsId, which the row click sends as
                                    // "aid".
                                    QingdanInfo qingdanInfo=new QingdanInfo(assetsId,
                                            name,code,cateId,totalvalue,totalfade,depreciationmonth,
                                            passedmonth,remainsvalue,handletype);
                                    newList.add(qingdanInfo);

                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.GONE);
                                        qingdanInfoArrayList=newList;
                                        // A new adapter is created for each load rather than
                                        // refreshing the old one, so it always wraps the list just
                                        // assigned.
                                        qingdanAdapter=new QingdanAdapter(mContext,qingdanInfoArrayList);
                                        listview.setAdapter(qingdanAdapter);
                                        listview.setVisibility(View.VISIBLE);
                                        // This re-registers the row listener on every successful
                                        // load. Each call replaces the previous listener rather
                                        // than adding another.
                                        initview();
                                        // The avi check guards the hide call, and it is repeated
                                        // in the empty branch and in onError.
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }else{
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.GONE);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged at info level and shown as a short toast, and
                        // the indicator is hidden as it is on success.
                        Log.i("TAG",e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(QingdanActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void initview(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same list the adapter was built from, so it matches the
                // tapped row. Rows with any other handletype ignore the tap.
                if (qingdanInfoArrayList.get(position).getHandletype().equals("0")){
                    Intent intent=new Intent(QingdanActivity.this,ZiChanCzActivity.class);
                    intent.putExtra("aid",qingdanInfoArrayList.get(position).getAssetsId());
                    startActivity(intent);
                }

            }
        });
    }

    public void initData(){
        qingdanModelArrayList=new ArrayList<QingdanModel>();

        // Arguments are label, code and qid. Only qid is read here, and it becomes the type sent
        // by query.
        QingdanModel qingdanModel=new QingdanModel("全部资产","","0");
        qingdanModelArrayList.add(qingdanModel);
        QingdanModel qingdanModelWx=new QingdanModel("无形资产","WX","1");
        qingdanModelArrayList.add(qingdanModelWx);
        QingdanModel qingdanModelDz=new QingdanModel("电子设备","DZ","2");
        qingdanModelArrayList.add(qingdanModelDz);
        QingdanModel qingdanModelJj=new QingdanModel("家具设备","JJ","3");
        qingdanModelArrayList.add(qingdanModelJj);
        QingdanModel qingdanModelYs=new QingdanModel("运输设备","YS","4");
        qingdanModelArrayList.add(qingdanModelYs);
        QingdanModel qingdanModelFw=new QingdanModel("房屋建筑","FW","5");
        qingdanModelArrayList.add(qingdanModelFw);
        QingdanModel qingdanModelJq=new QingdanModel("机器机械","JQ","6");
        qingdanModelArrayList.add(qingdanModelJq);

        // initView is posted rather than called, so the strip's adapter and listener are set in a
        // Runnable queued after onCreate's setup.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });

    }

    public  void initView(){
        adapter=new QingdanTouAdapter(mContext,qingdanModelArrayList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type must be assigned before query runs, since query reads the field when it
                // builds the URL and params.
                adapter.setSelectPosition(position);
                type=qingdanModelArrayList.get(position).getQid();
                query();
            }
        });
    }

    /**
     * The value is formatted with two decimals and US symbols, then parsed back into a double. For
     * example, 0.5 formats as ".50" and parses to 0.5, and 5.0 formats as "5.00" and parses to
     * 5.0, so callers that use String.valueOf show "5.0".
     */
    public  double getTwoDecimal(double num) {
        DecimalFormat dFormat=new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String yearString=dFormat.format(num);
        Double temp=Double.valueOf(yearString);
        return temp;
    }

}
