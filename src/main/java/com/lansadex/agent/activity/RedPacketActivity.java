/*
 * Shows red-packet totals and the merchants that can receive a red packet, and lets the user pick
 * one merchant to create a packet for. The list is loaded on creation and again after a
 * PAY_RED_PACKET_SUCCESS event, which also clears the selection. The selection is held in the
 * adapter as an index, with -1 meaning none. The create button reads that index to pass the chosen
 * merchant's id to RedPacketCreateActivity.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.RedPacketMerchantAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.RedPacketMerchantsBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedPacketActivity extends BaseTitleActivity {

    private static final String TAG = RedPacketActivity.class.getSimpleName();

    private TextView mTvMoney;
    private TextView mTvPut;
    private TextView mTvGet;
    private TextView mTvDrainage;
    private RecyclerView mRvMerchants;
    private RedPacketMerchantAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter must run before getMerchants, because the response handler writes into
        // mAdapter. It also needs mRvMerchants, which initView finds.
        initAdapter();
        getMerchants();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("红包管理");

        mTvMoney = findViewById(R.id.tv_money);
        mTvPut = findViewById(R.id.tv_put);
        mTvGet = findViewById(R.id.tv_get);
        mTvDrainage = findViewById(R.id.tv_drainage);
        mRvMerchants = findViewById(R.id.rv_merchants);

        findViewById(R.id.btn_create_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row is selected. Any other value indexes into the adapter's current
                // data list.
                int selectPosition = mAdapter.getSelectPosition();
                if (selectPosition != -1) {
                    // Only the merchant id is passed on, so the create screen works from that id
                    // alone.
                    int merchantId = mAdapter.getData().get(selectPosition).getId();
                    Intent intent = new Intent(RedPacketActivity.this, RedPacketCreateActivity.class);
                    intent.putExtra("merchant_id", merchantId);
                    startActivity(intent);
                } else {
                    showModal(ICON_INFO, "请先选择要投放的门店");
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_red_packet;
    }

    private void initAdapter() {
        mRvMerchants.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RedPacketMerchantAdapter(R.layout.item_red_packet_merchant);
        mRvMerchants.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // notifyDataSetChanged rebinds every row, so both the old and the new selected
                // rows redraw.
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the totals and the merchant list. Success needs HTTP 200, a non-null body and code 1.
     * Code -2 posts TOKEN_FAILURE, and other codes show the server message. Loading is hidden
     * before the data null check, so a null data field shows the error modal after loading is
     * gone.
     */
    private void getMerchants() {
        showLoading();
        final Call<RedPacketMerchantsBean> call = mRetrofitService.getRedPacketMerchants(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<RedPacketMerchantsBean>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketMerchantsBean> call,
                                   @NonNull Response<RedPacketMerchantsBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }

                RedPacketMerchantsBean redPacketMerchantsBean = response.body();
                if (redPacketMerchantsBean == null) {
                    showNetErrorModal();
                    return;
                }

                if (redPacketMerchantsBean.getCode() != 1) {
                    if (redPacketMerchantsBean.getCode() == -2) {
                        EventBus.getDefault().post(
                                new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(redPacketMerchantsBean.getMsg());
                    }
                    return;
                }

                hideLoading();

                RedPacketMerchantsBean.DataBean data = redPacketMerchantsBean.getData();
                if (data == null) {
                    showNetErrorModal();
                    return;
                }

                // The four counters go through String.valueOf, so they appear exactly as the bean
                // holds them, e.g. 12.5 stays 12.5.
                mTvMoney.setText(String.valueOf(data.getRedmoney()));
                mTvPut.setText(String.valueOf(data.getRednum()));
                mTvGet.setText(String.valueOf(data.getRedgetnum()));
                mTvDrainage.setText(String.valueOf(data.getRedflownum()));
                // replaceData swaps the whole list, so reloading never duplicates rows.
                mAdapter.replaceData(data.getDatas());
            }

            @Override
            public void onFailure(@NonNull Call<RedPacketMerchantsBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getMerchants: ", t);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFlag() == EventConstants.PAY_RED_PACKET_SUCCESS) {
            // The selection is cleared before reloading, so a stale index cannot point at a
            // different merchant in the new list.
            mAdapter.setSelectPosition(-1);
            getMerchants();
        }
    }
}
