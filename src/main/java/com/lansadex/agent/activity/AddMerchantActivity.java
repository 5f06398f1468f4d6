/*
 * Hosts the six add-merchant steps. The steps talk to each other by non-sticky EventBus posts, so
 * all six are added at once and kept alive with their views; only the current one is shown. An
 * ADD_MERCHANT_STEP event names the step to show. Extras: "is_new_add" (handed to step 6) and, in
 * edit mode, "shop_mer_id", whose merchant info is loaded and posted as ADD_MERCHANT_INFO.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.fragment.merchant.AddMerchant1Fragment;
import com.lansadex.agent.fragment.merchant.AddMerchant2Fragment;
import com.lansadex.agent.fragment.merchant.AddMerchant3Fragment;
import com.lansadex.agent.fragment.merchant.AddMerchant4Fragment;
import com.lansadex.agent.fragment.merchant.AddMerchant5Fragment;
import com.lansadex.agent.fragment.merchant.AddMerchant6Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增/修改商户
 */
public class AddMerchantActivity extends BaseTitleActivity {

    /**
     * True for a new merchant, which is also the default when the extra is missing. False means
     * edit mode: it changes the title, is passed to step 6 and makes onCreate call
     * getMerchantInfo.
     */
    private boolean mIsNewAdd;
    /**
     * The merchant being edited; it is 0 when the extra is absent and is used only in edit mode.
     */
    private int mShopMerId;
    /**
     * The six step fragments in step order; the index carried by ADD_MERCHANT_STEP selects from
     * this array.
     */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on initData having already set mIsNewAdd, since that value goes into step 6's
        // arguments and decides whether merchant info is loaded.
        initFragments();
        if (!mIsNewAdd) {
            getMerchantInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras default to adding (true) and merchant id 0.
        mIsNewAdd = getIntent().getBooleanExtra("is_new_add", true);
        mShopMerId = getIntent().getIntExtra("shop_mer_id", 0);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mIsNewAdd ? "新增商户" : "修改商户");
    }

    /**
     * Builds the fragments once and gives arguments only to step 6.
     */
    private void initFragments() {
        AddMerchant6Fragment fragment6 = new AddMerchant6Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_new_add", mIsNewAdd);
        fragment6.setArguments(bundle);
        mFragments = new Fragment[]{new AddMerchant1Fragment(), new AddMerchant2Fragment(),
                new AddMerchant3Fragment(), new AddMerchant4Fragment(), new AddMerchant5Fragment(), fragment6};

        // 六个步骤同时添加，只显示当前步骤
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds every step to the same container and hides all but index 0, so the first step is
        // the one visible when the screen opens.
        for (int i = 0; i < mFragments.length; i++) {
            transaction.add(R.id.fl_container, mFragments[i]);
            if (i != 0) {
                transaction.hide(mFragments[i]);
            }
        }
        // commitNow attaches all six synchronously, before onCreate goes on to request merchant
        // info, whose ADD_MERCHANT_INFO post is non-sticky.
        transaction.commitNow();
    }

    /**
     * Shows the fragment at step and hides the rest; steps are 0-based, so step 2 shows
     * AddMerchant3Fragment. An index outside 0 to 5 hides all six.
     */
    private void showStep(int step) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == step) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        // A plain commit is asynchronous, so the switch is applied on a later main-thread pass
        // rather than at once.
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFlag()) {
            case ADD_MERCHANT_STEP:
                // The event's object must be an Integer step index: a null fails on unboxing and
                // any other type fails the cast.
                showStep((Integer) event.getObject());
                break;
        }
    }

    /**
     * 修改商户：获取商户信息
     */
    private void getMerchantInfo() {
        showLoading("加载中…");
        Call<AddMerchantBean> call = mRetrofitService.getAddMerchantInfo(mToken, mShopMerId);
        addCallToCancelList(call);
        call.enqueue(new Callback<AddMerchantBean>() {
            @Override
            public void onResponse(@NonNull Call<AddMerchantBean> call, @NonNull Response<AddMerchantBean> response) {
                AddMerchantBean body = response.body();
                if (response.code() != 200 || body == null) {
                    showNetErrorModal();
                } else if (body.getCode() == 1) {
                    hideLoading();
                    // 修改时提交用的商户id
                    body.setMer_id(mShopMerId);
                    EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_INFO, body));
                } else if (body.getCode() == -2) {// 登录失效 重新登陆
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    showNetErrorModal(body.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddMerchantBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getMerchantInfo: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_merchant;
    }
}
