/*
 * Builds the merchant management screen: a title bar with an add action on the right, a fixed row
 * of four status tabs, and a pager of child MerchantFragment pages. onViewCreated runs init,
 * initTabLayout and initFragment in that order, so the title list exists before it feeds both the
 * tabs and the pager adapter. Selecting or reselecting a tab posts a MERCHANT_REFRESH event on the
 * default EventBus. Tapping the add action first asks the server through checkAddShop, and only a
 * reply code of 1 opens AddMerchantActivity.
 */
package com.lansadex.agent.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansadex.agent.R;
import com.lansadex.agent.activity.AddMerchantActivity;
import com.lansadex.agent.adapter.MerchantPagerAdapter;
import com.lansadex.agent.base.BaseTitleFragment;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main2Fragment:商户界面
 */

public class Main2Fragment extends BaseTitleFragment {

    private static final String TAG = "Main2Fragment";
    @BindView(R.id.tl_merchant)
    TabLayout mTlMerchant;
    @BindView(R.id.vp_merchant)
    NoScrollViewPager mVpMerchant;
    /**
     * Lives as long as the fragment instance, not the view, which is why init() clears it before
     * adding; otherwise each recreated view would append four more titles.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<MerchantFragment> mFragments = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initTabLayout iterates mTitleList, and initFragment passes the same list
        // to the adapter, so init must fill it first.
        init();
        initTabLayout();
        initFragment();
    }

    /**
     * 初始化view
     */
    private void init() {
        setTitle("商户管理");
        setRight("新增");
        mTitleList.clear();
        mTitleList.add("已入驻");
        mTitleList.add("待审核");
        mTitleList.add("待修改");
        mTitleList.add("已禁用");
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // Fixed mode spreads the four tabs across the bar's width instead of letting the row
        // scroll.
        mTlMerchant.setTabMode(TabLayout.MODE_FIXED);
        for (String title : mTitleList) {
            TabLayout.Tab tab = mTlMerchant.newTab();
            tab.setText(title);
            mTlMerchant.addTab(tab);
        }

        //监听tab位置
        mTlMerchant.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new MessageEvent(EventConstants.MERCHANT_REFRESH));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab posts the same event as selecting, so tapping an
                // already active tab still asks subscribers to refresh.
                EventBus.getDefault().post(new MessageEvent(EventConstants.MERCHANT_REFRESH));
            }
        });

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Pages are created in the order 2, 0, 1, 3 so that each page lines up with the tab titles
        // added in init(); the pager adapter pairs mTitleList and mFragments by index, so
        // reordering either list mislabels the tabs. A rebuilt view keeps the pages already made.
        if (mFragments.isEmpty()) {
            mFragments.add(MerchantFragment.newInstance(2));
            mFragments.add(MerchantFragment.newInstance(0));
            mFragments.add(MerchantFragment.newInstance(1));
            mFragments.add(MerchantFragment.newInstance(3));
        }
        MerchantPagerAdapter adapter = new MerchantPagerAdapter(getChildFragmentManager(), mTitleList,
                mFragments);
        // With four pages a limit of 3 keeps every other page alive: from page 0, pages 1 to 3 are
        // all within three steps, so no page is destroyed when switching tabs.
        mVpMerchant.setOffscreenPageLimit(3);
        mVpMerchant.setAdapter(adapter);
        // setupWithViewPager removes the tabs added in initTabLayout and rebuilds them from the
        // adapter, while listeners added with addOnTabSelectedListener stay attached.
        mTlMerchant.setupWithViewPager(mVpMerchant);
        // Must run after setupWithViewPager, because that call replaces the tab views; spacing
        // applied earlier would be lost with the old views.
        setIndicator(mTlMerchant, 15, 15);
    }

    /**
     * TabLayout添加左右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the tab strip layout through reflection, then gives every tab view equal width
        // plus the given left and right margins in dip.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the runtime class itself, so if tabs is a subclass of
            // TabLayout the field is not found and the method leaves the tabs unchanged.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        // The field is private, so access must be opened before get() can read it.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and truncates; for example 15 dip
        // at density 1.5 gives 22.5, cast to 22 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());


        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clearing padding and giving each tab width 0 with weight 1 splits the strip evenly,
            // so the margins are the only gap between tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 检查新增权限
     */
    private void CheckAddPermission() {
        // Registers the call through addCallToCancelList before enqueueing it, so it is listed for
        // the whole time it is in flight.
        Call<BaseBean> call = mRetrofitService.checkAddShop(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Retrofit leaves the body null on a non-2xx reply, so this branch covers HTTP
                // errors and logs the status code.
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "CheckAddPermission=" + response.code());
                    return;
                }
                BaseBean body = response.body();
                // A code of -2 posts TOKEN_FAILURE and shows the server message, 1 opens the add
                // screen with is_new_add set to true, and any other code only shows the server
                // message.
                if (body.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    SingleToast.showToast(mActivity.getApplicationContext(), body.getMsg());
                } else if (body.getCode() == 1) {
                    Intent intent = new Intent(mActivity, AddMerchantActivity.class);
                    intent.putExtra("is_new_add", true);
                    startActivity(intent);
                } else {
                    SingleToast.showToast(mActivity.getApplicationContext(), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the same network
                // error toast as an empty body.
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "CheckAddPermission: ", t);
                t.printStackTrace();
            }
        });
    }

    /**
     * 新增商户
     */
    @OnClick(R.id.ll_right)
    public void onClickAdd() {
        // Clicks come through the debounced listener in Main2Fragment_ViewBinding, and the add
        // screen opens only after the permission reply arrives.
        CheckAddPermission();
    }

    @Override
    public int initLayout() {
        // The binding requires tl_merchant, vp_merchant and ll_right, so this layout must contain
        // all three or binding fails.
        return R.layout.fragment_main_1;
    }
}
