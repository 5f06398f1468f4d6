/*
 * Loads and shows one notification message. initData reads the type and id passed by
 * MessageActivity, and onCreate then requests the detail with the token. On success it sets the
 * title from the message, fills the image, date, amount, order number and content views, and
 * reveals the scroll view. It also posts MESSAGE_READ for any subscriber to that event. A body
 * code of -2 posts TOKEN_FAILURE, and other failures show an error modal.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.MessageDetailBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.tool.RetrofitTool;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息通知详情
 */
public class MessageDetailActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private int mMessageType;
    private int mMessageId;
    private ImageView mIvPicture;
    private TextView mTvDate;
    private TextView mTvMoney;
    private TextView mTvOrderNumber;
    private TextView mTvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on initData having already stored mMessageType and mMessageId. A missing
        // extra leaves the value 0, and that 0 is still sent.
        getMessageDetail();
    }

    @Override
    protected void initData() {
        super.initData();
        mMessageType = getIntent().getIntExtra("MESSAGE_TYPE", 0);
        mMessageId = getIntent().getIntExtra("MESSAGE_ID", 0);
    }

    @Override
    public void initView() {
        super.initView();
        mIvPicture = findViewById(R.id.iv_picture);
        mTvDate = findViewById(R.id.tv_date);
        mTvMoney = findViewById(R.id.tv_money);
        mTvOrderNumber = findViewById(R.id.tv_order_number);
        mTvContent = findViewById(R.id.tv_content);
    }

    /**
     * 获取消息详情
     */
    private void getMessageDetail() {
        showLoading();
        Call<MessageDetailBean> call = mRetrofitService.getMessageDetail(mToken, mMessageType, mMessageId);
        addCallToCancelList(call);
        call.enqueue(new Callback<MessageDetailBean>() {
            @Override
            public void onResponse(@NonNull Call<MessageDetailBean> call, @NonNull Response<MessageDetailBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                } else {
                    MessageDetailBean messageDetailBean = response.body();
                    if (messageDetailBean != null) {
                        if (messageDetailBean.getCode() == 1) {
                            hideLoading();
                            // Posted as soon as a successful detail arrives, before the views are
                            // filled.
                            EventBus.getDefault().post(new MessageEvent(EventConstants.MESSAGE_READ));
                            MessageDetailBean.DataBean data = messageDetailBean.getData();
                            setTitle(data.getTitle());
                            // mess_img is appended to the server address, and Glide loads the
                            // result into mIvPicture.
                            Glide.with(MessageDetailActivity.this)
                                    .load(RetrofitTool.getHost() + data.getMess_img())
                                    .into(mIvPicture);
                            mTvDate.setText(data.getAdd_time());
                            mTvMoney.setText(data.getMoney());
                            mTvOrderNumber.setText(data.getCdt_osn());
                            mTvContent.setText(data.getContent());
                            // The content scroll view is shown only after every field has been
                            // filled.
                            findViewById(R.id.sv_content).setVisibility(View.VISIBLE);
                        } else if (messageDetailBean.getCode() == -2) {
                            EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        } else {
                            showNetErrorModal(messageDetailBean.getMsg());
                        }
                    } else {
                        showNetErrorModal();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageDetailBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getMessageDetail: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_message_detail;
    }
}
