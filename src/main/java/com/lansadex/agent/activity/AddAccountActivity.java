/*
 * Adds a payout (Alipay) account: the real name and the account number go to the server, and on
 * success a WITHDRAW_ACCOUNT_ADDED event lets the withdraw screen reload its accounts before this
 * screen closes.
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

/**
 * 添加提现账户
 */
public class AddAccountActivity extends BaseTitleActivity {

    /**
     * 账户类型：支付宝
     */
    private static final int ACCOUNT_TYPE_ALIPAY = 1;
    private EditText mEtName;
    private EditText mEtAccount;

    @Override
    public void initView() {
        super.initView();
        setTitle("添加提现账户");

        mEtName = findViewById(R.id.et_name);
        mEtAccount = findViewById(R.id.et_account);

        // Checks the name first and then the account, so only one prompt shows at a time. The
        // request starts only when both trimmed values are non-empty.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before the checks, so an entry of only spaces counts as
                // empty and is sent without its outer spaces.
                String name = mEtName.getText().toString().trim();
                String account = mEtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showModal(ICON_INFO, "请输入真实姓名");
                } else if (TextUtils.isEmpty(account)) {
                    showModal(ICON_INFO, "请输入支付宝账号");
                } else {
                    addAccount(name, account);
                }
            }
        });
    }

    /**
     * Submits the account and sorts the reply like the other screens. A status of 200 with a body
     * is required; code 1 means added, -2 means the login expired, and any other code shows msg.
     */
    private void addAccount(String name, String account) {
        showLoading("添加中…");
        // The account type is always ACCOUNT_TYPE_ALIPAY, so this screen sends no other type.
        Call<BaseBean> call = mRetrofitService.addWithdrawAccount(mToken, name, account, ACCOUNT_TYPE_ALIPAY);
        addCallToCancelList(call);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                BaseBean body = response.body();
                if (response.code() != 200 || body == null) {
                    showNetErrorModal();
                } else if (body.getCode() == 1) {
                    hideLoading();
                    // 通知提现界面刷新账户列表
                    EventBus.getDefault().post(new MessageEvent(EventConstants.WITHDRAW_ACCOUNT_ADDED));
                    // The refresh event is posted before this dialog appears. finish() runs only
                    // when the dialog is dismissed, so the screen stays open until the user closes
                    // it.
                    showModal(ICON_SUCCESS, "添加成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                } else if (body.getCode() == -2) {// 登录失效 重新登陆
                    // The expired-login case only posts TOKEN_FAILURE; this screen takes no other
                    // step for it.
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    showNetErrorModal(body.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                // On a failed request the screen stays open with the typed values kept, so the
                // user can press confirm again.
                showNetErrorModal();
                Log.e(TAG, "addAccount: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_account;
    }
}
