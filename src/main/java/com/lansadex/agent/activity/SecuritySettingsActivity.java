/*
 * Security settings screen with rows that open the password-change screen in two modes and a row
 * that toggles a voice switch kept in step with the server. The stored "voiceFlag" preference sets
 * the switch when the screen opens. Tapping the voice row sends the switch's current state to the
 * server. On success, both the preference and the switch flip.
 */
package com.lansadex.agent.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecuritySettingsActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * 1 means the switch is shown checked. It is read from the "voiceFlag" preference, with a
     * default of 0.
     */
    private int mVoiceFlag;

    private SwitchCompat mScVoice;

    @Override
    public int initLayout() {
        return R.layout.activity_security_settings;
    }

    @Override
    public void initData() {
        super.initData();
        mVoiceFlag = (Integer) SPUtils.get(this, "voiceFlag", 0);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("安全设置");
        mScVoice = findViewById(R.id.sc_voice);
        mScVoice.setChecked(mVoiceFlag == 1);
        findViewById(R.id.rl_modify_login_password).setOnClickListener(this);
        findViewById(R.id.rl_modify_transaction_password).setOnClickListener(this);
        // Taps are handled on the surrounding row, not through the switch's own checked-change
        // events.
        findViewById(R.id.rl_voice_switch).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_login_password:
                openModifyLoginPasswordPage();
                break;
            case R.id.rl_modify_transaction_password:
                openModifyTransactionPasswordPage();
                break;
            case R.id.rl_voice_switch:
                changeVoiceSwitch();
                break;
        }
    }

    private void openModifyLoginPasswordPage() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        // The two password rows open the same screen and differ only in the open_mode extra.
        intent.putExtra("open_mode", ModifyPasswordActivity.MODE_LOGIN_PASSWORD);
        startActivity(intent);
    }

    private void openModifyTransactionPasswordPage() {
        Intent intent = new Intent(this, ModifyPasswordActivity.class);
        intent.putExtra("open_mode", ModifyPasswordActivity.MODE_TRANSACTION_PASSWORD);
        startActivity(intent);
    }

    private void changeVoiceSwitch() {
        // With the switch checked, voiceFlag is 1 and the label reads closing. On success the
        // preference becomes 0 and the switch is unchecked. An unchecked switch gives the reverse.
        final int voiceFlag = mScVoice.isChecked() ? 1 : 0;
        showLoading(voiceFlag == 1 ? "关闭中…" : "打开中…");
        Call<BaseBean> changeVoiceStatusCall = mRetrofitService.updateVoiceStatus(mToken, voiceFlag);
        addCallToCancelList(changeVoiceStatusCall);
        changeVoiceStatusCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean> call,
                                   @NonNull Response<BaseBean> response) {
                // A non-200 status, a null body, an unknown code and a network failure all go to
                // showNetErrorModal; only code 1 calls hideLoading here.
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }
                BaseBean baseBean = response.body();
                if (baseBean == null) {
                    showNetErrorModal();
                    return;
                }
                if (baseBean.getCode() == 1) {
                    hideLoading();
                    // The preference and the switch change only after the server returns code 1,
                    // so a failed call leaves both as they were.
                    SPUtils.put(SecuritySettingsActivity.this, "voiceFlag", voiceFlag == 1 ? 0 : 1);
                    mScVoice.setChecked(voiceFlag != 1);
                } else if (baseBean.getCode() == -2) {
                    // -2 posts TOKEN_FAILURE on the event bus instead of showing an error.
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                } else {
                    showNetErrorModal(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "changeVoiceSwitch: ", t);
            }
        });
    }
}
