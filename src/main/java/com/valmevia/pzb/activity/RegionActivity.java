/*
 * Shows a list of regions loaded from the server and hands the chosen region's social insurance
 * and housing fund figures back to the calling screen. onCreate sets up the pinyin parser and
 * comparator, then init reads the endpoint and saved credentials, and then query posts the
 * request. The response is parsed into RegionInfo records. Work posted through myHandler then tags
 * each record with an initial letter, sorts the list and binds it, and initView attaches the click
 * handler. Picking a row or going back both finish with result code 0 and a result Intent.
 */
package com.valmevia.pzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.adapter.RegionAdapter;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.bean.RegionInfo;
import com.valmevia.pzb.utils.CharacterParser;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.PinyinComparatorA;
import com.valmevia.pzb.utils.SharedPreferencesHelper;
import com.valmevia.pzb.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionActivity extends BaseActivity {

	@BindView(R.id.listview)
	ListView listview;

	@BindView(R.id.frame)
	FrameLayout frame;

	@BindView(R.id.sidebar)
	SideBar sidebar;

	@BindView(R.id.fan)
	ImageView fan;

	private RegionAdapter adapter;


	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * Holds the parsed records, then is replaced by the sorted copy. Click positions index into
	 * it, so it must stay the same list object the adapter shows.
	 */
	private List<RegionInfo> SourceDataList = null;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparatorA pinyinComparator;

	private MyApplication mContext;
	private MyHandler myHandler;

	/**
	 * Scratch value reused for each record while the sort letters are computed; it holds only the
	 * last record's letter afterwards.
	 */
	private String sortString;
	private SharedPreferencesHelper sharedPreferencesHelper;
	private String queryAdress;
	private String cid;
	private String token;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region);
		ButterKnife.bind(this);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparatorA();

		// init must run before query, because query reads queryAdress, token and cid, which init
		// fills.
		init();
		query();
	}

	public void init() {
		mContext = (MyApplication) getApplication();
		myHandler = new MyHandler(this);
		// cid and token default to "" when nothing is stored, so the request is still sent with
		// empty values.
		sharedPreferencesHelper = new SharedPreferencesHelper(this, "");
		queryAdress = mContext.mHeaderUrl + getString(R.string.get_add);
		cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
		token = sharedPreferencesHelper.getSharedPreference("token", "")
				.toString();
	}

	@OnClick({ R.id.fan })
	public void onClick() {
		// The back arrow goes through the same path as the system back key, so both return the
		// same empty result.
		onBackPressed();
	}

	public void query() {

		// Sends cid as a form parameter and the stored token as the Authorization header.
		OkHttpUtils.post().url(queryAdress).addHeader("Authorization", token)
				.addParams("cid", cid).build()
				.execute(new Callback<Object>() {
					@Override
					public Object parseNetworkResponse(Response response,
							int id) throws IOException, JSONException {
						// Parsing happens here rather than in onResponse, which stays empty. The
						// method always returns null, and all results reach the UI through posted
						// Runnables.
						String result = response.body().string();

						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");

						// Any other code ends the request silently: no list is shown and no error
						// toast appears.
						if (code == 200) {
							JSONObject jsonObject = json
									.getJSONObject("content");
							JSONArray ary = jsonObject.getJSONArray("data");
							SourceDataList = new ArrayList<RegionInfo>();
							for (int i = 0; i < ary.length(); i++) {
								JSONObject object = ary.getJSONObject(i);
								// Each getDouble or getString throws JSONException if a key is
								// missing or not numeric, which aborts the whole parse, so one bad
								// entry loses the entire list.
								double yanglao = object.getDouble("yanglao");
								double yiliao = object.getDouble("yiliao");
								double shiye = object.getDouble("shiye");
								double shengyu = object.getDouble("shengyu");
								double yanglao_rates = object
										.getDouble("yanglao_rates");
								double yiliao_rates = object
										.getDouble("yiliao_rates");
								double shiye_rates = object
										.getDouble("shiye_rates");
								double shengyu_rates = object
										.getDouble("shengyu_rates");
								String cityName = object.getString("city_name");
								double gongshang = object.getDouble("gongshang");
								double gongshang_rates = object
										.getDouble("gongshang_rates");
								double geren_yanglao_rates = object
										.getDouble("geren_yanglao_rates");
								double geren_yiliao_rates = object
										.getDouble("geren_yiliao_rates");
								double geren_shiye_rates = object
										.getDouble("geren_shiye_rates");

								double gongjijin = object.getDouble("gongjijin");
								double geren_gongjijin = object.getDouble("geren_gongjijin");
								double gongjijinjishu = object.getDouble("gongjijinjishu");

								RegionInfo model = new RegionInfo(yanglao,
										yiliao, shiye, shengyu, yanglao_rates,
										yiliao_rates, shiye_rates,
										shengyu_rates, cityName, gongshang,
										gongshang_rates, geren_yanglao_rates,
										geren_yiliao_rates, geren_shiye_rates,
										gongjijin,
										geren_gongjijin,
										gongjijinjishu);
								SourceDataList.add(model);

							}

							// List and adapter work is posted through myHandler rather than done
							// inside the parse callback.
							myHandler.post(new Runnable() {
								public void run() {

									List<RegionInfo> mSortList = new ArrayList<RegionInfo>();

									for (int i = 0; i < SourceDataList.size(); i++) {
										// A fresh record is filled field by field from the parsed
										// one, so only the copies carry sort letters.
										RegionInfo sortModel = new RegionInfo(0,
												0, 0, 0, 0, 0, 0, 0, null, 0, 0, 0, 0, 0, 0, 0, 0);
										sortModel.setYanglao(SourceDataList
												.get(i).getYanglao());
										sortModel.setYanglao_rates(SourceDataList
												.get(i).getYanglao_rates());
										sortModel.setYiliao(SourceDataList
												.get(i).getYiliao());
										sortModel.setYiliao_rates(SourceDataList
												.get(i).getYiliao_rates());
										sortModel.setShengyu(SourceDataList
												.get(i).getShengyu());
										sortModel
												.setShengyu_rates(SourceDataList
														.get(i)
														.getShengyu_rates());
										sortModel.setShiye(SourceDataList.get(i)
												.getShiye());
										sortModel
												.setShiye_rates(SourceDataList
														.get(i).getShiye_rates());
										sortModel.setCityName(SourceDataList
												.get(i).getCityName());
										sortModel.setGongshang(SourceDataList
												.get(i).getGongshang());
										sortModel
												.setGongshang_rates(SourceDataList
														.get(i)
														.getGongshang_rates());
										sortModel
												.setGeren_yanglao_rates(SourceDataList
														.get(i)
														.getGeren_yanglao_rates());
										sortModel
												.setGeren_yiliao_rates(SourceDataList
														.get(i)
														.getGeren_yiliao_rates());
										sortModel
												.setGeren_shiye_rates(SourceDataList
														.get(i)
														.getGeren_shiye_rates());
										sortModel.setGongjijin(SourceDataList.get(i).getGongjijin());
										sortModel.setGeren_gongjijin(SourceDataList.get(i).getGeren_gongjijin());
										sortModel.setGongjijinjishu(SourceDataList.get(i).getGongjijinjishu());

										// 汉字转换成拼音
										String pinyin = characterParser
												.getSelling(SourceDataList.get(
														i).getCityName());
										// An empty pinyin result gives an empty sortString, which
										// then fails the letter test below and falls into "#".
										if ("".equals(pinyin)) {
											sortString = "";
										} else {
											// Takes the first pinyin character in upper case; for
											// example, a getSelling result of "beijing" yields
											// "B".
											sortString = pinyin.substring(0, 1)
													.toUpperCase();
										}

										// 正则表达式，判断首字母是否是英文字母
										if (sortString.matches("[A-Z]")) {
											sortModel.setSortLetters(sortString
													.toUpperCase());
										} else {
											// Anything not a single A–Z letter, such as a digit or
											// symbol first character, is grouped under "#".
											sortModel.setSortLetters("#");
										}
										
										mSortList.add(sortModel);
									}
									// SourceDataList and mSortList become the same list, so
									// sorting one also orders what the adapter displays. The row
									// index then matches SourceDataList.get(position) in initView.
									SourceDataList=mSortList;
									// 根据a-z进行排序
									Collections.sort(SourceDataList,
											pinyinComparator);
									adapter = new RegionAdapter(mContext,
											mSortList);
									listview.setAdapter(adapter);

								}

							});
							// Posted after the list Runnable, so the click listener is attached
							// for the adapter just created.
							myHandler.post(new Runnable() {

								public void run() {
									initView();
								}

							});
						}
						return null;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Shows a short load-failure toast; the list stays empty.
						Toast.makeText(RegionActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Object response, int id) {

					}

				});

	}

	/**
	 * Only called once data has arrived, so rows cannot be clicked before a list exists.
	 */
	public void initView() {

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Extras use suffixes: _r for employer rates, _z for base amounts, _g for personal
				// rates, and gjj keys for housing fund values. All are doubles except cityname.
				intent.putExtra("cityname",
						SourceDataList.get(position).getCityName());	
				
				intent.putExtra("yanglao_r",
						SourceDataList.get(position).getYanglao_rates());
				intent.putExtra("yiliao_r",
						SourceDataList.get(position).getYiliao_rates());
				intent.putExtra("shengyu_r",
						SourceDataList.get(position).getShengyu_rates());
				intent.putExtra("shiye_r",
						SourceDataList.get(position).getShiye_rates());
				
				intent.putExtra("yanglao_z",
						SourceDataList.get(position).getYanglao());
				intent.putExtra("yiliao_z",
						SourceDataList.get(position).getYiliao());
				intent.putExtra("shengyu_z",
						SourceDataList.get(position).getShengyu());
				intent.putExtra("shiye_z",
						SourceDataList.get(position).getShiye());
				
				intent.putExtra("gongshang_z",
						SourceDataList.get(position).getGongshang());
				intent.putExtra("gongshang_r",
						SourceDataList.get(position).getGongshang_rates());
				

				intent.putExtra("yanglao_g",
						SourceDataList.get(position).getGeren_yanglao_rates());
				intent.putExtra("yiliao_g",
						SourceDataList.get(position)
								.getGeren_yiliao_rates());
				intent.putExtra("shiye_g",
						SourceDataList.get(position).getGeren_shiye_rates());


				intent.putExtra("gjjgr",
						SourceDataList.get(position).getGeren_gongjijin());
				intent.putExtra("gjjgs",
						SourceDataList.get(position).getGongjijin());
				intent.putExtra("gjjjs",
						SourceDataList.get(position).getGongjijinjishu());

				// Result code 0 is the same as the back path, so callers must read the extras, not
				// the code, to tell a selection from a cancel.
				setResult(0, intent);
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("cityname", "");
		intent.putExtra("yanglao_r", "");
		intent.putExtra("yiliao_r", "");
		intent.putExtra("shengyu_r", "");
		intent.putExtra("shiye_r", "");

		intent.putExtra("gongshang_r", "");

		intent.putExtra("yanglao_z", "");
		intent.putExtra("yiliao_z", "");
		intent.putExtra("shengyu_z", "");
		intent.putExtra("shiye_z", "");

		intent.putExtra("gongshang_z", "");

		intent.putExtra("yanglao_g", "");
		intent.putExtra("yiliao_g", "");
		intent.putExtra("shiye_g", "");
		setResult(0, intent);
		finish();
	}

}
