/*
 * Shows the paged list of notification messages and opens a detail screen for a tapped item. Pages
 * are fetched one at a time through getMessages, first from onCreate and then each time the
 * adapter's load-more hook fires at the end of the list. mPageNumber is the only paging state and
 * moves forward only after a page loads successfully. A body code of -2 posts TOKEN_FAILURE, which
 * MainActivity turns into a return to the login screen.
 */
package com.lansadex.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.MessageAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.MessagesBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息通知
 */
public class MessageActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private RecyclerView mRvMessages;
    private MessageAdapter mAdapter;
    /**
     * The page to request next, starting at 1.
     */
    private int mPageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter uses mRvMessages, so initView must already have run by the time
        // super.onCreate returns. The adapter must also exist before getMessages, because its
        // callback writes to the adapter.
        initAdapter();
        getMessages();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("消息通知");
        mRvMessages = findViewById(R.id.rv_messages);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mRvMessages.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(R.layout.item_message);
        mAdapter.disableLoadMoreIfNotFullPage(mRvMessages);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMessages();
            }
        }, mRvMessages);
        mRvMessages.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which holds every loaded page
                // in order.
                MessagesBean.DataBean.DatasBean item = mAdapter.getData().get(position);
                // 进入详情页
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                // MessageDetailActivity reads these two keys back, with 0 as the default.
                intent.putExtra("MESSAGE_TYPE", item.getType());
                intent.putExtra("MESSAGE_ID", item.getM_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessages() {
        Call<MessagesBean> call = mRetrofitService.getMessages(mToken, mPageNumber);
        addCallToCancelList(call);
        call.enqueue(new Callback<MessagesBean>() {
            @Override
            public void onResponse(@NonNull Call<MessagesBean> call, @NonNull Response<MessagesBean> response) {
                if (response.code() != 200) {
                    Log.e(TAG, "getMessages: code=" + response.code());
                    // No failure path advances the page number, so the next load-more request
                    // retries the same page.
                    mAdapter.loadMoreFail();
                } else {
                    MessagesBean messagesBean = response.body();
                    if (messagesBean != null) {
                        Log.d(TAG, "getMessages: " + messagesBean.toString());
                        if (messagesBean.getCode() == 1) {
                            MessagesBean.DataBean data = messagesBean.getData();
                            // addData appends, so earlier pages stay in the list.
                            mAdapter.addData(data.getDatas());
                            // Example with total_page 3: pages 1 and 2 end in loadMoreComplete and
                            // raise mPageNumber to 2, then 3; page 3 ends in loadMoreEnd. A
                            // total_page of 0 or 1 ends after the first page.
                            if (mPageNumber >= data.getTotal_page()) {
                                // 数据全部加载完毕
                                mAdapter.loadMoreEnd();
                            } else {
                                // 成功获取更多数据
                                mAdapter.loadMoreComplete();
                                mPageNumber++;
                            }
                        } else if (messagesBean.getCode() == -2) {
                            EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessagesBean> call, @NonNull Throwable t) {
                mAdapter.loadMoreFail();
                Log.e(TAG, "getMessages: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_message;
    }

}
