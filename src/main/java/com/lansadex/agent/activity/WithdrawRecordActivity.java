/*
 * Lists the user's withdrawal records page by page and opens the detail screen for a tapped
 * record. mPageNumber is the one piece of shared state: the first request and every load-more
 * request read it, and only a successful response with pages left advances it. initView must bind
 * mRvDetail before onCreate calls initAdapter, which configures that view. Each page is appended
 * to the adapter, and its load-more state is then set to complete, end or fail.
 */
package com.lansadex.agent.activity;

import android.content.Intent;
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
import com.lansadex.agent.adapter.WithdrawRecordAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.WithdrawRecordBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.tool.LinearDividerDecoration;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawRecordActivity extends BaseTitleActivity {
    private RecyclerView mRvDetail;
    private WithdrawRecordAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It is unchanged after any failure, so a retry asks for
     * the same page again.
     */
    private int mPageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAdapter();

        getWithdrawRecord();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("提现记录");

        mRvDetail = findViewById(R.id.rv_detail);
    }

    private void initAdapter() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.addItemDecoration(new LinearDividerDecoration(this, true));
        mAdapter = new WithdrawRecordAdapter(R.layout.item_rv_withdraw_detail);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_rv_empty, null);
        ((TextView)emptyView.findViewById(R.id.tv_empty)).setText("暂无记录");
        mAdapter.setEmptyView(emptyView);

        // Keeps load-more from firing when the items do not fill the RecyclerView.
        mAdapter.disableLoadMoreIfNotFullPage(mRvDetail);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getWithdrawRecord();
            }
        },mRvDetail);
        mRvDetail.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawRecordBean.DataBean.DatasBean detailContent = mAdapter.getData().get(position);
                Intent intent = new Intent(WithdrawRecordActivity.this,WithdrawDetailActivity.class);
                // The record's id goes under "withdraw_id", the same key that
                // WithdrawDetailActivity reads.
                intent.putExtra("withdraw_id",detailContent.getId());
                startActivity(intent);
            }
        });
    }

    private void getWithdrawRecord() {
        Call<WithdrawRecordBean> call = mRetrofitService.getWithdrawRecord(mToken,mPageNumber);
        addCallToCancelList(call);
        call.enqueue(new Callback<WithdrawRecordBean>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawRecordBean> call, @NonNull Response<WithdrawRecordBean> response) {
                if (response.code() != 200){
                    mAdapter.loadMoreFail();
                    return;
                }

                WithdrawRecordBean recordBean = response.body();
                if (recordBean == null) {
                    mAdapter.loadMoreFail();
                    return;
                }

                // A body code of -2 posts a TOKEN_FAILURE event and returns without calling
                // loadMoreFail. Any other code besides 1 marks the load as failed.
                if (recordBean.getCode() != 1) {
                    if (recordBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    return;
                }

                WithdrawRecordBean.DataBean recordPage = recordBean.getData();

                // addData appends, so each page extends the list rather than replacing it.
                mAdapter.addData(recordPage.getDatas());
                Log.d("test", "onResponse: " + new Gson().toJson(recordPage.getDatas()));

                // Example with total_page 3: pages 1 and 2 call loadMoreComplete and advance to 2
                // and 3, then page 3 meets 3 >= 3 and ends loading. A total_page of 0 also ends
                // after the first request.
                if (mPageNumber >= recordPage.getTotal_page()) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();

                    mPageNumber++;
                }
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawRecordBean> call, @NonNull Throwable t) {
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_record;
    }
}
