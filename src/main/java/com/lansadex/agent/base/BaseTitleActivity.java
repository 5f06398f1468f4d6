/*
 * Base for activities with a shared title bar. onCreate sets the layout from initLayout, then
 * initData sets up EventBus, the token, the Retrofit service and a tip dialog, and then initView
 * looks up the title bar views in that layout. It offers title and right-side setters, a hint
 * modal that dismisses itself after 1.5 seconds, a loading dialog rebuilt only when its text
 * changes, and keyboard hiding on touch. A token-failure event finishes the activity. On destroy
 * it stops dialogs from showing, cancels registered calls, drops the pending hint dismissal and
 * unregisters from EventBus.
 */
package com.lansadex.agent.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansadex.agent.R;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.httpservice.RetrofitService;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SPUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public abstract class BaseTitleActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the concrete subclass, because getClass is resolved at run time.
     */
    protected final String TAG = getClass().getSimpleName();

    private QMUIRelativeLayout mQrlTitle;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private LinearLayout mLlRight;
    private TextView mTvRight;
    private ImageView mIvRight;
    private QMUITipDialog mDialog;
    private QMUITipDialog mHintDialog;
    private QMUITipDialog mLoadingDialog;
    /**
     * Cleared in onDestroy so no dialog is shown for a destroyed activity.
     */
    private boolean mIsShow = true;

    /**
     * Icon type values passed to setIconType by showModal and showLoading.
     */
    public final int ICON_SUCCESS = QMUITipDialog.Builder.ICON_TYPE_SUCCESS;
    public final int ICON_FAIL = QMUITipDialog.Builder.ICON_TYPE_FAIL;
    public final int ICON_INFO = QMUITipDialog.Builder.ICON_TYPE_INFO;
    public final int ICON_LOADING = QMUITipDialog.Builder.ICON_TYPE_LOADING;

    protected RetrofitService mRetrofitService;
    protected String mToken;
    /**
     * Text of the cached loading dialog; showLoading compares against it to decide whether the
     * dialog can be reused.
     */
    private String mLastLoadingWord = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look up the title bar
        // in it.
        setContentView(initLayout());
        initData();
        initView();
    }

    /**
     * A subclass that overrides this must call super, or EventBus, the token and the service are
     * never set up.
     */
    protected void initData(){
        EventBus.getDefault().register(this);
        mToken = (String) SPUtils.get(this,"tokenString","");
        //网络连接
        mRetrofitService = RetrofitTool.getInstance();
        //Dialog
        mDialog = QmuiUtil.getTipDialogInstance(this,"查询中");
    }

    /**
     * Every layout from initLayout must contain qrl_title, tv_title, ll_right, tv_right, iv_right
     * and ll_back, since each is used without a null check.
     */
    public void initView(){
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.color_white));
        }
        mQrlTitle = findViewById(R.id.qrl_title);
        // Radius 0 with shadow elevation 10 and alpha 0.3 draws a square bar with a drop shadow;
        // removeShadow sets both back to zero.
        mQrlTitle.setRadiusAndShadow(0,10,0.3f);
        mTvTitle = findViewById(R.id.tv_title);
        mLlRight = findViewById(R.id.ll_right);
        mTvRight = findViewById(R.id.tv_right);
        mIvRight = findViewById(R.id.iv_right);

        mLlBack = findViewById(R.id.ll_back);
        //回退事件
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void removeShadow(){
        mQrlTitle.setRadiusAndShadow(0,0,0f);
    }

    /**
     * Makes the icon visible before setting it; nothing in this class hides it again.
     */
    public void setRightIcon(Drawable drawable){
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageDrawable(drawable);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setTitleBackground(int color){
        mQrlTitle.setBackgroundColor(color);
    }

    public void setRight(String str){
        mTvRight.setText(str);
    }

    /**
     * The listener goes on the whole right container, so taps on either the text or the icon reach
     * it.
     */
    public void setRight(View.OnClickListener listener){
        mLlRight.setOnClickListener(listener);
    }

    /**
     * Takes a resolved color value, not a color resource id, as setTextColor does.
     */
    public void setRight(int color){
        mTvRight.setTextColor(color);
    }

    public void setRight(String str,View.OnClickListener listener){
        setRight(str);
        setRight(listener);
    }

    public void setRight(String str,int color){
        setRight(str);
        setRight(color);
    }

    public void setRight(String str,int color,View.OnClickListener listener){
        setRight(str);
        setRight(color);
        setRight(listener);
    }

    public abstract int initLayout();

    /**
     * Builds a new hint dialog on every call and uses only the first dismiss listener. A hint still
     * showing is closed first. The dialog is shown only while the activity is live, and its
     * dismissal is scheduled 1500 ms later through mHandler.
     */
    public void showModal(int type, String str,DialogInterface.OnDismissListener ...listeners) {
        if (mHintDialog != null) mHintDialog.dismiss();
        mHandler.removeCallbacks(mRunnable);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(type);
        builder.setTipWord(str);
        mHintDialog = builder.create();
        if (listeners.length > 0) {
            mHintDialog.setOnDismissListener(listeners[0]);
        }
        if(mIsShow)
            mHintDialog.show();
        mHandler.postDelayed(mRunnable, 1500);
    }

    public void showNetErrorModal(String ...strings){
        // With no argument it shows the generic network-error text, and it also hides the loading
        // dialog since the request has ended.
        showModal(ICON_FAIL,strings.length == 0 ? "网络错误" : strings[0]);
        hideLoading();
    }

    public void showLoading(String ...strings){
        String loadingStr = (strings.length == 0 ? "" : strings[0]);
        // Reuses the dialog while the text stays the same. For example, calling showLoading()
        // twice reuses one dialog, but showLoading("a") after that closes it and builds a new one.
        if(mLoadingDialog == null || !TextUtils.equals(mLastLoadingWord,loadingStr)){
            if(mLoadingDialog != null) mLoadingDialog.dismiss();
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
            builder.setIconType(ICON_LOADING);
            builder.setTipWord(strings.length == 0 ? "" : strings[0]);
            mLoadingDialog = builder.create();
            mLastLoadingWord = loadingStr;
        }
        if(mIsShow)
            mLoadingDialog.show();
    }

    public void hideLoading(){
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Created with the activity on the main thread, so the scheduled dismissal runs on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHintDialog.dismiss();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the keyboard step is skipped.
        if(imm != null){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every live instance of this class is registered, so one TOKEN_FAILURE event finishes them
     * all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        EventConstants flag = event.getFlag();
        if(flag == EventConstants.TOKEN_FAILURE)
            finish();
    }

    /**
     * Holds the calls registered by subclasses; they are cancelled together in onDestroy.
     */
    private List<Call> calls = new ArrayList<>();

    protected void addCallToCancelList(Call call){
        calls.add(call);
    }

    private void cancelAllCallback()
    {
        for(Call call : this.calls)
        {
            if(call.isCanceled() == false)
                call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so that any dialog requested after this point is not displayed.
        mIsShow = false;
        cancelAllCallback();
        // Removes the pending hint dismissal so that it does not run after the activity is gone,
        // and closes the dialogs still showing with it.
        mHandler.removeCallbacks(mRunnable);
        if(mHintDialog != null) mHintDialog.dismiss();
        hideLoading();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
