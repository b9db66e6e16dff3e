/*
 * Loads the company's payroll summary from a server and lets the user open monthly salary sheets
 * or start making one. onCreateView binds the views, reads the stored cid and token through init,
 * and shows a loading overlay; onResume then calls query, which posts to the server. The JSON
 * response is parsed inside parseNetworkResponse into fields and a list of SalaManage rows, and
 * every view change from parsing is posted through myHandler. The fields allmonth, isclick,
 * issalarys and datepass are filled by query and read by onClick, so clicks that need them do
 * nothing until the first answer arrives. Each path that makes a sheet ends by starting
 * SalaManActivity with a "date" extra and "where" set to "Z".
 */
package com.valmevia.pzb.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.DateChooseActivity;
import com.valmevia.pzb.activity.SalaChartActivity;
import com.valmevia.pzb.activity.SalaManActivity;
import com.valmevia.pzb.activity.UpdateSalaActivity;
import com.valmevia.pzb.adapter.SalaManaAdapter;
import com.valmevia.pzb.adapter.TimeAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaManage;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * @描述       薪资管理
 */
public class SalaxyFragment extends Fragment {
    /**
     * Log tag used by onError and by timeDialog.
     */
    private static final String TAG = "TAG";
    private SharedPreferencesHelper sharedPreferencesHelper;      //工具类
    /**
     * Filled from preferences in init, with "" when absent; query appends cid to the URL, sends it
     * as a form field, and sends token as the Authorization header.
     */
    private String cid, userid,token;                              //cid
    /**
     * Endpoint prefix built in init from mHeaderUrl plus a string resource; query appends cid to
     * it.
     */
    private String mSala;
    private SalaManaAdapter adapter;
    /**
     * Rows from the latest non-empty salaryList; it is assigned only inside a posted runnable,
     * just before initView reads it.
     */
    private ArrayList<SalaManage> salaxyListInfoArrayList;
    /**
     * allmonth stays null until the first successful response and holds the literal "null" when
     * the server sends a JSON null; onClick depends on both cases. isclick and issalarys are
     * compared with "false". date1 is filled by the month pickers.
     */
    private String date,date1,currentEmpNum,issalarys,isclick,salarypaydate,allmonth,datechoose;
    private MyApplication mContext = null;
    /**
     * Created in init; query posts every view change through it instead of touching views while
     * parsing.
     */
    private MyHandler myHandler;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.layout_zz)
    RelativeLayout layoutZz;
    @BindView(R.id.layout_new_zz)
    RelativeLayout layoutNewZz;
    @BindView(R.id.imagetz)
    ImageView imagetz;
    @BindView(R.id.zhiz)
    LinearLayout zhiz;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    Unbinder unbinder;
    private AlertDialog alertDialog;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    private Dialog mCameraDialog;
    private TimeAdapter timeAdapter;
    /**
     * Month handed to other screens as "date". It is "" until set, derived from allmonth by query,
     * or replaced by the DateChooseActivity result.
     */
    private String datepass = "";
    /**
     * Working values for showDatePicker; month1 is zero-based when taken from Calendar but
     * one-based after onDateSet.
     */
    private int year, month1, day;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salaxy, null);
        // Binding has to come before avi is used below and before any click handler can fire.
        unbinder = ButterKnife.bind(this, view);
        //判断网络
        BaseActivity.isNetworkAvailable(getActivity());
        //初始化数据
        init();
        // The overlay stays up until query() is answered; the first query is issued from onResume,
        // which runs after this method.
        avi.show();
        return view;
    }

    /*
    初始化数据
    * */
    private void init() {
        // The cast requires the application class to be MyApplication; its mHeaderUrl is read
        // next.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(
                getActivity(), "");
        mSala = mContext.mHeaderUrl + getString(R.string.sala_manager);
        // Each stored value comes back as an Object and is turned into a String, defaulting to "".
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
        token= sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    /*
  加载对话框
  * */
    public void alertCircle() {
        // Builds and shows a loading dialog; setCancelable(false) means back presses can't close
        // it, so only a dismiss on alertDialog ends it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBackGroundDialog1);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_circle, null);
        alertDialog = builder.setView(v).create();
        alertDialog.setCancelable(false);
        ImageView view = v.findViewById(R.id.circle);
        alertDialog.show();
    }

    /*
   查询
   * */
    public void query() {
        // The whole response is handled in parseNetworkResponse, which returns null, so onResponse
        // receives null and has nothing to do.
        OkHttpUtils.post()
                .url(mSala + cid)
                .addHeader("Authorization", token)
                .addParams("cid", cid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once, so it is taken as a string and parsed
                        // from that.
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // Fields are read only when both code is 200 and businessCode is "1".
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // businessCode is compared as a string; any value other than "1" takes
                            // the failure branch below.
                            if(object.getString("businessCode").equals("1")){
                               JSONObject object1=object.getJSONObject("data");
                               //员工档案状态，是否可制作，员工工资表月份，制作状态
                                salarypaydate=object1.getString("salarypaydate");
                                currentEmpNum=object1.getString("currentEmpNum");
                                issalarys=object1.getString("issalarys");
                                isclick=object1.getString("isclick");
                                allmonth=object1.getString("allmonth");
                                // Each entry must carry date, empNum and totalHumanCost, read as
                                // strings into one SalaManage row.
                                JSONArray array = object1.getJSONArray("salaryList");
                                if(array.length()!=0){
                                    // The list is built off the view thread and captured as final,
                                    // so the field and the adapter are swapped together in the
                                    // posted runnable.
                                    final ArrayList<SalaManage> list = new ArrayList<SalaManage>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object2 = array.getJSONObject(i);
                                        String date = object2.getString("date");
                                        String empNum = object2.getString("empNum");
                                        String totalHumanCost = object2.getString("totalHumanCost");
                                        SalaManage salaManage = new SalaManage(date, empNum, totalHumanCost);
                                        list.add(salaManage);
                                    }
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fragment's view may already be destroyed when
                                            // this runs; returning early keeps unbound views from
                                            // being touched.
                                            if (getView() == null) return;
                                            salaxyListInfoArrayList = list;
                                            // 创建adapter
                                            if (salaxyListInfoArrayList.size() != 0) {
                                             adapter = new SalaManaAdapter(mContext, salaxyListInfoArrayList);
                                             listview.setAdapter(adapter);
                                             listview.setVisibility(View.VISIBLE);
                                             layoutNomsg.setVisibility(View.GONE);
                                             // The click listener is attached only after the new
                                             // list is stored, because it reads the field at click
                                             // time.
                                             initView();
                                            }

                                        }
                                    });
                                }else{
                                    // An empty salaryList shows the no-data layout but leaves the
                                    // list view and any earlier adapter as they were.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getView() == null) return;
                                            layoutNomsg.setVisibility(View.VISIBLE);

                                        }
                                    });
                                }
                               //显示应发工资人数和当前工资表月份
                               myHandler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (getView() == null) return;
                                       text2.setText("应发工资人数"+currentEmpNum+"人");
                                       // "null" means the server has no current sheet month; the
                                       // labels then prompt for a time and report that no sheet
                                       // exists yet.
                                       if(!allmonth.equals("null")){
                                           time.setText(allmonth);
                                           text1.setText(allmonth);
                                           // Every "." becomes "-", so a month written as YYYY.MM
                                           // is passed on as YYYY-MM.
                                           datepass=allmonth.replace(".","-");
                                       }else{
                                           time.setText("请选择时间");
                                           text1.setText("尚无工资表");
                                       }
                                       // The overlay started in onCreateView is hidden only here
                                       // and in showLoadFailed.
                                       avi.hide();
                                       frame.setVisibility(View.GONE);
                                   }
                               });
                            } else {
                                // A businessCode other than "1" hides only the overlay; the list
                                // and labels keep their earlier content.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoadFailed();
                                    }
                                });
                            }
                        } else {
                            // A code other than 200 also hides the list before hiding the overlay.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getView() == null) return;
                                    listview.setVisibility(View.GONE);
                                    showLoadFailed();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "" + e.toString());
                        showLoadFailed();
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    /**
     * Hides the spinner and its covering frame; the getView check lets it be called safely from
     * callbacks after the view is destroyed.
     */
    private void showLoadFailed() {
        if (getView() == null) return;
        avi.hide();
        frame.setVisibility(View.GONE);
    }

    /*
    initView
    * */
    public void initView() {
        // The listener indexes salaxyListInfoArrayList at click time, so position matches whatever
        // the adapter currently shows. It opens SalaChartActivity with the row's date and "from"
        // set to "Salaxy".
        if (salaxyListInfoArrayList.size() != 0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    date = salaxyListInfoArrayList.get(position).getDate();
                    Intent intent = new Intent(getActivity(), SalaChartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("date", date);
                    bundle.putString("from", "Salaxy");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /*
    onResume
    * */
    @Override
    public void onResume() {
        // Runs query each time the fragment resumes, so returning from any launched screen reloads
        // the data. avi.show is called only in onCreateView, so later reloads do not bring the
        // overlay back.
        super.onResume();
        //查询
        query();
    }

    /*
    onDestroyView
    * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, posted runnables rely on their getView checks to skip the views.
        unbinder.unbind();
    }
    /*
    点击事件
    * */
    @OnClick({R.id.imagetz, R.id.layout_zz, R.id.layout_new_zz, R.id.zhiz, R.id.update})
    public void onClick(View view) {
        // layout_zz and update are bound here but have no case, so their clicks reach default and
        // do nothing.
        switch (view.getId()) {
            case R.id.imagetz:
                //月份调整
                Intent intent1 = new Intent(getActivity(), UpdateSalaActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("date",datepass);
               intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            //制作当月薪资
            case R.id.layout_new_zz:
                // allmonth is null until the first response is parsed; clicks before then are
                // ignored.
                if (allmonth == null) return;
                // With no server month, the user picks one in timeDialog; otherwise the current
                // month in datepass is opened directly.
                if(allmonth.equals("null")){
                    //请选择时间
                    timeDialog();
                }else{
                    Intent intent=new Intent(getActivity(),SalaManActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("date",datepass);
                    bundle.putString("where","Z");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            //制作某月
            case R.id.zhiz:
                if (allmonth == null) return;
                if(allmonth.equals("null")){
                    // With no server month, DateChooseActivity is started with request code 0 and
                    // its answer is handled in onActivityResult.
                    Intent intent = new Intent(getActivity(), DateChooseActivity.class);
                    startActivityForResult(intent,0);
                }else{
                    //1.可以点击
                    if(isclick.equals("false")&&!allmonth.equals("null")){
                         dialogOne1();
                    }else{
                        if(issalarys.equals("false")){
                            dialog111();
                        }else{
                            Intent intent=new Intent(getActivity(),SalaManActivity.class);
                           Bundle bundle=new Bundle();
                           bundle.putString("date",datepass);
                           bundle.putString("where","Z");
                           intent.putExtras(bundle);
                           startActivity(intent);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Centered dialog with three choices, each dismissing it first: layout_xc opens
     * UpdateSalaActivity, layout_qx only closes, and layout_jx opens SalaManActivity. Both screens
     * receive datepass as "date".
     */
    public void dialog111() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.alert_three, null);
        final AlertDialog alert = mBuilder.setView(v1).create();
        Window window = alert.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        alert.show();
        LinearLayout qw = v1.findViewById(R.id.layout_xc);
        LinearLayout cancel = v1.findViewById(R.id.layout_qx);
        LinearLayout sure = v1.findViewById(R.id.layout_jx);

        qw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                //跳转至薪资调整页面，进行系列调整
                Intent intent1 = new Intent(getActivity(), UpdateSalaActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("date",datepass);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        //生成工资表
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent=new Intent(getActivity(),SalaManActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("date",datepass);
                bundle.putString("where","Z");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode==0) {
            datepass = data.getStringExtra("zhi");
            if(datepass.equals("")){
                time.setText("请选择时间");
                text1.setText("尚无工资表");
            }else{
                Intent intent=new Intent(getActivity(),SalaManActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("date",datepass);
                bundle.putString("where","Z");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Centered one-button notice built from alert_one with a fixed message; the button relabelled
     * "确定" only dismisses it.
     */
    public void dialogOne(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = mBuilder.setView(v).create();
        Window window = alert.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = v.findViewById(R.id.text);
        text.setText("员工薪酬信息不完善，请到薪酬管理完善！");
        Button cancel = v.findViewById(R.id.button);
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
     * Same notice as dialogOne with the current-or-previous-month message; onClick shows it when
     * isclick is "false".
     */
    public void dialogOne1(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alert_one, null);
        final AlertDialog alert = mBuilder.setView(v).create();
        Window window = alert.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        TextView text = v.findViewById(R.id.text);
        text.setText("只能制作当月或上月工资！");
        Button cancel = v.findViewById(R.id.button);
        cancel.setText("确定");
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
    //获取年月日
    private void showDatePicker() {
        // Opens a DatePickerDialog at today's date, anchored to the bottom and as wide as the
        // screen. After show, the picker inside the dialog is found and limited to the range from
        // January 1 of the current year to now.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                Datelistener, year, month1, day);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Searched for only after show, from the dialog's decor view.
        DatePicker dp = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        //查找DP控件中的viewgroup并隐藏一些控件。
        if (dp != null) {
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            //设置最大最小值
            dp.setMaxDate(new Date().getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            try {
                // Builds January 1, 00:00:00 of the current year; if parsing fails, date keeps the
                // current time, so the minimum becomes now.
                date = df.parse(year + "-01-01 00:00:00");
            } catch (Exception e) {
            }
            dp.setMinDate(date.getTime());
        }
    }

    /**
     * 找出该view下的第一个DatePicker控件
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search in child order that returns the first DatePicker found; it returns
        // null for a null group or when there is none.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * The picker reports zero-based months, hence the +1. updateDate turns the numbers into a
     * padded yyyy-MM string by formatting, parsing and reformatting: monthOfYear 2 gives month1 3,
     * then "<year>-3" is parsed and written back as "<year>-03".
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        // 设置日期
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month1 = monthOfYear + 1;
            day = dayOfMonth;
            updateDate();
        }

        // 输出日期，显示
        private void updateDate() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            date1 = year + "-" + month1;
            Date date = new Date();
            try {
                // If parsing fails, date stays at the current time, so the current month is shown
                // and sent.
                date = df.parse(date1);
            } catch (Exception e) {
            }
            time.setText(df.format(date));
            date1 = df.format(date);
            // The screen is started from a posted runnable rather than directly inside the picker
            // callback.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(getActivity(),SalaManActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("date",date1);
                    bundle.putString("where","Z");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    };
    /**
     * Builds a bottom dialog from layout_dialog_time that lists five fixed month strings through
     * TimeAdapter; its sure and cancel handlers do nothing.
     */
    private void editUserImage() {
        mCameraDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_time, null);
        root.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ListView listView=root.findViewById(R.id.listview);
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("2019-01");
        arrayList.add("2019-02");
        arrayList.add("2019-03");
        arrayList.add("2019-04");
        arrayList.add("2019-05");
        timeAdapter= new TimeAdapter(mContext,arrayList);
        listView.setAdapter(timeAdapter);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED gives the content's natural height, which becomes the window
        // height.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Month picker that shows only the year and month columns, starts on the current month, and
     * allows months from January of this year through now. A selection is formatted as yyyy-MM
     * into date1 and opens SalaManActivity; tapping outside closes it without a selection.
     */
    public void timeDialog(){
        //时间选择器，范围为今年1月1日至今天
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January; the time of day is left as it is now.
        startDate.set(startDate.get(Calendar.YEAR), 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView  pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
                date1 = df.format(date);//选择的日期
                Log.i(TAG,"日期"+date1);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent  intent=new Intent(getActivity(),SalaManActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("date",date1);
                        bundle.putString("where","Z");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(20)
                .setTitleSize(16)
                .setTitleText("请选择制作工资月份")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0070BA"))
                .setCancelColor(Color.parseColor("#0070BA"))
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setDate(endDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
             pvTime.show();

    }
}
