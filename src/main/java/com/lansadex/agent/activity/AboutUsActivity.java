/*
 * Loads the about-us text from the server and shows its title and content.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.AboutUsBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseTitleActivity {

    private TextView mTvName;
    private TextView mTvContent;

    /**
     * Starts the request during creation. The response writes to mTvName and mTvContent, so this
     * relies on initView having assigned them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAboutUs();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们");
        mTvName = findViewById(R.id.tv_name);
        mTvContent = findViewById(R.id.tv_content);
    }

    /**
     * Shows loading, registers the call so it can be cancelled with the screen, then sorts the
     * reply. A status other than 200 or an empty body gives the generic error. Code 1 fills both
     * views, code -2 posts TOKEN_FAILURE, and any other code shows the server's msg.
     */
    private void getAboutUs() {
        showLoading();
        Call<AboutUsBean> call = mRetrofitService.getAboutUs(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<AboutUsBean>() {
            @Override
            public void onResponse(@NonNull Call<AboutUsBean> call, @NonNull Response<AboutUsBean> response) {
                AboutUsBean body = response.body();
                if (response.code() != 200 || body == null) {
                    showNetErrorModal();
                    return;
                }
                // Only this branch hides the loading indicator itself. data and datas are read
                // without null checks, so a code-1 reply must include both.
                if (body.getCode() == 1) {
                    hideLoading();
                    AboutUsBean.DataBean.DatasBean datas = body.getData().getDatas();
                    mTvName.setText(datas.getTitle());
                    mTvContent.setText(datas.getContent());
                } else if (body.getCode() == -2) {// 登录失效 重新登陆
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    showNetErrorModal(body.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AboutUsBean> call, @NonNull Throwable t) {
                // Network errors and failed body conversion land here. The generic error is shown
                // and the throwable is logged with its stack trace.
                showNetErrorModal();
                Log.e(TAG, "getAboutUs: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_about_us;
    }
}
