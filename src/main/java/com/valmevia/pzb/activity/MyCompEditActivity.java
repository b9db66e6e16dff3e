/*
 * Loads the company record, shows its fields and saves edits one field at a time. onResume calls
 * query, which posts the company id and, on code 200, copies each field into the string fields and
 * then onto the views. Text rows are edited in MyCompUpdateActivity and show up through the next
 * query on return, while the nature dialog and the three photo pickers write back through update.
 * A photo takes two requests in order: upload turns it into a URL, then update stores that URL,
 * and a successful update reloads everything. The field message carries the server's text into
 * dialogOne.
 */
package com.valmevia.pzb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.utils.FileUtils;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * 编辑公司信息。文字项打开 MyCompUpdateActivity（from 1 公司名称、2 营业执照号码、3 开户行名称、
 * 4 开户行账号、5 法人代表）；纳税人性质在对话框里选；公司 logo、营业执照和开户许可证照片从相册选，
 * 上传后把地址存到公司的 company_logo / license_img / permit_img。
 */
public class MyCompEditActivity extends BaseActivity {

    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_img_zz)
    LinearLayout layoutImgZz;
    @BindView(R.id.layout_img_kh)
    LinearLayout layoutImgKh;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.layout_im)
    LinearLayout layoutIm;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.zhizhao)
    TextView zhizhao;
    @BindView(R.id.layout_zhizhao)
    LinearLayout layoutZhizhao;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.layout_bankname)
    LinearLayout layoutBankname;
    @BindView(R.id.banknum)
    TextView banknum;
    @BindView(R.id.layout_banknum)
    LinearLayout layoutBanknum;
    @BindView(R.id.faren)
    TextView faren;
    @BindView(R.id.layout_faren)
    LinearLayout layoutFaren;
    @BindView(R.id.xingzhi)
    TextView xingzhi;
    @BindView(R.id.layout_xingzhi)
    LinearLayout layoutXingzhi;

    /**
     * Request codes handed to the image picker and checked again in onActivityResult to decide
     * which company field the photo is stored under.
     */
    private static final int PICK_LOGO = 1;
    private static final int PICK_ZZ = 2;
    private static final int PICK_KH = 3;
    private MyApplication mContext = null;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Intent intent;
    /**
     * The endpoint URLs are built once from the application's base URL plus string resources. cid
     * and token come from shared preferences and go with every request, with token as the
     * Authorization header.
     */
    private String mQueryComp, mUpdate, mUpload, cid, token, message;
    private String company, credit_code, bank_name, bank_number, corporation, company_logo, company_nature;
    /**
     * The logo that was on screen before a newly picked photo replaced it, kept so that a failed
     * upload can put it back.
     */
    private Drawable logoShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycompedit);
        ButterKnife.bind(this);
        mContext = (MyApplication) getApplication();
        myHandler = new MyHandler(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
        mQueryComp = mContext.mHeaderUrl + getString(R.string.query_comp);
        mUpdate = mContext.mHeaderUrl + getString(R.string.update_comp);
        mUpload = mContext.mHeaderUrl + getString(R.string.upload_img);
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // query runs on every resume, not only at creation, so values changed in
        // MyCompUpdateActivity or saved by update appear as soon as this screen is shown again.
        query();
    }

    public void query() {
        OkHttpUtils.post().url(mQueryComp + cid).addHeader("Authorization", token)
                .addParams("companyid", cid).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is parsed inside the library callback, so view changes are posted
                // through myHandler. A code other than 200 leaves the screen as it was, and
                // returning null leaves onResponse nothing to do.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content").getJSONObject("data");
                    company = show(object.optString("company"));
                    credit_code = show(object.optString("credit_code"));
                    bank_name = show(object.optString("bank_name"));
                    bank_number = show(object.optString("bank_number"));
                    corporation = show(object.optString("corporation"));
                    company_logo = show(object.optString("company_logo"));
                    // Unlike the other fields, company_nature is not passed through show; the raw
                    // value goes to MyCompActivity.nature for its label.
                    company_nature = object.optString("company_nature");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            name.setText(company);
                            zhizhao.setText(credit_code);
                            bankname.setText(bank_name);
                            banknum.setText(bank_number);
                            faren.setText(corporation);
                            xingzhi.setText(MyCompActivity.nature(company_nature));
                            // An empty logo address leaves the current image in place instead of
                            // loading one. This includes a JSON null that show has turned blank.
                            if (!company_logo.equals("")) {
                                Glide.with(mContext).load(company_logo).into(image);
                            }
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "公司信息加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * Turns a missing value into blank text: null or the literal text "null" gives "", and
     * anything else comes back unchanged, so the views never show the word null.
     */
    private String show(String s) {
        return s == null || s.equals("null") ? "" : s;
    }

    @OnClick({R.id.fan, R.id.layout_img_zz, R.id.layout_img_kh, R.id.layout_im, R.id.layout_name, R.id.layout_zhizhao,
            R.id.layout_bankname, R.id.layout_banknum, R.id.layout_faren, R.id.layout_xingzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fan:
                finish();
                break;
            case R.id.layout_im://公司 logo
                pick(PICK_LOGO);
                break;
            case R.id.layout_img_zz://营业执照照片
                pick(PICK_ZZ);
                break;
            case R.id.layout_img_kh://开户许可证照片
                pick(PICK_KH);
                break;
            case R.id.layout_name:
                // Each text row opens MyCompUpdateActivity with its from code and the current
                // value as zhi. Nothing is saved here; the change shows through query when this
                // screen resumes.
                edit("1", company);
                break;
            case R.id.layout_zhizhao:
                edit("2", credit_code);
                break;
            case R.id.layout_bankname:
                edit("3", bank_name);
                break;
            case R.id.layout_banknum:
                edit("4", bank_number);
                break;
            case R.id.layout_faren:
                edit("5", corporation);
                break;
            case R.id.layout_xingzhi://纳税人性质
                final String[] items = {"小规模纳税人", "一般纳税人"};
                new AlertDialog.Builder(this).setTitle("纳税人性质").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based row, so 小规模纳税人 is stored as "1" and 一般纳税人 as
                        // "2".
                        update("company_nature", String.valueOf(which + 1));
                    }
                }).show();
                break;
        }
    }

    private void edit(String from, String zhi) {
        intent = new Intent(MyCompEditActivity.this, MyCompUpdateActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("zhi", zhi);
        startActivity(intent);
    }

    private void pick(int requestCode) {
        // ACTION_PICK with an image type lets the user choose a photo, and the request code comes
        // back with the result so it can be routed.
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, ends here silently with no message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The first pass with inJustDecodeBounds reads only the image size, not its pixels, so
            // the sample size can be chosen before the full decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(data.getData());
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) in.close();
            }
            options.inJustDecodeBounds = false;
            // The sample size comes from RegisterNextActivity.calculateSampleSize, using the
            // bounds just read. For example, inSampleSize 2 decodes a 4000 by 3000 photo as 2000
            // by 1500, a quarter of the pixels.
            options.inSampleSize = RegisterNextActivity.calculateSampleSize(options);
            Bitmap bitmap;
            in = getContentResolver().openInputStream(data.getData());
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) in.close();
            }
            // decodeStream returns null when the data cannot be decoded as an image, and that case
            // gets the same toast as an exception.
            if (bitmap == null) {
                Toast.makeText(mContext, "读取照片失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (requestCode == PICK_LOGO) {
                // Only the logo gets an instant preview. The current drawable is saved first so
                // that onError in upload can restore it.
                logoShown = image.getDrawable();
                image.setImageBitmap(bitmap);
                upload(FileUtils.bitmapToBase64(bitmap), "company_logo");
            } else if (requestCode == PICK_ZZ) {
                upload(FileUtils.bitmapToBase64(bitmap), "license_img");
            } else if (requestCode == PICK_KH) {
                upload(FileUtils.bitmapToBase64(bitmap), "permit_img");
            }
        } catch (Exception e) {
            // Any failure while opening or decoding the URI lands here with the same toast as a
            // null bitmap.
            e.printStackTrace();
            Toast.makeText(mContext, "读取照片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 先上传图片得到地址，再把地址存到公司的 key 字段
     */
    public void upload(String imageData, final String key) {
        // The image goes up as a Base64 form parameter. Only code 200 with businessCode "1"
        // carries on to update, passing the returned URL from data; any other businessCode shows
        // the server message through dialogOne.
        OkHttpUtils.post().url(mUpload).addHeader("Authorization", token)
                .addParams("ImageData", imageData)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
                    if (object.getString("businessCode").equals("1")) {
                        final String url = object.getString("data");
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                update(key, url);
                            }
                        });
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogOne();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the logo was previewed before the upload, so only the logo needs rolling
                // back to logoShown.
                if (key.equals("company_logo")) {
                    image.setImageDrawable(logoShown);
                }
                Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void update(String key, String value) {
        // Sends only cid and the one changed key, for example company_nature set to 2, or
        // license_img set to the returned URL. A businessCode of "1" reloads the whole record
        // through query; anything else shows message.
        OkHttpUtils.post().url(mUpdate).addHeader("Authorization", token)
                .addParams("cid", cid)
                .addParams(key, value)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200) {
                    JSONObject object = json.getJSONObject("content");
                    message = object.getString("message");
                    final boolean ok = object.getString("businessCode").equals("1");
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                query();
                            } else {
                                dialogOne();
                            }
                        }
                    });
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only toasts. The views keep their old values until the next
                // query.
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    public void dialogOne() {
        // A one-button dialog showing whatever message the last upload or update stored; the
        // button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(message);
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
}
