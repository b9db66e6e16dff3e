/*
 * Shows the list from the get_no_approve endpoint with a line giving its row count and money
 * total, and reloads it on each resume and on pull-to-refresh. onCreateView binds views, runs init
 * and shows the loading indicator; onResume resets sum and calls getList. getList parses
 * content.data.list into WorkflowInfo rows and a total, then posts either the filled list or the
 * empty layout through myHandler, and hideLoading runs when the call completes or fails. Tapping a
 * row opens WaitWorkActivity. The history link picks one of two history screens from the auth
 * flags read in init.
 */
package com.valmevia.pzb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ApprovalpaymentOutAuthHistoryActivity;
import com.valmevia.pzb.activity.ApproveHistoryActivity;
import com.valmevia.pzb.activity.WaitWorkActivity;
import com.valmevia.pzb.adapter.WorkflowAdapter;
import com.valmevia.pzb.bean.WorkflowInfo;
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

/*
* 待审批
* */
public class NoTrialFragment extends Fragment{
    /**
     * Set by ButterKnife in onCreateView and nulled by unbind in onDestroyView; posted runnables
     * check them for null for that reason.
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layout_nomsg)
    RelativeLayout layoutNomsg;
    /**
     * Taps on history and on layout_nomsg are routed to onClick.
     */
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.image_no)
    ImageView imageNo;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.layout_text)
    RelativeLayout layoutText;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Pull-to-refresh container; its listener calls getList.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.sumcontent)
    TextView sumcontent;
    /**
     * Preference flags; onClick compares each with "Y" to choose the history screen.
     */
    private String auth0;
    private String auth3;
    private String auth4;
    private WorkflowAdapter workflowAdapter;
    private String mApprove;
    private MyApplication mContext = null;
    private ArrayList<WorkflowInfo> workflowInfoArrayList;
    private MyHandler myHandler;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userid;
    private String token;
    private String workid;
    Unbinder unbinder;
    private Dialog mCameraDialog;
    /**
     * Set true in onCreate and read only by setUserVisibleHint.
     */
    protected boolean isCreate = false;
    private int count;
    private String allmoney;
    /**
     * Total of true_money over the shown rows; zeroed in onResume and replaced by each non-empty
     * list.
     */
    private double sum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before refresh and avi are used below.
        View view = inflater.inflate(R.layout.fragment_notrial, null);
        unbinder = ButterKnife.bind(this, view);
        init();
        // Pulling starts getList and clears the spinner at once, so the spinner does not wait for
        // the response, and avi is not shown again for a refresh.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
                refresh.setRefreshing(false);
            }
        });
        // The indicator shown here is hidden once getList gets a response or an error.
        avi.show();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so isCreate is already true when the views are
        // created.
        super.onCreate(savedInstanceState);
        isCreate = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
        }
    }

    private void init() {
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        // URL for the list request: mHeaderUrl followed by the get_no_approve string resource.
        mApprove = mContext.mHeaderUrl + getString(R.string.get_no_approve);
        // Missing flags default to empty strings, which onClick treats as not "Y".
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0","").toString();
        auth3 = sharedPreferencesHelper.getSharedPreference("auth3","").toString();
        auth4 = sharedPreferencesHelper.getSharedPreference("auth4","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();

    }
    /**
     * Called from onResume and from pull-to-refresh; it sends only the user id and token, with no
     * paging.
     */
    public void getList(){
        OkHttpUtils
                .post()
                .url(mApprove)
                .addHeader("Authorization",token)
                .addParams("userid", userid)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        JSONObject json = new JSONObject(result);
                        // If code is not 200 nothing is posted and the list and summary keep what
                        // they last showed.
                        if (json.getInt("code") == 200) {
                            JSONObject object = json.getJSONObject("content");
                            // Besides code 200, content.businessCode must be the string "1";
                            // otherwise only the indicator is hidden.
                            if (object.getString("businessCode").equals("1")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // count and allmoney are stored in fields, but the summary line
                                // below is built from the parsed rows and their total instead.
                                count = jsonObject.getInt("count");
                                allmoney = jsonObject.getString("allmoney");
                                JSONArray array = jsonObject.getJSONArray("list");
                                if (array.length() != 0) {
                                    final ArrayList<WorkflowInfo> list = new ArrayList<>();
                                    // The rows are summed into a local total, which replaces the
                                    // sum field on the main thread.
                                    double total = 0;
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.getJSONObject(i);
                                        String user_head = object1.getString("user_head");
                                        String name = object1.getString("name");
                                        String creaet_time = object1.getString("creaet_time");
                                        double true_money = object1.getDouble("true_money");
                                        String bill_purpose = object1.getString("bill_purpose");
                                        String workflow_state = object1.getString("workflow_state");
                                        String workflow_id = object1.getString("workflow_id");
                                        String bill_newtype = object1.getString("bill_newtype");
                                        String billnum = object1.getString("billnum");
                                        // Example: rows with true_money 12.5 and 7.5 leave total
                                        // at 20.0.
                                        total += true_money;
                                        WorkflowInfo workflowInfo = new WorkflowInfo(user_head, name, creaet_time, true_money, bill_purpose, workflow_state, workflow_id, bill_newtype, billnum);
                                        list.add(workflowInfo);
                                    }
                                    // A final copy of total lets the anonymous runnable capture
                                    // it.
                                    final double listSum = total;
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fields change inside the runnable, so the list
                                            // and sum seen by initview and the click listener
                                            // change in the same step as the adapter.
                                            workflowInfoArrayList = list;
                                            sum = listSum;
                                            if (listview != null) {
                                                listview.setVisibility(View.VISIBLE);
                                                workflowAdapter = new WorkflowAdapter(mContext, workflowInfoArrayList);
                                                listview.setAdapter(workflowAdapter);
                                                refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        getList();
                                                        refresh.setRefreshing(false);
                                                    }
                                                });
                                                // initview is called after setAdapter, so tapped
                                                // positions match this list.
                                                initview();
                                            }
                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.GONE);
                                            }
                                            if (avi != null) {
                                                avi.hide();
                                                // frame is hidden together with avi.
                                                frame.setVisibility(View.GONE);
                                            }
                                            if(sumcontent!=null) {
                                                // For the two rows above, the text reads 2笔申请
                                                // 合计：20.0元; sum is printed with Java's default
                                                // double formatting, while the empty case below uses
                                                // a fixed 0.00.
                                                sumcontent.setText(workflowInfoArrayList.size()+"笔申请    合计："+sum+"元");
                                            }
                                        }
                                    });
                                } else {
                                    // For an empty list, any earlier adapter stays on listview, which is hidden.
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layoutNomsg != null) {
                                                layoutNomsg.setVisibility(View.VISIBLE);
                                            }
                                            if (listview != null) {
                                                // The list is hidden and the refresh listener is set
                                                // again, so pulling still reloads while the empty
                                                // layout is shown.
                                                listview.setVisibility(View.GONE);
                                                refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        getList();
                                                        refresh.setRefreshing(false);

                                                    }
                                                });
                                            }
                                            if (avi != null) {
                                                avi.hide();
                                                frame.setVisibility(View.GONE);
                                            }
                                            if(sumcontent!=null) {
                                                // Fixed text for an empty list, not built from sum.
                                                sumcontent.setText("0笔申请    合计："+"0.00"+"元");
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        // The null result goes to onResponse, which only hides the indicator.
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Also reached when parsing throws, for example on a missing key; the list
                        // then keeps its previous contents.
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        hideLoading();
                    }
                });

    }
    /**
     * Shared by onResponse and onError so the indicator goes away on every outcome, including a
     * code other than 200 or a businessCode other than "1"; frame is hidden only when avi is
     * non-null, since unbind clears both together.
     */
    private void hideLoading() {
        if (avi != null) {
            avi.hide();
            frame.setVisibility(View.GONE);
        }
    }
    /**
     * The listener is set only for a non-empty list and reads workflowInfoArrayList when tapped,
     * so it uses the list current at that moment.
     */
    public void initview() {
        if(workflowInfoArrayList.size()!=0) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    workid = workflowInfoArrayList.get(position).getWorkflow_id();
                    Intent intent = new Intent(getActivity(), WaitWorkActivity.class); //待处理审批
                    // Only workflowid is passed; unlike the other list screens, no "where" extra
                    // is added.
                    intent.putExtra("workflowid",workid);
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reset before each reload; getList sets it on the main thread when a list arrives.
        sum=0;
        getList();
    }
    /**
     * Bound to both history and layout_nomsg, but only the history id is handled, so taps on the
     * empty layout do nothing.
     */
    @OnClick({R.id.history,R.id.layout_nomsg})
    public void onClick(final View v) {
        if(v.getId()==R.id.history) {
            // One flag equal to "Y" is enough; for example auth0 "N", auth3 "" and auth4 "Y" still
            // open ApproveHistoryActivity. When none is "Y", the other history screen opens.
            if(auth0.equals("Y") || auth3.equals("Y") || auth4.equals("Y")) { //审批记录
                startActivity(new Intent(getActivity(), ApproveHistoryActivity.class));
            } else {
                startActivity(new Intent(getActivity(), ApprovalpaymentOutAuthHistoryActivity.class));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding; views stay null until the next onCreateView binds them again and
        // shows the indicator.
        unbinder.unbind();
    }
}
