/*
 * Changes the login password, or sets or changes the transaction password, depending on the
 * open_mode extra. Login mode shows the form at once. Transaction mode first asks the server
 * whether a transaction password exists and shapes the form from the answer. Only then is the
 * confirm button wired, so submitEdit always sees a settled mode and mHaveTransactionPassword.
 * submitEdit validates through judgeInput, sends one of three requests and, on success, shows a
 * modal whose dismissal closes the screen. Any body code of -2 posts TOKEN_FAILURE.
 */
package com.lansadex.agent.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.bean.TransactionPasswordStatusBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * These are the values of the open_mode extra read in initData.
     */
    public static final int MODE_LOGIN_PASSWORD = 1;
    public static final int MODE_TRANSACTION_PASSWORD = 2;

    private final String TAG = getClass().getSimpleName();
    /**
     * 内容布局
     */
    private LinearLayout mLlContent;
    /**
     * 当前密码编辑框
     */
    private EditText mEtCurrent;
    /**
     * 新密码编辑框
     */
    private EditText mEtNew;
    /**
     * 再次输入密码编辑框
     */
    private EditText mEtAgain;
    /**
     * 确认修改按钮
     */
    private Button mBtnConfirm;
    /**
     * 忘记交易密码
     */
    private TextView mTvForget;
    /**
     * 修改方式选择
     */
    private int mOpenMode;
    /**
     * 是否已设置交易密码
     */
    private boolean mHaveTransactionPassword;

    @Override
    protected void initData() {
        super.initData();
        // The value is -1 when the extra is missing. Neither branch of initView matches then, so
        // the form stays as the layout defines it and the confirm button gets no listener.
        mOpenMode = getIntent().getIntExtra("open_mode", -1);
        Log.d(TAG, "initData: " + mOpenMode);
    }

    @Override
    public void initView() {
        super.initView();
        mLlContent = findViewById(R.id.ll_content);
        mEtCurrent = findViewById(R.id.et_current);
        mEtNew = findViewById(R.id.et_new);
        mEtAgain = findViewById(R.id.et_again);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvForget = findViewById(R.id.tv_forget);
        // The branch depends on mOpenMode, so initData must already have run.
        if (mOpenMode == MODE_LOGIN_PASSWORD) {
            // 修改登录密码
            setTitle("修改登录密码");
            mLlContent.setVisibility(View.VISIBLE);
            mEtCurrent.setHint("当前登录密码");
            mEtNew.setHint("新登录密码");
            mEtAgain.setHint("确认登录密码");
            // Login mode needs no server round trip, so the listener is set right away.
            mBtnConfirm.setOnClickListener(this);
        } else if (mOpenMode == MODE_TRANSACTION_PASSWORD) {
            // 修改/设置交易密码
            Call<TransactionPasswordStatusBean> call = mRetrofitService.getTransactionPasswordStatus(mToken);
            addCallToCancelList(call);
            call.enqueue(new Callback<TransactionPasswordStatusBean>() {
                @Override
                public void onResponse(@NonNull Call<TransactionPasswordStatusBean> call, @NonNull Response<TransactionPasswordStatusBean> response) {
                    if (response.code() != 200) {
                        showNetErrorModal();
                    } else {
                        TransactionPasswordStatusBean statusBean = response.body();
                        if (statusBean != null) {
                            if (statusBean.getCode() == 1) {
                                // A getDatas() value of 1 means a transaction password already
                                // exists; any other value is treated as not set.
                                mHaveTransactionPassword = statusBean.getData().getDatas() == 1;
                                // 是否已设置交易密码
                                if (mHaveTransactionPassword) {
                                    // 已设置交易密码
                                    setTitle("修改交易密码");
                                    // The forget link is shown, and gets its click listener, only
                                    // when a password already exists.
                                    mTvForget.setVisibility(View.VISIBLE);
                                    mEtCurrent.setHint("当前交易密码");
                                    mTvForget.setOnClickListener(ModifyPasswordActivity.this);
                                } else {
                                    // 未设置交易密码
                                    setTitle("设置交易密码");
                                    // Hidden because setting a first password needs no current
                                    // one; submitEdit matches this by calling judgeInput(false).
                                    mEtCurrent.setVisibility(View.GONE);
                                }
                                mEtNew.setHint("新交易密码");
                                mEtNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                mEtNew.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                                mEtAgain.setHint("确认交易密码");
                                mEtAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                mEtAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                                mLlContent.setVisibility(View.VISIBLE);
                                // Wired only after the status is known, so a click before the
                                // response, or after a failed response, does nothing.
                                mBtnConfirm.setOnClickListener(ModifyPasswordActivity.this);
                            } else if (statusBean.getCode() == -2) {
                                EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                            } else {
                                showNetErrorModal(statusBean.getMsg());
                            }
                        } else {
                            showNetErrorModal();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TransactionPasswordStatusBean> call, @NonNull Throwable t) {
                    showNetErrorModal();
                    Log.e(TAG, "getTransactionPasswordStatus: ", t);
                }
            });
        }
    }

    /**
     * 提交密码修改/设置
     */
    private void submitEdit() {
        // Stays null when judgeInput rejects the input or when the mode matches neither constant;
        // in that case no request is sent.
        Call<BaseBean> call = null;
        if (mOpenMode == MODE_LOGIN_PASSWORD) {
            // 修改登录密码
            if (judgeInput(true)) {
                // The trimmed text of all three fields is sent, so leading and trailing spaces
                // never reach the server.
                call = mRetrofitService.modifyLoginPassword(
                        mToken,
                        mEtCurrent.getText().toString().trim(),
                        mEtNew.getText().toString().trim(),
                        mEtAgain.getText().toString().trim());
            }
        } else if (mOpenMode == MODE_TRANSACTION_PASSWORD) {
            // 修改/设置交易密码
            if (mHaveTransactionPassword) {
                // 修改交易密码
                if (judgeInput(true)) {
                    call = mRetrofitService.modifyTransactionPassword(
                            mToken,
                            mEtCurrent.getText().toString().trim(),
                            mEtNew.getText().toString().trim(),
                            mEtAgain.getText().toString().trim());
                }
            } else {
                // 设置交易密码
                if (judgeInput(false)) {
                    // Setting a first password sends only the new and repeated values.
                    call = mRetrofitService.setTransactionPassword(
                            mToken,
                            mEtNew.getText().toString().trim(),
                            mEtAgain.getText().toString().trim());
                }
            }
        }
        if (call != null) {
            addCallToCancelList(call);
            call.enqueue(new Callback<BaseBean>() {
                @Override
                public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                    if (response.code() == 200) {
                        BaseBean baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.getCode() == 1) {
                                // The dismiss listener runs when the user closes the success
                                // modal, not when the modal opens.
                                showModal(ICON_SUCCESS, "设置成功", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // MainActivity answers TOKEN_FAILURE by opening
                                        // LoginActivity and finishing itself, so the user must
                                        // sign in again with the new password.
                                        if (mOpenMode == MODE_LOGIN_PASSWORD) {
                                            // 修改登录密码，需要重新登录
                                            EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                                        }
                                        // The isFinishing check skips finish when the activity is
                                        // already closing.
                                        if (!isFinishing()) {
                                            finish();
                                        }
                                    }
                                });
                            } else if (baseBean.getCode() == -2) {
                                EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                            } else {
                                showNetErrorModal(baseBean.getMsg());
                            }
                        } else {
                            showNetErrorModal();
                        }
                    } else {
                        showNetErrorModal();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                    showNetErrorModal();
                    Log.e(TAG, "submitEdit: ", t);
                }
            });
        }
    }

    /**
     * 输入判定
     */
    private boolean judgeInput(boolean needCurrent) {
        // Checks run in a fixed order and stop at the first failure, showing one modal: the
        // current password when needed, then the new password, the repeat, then whether they
        // match. Values are trimmed first, so "123456 " and "123456" count as equal, and input of
        // only spaces counts as empty.
        if (needCurrent) {
            String currentPas = mEtCurrent.getText().toString().trim();
            if (TextUtils.isEmpty(currentPas)) {
                showModal(ICON_INFO, "请输入当前密码");
                return false;
            }
        }
        String newPas = mEtNew.getText().toString().trim();
        String againPas = mEtAgain.getText().toString().trim();
        if (TextUtils.isEmpty(newPas)) {
            showModal(ICON_INFO, "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(againPas)) {
            showModal(ICON_INFO, "请重复新密码");
            return false;
        }
        if (!TextUtils.equals(newPas, againPas)) {
            showModal(ICON_INFO, "两次密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this activity as their listener, so dispatch is by view id.
        switch (v.getId()) {
            case R.id.btn_confirm: {
                submitEdit();
                break;
            }
            case R.id.tv_forget: {
                openResetPage();
                break;
            }
        }
    }

    /**
     * 打开忘记交易密码页面
     */
    private void openResetPage() {
        Intent intent = new Intent(this, ResetPsdActivity.class);
        intent.putExtra("open_mode", ResetPsdActivity.MODE_TRANSACTION_PASSWORD);
        startActivity(intent);
    }


}
