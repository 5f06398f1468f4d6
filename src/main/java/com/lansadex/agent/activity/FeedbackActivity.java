/*
 * Collects free-text feedback and sends it to the server with the user's token. initView wires the
 * submit button: non-blank text goes to submitFeedback, blank text shows a prompt. submitFeedback
 * registers the Retrofit call with the base class's cancel list and enqueues it. The response is
 * handled by HTTP status first and then by the body's code, which decides between success, token
 * failure or an error message.
 */
package com.lansadex.agent.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseTitleActivity {

    private static final String TAG = "FeedbackActivity";
    private EditText mEtContent;

    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");

        mEtContent = findViewById(R.id.et_content);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it shows the prompt
                // instead of calling the server.
                String content = mEtContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    submitFeedback(content);
                } else {
                    showModal(ICON_INFO, "请输入需要反馈得内容");
                }

            }
        });
    }

    private void submitFeedback(String content) {
        Call<BaseBean> call = mRetrofitService.sendFeedback(mToken, content);
        // The call goes on the base class's cancel list before it is enqueued.
        addCallToCancelList(call);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                // Only HTTP 200 reaches the body checks; any other status, or a 200 with a null
                // body, gets the generic error modal.
                if (response.code() == 200) {
                    BaseBean body = response.body();
                    if (body == null) {
                        showNetErrorModal();
                    } else if (body.getCode() == 1) {
                        // Body code 1 is success; the activity finishes only when the success
                        // dialog is dismissed, not right away.
                        hideLoading();
                        showModal(ICON_SUCCESS, "提交成功，感谢您的反馈！", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else if (body.getCode() == -2) {// 登录失效 重新登陆
                        // Body code -2 posts TOKEN_FAILURE on the default EventBus and shows no
                        // modal here; whichever subscriber receives that event handles it.
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        // Any other body code shows the server's own message.
                        showNetErrorModal(body.getMsg());
                    }
                } else {
                    showNetErrorModal();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                // onFailure means no response arrived at all, so only the generic modal is shown
                // and the throwable is logged.
                showNetErrorModal();
                Log.e(TAG, "submitFeedback: ", t);
            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_feedback;
    }
}
