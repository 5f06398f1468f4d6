/*
 * Base fragment. When attached it keeps the host activity, reads the token, gets the Retrofit
 * service and builds an upload tip dialog. When its view is created it inflates the layout from
 * initLayout and binds ButterKnife views. When the view is destroyed it cancels every call passed
 * to addCallToCancelList and then unbinds the views.
 */
package com.lansadex.agent.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansadex.agent.httpservice.RetrofitService;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SPUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseFragment extends Fragment {

    protected QMUITipDialog mDialog;
    protected RetrofitService mRetrofitService;
    protected AppCompatActivity mActivity;
    protected String mToken;
    protected Unbinder mUnbinder;

    private View mContentView;

    private List<Call> calls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        mActivity = (AppCompatActivity) context;
        // Runs in onAttach, before onCreateView, so the token and service are ready when subclass
        // views are built.
        initData();
    }

    private void initData(){
        mToken = (String) SPUtils.get(mActivity,"tokenString","");
        //网络连接
        mRetrofitService = RetrofitTool.getInstance();
        //Dialog
        mDialog = QmuiUtil.getTipDialogInstance(mActivity,"上传中");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        mContentView = inflater.inflate(initLayout(), null);
        // The unbinder is kept so the views can be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    protected View getContentView(){
        return mContentView;
    }

    protected void closeKetyboard(){
        // peekDecorView returns null while the window has no decor yet; in that case there is no
        // keyboard to close.
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    protected abstract int initLayout();

    protected int dp2px(int dp){
        return QMUIDisplayHelper.dp2px(mActivity,dp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls are cancelled with the view rather than with the fragment, before ButterKnife
        // unbinds the views.
        cancelAllCallback();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
    }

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
}
