/*
 * Shows one bill's image and its accounting vouchers, and lets the user delete the bill, correct
 * its amount or reject it. The string extra "from" picks which panels show when the screen opens.
 * onCreate must run init before initView and before any request, because init fills the URLs,
 * token and billid they read. Each button opens a confirmation dialog, and confirming it sends a
 * form POST through OkHttpUtils. The callbacks hand their view changes to myHandler, close the
 * screen on success, or put text into the shared message field and call dialogError. onResume
 * calls queryDetail each time, so the voucher list reloads whenever the screen comes back.
 */
package com.valmevia.pzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ChartBottomAdapter;
import com.valmevia.pzb.adapter.ChartTopAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ChartBottom;
import com.valmevia.pzb.bean.ChartMiddle;
import com.valmevia.pzb.bean.ChartTop;
import com.valmevia.pzb.utils.FileUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.NoScrollListView;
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
 * Screen state lives in fields rather than being passed between methods: init writes the request
 * URLs, credentials and intent extras that the request methods read later, and message carries the
 * text that dialogError displays.
 */
public class WorkflowInfoActivity extends BaseActivity {
    /**
     * The bill picture loaded by initView; tapping it opens ImageActivity with the same URL.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.listview_bottom)
    NoScrollListView listviewBottom;
    /**
     * Overlay that covers the screen together with avi until Glide reports the image ready; it
     * stays visible if the load fails.
     */
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.update)
    TextView update;
    /**
     * Hidden amount editor that swaps places with text when update is tapped; update() sends its
     * contents as the new amount.
     */
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.btn_again)
    TextView btnAgain;
    @BindView(R.id.view)
    View view1;
    @BindView(R.id.layout_bohui)
    RelativeLayout layoutBohui;
    @BindView(R.id.layout_update)
    RelativeLayout layoutUpdate;
    @BindView(R.id.bohui)
    Button bohui;
    @BindView(R.id.layout_dele)
    LinearLayout layoutDele;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.layout_yuantu)
    LinearLayout layoutYuantu;
    /**
     * The application object; its mHeaderUrl is the prefix of every request URL built in init.
     */
    private MyApplication mContext;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String pid;
    /**
     * Voucher query URL without the bill id; queryDetail appends billid to it.
     */
    private String queryWorkflow;
    /**
     * Sent as the Authorization header on all four requests; read from shared preferences with an
     * empty string passed as the fallback argument.
     */
    private String token;
    /**
     * Rebuilt from scratch by each queryDetail response and handed to a new ChartTopAdapter.
     */
    private ArrayList<ChartTop> chartTopArrayList;
    private ArrayList<ChartBottom> arrayList;
    private ChartTopAdapter adapter;
    private ChartBottomAdapter bottomAdapter;
    /**
     * Holds the detail rows of the voucher currently being parsed; a new list is made per voucher,
     * so each ChartTop keeps its own rows.
     */
    private ArrayList<ChartMiddle> chartMiddleArrayList;
    /**
     * Shared text for dialogError: the onError callbacks set a fixed text, and update() stores the
     * server's message before any error dialog is shown.
     */
    private String message;
    private String mUpdateMoney;
    /**
     * Read only in the "!delete" mode, where the value "1" hides the reject panel.
     */
    private String size;
    private String billid;
    private String money;
    private String result;
    /**
     * Mode extra compared against "delete", "home_page", "!delete" and "!bo"; any other value
     * leaves the layout defaults unchanged.
     */
    private String from;
    private String mClean;
    private String mReject;
    /**
     * Reject reason typed in dialogBohuiReason; reject() sends it, so it is set only after a
     * non-empty entry.
     */
    private String rejectreject_reason;
    private String billImage;
    private MyHandler myHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife binds the fields after the layout is set, so avi can be shown here; init
        // runs before initView because initView loads the billImage URL that init reads from the
        // intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow);
        ButterKnife.bind(this);
        avi.show();
        init();
        initView();
    }

    private void initView() {
        // Loads the bill image into the image view and hides the loading indicator and overlay
        // once the image is ready.
        Glide.with(mContext).load(billImage).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual; the indicator and
                // overlay then stay on screen.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The indicator and overlay are hidden only when avi is still bound; returning
                // false afterwards lets Glide place the drawable into image itself.
                if (avi != null) {
                    avi.hide();
                    frame.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(image);
    }

    /**
     * Reads the application, preferences and intent extras into fields, builds the request URLs,
     * then shows the panels for the current mode.
     */
    private void init() {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        // Every endpoint is the application's base URL plus a path kept in string resources.
        queryWorkflow = mContext.mHeaderUrl + getString(R.string.workflow_info);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid", "").toString();
        // Identifies the bill in every request this screen sends, and is passed on to
        // CameraRainActivity.
        billid = getIntent().getStringExtra("billid");
        billImage = getIntent().getStringExtra("billImage");
        mClean = mContext.mHeaderUrl + getString(R.string.clean);
        mUpdateMoney = mContext.mHeaderUrl + getString(R.string.update_bill_money);
        mReject = mContext.mHeaderUrl + getString(R.string.reject_only);
        from = getIntent().getStringExtra("from");
        // In "delete" mode only the delete panel shows and the voucher list is hidden; queryDetail
        // still fills the list's adapter later, but the list stays hidden.
        if (from.equals("delete")) {
            layoutDele.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else if (from.equals("home_page")) {
            layoutDele.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            layoutUpdate.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.VISIBLE);
            result = getIntent().getStringExtra("result");
            money = getIntent().getStringExtra("money");
            // When result is the under-review text, that text shows in orange #F58E21 with a wait
            // hint; any other result shows the money extra in dark #262626 with a hint to correct
            // a wrong amount.
            if (result.equals("复核中")) {
                text.setText("复核中");
                text.setTextColor(Color.parseColor("#F58E21"));
                tip.setText("票据复核中，请等待");
            } else {
                text.setText(money);
                text.setTextColor(Color.parseColor("#262626"));
                tip.setText("若票面金额与实际金额不符，请校正");
            }

        } else if (from.equals("!delete")) {
            layoutUpdate.setVisibility(View.VISIBLE);
            money = getIntent().getStringExtra("money");
            text.setText(money);
            update.setVisibility(View.GONE);
            size = getIntent().getStringExtra("size");
            // For example, size "1" hides the reject panel, while "2" or "5" shows it.
            if (size.equals("1")) {
                layoutBohui.setVisibility(View.GONE);
            } else {
                layoutBohui.setVisibility(View.VISIBLE);
            }
            layoutYuantu.setVisibility(View.VISIBLE);
        } else if (from.equals("!bo")) {
            layoutUpdate.setVisibility(View.VISIBLE);
            money = getIntent().getStringExtra("money");
            text.setText(money);
            update.setVisibility(View.GONE);
            layoutBohui.setVisibility(View.GONE);
            layoutYuantu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks whether to delete the bill. Confirming dismisses the dialog and then calls clean();
     * cancel only dismisses it.
     */
    public void dialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        // The dialog body is the inflated alert_normal layout, so its title, text and buttons are
        // looked up in v rather than in the activity.
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("是否将选中票据删除？");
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
                clean();
            }
        });
    }

    /**
     * Single click handler for the bound views; each case either changes the amount panel, opens a
     * dialog or leaves the screen.
     */
    @OnClick({R.id.update, R.id.save, R.id.btn, R.id.btn_again, R.id.fan, R.id.image, R.id.bohui})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update:
                // Edit mode hides the label and edit button, shows the editor and save button, and
                // shows the keyboard on the editor.
                update.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                showKeyboard(edit);
                break;
            case R.id.save:
                // An empty amount opens dialogOne. Any other text, numeric or not, goes to
                // dialogUpdate and is sent exactly as typed.
                if (edit.getText().toString().equals("")) {
                    dialogOne();
                } else {
                    dialogUpdate();
                }
                break;
            case R.id.btn:
                dialog();
                break;
            case R.id.btn_again:
                // Goes to CameraRainActivity with the same billid and finishes this screen, so
                // Back does not return here.
                Intent intent1 = new Intent(this, CameraRainActivity.class);
                intent1.putExtra("billid", billid);
                startActivity(intent1);
                finish();
                break;
            case R.id.fan:
                finish();
                break;
            case R.id.image:
                // Opens the full image view with the URL read from the intent in init.
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("image", billImage);
                startActivity(intent);
                break;
            case R.id.bohui:
                dialogBohui();
                break;
        }
    }

    /**
     * One-button alert that shows whatever message holds when it is called, so callers set message
     * first.
     */
    public void dialogError() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * One-button alert shown when save is pressed with an empty amount.
     */
    public void dialogOne(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请填写金额！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * The same one-button alert as dialogOne, with a fixed notice that the bill is under review.
     */
    public void dialogOne1(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("票据复核中，请等待！");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * The same one-button alert, with a fixed notice that the reimbursed amount must not exceed
     * the bill amount.
     */
    public void dialogOne2(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("报销金额不应超过票据金额，请修改");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Confirms the amount change; only the sure button calls update(), which reads the editor's
     * text at that moment.
     */
    public void dialogUpdate() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("确定修改金额？");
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
                update();
            }
        });
    }

    /**
     * Warns that rejecting a bill makes the system recompute the total from the remaining bills.
     * Confirming opens the reason dialog instead of sending a request.
     */
    public void dialogBohui() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("提示");
        name.setText("驳回票据后，系统将按剩余票据重新计算金额！");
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
                dialogBohuiReason();
            }
        });
    }

    /**
     * Collects the rejection reason and calls reject() only once a reason has been entered.
     */
    public void dialogBohuiReason() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_bohui, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        // This local EditText hides the field named text inside this method, so the listeners
        // below read the dialog's input, not the amount label.
        final EditText text = (EditText) v.findViewById(R.id.text);
        title.setText("请输入简要驳回原因！");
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
                // An empty entry keeps the dialog open and turns its hint red. Any other entry,
                // even "  ", is stored before the dialog closes and reject() runs.
                if (!text.getText().toString().equals("")) {
                    rejectreject_reason = text.getText().toString();
                    alert.dismiss();
                    reject();
                } else {
                    text.setHintTextColor(Color.RED);
                }
            }
        });
    }

    /**
     * Posts billid and the reason to the reject endpoint and finishes the screen only when the
     * reply has code 200 and content.businessCode "1".
     */
    public void reject(){
        OkHttpUtils.post().url(mReject).addHeader("Authorization", token)
                .addParams("billid", billid)
                .addParams("rejectreject_reason", rejectreject_reason)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs in the network callback, so the finish() call below is posted through
                // myHandler instead of being made directly.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object1 = json.getJSONObject("content");
                    String businessCode = object1.getString("businessCode");
                    // With any other code or businessCode the screen simply stays open, and no
                    // dialog is shown.
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
                // The reply is fully handled here, so null is returned and onResponse has nothing
                // to do.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures set the retry text before showing the error dialog, which
                // reads message.
                message = "驳回失败，请重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Posts the bill id with the user and parent ids from preferences to the delete endpoint; the
     * same code 200 and businessCode "1" check decides whether the screen closes.
     */
    public void clean() {
        OkHttpUtils.post().url(mClean)
                .addHeader("Authorization",token)
                .addParams("billid",billid)
                .addParams("user_id",userid)
                .addParams("p_userid",pid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object1 = json.getJSONObject("content");
                    String businessCode = object1.getString("businessCode");
                    if (businessCode.equals("1")){
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Sets the delete-failure text for dialogError to display.
                message = "删除失败，请重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Sends the editor's text as bill_money, then either leaves edit mode with the new value shown
     * or shows the server's message in an error dialog.
     */
    public void update() {
        OkHttpUtils.post().url(mUpdateMoney)
                .addHeader("Authorization", token)
                .addParams("billid", billid)
                .addParams("bill_money", edit.getText().toString())
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    String businessCode = object.getString("businessCode");
                    // Stored before the branch, so on failure dialogError shows the server's own
                    // explanation.
                    message = object.getString("message");
                    if (businessCode.equals("1")) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the typed amount through FileUtils.doubleDecimals2Money
                                // for display, then reverses the swap made by the update button
                                // and hides the keyboard.
                                text.setText(FileUtils.doubleDecimals2Money(edit.getText().toString()));
                                update.setVisibility(View.VISIBLE);
                                save.setVisibility(View.GONE);
                                text.setVisibility(View.VISIBLE);
                                edit.setVisibility(View.GONE);
                                hideKeyboard(edit);
                            }
                        });
                    } else {
                        // Any businessCode other than "1" shows the server message. A code other
                        // than 200 shows nothing.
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
                // Sets the update-failure text for dialogError to display.
                message = "修改失败，请重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Loads the bill's vouchers. The URL is queryWorkflow with billid appended, and billid is also
     * sent as a form parameter.
     */
    public void queryDetail() {
        OkHttpUtils.post().url(queryWorkflow + billid)
                .addHeader("Authorization", token)
                .addParams("billid", billid)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // The path read is content.data.voucher. org.json getters throw when a key is
                // missing, so one absent field aborts the whole parse.
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    JSONObject object1 = object.getJSONObject("data");
                    JSONArray array = object1.getJSONArray("voucher");
                    // For example, two vouchers, the first with three VoucherDetailList rows, give
                    // two ChartTop items, the first holding three ChartMiddle rows.
                    if (array.length() != 0) {
                        // A fresh list for each response means repeated onResume calls replace the
                        // shown vouchers rather than adding copies.
                        chartTopArrayList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String time = obj.getString("create_time");
                            String font = obj.getString("font");
                            String code = obj.getString("code");
                            String sum_amount = obj.getString("sum_amount");
                            String check_username = obj.getString("check_username");
                            String doctored_username = obj.getString("doctored_username");
                            String approve_username = obj.getString("approve_username");
                            String create_username = obj.getString("create_username");
                            String status = obj.getString("bill_status");
                            // This local billid is the voucher's own id stored in its ChartTop;
                            // the billid field stays the same.
                            String billid = obj.getString("billid");
                            String image = obj.getString("image");
                            String type = obj.getString("type");
                            String log_id = obj.getString("log_id");
                            JSONArray array1 = obj.getJSONArray("VoucherDetailList");
                            chartMiddleArrayList = new ArrayList<>();
                            for (int j = 0; j < array1.length(); j++) {
                                JSONObject obj1 = array1.getJSONObject(j);
                                String summary = obj1.getString("summary");
                                String subject_name = obj1.getString("subject_name");
                                String debit_price = obj1.getString("debit_price");
                                String credit_price = obj1.getString("credit_price");
                                ChartMiddle chartMiddle = new ChartMiddle(summary, subject_name, debit_price, credit_price);
                                chartMiddleArrayList.add(chartMiddle);
                            }
                            ChartTop chartTop = new ChartTop(time, font, code, sum_amount, chartMiddleArrayList, approve_username, check_username, doctored_username, create_username, billid, image, status, type, log_id);
                            chartTopArrayList.add(chartTop);
                        }
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter is built for every response, and disabling the
                                // list turns off item interaction while the rows stay visible.
                                adapter = new ChartTopAdapter(mContext, chartTopArrayList);
                                listview.setAdapter(adapter);
                                listview.setEnabled(false);
                            }
                        });
                    } else {
                        // views may only be changed on the UI thread
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listview.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Sets the voucher-load failure text for dialogError to display.
                message = "凭证加载失败，请重试";
                dialogError();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Reloads vouchers on the first start after onCreate and after returning from any other
     * screen, such as ImageActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after init has set queryWorkflow, token and billid, because onCreate always comes
        // before the first onResume.
        queryDetail();
    }

    /**
     * Static helper that depends only on the view passed in. It requests focus first because the
     * input method only attaches to a focused view, and does nothing if the service is
     * unavailable.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Hides the keyboard through the view's window token and, like showKeyboard, does nothing when
     * the input method service is null.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
