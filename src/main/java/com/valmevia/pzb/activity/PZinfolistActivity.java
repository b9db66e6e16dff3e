/*
 * Shows the list of images handed over by the launching screen and opens one full-size when it is
 * tapped. onCreate binds the views, init reads the intent extras and stored preferences, and
 * initView gives the "image_list" extra to PZlistAdapter and sets up the tap handling. The back
 * icon closes the screen.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PZlistAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class PZinfolistActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    private ArrayList<String> list;
    private PZlistAdapter adapter;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private String mRevocation;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String pid;
    private String token;
    private String billid;
    private String status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pzinfolist);
        ButterKnife.bind(this);
        // init must run before initView, because initView passes list to the adapter; in the other
        // order list would still be null at that point.
        init();
        initView();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(PZinfolistActivity.this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mRevocation = mContext.mHeaderUrl + getString(R.string.bill);
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        billid = getIntent().getStringExtra("billid");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // By Android's contract this is null when the launching intent carries no "image_list"
        // extra.
        list = getIntent().getStringArrayListExtra("image_list");
        status = getIntent().getStringExtra("status");
    }

    public void initView() {
        // The adapter is built on the application object rather than on this activity.
        adapter = new PZlistAdapter(mContext, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PZinfolistActivity.this, ImageActivity.class);
                // position is used directly as an index into list, the same list the adapter was
                // given, so ImageActivity receives the string behind the tapped row under the key
                // "image".
                intent.putExtra("image", list.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.fan)
    public void onClick() {
        finish();
    }
}
