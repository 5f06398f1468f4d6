/*
 * Lists a settled merchant's orders page by page. The merchant comes as the "shop_id" extra;
 * mPageNumber is the next page to request and advances only after a page loads with pages left.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.ExpanseAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.ExpenseBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商户流水
 */
public class ExpenseActivity extends BaseTitleActivity {

    private RecyclerView mRvExpense;
    private ExpanseAdapter mAdapter;
    /**
     * The merchant whose orders are listed; it is 0 if the extra is missing.
     */
    private int mShopId;
    /**
     * The 1-based page to request next. It stays unchanged on any failure, so a retried load-more
     * asks for the same page again.
     */
    private int mPageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the first request, because the callback writes to it.
        // initAdapter in turn needs mRvExpense, which initView assigns.
        initAdapter();
        getOrderFlow();
    }

    @Override
    protected void initData() {
        super.initData();
        mShopId = getIntent().getIntExtra("shop_id", 0);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("交易流水");
        mRvExpense = findViewById(R.id.rv_expense);
    }

    private void initAdapter() {
        mRvExpense.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpanseAdapter(R.layout.item_rv_expense);

        // With a null root, the layout's own root layout params are not applied when it is
        // inflated.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无流水");
        mAdapter.setEmptyView(emptyView);

        // Set up before the adapter is attached. Each load-more request calls getOrderFlow, which
        // uses the current mPageNumber.
        mAdapter.disableLoadMoreIfNotFullPage(mRvExpense);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOrderFlow();
            }
        }, mRvExpense);
        mRvExpense.setAdapter(mAdapter);
    }

    /**
     * 获取商户流水
     */
    private void getOrderFlow() {
        // Requests one page only; results are appended, so earlier pages stay on screen.
        Call<ExpenseBean> call = mRetrofitService.getOrderFlow(mToken, mShopId, mPageNumber);
        addCallToCancelList(call);
        call.enqueue(new Callback<ExpenseBean>() {
            @Override
            public void onResponse(@NonNull Call<ExpenseBean> call, @NonNull Response<ExpenseBean> response) {
                ExpenseBean expenseBean = response.body();
                // A status other than 200 or an empty body puts load-more into its failed state
                // and leaves mPageNumber as it was.
                if (response.code() != 200 || expenseBean == null) {
                    mAdapter.loadMoreFail();
                    return;
                }
                if (expenseBean.getCode() != 1) {
                    if (expenseBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        mAdapter.loadMoreFail();
                        showNetErrorModal(expenseBean.getMsg());
                    }
                    return;
                }

                ExpenseBean.DataBean data = expenseBean.getData();
                // addData appends this page's rows after the rows already shown.
                mAdapter.addData(data.getDatas());
                // Example with total_page 3: pages 1 and 2 complete and move mPageNumber to 2 and
                // then 3. Page 3 meets 3 >= 3 and ends loading, so mPageNumber is not advanced
                // past the last page.
                if (mPageNumber >= data.getTotal_page()) {
                    // 数据全部加载完毕
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    mPageNumber++;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExpenseBean> call, @NonNull Throwable t) {
                mAdapter.loadMoreFail();
                Log.e(TAG, "getOrderFlow: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_expense;
    }
}
