/*
 * Lets the user settle on a goods entry (code, type, small, slv) for the calling screen by picking
 * a saved entry, searching by name or browsing in DkSecondgoodActivity. onResume runs Query, which
 * loads the user's saved entries, and clicking one returns it at once. Select and the browse
 * result both fill the four fields and show them in first and content; add then submits them and
 * returns them on success. Every exit, back included, finishes with result code 11 and the same
 * four extras. Replies are parsed in callbacks, and views and dialogs are updated through
 * myHandler.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.valmevia.pzb.adapter.GoodHistoryAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.GoodHisBean;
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

public class DkGoodActivity extends BaseActivity
{
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.layout_first)
    LinearLayout layoutFirst;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    private MyApplication mContext;
    private MyHandler myHandler;
    /**
     * cid, userid and token are read from shared preferences once in init. mSubmit, mGet and
     * mSelect are the three endpoints, each built on mHeaderUrl.
     */
    private String cid, userid, mSubmit, mGet, token, mSelect;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ArrayList<GoodHisBean> list;
    /**
     * The chosen entry. Empty strings mean nothing is chosen, which add checks. message is written
     * by each parse callback just before dialogError is posted, so the dialog shows the latest
     * server text.
     */
    private String code = "", type = "", small = "", slv = "", message;
    private GoodHistoryAdapter adapter;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkgood);
        ButterKnife.bind(this);
        init();
    }

    public void init()
    {
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        mSubmit = mContext.mHeaderUrl + getString(R.string.add_ebillcontent);
        mGet = mContext.mHeaderUrl + getString(R.string.get_ebillcontent);
        mSelect = mContext.mHeaderUrl + getString(R.string.search_invoice);
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @OnClick({R.id.fan, R.id.layout_first, R.id.add, R.id.query})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fan:
                onBackPressed();
                break;
            case R.id.layout_first:
                // Request code 1 is what onActivityResult matches on; the result code that
                // DkSecondgoodActivity sends back is not checked.
                intent = new Intent(DkGoodActivity.this, DkSecondgoodActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.add:
                add();
                break;
            case R.id.query:
                Select();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is tested, so whatever comes back from that launch overwrites all four
        // fields. Android delivers this before onResume, so the Query that follows keeps the
        // choice.
        if (requestCode == 1)
        {
            code = data.getStringExtra("code");
            type = data.getStringExtra("type");
            small = data.getStringExtra("small");
            slv = data.getStringExtra("slv");
            first.setText(type);
            // Example: type "A" and small "B" give content "*A*B". An empty type clears first but
            // leaves content with its earlier text.
            if (!type.equals(""))
            {
                content.setText("*" + type + "*" + small);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        intent.putExtra("small", small);
        intent.putExtra("slv", slv);
        // Result 11 with the four extras, empty strings when nothing is chosen; finish() is called
        // in place of super.onBackPressed().
        setResult(11, intent);
        finish();
    }

    public void add()
    {
        // Only type and small are checked here; code and slv are sent as they are, even when
        // empty.
        if (type.equals("") || small.equals(""))
        {
            dialog();
        } else
        {
            // Form fields map as type_code from code, type_tax from slv, type from type and
            // type_info from small, together with userid and cid.
            OkHttpUtils.post().url(mSubmit).addHeader("Authorization", token).addParams("userid", userid).addParams("cid", cid).addParams("type_code", code).addParams("type_tax", slv).addParams("type", type).addParams("type_info", small).build()
                    .execute(new Callback()
                    {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception
                        {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            // This local shadows the field code, which is why the runnable below
                            // reads DkGoodActivity.this.code.
                            int code = json.getInt("code");
                            if (code == 200)
                            {
                                JSONObject object = json.getJSONObject("content");
                                String businessCode = object.getString("businessCode");
                                message = object.getString("message");
                                // businessCode "1" means success. Any other value shows the
                                // server's message in dialogError.
                                if (businessCode.equals("1"))
                                {
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Returns the fields as they were submitted, not
                                            // values from the reply.
                                            Intent intent = new Intent();
                                            intent.putExtra("code", DkGoodActivity.this.code);
                                            intent.putExtra("type", DkGoodActivity.this.type);
                                            intent.putExtra("small", DkGoodActivity.this.small);
                                            intent.putExtra("slv", DkGoodActivity.this.slv);
                                            setResult(11, intent);
                                            finish();
                                        }
                                    });
                                } else
                                {
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            dialogError();
                                        }
                                    });
                                }
                            } else
                            {
                                // Thrown so that a non-200 reply reaches onError and shows the
                                // toast there.
                                throw new Exception("code " + code);
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id)
                        {
                            // The same toast covers transport failures, unparsable JSON and
                            // non-200 codes.
                            Toast.makeText(DkGoodActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id)
                        {

                        }
                    });
        }
    }

    /**
     * Loads the saved entries for userid; onResume calls it each time the screen is shown.
     */
    public void Query()
    {
        // avi and frame are hidden once the reply or the failure has been handled.
        avi.show();
        OkHttpUtils.post().url(mGet).addHeader("Authorization", token).addParams("userid", userid).build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // A reply other than 200 is passed on to onError.
                        if (code == 200)
                        {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1"))
                            {
                                JSONArray array = object.getJSONArray("data");
                                // An empty array leaves the previous list object in place and only
                                // switches the views to layoutNomsg.
                                if (array.length() != 0)
                                {
                                    // list is replaced here in the parse callback, and the posted
                                    // runnable below builds the adapter from it.
                                    list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        JSONObject object1 = array.getJSONObject(i);
                                        String type_code = object1.getString("type_code");
                                        String type_tax = object1.getString("type_tax");
                                        String type = object1.getString("type");
                                        String type_info = object1.getString("type_info");
                                        GoodHisBean goodBean = new GoodHisBean(type_code, type_tax, type, type_info);
                                        list.add(goodBean);
                                    }
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            listview.setVisibility(View.VISIBLE);
                                            if (layoutNomsg != null)
                                            {
                                                layoutNomsg.setVisibility(View.GONE);
                                            }
                                            adapter = new GoodHistoryAdapter(mContext, list);
                                            listview.setAdapter(adapter);
                                            // Attached after the adapter is set. The listener
                                            // reads list at click time, so it always indexes the
                                            // list currently shown.
                                            initView();
                                            if (avi != null)
                                            {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else
                                {
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            listview.setVisibility(View.GONE);
                                            layoutNomsg.setVisibility(View.VISIBLE);
                                            if (avi != null)
                                            {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            } else
                            {
                                // businessCode other than "1": the spinner is hidden and message
                                // is shown in dialogError.
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (avi != null)
                                        {
                                            avi.hide();
                                            frame.setVisibility(View.GONE);
                                        }
                                        dialogError();
                                    }
                                });
                            }
                        } else
                        {
                            throw new Exception("code " + code);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        if (avi != null)
                        {
                            avi.hide();
                            frame.setVisibility(View.GONE);
                        }
                        Toast.makeText(DkGoodActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }

    public void initView()
    {
        // Each call replaces the listener. A click returns that saved entry straight away, without
        // going through add: code from type_code, type from type, small from type_info and slv
        // from type_tax.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent();
                intent.putExtra("code", list.get(position).getType_code());
                intent.putExtra("type", list.get(position).getType());
                intent.putExtra("small", list.get(position).getType_info());
                intent.putExtra("slv", list.get(position).getType_tax());
                setResult(11, intent);
                finish();
            }
        });
    }

    public void Select()
    {
        // Sends the edit text as it is at call time; an empty field is sent as an empty name.
        OkHttpUtils.post().url(mSelect).addHeader("Authorization", token).addParams("name", edit.getText().toString()).build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception
                    {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // With a code other than 200 no field changes and nothing is shown.
                        if (code == 200)
                        {
                            JSONObject object = json.getJSONObject("content");
                            String businessCode = object.getString("businessCode");
                            message = object.getString("message");
                            if (businessCode.equals("1"))
                            {
                                JSONObject object1 = object.getJSONObject("data");
                                Log.i("TAG", object1.toString());
                                // JSONObject prints an empty object as "{}", so this catches a
                                // reply with no match; dialogTip then shows its fixed text.
                                if (object1.toString().equals("{}"))
                                {
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            dialogTip();
                                        }
                                    });
                                } else
                                {
                                    // The fields are set here in the parse callback, before the
                                    // runnable reads them. Here type takes mc and small takes
                                    // mcjc. Example: mc "M", mcjc "J" and edit text "pen" give
                                    // first "M" and content "*J*pen".
                                    DkGoodActivity.this.code = object1.getString("bm");
                                    small = object1.getString("mcjc");
                                    slv = object1.getString("slv");
                                    type = object1.getString("mc");
                                    myHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            first.setText(type);
                                            content.setText("*" + small + "*" + edit.getText().toString());
                                        }
                                    });
                                }
                            } else
                            {
                                myHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        dialogError();
                                    }
                                });
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Toast.makeText(DkGoodActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {

                    }
                });
    }

    /**
     * Shows message in a centred alert_one dialog; its single button is relabelled and dismisses
     * the dialog.
     */
    public void dialogError()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        // The attributes are read and written back unchanged, so only the gravity set next changes
        // the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText(message);
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
    }

    /**
     * Builds the same dialog as dialogError, but with a fixed text for a search that found
     * nothing.
     */
    public void dialogTip()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("没有搜到");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
    }

    /**
     * Builds the same dialog with a fixed prompt; add shows it when type or small is empty.
     */
    public void dialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView name = (TextView) v.findViewById(R.id.text);
        name.setText("请搜索或选择商品名称");
        Button cancel = (Button) v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert.dismiss();
            }
        });
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the screen, including after DkSecondgoodActivity finishes, so
        // the saved entries are reloaded each time.
        Query();
    }
}
