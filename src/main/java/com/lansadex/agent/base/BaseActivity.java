/*
 * Base for activities without a title bar. On create it registers with EventBus, reads the saved
 * token, gets the Retrofit service and builds a query tip dialog for subclasses. It finishes
 * itself when a token-failure event arrives and hides the soft keyboard on touches that reach the
 * activity. When destroyed it cancels every network call that subclasses passed to
 * addCallToCancelList.
 */
package com.lansadex.agent.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.httpservice.RetrofitService;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SPUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BaseActivity extends AppCompatActivity {

    protected QMUITipDialog mDialog;
    protected RetrofitService mRetrofitService;
    protected String mToken;
    /**
     * Holds the calls registered by subclasses for the activity's whole life; they are cancelled
     * in onDestroy.
     */
    private List<Call> calls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so these fields are ready for subclass code that follows its
        // own super.onCreate call.
        initData();
    }

    private void initData(){
        EventBus.getDefault().register(this);
        // The token is read once here, so a token saved later is not seen by this activity.
        mToken = (String) SPUtils.get(this,"tokenString","");
        //网络连接
        mRetrofitService = RetrofitTool.getInstance();
        //Dialog
        mDialog = QmuiUtil.getTipDialogInstance(this,"查询中");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a focused view with a live window token can own the keyboard; without one there
            // is nothing to hide.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    protected void startNewActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        EventConstants flag = event.getFlag();
        if(flag == EventConstants.TOKEN_FAILURE)
            finish();
    }

    protected void addCallToCancelList(Call call){
        calls.add(call);
    }

    private void cancelAllCallback()
    {
        for(Call call : this.calls)
        {
            // Skips calls that are already cancelled so none is cancelled twice.
            if(call.isCanceled() == false)
                call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks first so that an activity which is not registered is never unregistered.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        cancelAllCallback();
    }
}
