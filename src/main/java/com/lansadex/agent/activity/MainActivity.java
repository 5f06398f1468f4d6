/*
 * Hosts the app's five-tab home screen: a pager of five fragments that does not swipe, driven by a
 * row of radio buttons built at runtime, plus an app-wide EventBus listener. onCreate must run
 * initData, initView, then initNavigationBar in that order, because the bar setup uses the views
 * found by initView. Selecting a tab shows the pager page with the same index and recolors the
 * labels. Returning to the first tab posts a WITHDRAW_SUCCESS event. A TOKEN_FAILURE event from
 * any screen ends here and sends the user to LoginActivity. A back press only exits if it comes
 * within two seconds of the previous one.
 */
package com.lansadex.agent.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lansadex.agent.R;
import com.lansadex.agent.adapter.MainPagerAdapter;
import com.lansadex.agent.bean.NavigationBarBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.fragment.Main1Fragment;
import com.lansadex.agent.fragment.Main2Fragment;
import com.lansadex.agent.fragment.Main3Fragment;
import com.lansadex.agent.fragment.Main4Fragment;
import com.lansadex.agent.fragment.Main5Fragment;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.NoScrollViewPager;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * 主体内容ViewPager（禁用左右滑动）
     */
    private NoScrollViewPager mNsvpContent;
    /**
     * 底部导航栏RadioGroup
     */
    private RadioGroup mRgNav;
    /**
     * 内容页适配器
     */
    private MainPagerAdapter mAdapter;
    /**
     * 导航栏数据List
     */
    private List<NavigationBarBean> mNavs;
    /**
     * 退出时间
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initData();
        initView();
        initNavigationBar();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registered here and unregistered in onDestroy. While registered, onMessageEvent receives
        // events posted on the default bus by any screen, including MessageActivity,
        // MessageDetailActivity and ModifyPasswordActivity.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mNsvpContent = findViewById(R.id.nsvp_content);
        mRgNav = findViewById(R.id.rg_nav);
        QMUIRelativeLayout qrlNav = findViewById(R.id.qrl_nav);
        qrlNav.setRadiusAndShadow(0, 40, 0.9f);
    }

    /**
     * 初始化导航栏
     */
    private void initNavigationBar() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Main1Fragment());
        fragments.add(new Main2Fragment());
        fragments.add(new Main3Fragment());
        fragments.add(new Main4Fragment());
        fragments.add(new Main5Fragment());
        // With five pages, a limit of four keeps every other page alive on either side of the
        // current one. Once created, all five fragments stay in memory and keep their state across
        // tab switches.
        mNsvpContent.setOffscreenPageLimit(4);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mNsvpContent.setAdapter(mAdapter);

        mNavs = new ArrayList<>();
        mNavs.add(new NavigationBarBean("收益", R.drawable.selector_nav_revenue));
        mNavs.add(new NavigationBarBean("商户", R.drawable.selector_nav_merchant));
        mNavs.add(new NavigationBarBean("团队", R.drawable.selector_nav_team));
        mNavs.add(new NavigationBarBean("粉丝", R.drawable.selector_nav_fans));
        mNavs.add(new NavigationBarBean("我的", R.drawable.selector_nav_mine));
        for (NavigationBarBean bean : mNavs) {
            RadioButton radioButton = new RadioButton(this);
            // A width of 0 with weight 1 splits the bar evenly, so each of the five buttons gets
            // one fifth of the width.
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            radioButton.setGravity(Gravity.CENTER);
            // Removes the radio circle so only the top icon and the label show.
            radioButton.setButtonDrawable(null);
            radioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.color_nav_nor));
            radioButton.setText(bean.getName());
            radioButton.setTextSize(12);
            radioButton.setPadding(0, QMUIDisplayHelper.dp2px(this, 8), 0, 0);
            Drawable drawable = ContextCompat.getDrawable(this, bean.getDrawable());
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, unlike the
                // intrinsic-bounds variant, so the icon size must be set here; it is fixed at 30
                // by 25 dp.
                drawable.setBounds(0, 0, QMUIDisplayHelper.dp2px(this, 30), QMUIDisplayHelper.dp2px(this, 25));
                radioButton.setCompoundDrawables(null, drawable, null, null);
            }
            // No id is set on the button; the RadioGroup assigns one when the child is added, and
            // both the listener and the default check rely on those ids.
            mRgNav.addView(radioButton);
        }
        // Set before the default check at the end of this method, so that first check already runs
        // this listener, shows page 0 and colors the first label.
        mRgNav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child index i equals the pager index because the buttons were added in the same
                // order as the fragments. For example, checking the third button shows
                // Main3Fragment at index 2.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) mRgNav.getChildAt(i);
                    if (checkedId == radioButton.getId()) {
                        // Passing false switches pages without the scroll animation.
                        mNsvpContent.setCurrentItem(i, false);
                        radioButton.setTextColor(ContextCompat.getColorStateList(MainActivity.this, R.color.color_primary));
                    } else {
                        radioButton.setTextColor(ContextCompat.getColorStateList(MainActivity.this, R.color.color_nav_nor));
                    }
                }
                // 若返回界面收益界面，刷新数据
                RadioButton radioButton = (RadioButton) mRgNav.getChildAt(0);
                // This fires on every switch to the first tab, including the initial default
                // check, so WITHDRAW_SUCCESS is posted each time that page is selected.
                if (checkedId == radioButton.getId()) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.WITHDRAW_SUCCESS));
                }
            }
        });
        //设置默认选中第一项
        mRgNav.check(mRgNav.getChildAt(0).getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFlag()) {
            // Posted by any screen whose request returns body code -2, and after a login password
            // change. The handler opens LoginActivity and closes the home screen.
            case TOKEN_FAILURE: {
                SingleToast.showToast(getApplicationContext(), "账号失效，请重新登录");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            }
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the hint. Example: a press at time
        // t stores t; a second press at t+1500 ms exits; a press at t+2500 ms instead shows the
        // hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            //弹出提示，可以有多种方式
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when this instance is not on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
