/*
 * Shows the signed-in user's pay slip: name, job type and salary card number, with a list of dated
 * amounts below. Each onResume calls Sala, which posts the stored userid and token to the endpoint
 * built in init. parseNetworkResponse parses the reply and makes every view change through
 * runnables posted to myHandler. The loading frame covers the screen until one of those runnables,
 * or onError, hides it. Tapping a row opens SalaxyActivity for that row's date.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.SalaxyActivity;
import com.valmevia.pzb.adapter.SalaxyListAdapter;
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

/**
 * @desc 工资单
 */

public class CompFragment extends Fragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.comp_name)
    TextView compName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    /**
     * Set in onCreateView and released in onDestroyView. ButterKnife nulls the bound views on
     * unbind, and the avi == null checks in the posted runnables rely on that.
     */
    Unbinder unbinder;

    /**
     * date holds the last tapped row's date. xm, job and num are written while parsing on the
     * network callback and read by the first runnable posted after that.
     */
    private String date;
    private String job;
    private String num;
    private String xm;

    /**
     * Null until a response with at least one row arrives. initView reads it, so initView must run
     * after the list runnable assigns it.
     */
    private ArrayList<SalaxyListInfo> salaxyListInfoArrayList;
    private SalaxyListAdapter adapter;
    private String userid;
    private String token;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    /**
     * Sala appends userid to this prefix. For userid "42" the request goes to mSala + "42" and
     * also carries userid=42 as a form parameter.
     */
    private String mSala;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comp, null);
        // init touches no views, so it can run before binding. It does need getActivity(), which
        // is available while onCreateView runs.
        init();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());

        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        mSala = mContext.mHeaderUrl + getString(R.string.sala_list);
        // Both lookups default to "", so a missing userid or token is sent as an empty string
        // instead of failing here.
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    public void initView() {
        // An empty list gets no click listener. A later response with rows calls initView again
        // and attaches one.
        if (salaxyListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read when the row is tapped: the list the adapter shows.
                    date = salaxyListInfoArrayList.get(position).getDate();
                    Intent intent = new Intent(getActivity(), SalaxyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    public void Sala() {
        // Shown on every call, so on every resume. The profile runnable, the non-200 runnable and
        // onError each hide it together with frame.
        avi.show();
        OkHttpUtils.post()
                .url(mSala + userid)
                .addHeader("Authorization", token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs off the main thread, so views are only changed inside posted
                        // runnables. A missing key such as content or model throws, and the
                        // library then reports the failure through onError.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            JSONObject object2 = object.getJSONObject("model");
                            xm = object2.getString("name");
                            job = object2.getString("jobtype");
                            num = object2.getString("banknum");
                            // Posted before the data array is inspected, so the profile shows even
                            // when there are no pay rows.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Once onDestroyView has run, the views are null, so a late
                                    // response stops here without touching them.
                                    if (avi == null) {
                                        return;
                                    }
                                    name.setText(xm);
                                    position.setText(job);
                                    // org.json's getString turns a JSON null into the text "null".
                                    // A null banknum therefore shows 暂无信息, and any other value is
                                    // shown after the prefix.
                                    if (num.equals("null")) {
                                        banknum.setText("工资卡： " + "暂无信息");
                                    } else {
                                        banknum.setText("工资卡： " + num);
                                    }
                                    if (avi != null) {
                                        avi.hide();
                                        frame.setVisibility(View.GONE);
                                    }
                                }
                            });

                            JSONArray array = object.getJSONArray("data");
                            // With no rows, the list is hidden and the empty-state layout is
                            // shown. Returning here skips list building, so any adapter from an
                            // earlier load stays on the hidden list.
                            if (array.length() == 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi == null) {
                                            return;
                                        }
                                        listview.setVisibility(View.GONE);
                                        layoutNomsg.setVisibility(View.VISIBLE);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                return null;
                            }

                            // Built off the main thread and handed to the field only inside the
                            // runnable, so the field, the adapter and the tap handler all refer to
                            // this one list.
                            final ArrayList<SalaxyListInfo> newList = new ArrayList<SalaxyListInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String date = object1.getString("date");
                                String money = object1.getString("money");
                                SalaxyListInfo salaxyListInfo = new SalaxyListInfo(date, money);
                                newList.add(salaxyListInfo);
                            }
                            if (newList.size() != 0) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (avi == null) {
                                            return;
                                        }
                                        salaxyListInfoArrayList = newList;
                                        adapter = new SalaxyListAdapter(mContext, salaxyListInfoArrayList);
                                        listview.setAdapter(adapter);
                                        listview.setVisibility(View.VISIBLE);
                                        layoutNomsg.setVisibility(View.GONE);
                                        if (avi != null) {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        // Called last because initView reads
                                        // salaxyListInfoArrayList, which is assigned just above.
                                        initView();
                                    }
                                });
                            }
                        } else {
                            // A non-200 code only removes the overlay. The profile and list keep
                            // what the previous load showed.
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
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Touches avi directly, so it needs the null check in case the view is
                        // gone. The toast uses the application context, so it can still appear.
                        Log.i("TAG", "" + e.toString());
                        if (avi != null) {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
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
        // Reloads on every resume, so returning from SalaxyActivity refreshes both the profile and
        // the list.
        Sala();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
