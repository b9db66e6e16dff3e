/*
 * Shows one month's payroll table for the company stored in shared preferences and moves the user
 * on to the next payroll step. init reads cid and token from shared preferences, reads the date
 * and from extras from the intent, and builds the request URLs. onResume then clears the totals
 * and calls query(). Its response is parsed on the HTTP callback thread into SalaChart rows,
 * column totals and the list of payable ids, which myHandler hands to the UI. The batch status and
 * querengongzi from that response decide which action buttons are shown. onClick, the popup menu
 * and the dialogs read those same fields, so they rely on a response having arrived, and approving
 * through dialog() runs submit(), which reloads the table on success.
 */
package com.valmevia.pzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.SalaChartAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.SalaChart;
import com.valmevia.pzb.utils.HorizontalListView;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalaChartActivity extends BaseActivity {  	
	@BindView(R.id.listview) HorizontalListView listview;
	@BindView(R.id.shuiqianText) TextView shuiqianText;
	@BindView(R.id.sbdwText) TextView sbdwText;
	@BindView(R.id.sbgrText) TextView sbgrText;
	@BindView(R.id.gjjdwText) TextView gjjdwText;
	@BindView(R.id.gjjgrText) TextView gjjgrText;
	@BindView(R.id.gsText) TextView gsText;
	@BindView(R.id.sfText) TextView sfText;
	@BindView(R.id.rlText) TextView rlText;
	@BindView(R.id.avi) AVLoadingIndicatorView avi;
	@BindView(R.id.button) Button button;
	@BindView(R.id.button1) Button button1;
	@BindView(R.id.button2) Button button2;
	@BindView(R.id.button3) Button button3;
	@BindView(R.id.name) TextView name;
	@BindView(R.id.qian) TextView qian;
	@BindView(R.id.q) TextView q;
	@BindView(R.id.text) TextView text;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.text1) TextView text1;
	@BindView(R.id.heng) ImageView heng;
	@BindView(R.id.layout_bj) LinearLayout layoutBj;
	@BindView(R.id.hezhun) Button hezhun;
	@BindView(R.id.huanfa) TextView huanfaText;
	@BindView(R.id.textsf) TextView textsf;
	@BindView(R.id.textcb) TextView textcb;
	@BindView(R.id.textsq) TextView textsq;
	@BindView(R.id.textgs) TextView textgs;
	@BindView(R.id.fafanghuanfa) Button fafanghuanfa;
	@BindView(R.id.wancheng) Button wancheng;
	@BindView(R.id.fan) ImageView fan;
	@BindView(R.id.layout) RelativeLayout layout;
	@BindView(R.id.frame) FrameLayout frame;

	/**
	 * Rebuilt from scratch on every successful query(), together with the row list it wraps, so a
	 * refresh never shows stale or duplicated rows.
	 */
	private SalaChartAdapter adapter;
	/**
	 * Rows in server order; initView's item listener indexes this list by click position, so it
	 * must stay in step with the adapter.
	 */
	private ArrayList<SalaChart> salaChartArrayList;
	private Dialog mCameraDialog;
	/**
	 * cid comes from shared preferences; date is the intent extra and is also shown in text.
	 * service1 is re-read from preferences on each onResume. querengongzi and batch_id stay null
	 * until query() succeeds.
	 */
	private String mSalaxy,cid,date,mGetService,service1,mQueren,isPayUser;
	private MyApplication mContext=null;
	private MyHandler myHandler;
	private SharedPreferencesHelper sharedPreferencesHelper;
	/**
	 * Ids of the rows whose status is not "-1", in row order; its size is sent as the people and
	 * count extras, and its contents as the ids extra.
	 */
	private ArrayList<String>list;
	/**
	 * service_id values from the last non-empty queryService response; initView1 scans it.
	 */
	private ArrayList<String> list1;
	/**
	 * Column totals shown under the table; onResume zeroes them and query's posted runnable
	 * overwrites them.
	 */
	private double sum_shuiqian=0.00,sum_sbdw=0.00,sum_sbgr=0.00,sum_gjjdw=0.00,sum_gjjgr=0.00,sum_sf=0.00;
	/**
	 * bonues holds the bonus of whichever row query() parsed last, because it is a field and not a
	 * loop local.
	 */
	private double sum_sfgz=0.00,sum_renli=0.00,bonues;
	private String status,allhumancost,yuan,people,message,querengongzi;
	private String token,from,huanfa,batch_id;
	/**
	 * Set by query() when any row has a non-zero bonus, and not cleared anywhere in this class.
	 * Once it is true, the column labels keep their bonus wording on later refreshes.
	 */
	private boolean flag=false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind must follow setContentView, and init/initView must follow bind, because
		// they write to the bound views.
		setContentView(R.layout.activity_salachart);
		ButterKnife.bind(this);
		init();
		initView();
		// The spinner is shown here; query() hides it when a response is handled or the request
		// fails.
		avi.show();
	}

	private void init(){
		mContext=(MyApplication) getApplication();
		myHandler=new MyHandler(this);
		// Preferences are opened under the empty-string name passed here; cid, isPayUser, token,
		// service1 and batch_id all live in this one store.
		sharedPreferencesHelper=new SharedPreferencesHelper(this, "");
		cid=sharedPreferencesHelper.getSharedPreference("cid", "").toString();
		isPayUser=sharedPreferencesHelper.getSharedPreference("isPayUser", "").toString();
		token=sharedPreferencesHelper.getSharedPreference("token", "").toString();
		date=getIntent().getStringExtra("date");
		mSalaxy=mContext.mHeaderUrl+getString(R.string.sala_chart);
		text.setText(date);
		// The title repeats the date with the 工资表 suffix; date is read back from text elsewhere,
		// so every request uses the same string.
		title.setText(text.getText().toString()+"工资表");
		from=getIntent().getStringExtra("from");
		// from is compared without a null check, so callers must always pass this extra. "Salaxy"
		// hides the first two buttons until query() decides what to show.
		if(from.equals("Salaxy")){
			button.setVisibility(View.GONE);
			button1.setVisibility(View.GONE);
		}
		text1.setText("当月实发工资总额");
		mGetService=mContext.mHeaderUrl+getString(R.string.get_service);
		mQueren=mContext.mHeaderUrl+getString(R.string.queren);
	}

	@OnClick({R.id.layout_bj,R.id.button,R.id.hezhun,R.id.heng,R.id.fafanghuanfa,R.id.fan,R.id.wancheng})
	public void onClick(View view){
		switch(view.getId()){
			case R.id.fan:
				finish();
				break;
			case R.id.button:
				// querengongzi is set only by a successful query() response. The string "false"
				// blocks paying and shows dialogError.
				if(querengongzi.equals("false")){
					dialogError();
				}else{
					// When service1 is "Y", the user goes straight to SalaPayActivity. Any other
					// value, including the empty default, goes to SalaConfirmActivity, and this
					// screen is closed.
					if(service1.equals("Y")){
						// Turns the ArrayList's bracketed form into a comma-and-space list, e.g.
						// [12, 34] becomes "12, 34".
						String c=list.toString().replace("[","").replace("]","");
						Log.i("TAG", "c:"+c);
						Intent intent=new Intent(this,SalaPayActivity.class);
						intent.putExtra("qian",yuan);
						intent.putExtra("date", text.getText().toString());
						// people is sent as a String and count as an int, both taken from the
						// number of rows whose status is not "-1".
						intent.putExtra("people", list.size()+"");
						intent.putExtra("count", list.size());
						intent.putExtra("ids", c);
						startActivity(intent);
					}else{
						Intent intent=new Intent(this,SalaConfirmActivity.class);
						intent.putExtra("date", text.getText().toString());
						intent.putExtra("batch_id",batch_id);
						startActivity(intent);
						finish();
					}
				}
				break;
			case R.id.layout_bj:
				// Opens the staff editor with where set to "B" and closes this screen; the table
				// is then loaded fresh by whichever activity reopens it.
				Intent intent=new Intent(this,SalaManActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("date", text.getText().toString());
				bundle.putString("where","B");
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			case R.id.heng:
				alertTwo();
				break;
			case R.id.fafanghuanfa:
				Intent intent1=new Intent(this,HuanfaListActivity.class);
				Bundle bundle1=new Bundle();
				bundle1.putString("date", text.getText().toString());
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case R.id.hezhun:
				dialog();
				break;

		}
	}

	/**
	 * Builds a centred one-button alert_one dialog whose button only dismisses it. dialogHezhun,
	 * dialogError, dialogHuanfa and dialogError1 repeat this pattern with different message text.
	 */
	public void dialogOne(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView) v.findViewById(R.id.text);
		name.setText("您没有财务管理权限！");
		Button cancel=(Button)v.findViewById(R.id.button);
		cancel.setText("确定");
		alert.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	public void alertTwo(){
		View v=getLayoutInflater().inflate(R.layout.layout_two_new, null);
		// Passing true makes the popup focusable, so it takes touches and back presses until it is
		// dismissed.
		final PopupWindow pw=new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		pw.setBackgroundDrawable(new ColorDrawable());
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// Alpha stays at 1, so the window behind the popup is not dimmed. The dismiss listener
		// resets the same value.
		backgroundAlpha(1f);
		pw.update();
		// Anchored under the heng icon and shifted 180 pixels to the left.
		pw.showAsDropDown(heng,-180,0);
		LinearLayout lay_admin = (LinearLayout) v.findViewById(R.id.lay_bx);
		LinearLayout lay_del = (LinearLayout) v.findViewById(R.id.lay_jz);
		lay_admin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				pw.dismiss();
				// Editing is allowed only while querengongzi is "false"; otherwise dialogHezhun
				// says the month is already approved.
				if(querengongzi.equals("false")){
					Intent intent=new Intent(SalaChartActivity.this,SalaManActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("date", text.getText().toString());
					bundle.putString("where","B");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else{
					dialogHezhun();
				}
			}
		});
		lay_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				pw.dismiss();
				startActivity(new Intent(SalaChartActivity.this, SalaxyH5Activity.class));
			}
		});
	}

	/**
	 * Sets the activity window's alpha, where 0 is fully transparent and 1 is opaque; every call
	 * in this class passes 1f.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		Window window=this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		window.setAttributes(lp);
	}

	public void dialogHezhun(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView) v.findViewById(R.id.text);
		name.setText("本月工资已核准，不能修改");
		Button cancel=(Button)v.findViewById(R.id.button);
		cancel.setText("确定");
		alert.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	public void dialogError(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView) v.findViewById(R.id.text);
		name.setText("请先到工资表中确认工资");
		Button cancel=(Button)v.findViewById(R.id.button);
		cancel.setText("确定");
		alert.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	public void dialogHuanfa(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView) v.findViewById(R.id.text);
		name.setText("本月没有缓发人员");
		Button cancel=(Button)v.findViewById(R.id.button);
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
	 * Asks for confirmation before approving the month; only the sure button goes on to submit(),
	 * after closing the dialog.
	 */
	public void dialog(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_normal, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView title=(TextView) v.findViewById(R.id.title);
		TextView name=(TextView) v.findViewById(R.id.text);
		title.setText("提示");
		name.setText("工资核准后将不能再修改工资表");
		alert.show();

		Button cancel=(Button)v.findViewById(R.id.cancel);
		Button sure=(Button)v.findViewById(R.id.sure);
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
				submit();
			}
		});

	}

	/**
	 * Posts the approval for this company and date. A failed request shows a toast; non-200 codes
	 * and a businessCode other than "1" produce no message.
	 */
	public void submit(){
		// cid and date are sent as form fields with the stored token as the Authorization header.
		OkHttpUtils.post()
				.url(mQueren)
				.addHeader("Authorization",token)
				.addParams("cid",cid)
				.addParams("date", text.getText().toString())
				.build()
				.execute(new Callback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(mContext,"核准失败，请重试",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Object response, int id) {

					}

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						// parseNetworkResponse runs on the HTTP thread, so the success toast and
						// reload below are posted through myHandler.
						String result=response.body().string();
						JSONObject json=new JSONObject(result);
						int statusCode=json.getInt("code");
						if(statusCode==200){
							JSONObject content=json.getJSONObject("content");
							String businessCode=content.getString("businessCode");
							if(businessCode.equals("1")){
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										// Calling onResume here reloads service1, zeroes the
										// totals and runs query() again, so the buttons reflect
										// the new approval state.
										onResume();
										Toast.makeText(mContext,"核准成功，工资已确认",Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						// Returning null leaves onResponse with nothing to do; all handling
						// happens above.
						return null;
					}
				});

	}

	/**
	 * Loads the month's payroll and every derived figure. Rows and totals are built on the HTTP
	 * thread; all view changes are posted through myHandler.
	 */
	public void query(){
		OkHttpUtils.post()
				.url(mSalaxy+cid+"&date="+text.getText().toString())
				.addHeader("Authorization",token)
				.addParams("companyId",cid)
				.addParams("date",text.getText().toString())
				.build()
				.execute(new Callback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Hides the spinner and overlay so the failure toast is not covered by the
						// loading view.
						avi.hide();
						frame.setVisibility(View.GONE);
						Toast.makeText(mContext,"加载失败，请重试",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Object response, int id) {

					}

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result=response.body().string();

						JSONObject json=new JSONObject(result);
						int statusCode=json.getInt("code");
						Log.i("TAG", result);

						if(statusCode==200){
							JSONObject content=json.getJSONObject("content");
							String businessCode=content.getString("businessCode");
							// message is read before businessCode is checked, so dialogError1 can
							// show the server's text when the code is not "1".
							message=content.getString("message");
							if(businessCode.equals("1")){
								JSONObject data=content.getJSONObject("data");
								allhumancost=data.getString("allhumancost");
								status=data.getString("batch_status");
								batch_id=data.getString("batch_id");
								// batch_id is kept both in preferences and in the field that
								// onClick passes to SalaConfirmActivity.
								sharedPreferencesHelper.put("batch_id",batch_id);
								people=data.getString("pople");
								yuan=data.getString("allSFgongzi");
								huanfa=data.getString("HFgongzi");
								querengongzi=data.getString("querengongzi");
								JSONArray salarymodel=data.getJSONArray("salarymodel");
								// New lists on each response, so refreshes replace the rows and
								// ids instead of appending to them.
								salaChartArrayList=new ArrayList<SalaChart>();
								list=new ArrayList<>();
								// The totals are summed in locals and only copied to the fields on
								// the UI thread, as the comment in onResume relies on.
								double shuiqian=0.00,sbdw=0.00,sbgr=0.00,gjjdw=0.00,gjjgr=0.00,sf=0.00,sfgz=0.00,renli=0.00;
								for(int i=0;i<salarymodel.length();i++){
									JSONObject object=salarymodel.getJSONObject(i);
									String name=object.getString("name");
									String posi=object.getString("duties_type_name");
									double salaxy=object.getDouble("salary");
									String cs=object.getString("shebao_company");
									String ps=object.getString("shebao_personal");
									String cg=object.getString("gongjijin_company");
									String pg=object.getString("gongjijin_personal");
									double sax=object.getDouble("tax_personal");
									double rea=object.getDouble("realpay");
									double chengben=object.getDouble("humancost");
									String status=object.getString("status");
									String ids=object.getString("id");
									// Rows with status "-1" are left out of the payable id list;
									// they are the only rows initView lets the user open.
									if(!status.equals("-1")){
										list.add(ids);
									}
									String account_number=object.getString("account_number");
									String bank_name=object.getString("bank_name");
									bonues=object.getDouble("bonues");
									double tax_personal_bonues=object.getDouble("tax_personal_bonues");
									// A non-zero bonus is added to the row's pre-tax pay and its
									// bonus tax to the income tax, e.g. salary 8000 and bonus 2000
									// give 10000 in both the row and the total.
									if(bonues!=0.00){
										salaxy=salaxy+bonues;
										sax=sax+tax_personal_bonues;
										flag=true;
									}
									shuiqian=shuiqian+salaxy;
									// The contribution fields arrive as strings. Empty or
									// unparseable values count as 0, and each value is rounded to
									// 4 places before summing, e.g. "123.45678" adds 123.4568.
									sbdw=sbdw+round(convertToDouble(cs,0.00),4);
									sbgr=sbgr+round(convertToDouble(ps,0.00),4);
									gjjdw=gjjdw+round(convertToDouble(cg,0.00),4);
									gjjgr=gjjgr+round(convertToDouble(pg,0.00),4);
									sf=sf+sax;
									sfgz=sfgz+rea;
									renli=renli+chengben;

									SalaChart salaChart=new SalaChart(name, posi, salaxy, cs, ps, cg, pg, sax, rea, chengben,status,ids,account_number,bank_name,bonues,tax_personal_bonues);
									salaChartArrayList.add(salaChart);
								}
								Log.i("TAG", "list:"+list.toString());
								// A final array lets the posted runnable read the loop's sums.
								final double[] sums={shuiqian,sbdw,sbgr,gjjdw,gjjgr,sf,sfgz,renli};
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										sum_shuiqian=sums[0];sum_sbdw=sums[1];sum_sbgr=sums[2];sum_gjjdw=sums[3];
										sum_gjjgr=sums[4];sum_sf=sums[5];sum_sfgz=sums[6];sum_renli=sums[7];
										// Both branches show the same total; only a huanfa other
										// than the literal strings "0", "0.0" or "0.00" adds the
										// deferred amount line.
										if(huanfa.equals("0")||huanfa.equals("0.0")||huanfa.equals("0.00")){
											q.setText("￥"+yuan);
										}else{
											q.setText("￥"+yuan);
											huanfaText.setText("缓发￥"+huanfa);
										}
										name.setText("人力成本总额("+people+"人)");
										qian.setText("￥"+allhumancost);
										// The totals are shown rounded to 2 places half-up, e.g. a
										// sum of 1234.565 appears as 1234.57.
										shuiqianText.setText(""+round(sum_shuiqian,2));
										sbdwText.setText(""+round(sum_sbdw,2));
										sbgrText.setText(""+round(sum_sbgr,2));
										gjjdwText.setText(""+round(sum_gjjdw,2));
										gjjgrText.setText(""+round(sum_gjjgr,2));
										gsText.setText(""+round(sum_sf,2));
										sfText.setText(""+round(sum_sfgz,2));
										rlText.setText(""+round(sum_renli,2));
										if(flag==true){
											textsq.setText("税前工资(包含年终奖)");
											textsf.setText("实发工资(包含年终奖)");
											textcb.setText("人力成本(包含年终奖)");
											textgs.setText("个人所得税(包含年终奖)");
										}
										// For "Salaxy" callers, every button is hidden first; then
										// the status decides which one reappears, after the
										// unapproved case is handled.
										if(from.equals("Salaxy")){
											button.setVisibility(View.GONE);
											button1.setVisibility(View.GONE);
											button2.setVisibility(View.GONE);
											button3.setVisibility(View.GONE);
											// Before approval, only the approve button is offered;
											// the status-based buttons stay hidden.
											if(querengongzi.equals("false")){
												hezhun.setVisibility(View.VISIBLE);
												wancheng.setVisibility(View.GONE);
												layoutBj.setVisibility(View.GONE);
											}else{
												hezhun.setVisibility(View.GONE);
												layoutBj.setVisibility(View.GONE);
												// Status "0" shows button, "1" shows button2, "3"
												// shows button3, and "2" shows button1 or
												// fafanghuanfa. Any other status leaves every button
												// hidden.
												if(status.equals("0")){
													button.setVisibility(View.VISIBLE);
													button1.setVisibility(View.GONE);
													button2.setVisibility(View.GONE);
													button3.setVisibility(View.GONE);

												}else if(status.equals("1")){
													button.setVisibility(View.GONE);
													button1.setVisibility(View.GONE);
													button2.setVisibility(View.VISIBLE);
													button3.setVisibility(View.GONE);
												}else if(status.equals("2")){
													// huanfa must parse as a number here. A non-zero
													// deferred amount offers fafanghuanfa instead of
													// button1.
													if(Double.parseDouble(huanfa)!=0){
														button.setVisibility(View.GONE);
														button1.setVisibility(View.GONE);
														button2.setVisibility(View.GONE);
														button3.setVisibility(View.GONE);
														fafanghuanfa.setVisibility(View.VISIBLE);
													}else{
														button.setVisibility(View.GONE);
														button1.setVisibility(View.VISIBLE);
														button2.setVisibility(View.GONE);
														button3.setVisibility(View.GONE);
														fafanghuanfa.setVisibility(View.GONE);
													}
												}else if(status.equals("3")){
													button.setVisibility(View.GONE);
													button1.setVisibility(View.GONE);
													button2.setVisibility(View.GONE);
													button3.setVisibility(View.VISIBLE);

												}
											}
										}else{

											// Other callers skip the querengongzi check; the same
											// status mapping applies. Here a status outside 0 to 3
											// leaves the buttons as the layout or init left them.
											layoutBj.setVisibility(View.GONE);
											if(status.equals("0")){

												button.setVisibility(View.VISIBLE);
												button1.setVisibility(View.GONE);
												button2.setVisibility(View.GONE);
												button3.setVisibility(View.GONE);

											}else if(status.equals("1")){
												button.setVisibility(View.GONE);
												button1.setVisibility(View.GONE);
												button2.setVisibility(View.VISIBLE);
												button3.setVisibility(View.GONE);

											}else if(status.equals("2")){
												if(Double.parseDouble(huanfa)!=0){
													button.setVisibility(View.GONE);
													button1.setVisibility(View.GONE);
													button2.setVisibility(View.GONE);
													button3.setVisibility(View.GONE);
													fafanghuanfa.setVisibility(View.VISIBLE);
												}else{
													button.setVisibility(View.GONE);
													button1.setVisibility(View.VISIBLE);
													button2.setVisibility(View.GONE);
													button3.setVisibility(View.GONE);
													fafanghuanfa.setVisibility(View.GONE);
												}
											}else if(status.equals("3")){
												button.setVisibility(View.GONE);
												button1.setVisibility(View.GONE);
												button2.setVisibility(View.GONE);
												button3.setVisibility(View.VISIBLE);

											}

										}
										adapter=new SalaChartAdapter(mContext, salaChartArrayList);
										listview.setAdapter(adapter);
										// The loading indicator and overlay frame are hidden here
										// and in onError; a non-200 code leaves them showing.
										avi.hide();
										frame.setVisibility(View.GONE);
									}
								});
							}else{
								// A 200 response with a businessCode other than "1" shows the
								// server's message and leaves the spinner visible.
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										dialogError1();
									}
								});
							}
						}
						return null;
					}
				});
	}

	public void dialogError1(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(SalaChartActivity.this, R.style.MyDialogStyleBottom);
		View v=LayoutInflater.from(SalaChartActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView) v.findViewById(R.id.text);
		// Shows the message field saved by the last query() response.
		name.setText(message);
		Button cancel=(Button)v.findViewById(R.id.button);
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
	 * Returns defaultValue for null or empty text and for anything Double.parseDouble rejects,
	 * e.g. "abc" gives 0.0.
	 */
	public static double convertToDouble(String number, double defaultValue){
		if(TextUtils.isEmpty(number)){
			return defaultValue;
		}
		try{
			return Double.parseDouble(number);
		}catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Rounds half-up through BigDecimal built from Double.toString, so 2.345 at scale 2 gives
	 * 2.35. Building it from the double's binary value would give 2.34. A null value counts as 0,
	 * and a negative scale throws.
	 */
	public double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v==null){
            b= new BigDecimal("0.00");
        }else{
            b= new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale is what applies the rounding; the value itself is
        // unchanged.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

	public void initView(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows with status "-1" open SalaxyPersonActivity, carrying that row's id,
				// real pay, account and bank.
				if(salaChartArrayList.get(position).getStatus().equals("-1")){
					Intent intent=new Intent(SalaChartActivity.this,SalaxyPersonActivity.class);
					intent.putExtra("ids",salaChartArrayList.get(position).getIds());
					intent.putExtra("qian",salaChartArrayList.get(position).getRealpay());
					intent.putExtra("date", text.getText().toString());
					intent.putExtra("account",salaChartArrayList.get(position).getAccount_number());
					intent.putExtra("bank",salaChartArrayList.get(position).getBank_name());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Fetches the company's service ids and hands them to initView1 on the UI thread.
	 */
	public void queryService(){
		OkHttpUtils.post()
				.url(mGetService+cid)
				.addParams("cid",cid)
				.build()
				.execute(new Callback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.i("TAG", ""+e.toString());
					}

					@Override
					public void onResponse(Object response, int id) {

					}

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result=response.body().string();
						JSONObject json=new JSONObject(result);
						int code=json.getInt("code");
						if(code==200){
							JSONObject conent=json.getJSONObject("content");
							JSONArray data=conent.getJSONArray("data");
							// An empty list returns early, leaving list1 and the stored service1
							// value as they were.
							if(data.length()==0){
								return null;
							}
							list1=new ArrayList<>();
							for(int i=0;i<data.length();i++){
								JSONObject object=data.getJSONObject(i);
								String service_id=object.getString("service_id");
								list1.add(service_id);
							}
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									initView1();
								}
							});
						}
						return null;
					}
				});
	}

	/**
	 * Stores service1 as "Y" when list1 contains "10001"; it never stores any other value.
	 * onResume reads the flag, so it takes effect on the next resume.
	 */
	public void initView1(){
		for(int i=0;i<list1.size();i++){
			if(list1.get(i).equals("10001")){
				sharedPreferencesHelper.put("service1","Y");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// service1 is re-read on every resume, so a value stored by initView1 while the screen was
		// away is picked up here.
		service1=sharedPreferencesHelper.getSharedPreference("service1","").toString();
		// Totals are cleared before every query(); each response is summed into its own locals and
		// copied into these fields on the main thread, so overlapping queries cannot mix their
		// figures.
		sum_shuiqian=0.00;sum_sbdw=0.00;sum_sbgr=0.00;sum_gjjdw=0.00;sum_gjjgr=0.00;sum_sf=0.00;
		sum_sfgz=0.00;sum_renli=0.00;
		// query() runs on every resume, including the first one after onCreate, so returning from
		// another screen reloads the table.
		query();
	}

}
