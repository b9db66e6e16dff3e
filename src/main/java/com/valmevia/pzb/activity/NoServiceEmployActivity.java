/*
 * Lists a company's employees fetched from the server, lets the user tick them with select-all and
 * select-none, and submits the chosen user ids together with a type picked from a bottom sheet.
 * QueryEmployee runs on every onResume and rebuilds the list and adapter, then initView wires item
 * taps. Two paths reach the sheet. The multi-select path runs OperateList, then dialog, then
 * dialogJiao; the single-tap path runs onItemClick, then dialogJiao. Both write the shared userid
 * field before the sheet opens, and the sheet writes type before submit reads both. Replies are
 * parsed off the main thread, so each UI change they cause is posted through myHandler.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 非服务企业添加员工
 */
public class NoServiceEmployActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.all_not)
    TextView allNot;
    /**
     * Item taps are attached in initView, which only runs after a load that returned at least one
     * employee.
     */
    @BindView(R.id.name_list)
    ListView listView;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    /**
     * Shown when the employee query returns an empty data array, hidden again once a non-empty
     * reply arrives.
     */
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;

    /**
     * Employees from the latest non-empty reply, or null before one arrives, which is why the
     * click handlers and OperateList check for null. Within this class an item's type doubles as
     * its selection state: "1" ticked, "0" unticked, "2" as loaded.
     */
    private ArrayList<ShebaoInfo> list;
    private ShebaoAdapter adapter;

    /**
     * Base URL of the employee query; cid is appended to it when the request is built.
     */
    private String queryEmployee;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    private MyApplication mContext;
    /**
     * Read once in init from shared preferences, defaulting to "" when absent; token goes out as
     * the Authorization header on both requests.
     */
    private String cid,token;
    /**
     * The bottom sheet from the most recent dialogJiao call, kept in a field so its item handlers
     * can dismiss it.
     */
    private Dialog mCameraDialog;
    private String mSubmit;
    /**
     * userid is what submit sends as the userid param: either the comma-joined selection or one
     * tapped uid. selectedIds is rebuilt on each OperateList call.
     */
    private String userid,selectedIds="";
    /**
     * Set to "1" or "2" by the sheet choice immediately before submit reads it.
     */
    private String type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noservice);
        ButterKnife.bind(this);
        // No request is made here; onResume calls QueryEmployee, so the first load and every
        // return to this screen both fetch the list.
        init();
    }

    @OnClick({R.id.fan, R.id.all, R.id.all_not, R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.all:
                // Select-all and select-none do nothing until a non-empty list has loaded.
                if (list != null && !list.isEmpty()) {
                    selectAll();
                }
                break;
            case R.id.all_not:
                if (list != null && !list.isEmpty()) {
                    selectNoAll();
                }
                break;
            case R.id.layout_add:
                OperateList();
                break;
        }
    }

    private void init() {
        // The application object supplies mHeaderUrl, the base that both endpoint URLs below are
        // built on.
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        queryEmployee = mContext.mHeaderUrl + getString(R.string.no_service);
        mSubmit=mContext.mHeaderUrl+getString(R.string.submit_security);

        //获取缓存数据
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }


    //选择提示框
    public void dialogOne() {
        // Single-button hint shown by OperateList when no item is ticked.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                NoServiceEmployActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(NoServiceEmployActivity.this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请选择人员！");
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
    //选择员工列表中的全选
    public void selectAll(){
        // Marks every item ticked, redraws the rows, and swaps the header buttons so the next tap
        // offers select-none.
        for(int i=0;i<list.size();i++){
            list.get(i).setType("1");
        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.GONE);
        allNot.setVisibility(View.VISIBLE);
    }
    //选择员工列表中的全不选
    public void selectNoAll(){
        // Marks every item unticked and swaps the header back to offer select-all.
        for(int i=0;i<list.size();i++){
            list.get(i).setType("0");
        }
        adapter.notifyDataSetChanged();
        all.setVisibility(View.VISIBLE);
        allNot.setVisibility(View.GONE);
    }

    //选择的提交列表
    public void OperateList(){
        // Collects the uid of every item whose type is "1"; a null list gives an empty selection.
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for(int i = 0; i<list.size();i++){
                if(list.get(i).getType().equals("1")){
                    ids.add(list.get(i).getUid());
                }
            }
        }
        // List.toString gives "[a, b]", and stripping the brackets leaves "a, b". For example uids
        // 12 and 15 become "12, 15", while an empty selection becomes "", which leads to the hint
        // dialog instead of the confirm dialog.
        selectedIds = ids.toString();
        selectedIds  = selectedIds.replace("[","").replace("]","");
        Log.i("TAG","ids:"+selectedIds);
        if(selectedIds.equals("")){
            dialogOne();
        }else {
            dialog();
        }
    }

    //提交申请提示框
    public void dialog() {
        // Confirmation for the multi-select path. Cancel just closes it; confirm hands the joined
        // ids on to the type sheet.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                NoServiceEmployActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(NoServiceEmployActivity.this).inflate(
                R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView title = (TextView) v.findViewById(R.id.title);
        final TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定将选中人员添加社保服务？");
        alert.show();
        final Button cancel = (Button) v.findViewById(R.id.cancel);
        final Button sure = (Button) v.findViewById(R.id.sure);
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
                // The ticked ids go out as userid, with the type picked in the sheet.
                userid = selectedIds;
                dialogJiao();
            }
        });
    }
    //未确认入职的提示框
    public void dialogOne1() {
        // Shown when a tapped item still has type "2", which every item gets when it is loaded.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                NoServiceEmployActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(NoServiceEmployActivity.this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请先确认入职！");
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

    //提交信息后的提示框
    public void dialogOne2() {
        // Success dialog shown after submit; its button closes the dialog and then this screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                NoServiceEmployActivity.this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(NoServiceEmployActivity.this).inflate(
                R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        final TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("添加成功！");
        final Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // finish is queued on the handler, so it runs after this click callback has
                // returned.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    //提交社保服务
    public void submit(){
        // Reads userid and type from the fields when it is called, so both must already be set.
        // The two callers in dialogJiao set type first, and userid is set before dialogJiao opens.
        OkHttpUtils.post()
                .url(mSubmit)
                .addHeader("Authorization",token)
                .addParams("cid",cid)
                .addParams("userid",userid)
                .addParams("type",type)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The network error shows a timeout toast; the selection and list are left
                        // unchanged.
                        Toast.makeText(NoServiceEmployActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result=response.body().string();
                        JSONObject json=new JSONObject(result);
                        // Only code 200 with businessCode "1" shows the success dialog. Any other
                        // reply shows nothing; onError shows a toast.
                        if(json.getInt("code")==200){
                            JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            if(businessCode.equals("1")){
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogOne2();
                                    }
                                });
                            }
                        }

                        return null;
                    }
                });

    }


    //查询所有员工
    private void QueryEmployee() {
        // cid is sent twice, appended to the URL and as a form param.
        OkHttpUtils.post()
                .url(queryEmployee+cid)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // A reply with any code other than 200 changes nothing on screen.
                        if (json.getInt("code") == 200) {
                            JSONObject content = json.getJSONObject("content");
                            JSONArray array = content.getJSONArray("data");
                            if (array.length() != 0) {
                                // The new items are collected in a local list and assigned to the
                                // list field only inside the posted Runnable, so the field and the
                                // adapter change together on the main thread.
                                final ArrayList<ShebaoInfo> newList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String uid = object.getString("user_id");
                                    String name = object.getString("name");
                                    String jobtype = object.getString("jobtype");
                                    String user_head = object.getString("user_head");
                                    String mobile = object.getString("mobile");
                                    String Isleave = object.getString("Isleave");
                                    // Each loaded item starts with type "2", so within this class
                                    // a tap before select-all or select-none takes the dialogOne1
                                    // branch.
                                    final ShebaoInfo shebaoInfo = new ShebaoInfo(uid, name, jobtype, user_head, mobile,Isleave,"2");
                                    newList.add(shebaoInfo);
                                }
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        list = newList;
                                        layoutNomsg.setVisibility(View.GONE);
                                        // A fresh adapter on each load drops any ticks made before
                                        // the reload.
                                        adapter = new ShebaoAdapter(mContext, list);
                                        listView.setAdapter(adapter);
                                        // Called on each non-empty load; setting the listener
                                        // again replaces the earlier one.
                                        initView();
                                    }
                                });
                            }else {
                                // An empty reply only shows the empty-state layout; the list and
                                // adapter from any earlier load stay as they were.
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
                        Toast.makeText(NoServiceEmployActivity.this, "网络超时，请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Item taps read list at tap time, so they always see the list set by the latest load.
     */
    private void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String status=list.get(position).getType();
                if(status.equals("2")){
                    dialogOne1();
                }else {
                    // A single tap skips the selection and the confirm dialog and submits only
                    // this item's uid.
                    userid=list.get(position).getUid();
                    dialogJiao();
                }
            }
        });

    }
    //五险一金
    private void dialogJiao(){
        // Bottom sheet offering two options that map to type "1" and "2"; either choice closes the
        // sheet and calls submit.
        mCameraDialog = new Dialog(NoServiceEmployActivity.this, R.style.MyDialogStyleBottom);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_two_jiao, null);
        root.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                type="1";
                submit();

            }
        });
        root.findViewById(R.id.text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                type="2";
                submit();
            }
        });


        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes the MeasureSpec value 0, which is UNSPECIFIED mode with size 0, so
        // root reports the natural height of its content, and that height becomes the window
        // height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate.
        QueryEmployee();
    }
}
