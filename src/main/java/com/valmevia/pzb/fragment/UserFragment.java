/*
 * Builds the account page: name, job, avatar, company, login phone and service number, plus rows
 * that each open another screen. On every onResume, init rereads the stored profile values and
 * initView then fills the avatar and texts, so changes made on other screens show when the page
 * returns. The auth0 flag read in init decides which rows are visible and which history screen
 * opens. The service number feeds both its label and the call dialog, which checks the call
 * permission before dialing.
 */
package com.valmevia.pzb.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddCompanyActivity;
import com.valmevia.pzb.activity.ApprovalpaymentHistoryActivity;
import com.valmevia.pzb.activity.ApprovalpaymentOutAuthHistoryActivity;
import com.valmevia.pzb.activity.CaiWuActivity;
import com.valmevia.pzb.activity.CompanyBillActivity;
import com.valmevia.pzb.activity.EmployeeListActivity;
import com.valmevia.pzb.activity.HandbookActivity;
import com.valmevia.pzb.activity.MyBillActivity;
import com.valmevia.pzb.activity.MyCompActivity;
import com.valmevia.pzb.activity.PayCenterActivity;
import com.valmevia.pzb.activity.PermissionActivity;
import com.valmevia.pzb.activity.PersonActivity;
import com.valmevia.pzb.activity.SetActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能说明：我的界面
 */



