/*
 * Builds the work dashboard of five icon shortcuts. onCreateView reads the auth0, auth2 and auth6
 * flags from shared preferences and picks one of two layouts from them. It then binds the icons
 * with ButterKnife and loads request settings in init. Each icon tap starts its own activity; the
 * social-insurance icon chooses between two activities using flags read only when the view is
 * created. onResume rereads service2 each time the fragment returns to the foreground.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.MyApplication;
import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.EmployeeListActivity;
import com.valmevia.pzb.activity.KaiFpActivity;
import com.valmevia.pzb.activity.SalaxyNewActivity;
import com.valmevia.pzb.activity.ServiceDemandActivity;
import com.valmevia.pzb.activity.SheBaoDailiActivity;
import com.valmevia.pzb.activity.ShebaoPersonActivity;
import com.valmevia.pzb.utils.MyHandler;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class WorkFragment extends Fragment {
    @BindView(R.id.hua)
    ImageView hua;
    @BindView(R.id.sbgl)
    ImageView sbgl;
    @BindView(R.id.gzgl)
    ImageView gzgl;
    @BindView(R.id.kfp)
    ImageView kfp;
    @BindView(R.id.fwxq)
    ImageView fwxq;
    Unbinder unbinder;
    private View view;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Permission flags, where only the exact string Y counts; an absent key yields the
     * empty-string fallback, which counts as no.
     */
    private String auth0;
    private String auth2;
    private String auth6;
    /**
     * Refreshed on every onResume rather than once at view creation.
     */
    private String service2;
    private String mGetService;
    private String userid;
    private String cid;
    private AlertDialog alertDialog;
    private ArrayList<String> list;
    private MyHandler myHandler;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Set before inflating because init, called after binding, needs mContext and
        // sharedPreferencesHelper.
        mContext = (MyApplication) getActivity().getApplication();
        myHandler = new MyHandler(getActivity());
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "");
        auth0 = sharedPreferencesHelper.getSharedPreference("auth0", "").toString();
        auth2 = sharedPreferencesHelper.getSharedPreference("auth2", "").toString();
        auth6 = sharedPreferencesHelper.getSharedPreference("auth6", "").toString();

        // Either auth0 or auth2 being Y selects fragment_work; otherwise fragment_work_nosalaxy is
        // used.
        if (auth0.equals("Y") || auth2.equals("Y")) {
            view = inflater.inflate(R.layout.fragment_work,null);
            // Both layouts must contain hua, sbgl, gzgl, kfp and fwxq, because the @BindView and
            // @OnClick bindings need every one of these ids.
            unbinder = ButterKnife.bind(this, view);
        }
        else {
            view = inflater.inflate(R.layout.fragment_work_nosalaxy,null);
            unbinder = ButterKnife.bind(this, view);
        }
        init();

        return view;
    }

    private void init() {
        mGetService = mContext.mHeaderUrl+getString(R.string.get_service);

        userid = sharedPreferencesHelper.getSharedPreference("userid", "").toString();
        cid = sharedPreferencesHelper.getSharedPreference("cid", "").toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made while another screen was in front.
        service2 = sharedPreferencesHelper.getSharedPreference("service2", "").toString();
    }

    private MyApplication mContext = null;

    /**
     * Each icon id maps to one activity; the flags checked here are the values captured in
     * onCreateView.
     */
    @OnClick({R.id.hua, R.id.sbgl, R.id.gzgl, R.id.kfp, R.id.fwxq})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.hua:
                intent = new Intent(getActivity(), EmployeeListActivity.class);
                // EmployeeListActivity gets the extra from set to Person.
                intent.putExtra("from","Person");
                startActivity(intent);
                break;
            case R.id.sbgl:
                // auth0 or auth6 being Y opens SheBaoDailiActivity; any other value opens
                // ShebaoPersonActivity.
                if (auth0.equals("Y") || auth6.equals("Y")) {
                    intent = new Intent(getActivity(), SheBaoDailiActivity.class);
                    startActivity(intent);
                }
                else {
                    intent = new Intent(getActivity(), ShebaoPersonActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.gzgl:
                intent = new Intent(getActivity(), SalaxyNewActivity.class);
                startActivity(intent);
                break;
            case R.id.kfp:
                intent = new Intent(getActivity(), KaiFpActivity.class);
                startActivity(intent);
                break;
            case R.id.fwxq:
                intent = new Intent(getActivity(), ServiceDemandActivity.class);
                startActivity(intent);
                break;
        }
    }

}
