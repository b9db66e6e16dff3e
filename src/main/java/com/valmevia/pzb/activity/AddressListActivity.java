/*
 * Lists the people fetched from the server for the cached cid and the "type" extra, and lets the
 * user pick one as approver or payer, either returning the pick to the caller or submitting to the
 * server directly. init reads the "from", "bid", "type" and related extras, plus cached ids and
 * the token, from SharedPreferencesHelper. onResume calls QueryEmployee, whose parsed list is
 * installed through myHandler before initView attaches the tap listener. A tap either returns
 * result 333 with "u_id" and "u_name", or, for from "zs_new", opens a confirm dialog whose confirm
 * button dispatches on from to a submit method. Successful submits store the chosen person under a
 * preference key and finish.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.ShebaoAdapter;
import com.valmevia.pzb.adapter.SortAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.ShebaoInfo;
import com.valmevia.pzb.utils.CharacterParser;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PinyinComparator;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.SideBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity{
	@BindView(R.id.name_list)
    ListView sortListView;
    @BindView(R.id.sidebar)
    SideBar sidebar;
	@BindView(R.id.avi)
	AVLoadingIndicatorView avi;
	@BindView(R.id.frame)
	FrameLayout frame;
	@BindView(R.id.frame1)
	FrameLayout frame1;
	@BindView(R.id.fan)
	ImageView fan;
	private ShebaoAdapter shebaoAdapter;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * from selects the whole flow: "bx", "fk", "zs", "dfk" and "zs_new" are the values checked,
	 * and any other value reaches none of the submit methods. userid and u_name hold the currently
	 * chosen person and are what onBackPressed returns.
	 */
	private String from, bid, sortString, sprid, fkrid, zsrid,  uid, cid, type, token, u_id, u_name, queryEmployee, mSubmit, mSub,userid;
	private String workflowid,beizhu="",content1,message;
	private SharedPreferencesHelper sharedPreferencesHelper;
	private MyApplication mContext;
	private MyHandler myHandler;
	/**
	 * Null until the first successful QueryEmployee; initView only runs from a runnable queued
	 * after it is assigned.
	 */
	private ArrayList<ShebaoInfo> SourceDataList = null;
	private boolean flag=true;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addresslist);
		ButterKnife.bind(this);
		init();
		fan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * init calls equals on from, so callers must always pass a "from" extra. For "fk", the u_id
	 * and u_name extras preset userid and u_name, so backing out without a tap returns the
	 * caller's own pick. For "zs_new", workflowid and beizhu come from the intent for submitZs.
	 */
	private void init(){
		mContext = (MyApplication) getApplication();
		myHandler=new MyHandler(this);
		sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
		queryEmployee = mContext.mHeaderUrl+getString(R.string.fkpeople);
		mSubmit = mContext.mHeaderUrl + getString(R.string.submit_bill);
		mSub = mContext.mHeaderUrl + getString(R.string.submit_aop);
		bid=getIntent().getStringExtra("bid");
		from=getIntent().getStringExtra("from");
		Log.i("TAG","是啥"+bid+from);
		// The sprid, fkrid and zsrid keys read here are written by the submit success handlers, so
		// they hold the last person a submit succeeded with.
		sprid = sharedPreferencesHelper.getSharedPreference("sprid", "").toString();
		fkrid = sharedPreferencesHelper.getSharedPreference("fkrid", "").toString();
		zsrid = sharedPreferencesHelper.getSharedPreference("zsrid", "").toString();
		uid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
		cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
		token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
		type = getIntent().getStringExtra("type");
		if(from.equals("zs_new")){
			workflowid=getIntent().getStringExtra("workflowid");
			beizhu=getIntent().getStringExtra("beizhu");
		}
		if (from.equals("fk")) {
			u_name=getIntent().getStringExtra("u_name");
			userid=getIntent().getStringExtra("u_id");
		}
	}
	/**
	 * Attaches the tap listener only when the fetched list is non-empty, so with an empty list
	 * taps do nothing. Each resume runs this again and replaces the listener.
	 */
	private void initView() {
		if(SourceDataList.size()!=0){
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only entries whose getType() is "0" can be picked; any other value shows the
					// join-the-roster notice from dialogOne instead.
					if(SourceDataList.get(position).getType().equals("0")){
						if(from.equals("zs_new")){
							userid=SourceDataList.get(position).getUid();
							u_name=SourceDataList.get(position).getName();
							alert();
						}else {
							userid=SourceDataList.get(position).getUid();
							u_name=SourceDataList.get(position).getName();
							Intent intent=new Intent();
							intent.putExtra("u_id",userid);
							intent.putExtra("u_name",u_name);
							// Outside "zs_new" the pick is handed back at once with result code
							// 333, the same code onBackPressed uses.
							setResult(333,intent);
							finish();
						}
					}else {
						dialogOne();
					}
				}
			});

		}
	}
	/**
	 * Confirm dialog whose title names the chosen person in orange via Html.fromHtml. The wording
	 * asks about approval for "bx", "zs" and "zs_new", and about payment for any other from value.
	 */
	public void alert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(AddressListActivity.this, R.style.MyDialogStyleBottom);
		View v = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.alert_def, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		//可以设置显示的View的大小
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView title=(TextView)v.findViewById(R.id.title);
		TextView name=(TextView)v.findViewById(R.id.text);
		if(from.equals("bx")||from.equals("zs")){
			content1="是否将选中票据提交<font color='#F58E21'>"+u_name+"</font>审批";
		}else if(from.equals("zs_new")){
			content1="是否将选中票据提交<font color='#F58E21'>"+u_name+"</font>审批";
		}else{
			content1="是否将选中票据提交<font color='#F58E21'>"+u_name+"</font>付款";
		}
		title.setText(Html.fromHtml(content1));
		name.setVisibility(View.GONE);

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
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if (from.equals("bx")) {
								submitApprove();
						}else if (from.equals("fk")) {
								submitPayment();
						}else if(from.equals("zs")){
							submitZs();
						}else if(from.equals("dfk")){
							submitDspFk();
						} else if(from.equals("zs_new")){
							submitZs();
						}
					}
				});

			}
		});
	}
	/**
	 * Submits bid as bills for approval by userid (bill_newtype "1") to the submit_bill endpoint.
	 * Only code 200 with a content.data object leads to saving the approver and finishing. Any
	 * other code, or a network error, leaves the screen open with no message.
	 */
	public void submitApprove(){
		OkHttpUtils
				.post()
				.url(mSubmit)
				.addHeader("Authorization",token)
				.addParams("userid",uid)
				.addParams("billids",bid)
				.addParams("bill_newtype","1")
				.addParams("approve_userid",userid)
				.addParams("type","")
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 200) {
							Log.i("TAG", "报销成功");
							JSONObject content = json.getJSONObject("content");
							JSONObject object = content.getJSONObject("data");
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									Log.i("TAG", "更新成功");
									// Stored under "sprid"/"sprname"; init reads "sprid" back the
									// next time this screen opens.
									sharedPreferencesHelper.put("sprid",userid);
									sharedPreferencesHelper.put("sprname",u_name);
									finish();
								}
							});
						}
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(Object response, int id) {

					}
				});
	}
	/**
	 * Same endpoint as submitApprove but with bill_newtype "2" and type "1", sending the bills to
	 * userid for payment. A success stores the person under "fkrid"/"fkrname".
	 */
	public void submitPayment(){
		OkHttpUtils
				.post()
				.url(mSubmit)
				.addHeader("Authorization",token)
				.addParams("userid",uid)
				.addParams("billids",bid)
				.addParams("bill_newtype","2")
				.addParams("approve_userid",userid)
				.addParams("type","1")
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 200) {
							Log.i("TAG", "付款成功");
							JSONObject content = json.getJSONObject("content");
							JSONObject object = content.getJSONObject("data");
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									Log.i("TAG", "更新成功");
									sharedPreferencesHelper.put("fkrid",userid);
									sharedPreferencesHelper.put("fkrname",u_name);
									finish();
								}
							});
						}
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(Object response, int id) {

					}
				});
	}
	/**
	 * Sends the workflow on to userid for approval (type "2") through the submit_aop endpoint,
	 * with beizhu as the remark. Unlike the bill submits, it checks content.businessCode: "1"
	 * opens WorkDetailActivity for the same workflowid with where "F" and finishes, while any
	 * other value shows the server's message.
	 */
	public void submitZs(){
		Log.i("TAG",uid+"..."+workflowid+"..."+userid+"..."+beizhu);
		OkHttpUtils
				.post()
				.url(mSub)
				.addHeader("Authorization",token)
				.addParams("userid",uid)
				.addParams("workflowid",workflowid)
				.addParams("type","2")
				.addParams("payment_userid","")
				.addParams("approve_userid",userid)
				.addParams("reject_reason","")
				.addParams("remark",beizhu)
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 200) {
							JSONObject object=json.getJSONObject("content");
                            String businessCode=object.getString("businessCode");
                            // message is read later by dialogError, so it must be assigned before
                            // that call is queued.
                            message=object.getString("message");
							if(businessCode.equals("1")){
								Log.i("TAG", "转审成功");
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										Log.i("TAG", "更新成功");
										sharedPreferencesHelper.put("zsrid",userid);
										sharedPreferencesHelper.put("zsrname",u_name);
										Intent intent=new Intent(AddressListActivity.this, WorkDetailActivity.class);
										intent.putExtra("workflowid",workflowid);
										intent.putExtra("where","F");
										startActivity(intent);
										finish();
									}
								});
							}else{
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
						Log.i("TAG", e.toString());
						// Network failures reuse dialogError with a fixed timeout text.
						message="网络超时，请稍候重试";
						dialogError();
					}

					@Override
					public void onResponse(Object response, int id) {

					}
				});
	}
	/**
	 * One-button dialog showing whatever message currently holds, so callers set message first.
	 */
	public void dialogError(){
		AlertDialog.Builder builder = new AlertDialog.Builder(AddressListActivity.this, R.style.MyDialogStyleBottom);
		View v = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		//可以设置显示的View的大小
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView)v.findViewById(R.id.text);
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
	 * Payment submit for from "dfk": bid goes as billids to the submit_aop endpoint with type "1"
	 * and userid as payment_userid. A success stores the payer under the same "fkrid"/"fkrname"
	 * keys as submitPayment.
	 */
	public void submitDspFk(){
		OkHttpUtils
				.post()
				.url(mSub)
				.addHeader("Authorization",token)
				.addParams("userid",uid)
				.addParams("billids",bid)
				.addParams("type","1")
				.addParams("payment_userid",userid)
				.addParams("approve_userid","")
				.addParams("reject_reason","")
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 200) {
							Log.i("TAG", "付款成功");
							JSONObject content = json.getJSONObject("content");
							JSONObject object = content.getJSONObject("data");
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									Log.i("TAG", "更新成功");
									sharedPreferencesHelper.put("fkrid",userid);
									sharedPreferencesHelper.put("fkrname",u_name);
									finish();
								}
							});
						}
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(Object response, int id) {

					}
				});
	}
	/**
	 * Fetches people for cid and type and shows avi until the list is installed. A non-200 code
	 * leaves the spinner and frame1 visible and the old list in place.
	 */
	private void QueryEmployee() {
		avi.show();
		OkHttpUtils
				.post()
				.url(queryEmployee)
				.addHeader("Authorization",token)
				.addParams("cid",cid)
				.addParams("type",type)
				.build()
				.execute(new com.zhy.http.okhttp.callback.Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result=response.body().string();
						JSONObject json=new JSONObject(result);
						int code=json.getInt("code");
						if(code==200){
							JSONObject content=json.getJSONObject("content");
							JSONArray array=content.getJSONArray("data");
							Log.i("TAG",result);
							// Built locally inside parseNetworkResponse and handed over only by
							// the posted runnable, so views and SourceDataList are set from
							// myHandler rather than from the response callback.
							final ArrayList<ShebaoInfo> list=new ArrayList<>();
							for(int i=0;i<array.length();i++){
								// A missing key in any entry makes getString throw, which aborts
								// the whole list rather than skipping that entry.
								JSONObject object=array.getJSONObject(i);
								// These locals shadow the u_name and uid fields; parsing never
								// changes the fields.
								String u_name  = object.getString("name");
								String uid   = object.getString("user_id");
								String jobtype =object.getString("jobtype");
								String mobile = object .getString("mobile");
								String default_approve = object.getString("Isleave");
								String user_head = object.getString("user_head");
								ShebaoInfo info =new ShebaoInfo(uid,u_name,jobtype,user_head,mobile,default_approve,"8");
								list.add(info);
							}
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									SourceDataList = list;
									shebaoAdapter = new ShebaoAdapter(mContext, SourceDataList);
									sortListView.setAdapter(shebaoAdapter);
									if (avi!=null) {
                                        avi.hide();
										frame1.setVisibility(View.GONE);
                                    }
								}
							});
							// Queued after the adapter runnable, so SourceDataList is already
							// assigned when initView checks its size.
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									initView();
								}
							});
						}
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (avi!=null) {
							avi.hide();
							frame1.setVisibility(View.GONE);
						}
						message="网络超时，请稍候重试";
						dialogError();
					}

					@Override
					public void onResponse(Object response, int id) {
					}
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen refetches the list and rebuilds the
		// adapter.
		QueryEmployee();
	}

	@Override
	public void onBackPressed() {
		// Returns result 333 with the current pick; userid and u_name are null here unless the
		// "fk" extras preset them or a tap set them.
		Intent intent = new Intent();
		intent.putExtra("u_id", userid);
		intent.putExtra("u_name", u_name);
		setResult(333, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Notice shown for entries that cannot be picked, asking that the person first agree to join
	 * in the roster; its only button dismisses it.
	 */
	public void dialogOne(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyleBottom);
		View v = LayoutInflater.from(this).inflate(R.layout.alert_one, null);
		final AlertDialog alert = builder.setView(v).create();
		Window window = alert.getWindow();
		//可以设置显示的View的大小
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		TextView name=(TextView)v.findViewById(R.id.text);
		name.setText("请先在花名册中同意加入");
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
}
