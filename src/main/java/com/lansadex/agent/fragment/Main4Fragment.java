/*
 * Shows a paged list of fans of one of two types, chosen by tapping one of two cards; type 1 is
 * the qll_wx card and type 2 the qll_ali card. mCurrentType and mPageNumber are shared state:
 * geMyFans() reads them to build each request, and its callback advances the page. Switching cards
 * resets both fields, empties the list, reshapes the two cards and fetches page 1 again. Replies
 * that no longer match the current type and page are ignored, so a slow reply cannot mix into
 * another card's list.
 */
package com.lansadex.agent.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.MyFansAdapter;
import com.lansadex.agent.base.BaseTitleFragment;
import com.lansadex.agent.bean.MyFansBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main4Fragment extends BaseTitleFragment {
    @BindView(R.id.tv_wx_num)
    TextView mTvWxNum;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @BindView(R.id.qll_wx)
    QMUILinearLayout mQllWx;
    @BindView(R.id.tv_ali_num)
    TextView mTvAliNum;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;
    @BindView(R.id.qll_ali)
    QMUILinearLayout mQllAli;
    @BindView(R.id.rv_fans)
    RecyclerView mRvFans;
    private MyFansAdapter mAdapter;
    /**
     * Fan type sent with each request and passed to the adapter: 1 or 2, as set by selectWx() and
     * selectAli().
     */
    private int mCurrentType = 1;
    /**
     * Next page to request, starting at 1; it only grows after a page that is not the last one.
     */
    private int mPageNumber = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first fetch, since the callback writes into mAdapter.
        initAdapter();
        geMyFans();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的粉丝");
        mQllAli.setRadiusAndShadow(dp2px(4), dp2px(3), 0.5f);
        mQllWx.setRadiusAndShadow(dp2px(4), dp2px(3), 0.5f);
        mRvFans.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void initAdapter() {
        mAdapter = new MyFansAdapter(R.layout.item_rv_fans);
        mAdapter.disableLoadMoreIfNotFullPage(mRvFans);
        // Load-more reuses geMyFans(), which requests whatever page the last successful reply
        // advanced mPageNumber to.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                geMyFans();
            }
        }, mRvFans);
        // The inflated empty view is shown by the adapter whenever it has no rows.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_rv_empty, null);
        ((TextView) view.findViewById(R.id.tv_empty)).setText("暂无粉丝");
        mAdapter.setEmptyView(view);
        mRvFans.setAdapter(mAdapter);
    }

    private void geMyFans() {
        Call<MyFansBean> myFans = mRetrofitService.getMyFans(mToken, mCurrentType, mPageNumber);
        // Snapshot of the request's type and page. For example, if page 2 of type 1 is in flight
        // and the user taps the other card, mCurrentType becomes 2 and the reply is dropped.
        final int type = mCurrentType, page = mPageNumber;
        addCallToCancelList(myFans);
        myFans.enqueue(new Callback<MyFansBean>() {
            @Override
            public void onResponse(@NonNull Call<MyFansBean> call, @NonNull Response<MyFansBean> response) {
                // A reply to a request for another card or page than the one now wanted is dropped.
                if (type != mCurrentType || page != mPageNumber) {
                    return;
                }
                // A non-200 status marks the load as failed and leaves mPageNumber unchanged, so a
                // retry asks for the same page.
                if (response.code() != 200) {
                    mAdapter.loadMoreFail();
                    Log.e(TAG, "geMyFans:code =" + response.code());
                    return;
                }
                MyFansBean bean = response.body();
                if (bean == null) {
                    mAdapter.loadMoreFail();
                    Log.e(TAG, "geMyFans:code =" + response.code());
                    return;
                }
                Log.e(TAG, "geMyFans: " + bean.toString());
                // Code 1 is success. Code -2 posts a token-failure event on the default EventBus.
                // Any other code marks the load as failed.
                if (bean.getCode() == 1) {
                    MyFansBean.DataBean data = bean.getData();
                    // The count goes to the counter of the card that is currently selected.
                    if (mCurrentType == 1) {
                        mTvWxNum.setText(String.valueOf(data.getFans_num()));
                    } else {
                        mTvAliNum.setText(String.valueOf(data.getFans_num()));
                    }
                    // Rows are appended, so page 1 relies on the list having been emptied by the
                    // card switch.
                    mAdapter.addData(data.getDatas());
                    // With total_page 3, a reply for page 3 ends loading for good. A reply for
                    // page 1 completes the load and moves mPageNumber to 2.
                    if (mPageNumber >= data.getTotal_page()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                        mPageNumber++;
                    }
                } else if (bean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyFansBean> call, @NonNull Throwable t) {
                // A network error leaves mPageNumber as it was, so the next attempt repeats the
                // same page.
                mAdapter.loadMoreFail();
                Log.e(TAG, "geMyFans: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_4;
    }

    /**
     * Both cards route here; the id of the clicked view picks the type. Tapping the card that is
     * already selected still resets and reloads it.
     */
    @OnClick({R.id.qll_wx, R.id.qll_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qll_wx:
                selectWx();
                break;
            case R.id.qll_ali:
                selectAli();
                break;
        }
    }

    private void selectWx() {
        // Reset before geMyFans(), which reads both fields when it builds the request.
        mPageNumber = 1;
        mCurrentType = 1;
        mRlWx.setVisibility(View.VISIBLE);
        mRlAli.setVisibility(View.GONE);
        // Both cards are 84dp high with zero width, so weight alone splits the row: the selected
        // card gets 2 of 3 parts and the other gets 1. The 24dp margin always sits on the outer
        // side, left of the qll_wx card and right of the qll_ali card.
        LinearLayout.LayoutParams selected = new LinearLayout.LayoutParams(0, dp2px(84), 2);
        LinearLayout.LayoutParams normal = new LinearLayout.LayoutParams(0, dp2px(84), 1);
        selected.setMargins(dp2px(24), dp2px(4), dp2px(4), dp2px(4));
        normal.setMargins(dp2px(4), dp2px(4), dp2px(24), dp2px(4));
        mQllWx.setLayoutParams(selected);
        mQllAli.setLayoutParams(normal);
        mAdapter.setType(mCurrentType);
        // The old rows are cleared so page 1 of the new type is not appended to them.
        mAdapter.replaceData(new ArrayList<>());
        geMyFans();
    }

    private void selectAli() {
        mPageNumber = 1;
        mCurrentType = 2;
        mRlWx.setVisibility(View.GONE);
        mRlAli.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams selected = new LinearLayout.LayoutParams(0, dp2px(84), 2);
        LinearLayout.LayoutParams normal = new LinearLayout.LayoutParams(0, dp2px(84), 1);
        // Mirrors selectWx(): the same outer 24dp margins, with the weights swapped.
        normal.setMargins(dp2px(24), dp2px(4), dp2px(4), dp2px(4));
        selected.setMargins(dp2px(4), dp2px(4), dp2px(24), dp2px(4));
        mQllWx.setLayoutParams(normal);
        mQllAli.setLayoutParams(selected);
        mAdapter.setType(mCurrentType);
        mAdapter.replaceData(new ArrayList<>());
        geMyFans();
    }
}
