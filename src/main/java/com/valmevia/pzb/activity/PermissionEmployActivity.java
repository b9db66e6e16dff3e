/*
 * Shows a company's employees in a pinyin-sorted list and lets the user grant or remove one
 * permission for a tapped employee. onCreate and init read the token, company id and user id from
 * shared preferences and the mode from the "from" intent extra. onResume then calls QueryEmployee,
 * which fetches the list, drops rows whose Isleave is "1" or "2", builds sort letters and installs
 * the adapter and the row click listener. A row tap opens a confirm dialog that calls addauth or
 * dele with the mode id ("1", "2" or "3"), and a 200 reply from either starts QueryEmployee again
 * so the list is rebuilt. The tapped row's id and name are kept in fields that the click handler,
 * the dialogs and the requests share.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.PermissionAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SortModel;
import com.valmevia.pzb.utils.CharacterParser;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PinyinComparator;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionEmployActivity extends BaseActivity {

    /**
     * Full endpoint URLs for granting and removing a permission, built in init() from the
     * application's mHeaderUrl plus string resources.
     */
    private String mAdd;
    private String mDele;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyApplication mContext;
    private MyHandler myHandler;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.name_list)
    ListView sortListView;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Endpoint URL for the employee list, built the same way as mAdd and mDele.
     */
    private String queryEmployee;
    /**
     * Rows of the current list: null until the first QueryEmployee reply is handled, then replaced
     * on every reload by the sorted copies the adapter shows, so a click position indexes it
     * directly.
     */
    private List<SortModel> SourceDataList = null;

    // 根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Mode from the "from" intent extra: "1" and "2" select those permission ids, and any other
     * value selects "3". It is compared with equals, so it must be non-null before a load or a tap
     * is handled.
     */
    private String from;
    /**
     * Id, name and adjustsalary value of the row tapped most recently; set in the click listener
     * and read later by the dialogs and by addauth/dele when their requests are built.
     */
    private String uid;
    private String uname;
    private PermissionAdapter adapter;
    private String token;
    private String cid;
    private String userid;
    private String company_name;
    /**
     * Scratch value holding the current row's sort letter while QueryEmployee builds the list.
     */
    private String sortString;
    private String auth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissionlist);
        // Binding here, before onResume starts the first load, ensures sortListView and frame are
        // set when the reply is handled.
        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        init();
    }

    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.get_employee);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name", "").toString();
        from = getIntent().getStringExtra("from");
        mAdd = mContext.mHeaderUrl + getString(R.string.add_auth);
        mDele = mContext.mHeaderUrl + getString(R.string.update_auth);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fan:
                onBackPressed();
                break;
        }
    }

    /**
     * Called only from QueryEmployee after a non-empty load, once the adapter has been given the
     * same list as SourceDataList, so list positions and rows match one-to-one.
     */
    private void initView() {
        if (SourceDataList.size() != 0) {
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes SourceDataList, which is the sorted list handed to the
                    // adapter, so the row read is the row tapped.
                    uid = SourceDataList.get(position).getId();
                    uname = SourceDataList.get(position).getName();
                    auth = SourceDataList.get(position).getAdjustsalary();
                    // The row's adjustsalary value is compared with the mode id: if they are equal
                    // the removal dialog opens, otherwise the grant dialog. Example: from is "2"
                    // and the row holds "2", so dialogDele("2") runs and, on confirm, dele("2")
                    // sends authorityids=2.
                    if (from.equals("1")) {
                        Log.i("TAG", "花" + uid);
                        if (auth.equals("1")) {
                            dialogDele("1");
                        } else {
                            dialog("1");
                        }

                    } else if (from.equals("2")) {
                        Log.i("TAG", "工" + uid);
                        if (auth.equals("2")) {
                            dialogDele("2");
                        } else {
                            dialog("2");
                        }

                    } else {
                        Log.i("TAG", "财" + uid);
                        if (auth.equals("3")) {
                            dialogDele("3");
                        } else {
                            dialog("3");
                        }
                    }

                }
            });
        }
    }

    /**
     * Shows a centered confirm dialog naming uname in orange. Cancel only dismisses it; Sure
     * dismisses it and then queues addauth(did) on myHandler, passing the permission id through
     * unchanged.
     */
    public void dialog(final String did) {
        android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = (View) LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        String content1 = "确定为：<font color='#F58E21'>" + uname + "</font>添加此权限";
        name.setText(Html.fromHtml(content1));
        alert.show();
        // The buttons are looked up in the inflated view, which exists whether or not the dialog
        // is showing, so finding them after show() still works.
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // addauth reads the uid field when it runs, not when the dialog opened, so it
                // targets the row tapped most recently.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addauth(did);
                    }
                });

            }
        });
    }

    /**
     * Same dialog as dialog(), but with removal text, and Sure queues dele(did) instead of
     * addauth.
     */
    public void dialogDele(final String did) {
        android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = (View) LayoutInflater.from(this).inflate(R.layout.alert_def, null);
        final android.support.v7.app.AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        String content1 = "确定为：<font color='#F58E21'>" + uname + "</font>删除此权限";
        name.setText(Html.fromHtml(content1));
        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dele(did);
                    }
                });

            }
        });
    }


    /**
     * Grants permission aid to the user in uid. Non-200 codes change nothing on screen; errors only
     * show a message.
     */
    public void addauth(final String aid) {
        // The Authorization header carries the stored token as is. userid is the tapped row's id
        // and authorityids is the mode id. All reply handling happens in parseNetworkResponse;
        // onResponse is left empty.
        OkHttpUtils.post().url(mAdd).addHeader("Authorization", token).addParams("userid", uid).addParams("authorityids", aid).build().execute(new com.zhy.http.okhttp.callback.Callback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "添加权限失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // On success the list is reloaded by QueryEmployee, so the rows show the new
                // permission state.
                if (code == 200) {
                    // parseNetworkResponse runs off the UI thread in OkHttpUtils, so the reload
                    // that rebuilds the views is handed to myHandler.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            QueryEmployee();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Mirror of addauth against the update_auth endpoint with the same header and parameters. A
     * 200 reply reloads the list, a failed call shows a toast, and any other code changes nothing
     * on screen.
     */
    public void dele(final String aid) {
        OkHttpUtils.post().url(mDele).addHeader("Authorization", token).addParams("userid", uid).addParams("authorityids", aid).build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "删除权限失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            QueryEmployee();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    private void QueryEmployee() {
        // Loads the employees of company cid as seen by user userid. onError is empty, so a failed
        // request leaves the current list and click handler in place.
        OkHttpUtils.post().url(queryEmployee).addHeader("Authorization", token).addParams("companyid", cid).addParams("userid", userid).build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 200) {
                    // Expected shape: code, then content.data.list, an array of objects with name,
                    // user_id, Isleave, authority_id and user_head. Any missing key makes the
                    // org.json getter throw before anything is posted, so the screen is not
                    // updated.
                    JSONObject jsonObject = json.getJSONObject("content");
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray array = object.getJSONArray("list");
                    final List<SortModel> loaded = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String name = object1.getString("name");
                        String uid = object1.getString("user_id");
                        String default_approve = object1.getString("Isleave");
                        String auth = object1.getString("authority_id");
                        String img = object1.getString("user_head");
                        // Rows whose Isleave is "1" or "2" are dropped. For example, an entry with
                        // Isleave "0" is kept, and one with "2" never reaches the list.
                        if (!default_approve.equals("1") && !default_approve.equals("2")) {
                            SortModel model = new SortModel(name, uid, default_approve, auth, "", img);
                            loaded.add(model);
                        }

                    }

                    // The list is built off the UI thread and handed over whole; SourceDataList
                    // and the views are changed only inside this Runnable.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SourceDataList = loaded;
                            // Each row is copied into a fresh SortModel, so auth and sortLetters
                            // can be set for this screen's mode without touching the parsed
                            // objects.
                            List<SortModel> mSortList = new ArrayList<SortModel>();
                            for (int i = 0; i < SourceDataList.size(); i++) {
                                SortModel sortModel = new SortModel(null, null, null, null, null, null);
                                sortModel.setName(SourceDataList.get(i).getName());
                                sortModel.setId(SourceDataList.get(i).getId());
                                sortModel.setJobtype(SourceDataList.get(i).getJobtype());
                                sortModel.setAdjustsalary(SourceDataList.get(i).getAdjustsalary());
                                sortModel.setImg(SourceDataList.get(i).getImg());
                                // Every row in one load gets the same auth value, the mode id.
                                if (from.equals("1")) {
                                    sortModel.setAuth("1");
                                } else if (from.equals("2")) {
                                    sortModel.setAuth("2");
                                } else {
                                    sortModel.setAuth("3");
                                }
                                // Sort letter example: a name whose pinyin is "zhang" gives "Z". A
                                // pinyin that is empty or starts with a digit or symbol gives "#".
                                String pinyin = characterParser.getSelling(SourceDataList.get(i).getName());
                                if ("".equals(pinyin)) {
                                    sortString = "";
                                } else {
                                    sortString = pinyin.substring(0, 1).toUpperCase();
                                }

                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    sortModel.setSortLetters(sortString.toUpperCase());
                                } else {
                                    sortModel.setSortLetters("#");
                                }
                                mSortList.add(sortModel);
                            }
                            // Tested on the parsed list, which has the same count as mSortList
                            // because both hold one entry per kept row. An empty result hides
                            // frame and sets no adapter or listener.
                            if (SourceDataList.size() == 0) {
                                frame.setVisibility(View.GONE);
                            } else {
                                // 根据a-z进行排序
                                SourceDataList = mSortList;
                                Collections.sort(SourceDataList, pinyinComparator);

                                adapter = new PermissionAdapter(mContext, mSortList);
                                sortListView.setAdapter(adapter);
                                // The click listener is attached only after the adapter is set, so
                                // positions refer to the new list.
                                initView();
                            }
                        }
                    });
                }
                return null;
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Reloading here keeps the list current after returning to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QueryEmployee();
    }

    /**
     * Both the back arrow (through onClick) and the system back key end here and just finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
