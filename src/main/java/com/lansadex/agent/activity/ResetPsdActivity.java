/*
 * Lets a user reset either the login or the transaction password by phone. A verification code is
 * requested for the entered number; then phone, code and the password entered twice are checked
 * locally and sent to the endpoint for the current mode. The open mode read from the intent
 * chooses the title, the password field setup and the endpoint. Both network calls are registered
 * with addCallToCancelList and enqueued. Their callbacks show the server message and then
 * re-enable the send button, start a 60-second resend countdown, or close the screen on success.
 */
package com.lansadex.agent.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.util.RegExpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPsdActivity extends BaseTitleActivity {

    private static final String TAG = ResetPsdActivity.class.getSimpleName();

    /**
     * These are values of the "open_mode" intent extra. Any other value leaves the title unset by
     * initView and makes commitReset return without a request.
     */
    public static final int MODE_LOGIN_PASSWORD = 1;
    public static final int MODE_TRANSACTION_PASSWORD = 2;

    /**
     * These hold the last values read from the form. sendCode and resetPassword refresh them on
     * every click, and commitReset sends them.
     */
    private String mPhone;
    private String mPassword;
    private String mCode;
    private String mRePassword;
    /**
     * Defaults to MODE_LOGIN_PASSWORD when the "open_mode" extra is absent.
     */
    private int mOpenMode;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_re_password)
    EditText mEtRePassword;
    /** The resend lockout under way, cancelled when the screen is destroyed. */
    private CountDown mCountDown;

    @Override
    public int initLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only transaction mode changes the password fields here; login mode keeps the layout's
        // settings for both.
        if (mOpenMode == MODE_TRANSACTION_PASSWORD) {
            mEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mEtRePassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mEtRePassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mOpenMode = getIntent().getIntExtra("open_mode", MODE_LOGIN_PASSWORD);
    }

    @Override
    public void initView() {
        super.initView();
        switch (mOpenMode) {
            case MODE_LOGIN_PASSWORD: setTitle("重置登录密码"); break;
            case MODE_TRANSACTION_PASSWORD: setTitle("重置交易密码"); break;
        }
    }

    /**
     * The send button is disabled before the request so a second request can't start. Every
     * outcome except code 1 re-enables it. On success it stays disabled until CountDown finishes.
     */
    private void sendCode() {
        mPhone = mEtPhone.getText().toString();
        hideInputKeyboard(mEtPhone);
        // The verify methods return true when the input is rejected, after showing their own
        // toast, so the caller just returns.
        if (verifyPhone(mPhone)) return;
        mTvSendCode.setClickable(false);
        Call<BaseBean> sendCodeCall = mRetrofitService.sendCode(mPhone);
        addCallToCancelList(sendCodeCall);
        sendCodeCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A null body, as Retrofit gives for a non-2xx response, is only logged and the
                // button is reset, with no toast shown.
                if (response.body() == null) {
                    Log.e(TAG, "发送验证码错误:Code=" + response.code());
                    mTvSendCode.setText("发送验证码");
                    mTvSendCode.setClickable(true);
                    return;
                }
                BaseBean baseBean = response.body();
                Toast.makeText(ResetPsdActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                if (baseBean.getCode() == 1) {
                    // Runs 60000 ms with 1000 ms ticks. onTick shows the remaining whole seconds,
                    // so 59999 ms left displays 59. onFinish restores the label and re-enables the
                    // button.
                    mCountDown = new CountDown(60000, 1000);
                    mCountDown.start();
                } else {
                    mTvSendCode.setText("发送验证码");
                    mTvSendCode.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                Toast.makeText(ResetPsdActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                mTvSendCode.setText("发送验证码");
                mTvSendCode.setClickable(true);
                Log.e(TAG, "发送找回密码验证码错误：" + t.toString());
            }
        });
    }

    /**
     * All four fields are read first, then checked in order: phone, code, passwords. It stops at
     * the first failure, so only one toast appears.
     */
    private void resetPassword() {
        mPhone = mEtPhone.getText().toString();
        mPassword = mEtPassword.getText().toString();
        mCode = mEtCode.getText().toString();
        mRePassword = mEtRePassword.getText().toString();
        if (verifyPhone(mPhone)) return;
        if (verifyValidateCode(mCode)) return;
        if (verifyPassword(mPassword, mRePassword)) return;
        commitReset();
    }

    /**
     * Picks the endpoint by mode. Both endpoints receive the same arguments, including the
     * constant 4.
     */
    private void commitReset() {
        showLoading("重置中…");
        Call<BaseBean> resetCall = null;
        switch (mOpenMode) {
            case MODE_LOGIN_PASSWORD:
                resetCall = mRetrofitService.resetLoginPassword(mPhone, mCode, mPassword, mRePassword, 4);
                break;
            case MODE_TRANSACTION_PASSWORD:
                resetCall = mRetrofitService.resetTransactionPassword(mPhone, mCode, mPassword, mRePassword, 4);
                break;
        }
        // resetCall stays null only when mOpenMode matches neither mode constant.
        if (resetCall == null) return;
        addCallToCancelList(resetCall);
        resetCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Loading is dismissed first in both callbacks, whatever the outcome.
                hideLoading();
                if (response.body() == null) {
                    Log.e(TAG, "重置密码错误:Code=" + response.code());
                    return;
                }
                BaseBean baseBean = response.body();
                Toast.makeText(ResetPsdActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                // Only code 1 closes the screen. Any other code leaves the form open after showing
                // the server message.
                if (baseBean.getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                hideLoading();
                Toast.makeText(ResetPsdActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "重置密码错误：" + t.toString());
            }
        });
    }

    /**
     * 验证基本信息
     * @param phone 手机号
     * @return 需要返回 true
     */
    private boolean verifyPhone(String phone) {
        // Empty input and a number that fails RegExpUtils.isPhoneNumber get different toasts.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.str_phone_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (!RegExpUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, R.string.str_phone_right_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private boolean verifyValidateCode(String code) {
        // Only emptiness is checked here; the code's content is judged by the server.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.str_code_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private boolean verifyPassword(String password, String rePassword) {
        // Both fields must be non-empty and equal. For example, "1234" against "12345" reaches the
        // last branch and returns true.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.str_password_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (TextUtils.isEmpty(rePassword)) {
            Toast.makeText(this, R.string.str_re_psd_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (!password.equals(rePassword)) {
            Toast.makeText(this, R.string.str_verify_psd, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideInputKeyboard(View editText) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to hide for the window that holds the given view.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDown != null) mCountDown.cancel();
    }

    /**
     * Drives the send-code label during the resend lockout. It is an inner class so it can reach
     * mTvSendCode.
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendCode.setText("重新发送("+ millisUntilFinished/1000 +"秒)");
        }

        @Override
        public void onFinish() {
            mTvSendCode.setText("发送验证码");
            mTvSendCode.setClickable(true);
        }
    }

    /**
     * One handler serves both clickable views and routes by view id. The listeners are attached by
     * ResetPsdActivity_ViewBinding.
     */
    @OnClick({R.id.tv_send_code, R.id.btn_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.btn_reset:
                resetPassword();
                break;
        }
    }
}
