/*
 * Hosts a main screen made of a four-icon bottom bar over a single fragment container. Each icon
 * click first calls onTabClickStyle to swap every icon between its checked and normal drawable,
 * then calls showFragment to replace the container's content with a cached fragment for that tab.
 * The second tab's fragment depends on the "auth" value read from shared preferences once in
 * onCreate, and the screen opens on the first tab.
 */
package com.valmevia.pzb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmevia.pzb.R;
import com.valmevia.pzb.base.BaseActivity;
import com.valmevia.pzb.fragment.CompFragment;
import com.valmevia.pzb.fragment.FirstFragment;
import com.valmevia.pzb.fragment.SalaxyFragment;
import com.valmevia.pzb.fragment.ServiceFragment;
import com.valmevia.pzb.fragment.TrialFragment;
import com.valmevia.pzb.fragment.UserFragment;
import com.valmevia.pzb.utils.SharedPreferencesHelper;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_trial)
    ImageView ivTrial;
    @BindView(R.id.iv_comp)
    ImageView ivComp;
    @BindView(R.id.iv_user)
    ImageView ivUser;

    /**
     * Drawable resource ids for each tab's selected and unselected state, filled in by initStype
     * before initView first applies them.
     */
    private int first_checked;
    private int first_normal;
    private int trial_checked;
    private int trial_normal;
    private int comp_checked;
    private int comp_normal;
    private int user_checked;
    private int user_normal;
    private FragmentManager mManager;
    /**
     * Fragment instances are created lazily on first selection and then reused, so a tab keeps the
     * same object across switches.
     */
    private FirstFragment firstFragment;
    private TrialFragment trialFragment;
    private CompFragment compFragment;
    private UserFragment userFragment;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Value of the "auth" preference. "2" or "3" route the second tab to SalaxyFragment, and
     * anything else routes it to CompFragment. It is read only in onCreate, so a later change is
     * not seen until onCreate runs again.
     */
    private String role;
    private SalaxyFragment salaxyFragment;
    private ServiceFragment serviceFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "");

        // With the empty default, a missing "auth" key yields "", which falls to the CompFragment
        // branch.
        role = sharedPreferencesHelper.getSharedPreference("auth", "").toString();
        // Icon ids must be set before initView, because initView immediately applies them through
        // onTabClickStyle(1).
        initStype();
        initView();
    }

    /**
     * 界面样式
     */
    private void initStype() {
        //第一个fragment按钮图片样式
        first_normal = R.mipmap.bottom_first_normal;
        first_checked = R.mipmap.bottom_first_checked;
        //第2个fragment按钮图片样式
        trial_normal = R.mipmap.bottom_work_normal;
        trial_checked = R.mipmap.bottom_work_checked;
        //第3个fragment按钮图片样式
        comp_normal = R.mipmap.bottom_comp_normal;
        comp_checked = R.mipmap.bottom_comp_checked;
        user_normal = R.mipmap.bottom_user_normal;
        user_checked = R.mipmap.bottom_user_checked;
    }

    private void initView() {
        mManager = getSupportFragmentManager();
        onTabClickStyle(1);
        //默认显示第1个界面
        showFragment(1);
        // Listeners are attached only after the first tab is shown, and all four icons share one
        // listener that dispatches on the view id.
        ivFirst.setOnClickListener(listener);
        ivComp.setOnClickListener(listener);
        ivTrial.setOnClickListener(listener);
        ivUser.setOnClickListener(listener);
    }

    /**
     * 设置底部切换按钮图片样式
     *
     * @param index
     */
    public void onTabClickStyle(int index) {
        // Each case sets the chosen icon to checked and the other three to normal, so exactly one
        // icon looks selected. An index outside 1 to 4 changes nothing.
        switch (index) {
            case 1: //首页图片样式调整
                ivFirst.setImageResource(first_checked);
                //其它3个按钮图片重置
                ivTrial.setImageResource(trial_normal);
                ivComp.setImageResource(comp_normal);
                ivUser.setImageResource(user_normal);
                break;
            case 2:
                // Index 2 belongs to ivComp and index 3 to ivTrial, and the click listener uses
                // the same pairing.
                ivComp.setImageResource(comp_checked);

                ivFirst.setImageResource(first_normal);
                ivTrial.setImageResource(trial_normal);
                ivUser.setImageResource(user_normal);
                break;
            case 3:
                ivTrial.setImageResource(trial_checked);

                ivFirst.setImageResource(first_normal);
                ivComp.setImageResource(comp_normal);
                ivUser.setImageResource(user_normal);
                break;
            case 4:
                ivUser.setImageResource(user_checked);

                ivFirst.setImageResource(first_normal);
                ivComp.setImageResource(comp_normal);
                ivTrial.setImageResource(trial_normal);
                break;
            default:
                break;
        }
    }

    /**
     * 点击按钮切换fragment
     *
     * @param flag
     */
    public void showFragment(int flag) {
        FragmentTransaction transaction = mManager.beginTransaction(); //使用Fragment事务
        Fragment fragment = null;
        // Tabs are picked by flag: 1 is the first page, 2 depends on role, 3 is ServiceFragment,
        // and any other value is the user page. For example, role "3" with flag 2 shows
        // SalaxyFragment.
        if (flag == 1) {
            if (firstFragment == null) {
                firstFragment = new FirstFragment();
            }
            fragment=firstFragment;
        } else if (flag == 2) {
            if (role.equals("2") || role.equals("3")) {
                if (salaxyFragment == null) {
                    salaxyFragment = new SalaxyFragment();
                }
                fragment=salaxyFragment;
            } else {
                if (compFragment == null) {
                    compFragment = new CompFragment();
                }
                fragment=compFragment;
            }


        } else if (flag == 3) {
            if (serviceFragment == null) {
                serviceFragment = new ServiceFragment();
            }
            fragment=serviceFragment;
        } else {
            if (userFragment == null) {
                userFragment = new UserFragment();
            }
            fragment=userFragment;
        }
        // replace removes whatever fragment the container held before adding the chosen one, and
        // commit schedules the change rather than running it at once.
        transaction.replace(R.id.fragment_container,fragment);
        transaction.commit();
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_first:
                    onTabClickStyle(1);
                    showFragment(1);
                    break;
                // The trial icon opens tab 3 (ServiceFragment) and the comp icon opens tab 2, so
                // the style index and the fragment flag get the same number in each case.
                case R.id.iv_trial:
                    onTabClickStyle(3);
                    showFragment(3);
                    break;
                case R.id.iv_comp:
                    onTabClickStyle(2);
                    showFragment(2);
                    break;
                case R.id.iv_user:
                    onTabClickStyle(4);
                    showFragment(4);
                    break;
            }
        }
    };
    /**
     * Back closes the activity directly instead of popping fragment transactions, none of which
     * are added to the back stack here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