public class UserFragment extends Fragment {
    @BindView(R.id.kefu)
    TextView kefu;
    @BindView(R.id.dianhua)
    TextView dianhua;
    @BindView(R.id.hot_phone)
    TextView hotPhone;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.comp)
    TextView comp;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.qx)
    LinearLayout qx;
    @BindView(R.id.layout_employee)
    LinearLayout layoutEmployee;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tj)
    LinearLayout tj;
    @BindView(R.id.layout_approve)
    LinearLayout layoutApprove;
    @BindView(R.id.layout_deal)
    LinearLayout layoutDeal;
    @BindView(R.id.layout_lb)
    LinearLayout layoutLb;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.layout_bill)
    LinearLayout layoutBill;
    @BindView(R.id.layout_combill)
    LinearLayout layoutCombill;
    @BindView(R.id.layout_sc)
    LinearLayout layoutSc;
    @BindView(R.id.layout_hand)
    LinearLayout layoutHand;
    @BindView(R.id.layout_sz)
    LinearLayout layoutSz;
    @BindView(R.id.layout_mybill)
    LinearLayout layoutMybill;
    @BindView(R.id.layout_comp)
    LinearLayout layoutComp;
    @BindView(R.id.cw)
    LinearLayout cw;


    Unbinder unbinder;
    /**
     * Copies of stored preference values, refreshed by each init; initView, the click handler and
     * the call dialog all read these copies, so they reflect preferences as of the last onResume.
     */
    private String job,imageH,nameH,auth0,pid,cid,company_name,service_mobile,user_login;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private MyHandler myHandler;
    /**
     * Application object, used as the Glide context and for the permission check; assigned in
     * init.
     */
    private MyApplication mContext =null;
    @BindView(R.id.layout_service_mobile)
    LinearLayout layoutServiceMobile;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binds views; stored data is applied in onResume, so the profile fields stay unset
        // until the first onResume.
        View view = inflater.inflate(R.layout.fragment_user,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void init(){
        // Uses getActivity directly, so init must run while the fragment is attached, as it does
        // from onResume.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        job = sharedPreferencesHelper.getSharedPreference("job", "").toString();
        imageH = sharedPreferencesHelper.getSharedPreference("image", "").toString();
        nameH = sharedPreferencesHelper.getSharedPreference("name","").toString();
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0","").toString();
        pid = sharedPreferencesHelper.getSharedPreference("pid","").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid","").toString();
        company_name = sharedPreferencesHelper.getSharedPreference("company_name","").toString();
        service_mobile = sharedPreferencesHelper.getSharedPreference("service_mobile","").toString();
        user_login= sharedPreferencesHelper.getSharedPreference("user_login","").toString();



        // Any auth0 other than exactly "Y", including "", hides these three entries. "Y" shows
        // them again.
        if (!(auth0.equals("Y"))) {
            layoutLb.setVisibility(View.GONE);
            layoutPay.setVisibility(View.GONE);
            layoutCombill.setVisibility(View.GONE);
        } else {
            layoutLb.setVisibility(View.VISIBLE);
            layoutPay.setVisibility(View.VISIBLE);
            layoutCombill.setVisibility(View.VISIBLE);
        }
        // Text is set on every call, so a changed company name or service number replaces the old
        // one on resume.
        hotPhone.setText(service_mobile);
        comp.setText(company_name);
        // Puts a fixed label in front of the login value; an empty login leaves only the label.
        dianhua.setText("电话："+user_login);
    }

    public void initView()
    {
        // Posts the work to myHandler instead of running it here; it reads imageH, job and nameH
        // as set by the init call that runs just before it in onResume.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imageH).into(image);
                // Both the literal text "null" and an empty value count as unset; an unset job
                // shows a prompt to fill in tax details instead of the job.
                if(job.equals("null") || job.equals("")){
                    position.setText("请填写自己的个税申报信息!");
                }else {
                    position.setText(job);
                }
                // The same unset test on nameH decides in onClick whether tapping the header opens
                // company setup or the person page, so keep the two tests in step.
                if (nameH.equals("null") || nameH.equals("")){
                    name.setText("管理员");
                }else {
                    name.setText(nameH);
                }
            }
        });
    }
    /**
     * Builds a centered dialog from alert_one with a fixed message and a single button that only
     * dismisses it.
     */
    public void dialogOne() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView txt = (TextView) v.findViewById(R.id.text);
        txt.setText("请到PC端查看！");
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references; the next onCreateView binds the views again.
        unbinder.unbind();
    }
    /**
     * One handler is registered for all the listed ids; the switch dispatches on the clicked
     * view's id, and an id with no case reaches default and does nothing.
     */
    @OnClick({2131231199, 2131231251, 2131231240, 2131231247, 2131231328, 2131231373, 2131231545, 2131230959,
            2131231239, 2131231325, 2131231350, 2131231219, 2131231214, 2131231275})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_employee://员工管理
                intent = new Intent(getActivity(), EmployeeListActivity.class);
                intent.putExtra("from","Person");
                startActivity(intent);
                break;
            case R.id.layout_approve://历史审批（老板是审批历史、员工是申请历史）
                // Uses the same test on auth0 as init, so users who can see the pay and company
                // bill rows get ApprovalpaymentHistoryActivity here and everyone else gets the
                // OutAuth variant.
                if (auth0.equals("Y")){
                    startActivity(new Intent(getActivity(),ApprovalpaymentHistoryActivity.class));
                }else {
                    startActivity(new Intent(getActivity(),ApprovalpaymentOutAuthHistoryActivity.class));
                }
                break;
            case R.id.layout_bill://我的个人账单
                startActivity(new Intent(getActivity(),MyBillActivity.class));
                break;
            case R.id.layout_combill://公司账单（老板和管理员才有公司账单页面）
                // This row and layout_pay can only be tapped while auth0 is "Y", because init
                // hides them otherwise.
                startActivity(new Intent(getActivity(),CompanyBillActivity.class));
                break;
            case R.id.layout_comp://我的公司
                startActivity(new Intent(getActivity(),MyCompActivity.class));
                break;
            case  R.id.layout_sc://收藏
                // layout_sc and layout_hand both open HandbookActivity.
                startActivity(new Intent(getActivity(),HandbookActivity.class));
                break;
            case  R.id.layout_sz://设置
                startActivity(new Intent(getActivity(),SetActivity.class));
                break;
            case R.id.layout_pay://费用支付（老板和管理员才有费用支付页面）
                startActivity(new Intent(getActivity(),PayCenterActivity.class));
                break;
            case R.id.layout_phone://客服电话
                // Opens the call dialog for service_mobile as read in the last init.
                dialog();
                break;
            case R.id.layout://个人信息
                // With no stored name, the header leads to AddCompanyActivity, carrying the stored
                // pid, cid and company name, with from set to "first".
                if (nameH.equals("null") || nameH.equals("")){
                    Intent intent1 = new Intent(getActivity(),AddCompanyActivity.class);
                    intent1.putExtra("from","first");
                    intent1.putExtra("pid",pid);
                    intent1.putExtra("cid",cid);
                    intent1.putExtra("name", company_name);
                    startActivity(intent1);
                }else {
                    startActivity(new Intent(getActivity(),PersonActivity.class));
                }
                break;
            case R.id.cw://我的对账
                startActivity(new Intent(getActivity(),CaiWuActivity.class));
                break;
            case R.id.layout_hand://帮助手册
                startActivity(new Intent(getActivity(),HandbookActivity.class));
                break;
            case R.id.qx://权限设置
                startActivity(new Intent(getActivity(),PermissionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // init must run before initView, since initView reads the fields that init fills.
        init();
        initView();
        Log.i("TAG","usefragment--onresume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.layout_service_mobile)
    public void onClick() {
        startActivity(new Intent(getActivity(),MyBillActivity.class));
    }




    /**
     * Shows a centered two-button dialog titled with the service phone label and showing
     * service_mobile. Cancel only dismisses it; the call button dismisses it and then either dials
     * or asks for permission.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_normal, null);
        final AlertDialog alert = builder.setView(v).create();
        Window window = alert.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView name = (TextView) v.findViewById(R.id.text);
        title.setText("客服电话");
        name.setText(service_mobile);

        alert.show();
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button sure = (Button) v.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        sure.setText("呼叫");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                // Dialing needs CALL_PHONE; if it is not granted, what happens depends on the
                // platform level.
                if (ActivityCompat.checkSelfPermission(mContext,android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){

                    if(Build.VERSION.SDK_INT>=23){

                        // On API 23 and above the permission is requested with request code 111,
                        // and no call is placed during this tap.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},111);//请求权限

                    }else {
                        // Below API 23 there is no runtime request, so the call intent is started
                        // directly.
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_CALL);
                        // The number is service_mobile as read at the last onResume.
                        i.setData(Uri.parse("tel:"+service_mobile));
                        startActivity(i);
                    }

                }else {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:"+service_mobile));
                    startActivity(i);
                }
            }
        });
    }


}
