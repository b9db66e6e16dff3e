/*
 * Shows the company's products from the server and returns the one the user taps to the caller.
 * onResume calls queryComp, which parses the product array off to one side and posts a Runnable
 * that installs a new list and adapter and then sets the tap handler. A tap ends the screen with
 * result code 999 and the product's id and name; back, from the icon or the system, ends it with
 * the same code and empty strings. A failed request shows a toast, and an empty product array
 * leaves the list as it was.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ProductAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ProductInfo;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends BaseActivity {
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    ListView listview;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String cid;
    private String mQueryComp;
    private String token;
    private ProductAdapter adapter;
    /**
     * Replaced on each load and read by the tap handler by position.
     */
    private ArrayList<ProductInfo> arrayList;
    /**
     * Rebuilt for each result sent back to the caller.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(ProductActivity.this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        // Server prefix plus the query_comp path; queryComp appends the company id.
        mQueryComp = mContext.mHeaderUrl + getString(R.string.query_comp);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan})
    public void onClick() {
        // Sends the back icon through onBackPressed, so it returns the same empty result.
        onBackPressed();
    }

    /**
     * Passes the company id in the URL and as the "companyid" form field. A non-200 code does
     * nothing, and an HTTP failure shows a toast.
     */
    public void queryComp() {
        OkHttpUtils.post()
                .url(mQueryComp + cid)
                .addHeader("Authorization", token)
                .addParams("companyid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mContext, "公司信息加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object1 = json.getJSONObject("content");
                            JSONObject object2 = object1.getJSONObject("data");
                            JSONArray array = object2.getJSONArray("productName");
                            // An empty array posts nothing, so the list, adapter and tap handler
                            // from the previous load stay in place.
                            if (array.length() != 0) {
                                // A new list on each load, put in the field only with its adapter,
                                // so the click handler indexes the list the current adapter shows.
                                final ArrayList<ProductInfo> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String product_name = object.getString("product_name");
                                    // Every entry is listed whatever its isdel value.
                                    String isdel = object.getString("isdel");
                                    String proid = object.getString("proid");
                                    ProductInfo productInfo = new ProductInfo(product_name, isdel, proid);
                                    list.add(productInfo);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        arrayList = list;
                                        adapter = new ProductAdapter(mContext, arrayList);
                                        listview.setAdapter(adapter);
                                        // Sets the tap handler again on each load; each call
                                        // replaces the handler set before.
                                        initView();
                                    }
                                });
                            }

                        }
                        return null;
                    }
                });
    }

    public void initView(){
        // The position indexes arrayList directly, which lines up because the adapter was built
        // from that same list. For example, tapping the third row sends arrayList.get(2).
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                intent.putExtra("proid", arrayList.get(position).getProid());
                intent.putExtra("proname", arrayList.get(position).getProduct_name());
                // Selection and back use the same code 999, so the caller can tell them apart only
                // by whether proid is empty.
                setResult(999, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryComp();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the empty result is set and the activity finishes here instead.
        intent = new Intent();
        intent.putExtra("proid","");
        intent.putExtra("proname","");
        setResult(999, intent);
        finish();
    }
}
