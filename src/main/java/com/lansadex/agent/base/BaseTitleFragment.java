/*
 * Base fragment that gives subclasses a shared title bar and request cleanup. On attach it keeps
 * the host activity, then loads the saved token and the Retrofit service. onCreateView inflates
 * the subclass layout, binds ButterKnife, looks up the title bar views and applies default colours
 * and a hidden back button. The setTitle, setRight and setRightIcon helpers use those looked-up
 * views, so they only work after onCreateView has run. Calls registered with addCallToCancelList
 * are cancelled, and ButterKnife unbound, in onDestroyView.
 */
package com.lansadex.agent.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansadex.agent.R;
import com.lansadex.agent.httpservice.RetrofitService;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.SPUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseTitleFragment extends Fragment {
    /**
     * Uses the runtime subclass name, so each concrete fragment gets its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected AppCompatActivity mActivity;
    private View mContentView;
    //标题布局
    private QMUIRelativeLayout mQrlTitle;
    private TextView mTvTitle;
    private LinearLayout mLlRight;
    private TextView mTvRight;
    private ImageView mIvRight;
    private LinearLayout mLlBack;
    protected Unbinder mUnbinder;
    protected String mToken;
    //接口服务
    protected RetrofitService mRetrofitService;

    //回调管理类
    private List<Call> calls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        mActivity = (AppCompatActivity) context;

        // Runs after mActivity is set because initData reads preferences through it, and before
        // onCreateView, so the token and service are ready before any view exists.
        initData();
    }

    /**
     * 关联布局
     *
     * @return
     */
    public abstract int initLayout();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout params on the layout's root element are not
        // applied to any parent here.
        mContentView = inflater.inflate(initLayout(), null);
        //绑定ButterKnife
        mUnbinder = ButterKnife.bind(this, mContentView);

        // Runs after binding, so the subclass layout must contain every title bar id used in
        // initView; a missing ll_back makes the listener call below throw.
        initView();

        return mContentView;
    }

    //数据初始化
    public void initData() {
        mToken = (String) SPUtils.get(mActivity, "tokenString", "");
        mRetrofitService = RetrofitTool.getInstance();
    }

    //控件初始化
    public void initView() {
        mQrlTitle = mContentView.findViewById(R.id.qrl_title);
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mLlRight = mContentView.findViewById(R.id.ll_right);
        mTvRight = mContentView.findViewById(R.id.tv_right);
        mIvRight = mContentView.findViewById(R.id.iv_right);
        mLlBack = mContentView.findViewById(R.id.ll_back);
        //设置返回点击固定
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                mActivity.finish();
            }
        });

        // Defaults are applied here, so a subclass that overrides initView should call super first
        // and set its own title afterwards.
        setBackVisibility(false);
        setTitleBackground(ContextCompat.getColor(mActivity, R.color.color_primary));
        // An int picks the colour overload, so passing a string resource id here would set a
        // colour, not text.
        setTitle(ContextCompat.getColor(mActivity, R.color.color_white));
        setRight(ContextCompat.getColor(mActivity, R.color.color_white));
    }

    /**
     * 标题名
     *
     * @param titleName
     */
    protected void setTitle(String titleName) {
        mTvTitle.setText(titleName);
    }

    /**
     * 标题文字颜色
     *
     * @param textColor
     */
    protected void setTitle(int textColor) {
        mTvTitle.setTextColor(textColor);
    }

    /**
     * 标题名及文字颜色
     *
     * @param titleName
     * @param textColor
     */
    protected void setTitle(String titleName, int textColor) {
        setTitle(titleName);
        setTitle(textColor);
    }

    /**
     * 标题背景颜色
     *
     * @param color
     */
    protected void setTitleBackground(int color) {
        mQrlTitle.setBackgroundColor(color);
    }

    /**
     * 设置右侧文字
     *
     * @param rightName
     */
    protected void setRight(String rightName) {
        mTvRight.setText(rightName);
    }

    /**
     * 右侧点击事件
     *
     * @param listener
     */
    protected void setRight(View.OnClickListener listener) {
        // The listener goes on the container, so both the right text and the right icon respond to
        // taps.
        mLlRight.setOnClickListener(listener);
    }

    /**
     * 右侧文字颜色
     *
     * @param textColor
     */
    protected void setRight(int textColor) {
        mTvRight.setTextColor(textColor);
    }

    /**
     * 右侧文字和点击事件
     *
     * @param rightName
     * @param listener
     */
    protected void setRight(String rightName, View.OnClickListener listener) {
        setRight(rightName);
        setRight(listener);
    }

    /**
     * 右侧文字颜色和文字内容
     *
     * @param rightName
     * @param textColor
     */
    protected void setRight(String rightName, int textColor) {
        setRight(rightName);
        setRight(textColor);
    }

    /**
     * 右侧文字颜色、文字内容、点击事件
     *
     * @param rightName
     * @param textColor
     * @param listener
     */
    protected void setRight(String rightName, int textColor, View.OnClickListener listener) {
        setRight(rightName);
        setRight(textColor);
        setRight(listener);
    }

    /**
     * 设置右侧图标
     *
     * @param resId
     */
    protected void setRightIcon(int resId) {
        // The icon is made visible here; nothing in this class hides it again.
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(resId);
    }

    /**
     * 设置右侧图标点击事件
     *
     * @param resId
     * @param listener
     */
    protected void setRightIcon(int resId, View.OnClickListener listener) {
        setRightIcon(resId);
        mLlRight.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮是否可见
     *
     * @param isVisibility
     */
    protected void setBackVisibility(boolean isVisibility) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        if (isVisibility)
            mLlBack.setVisibility(View.VISIBLE);
        else
            mLlBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取当前界面
     *
     * @return
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 添加回调到取消列表中
     *
     * @param call
     */
    protected void addCallToCancelList(Call call) {
        calls.add(call);
    }

    /**
     * 取消回调
     */
    private void cancelAllCallback() {
        for (Call call : calls) {
            // Calls that are already cancelled are skipped.
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * 屏幕适配
     * @param dpValue
     * @return
     */
    protected int dp2px(int dpValue) {
        // Converts using the display density; for example 16 dp gives about 32 px at density 2.0.
        return QMUIDisplayHelper.dp2px(mActivity, dpValue);
    }

    /**
     * 销毁视图
     */
    @Override
    public void onDestroyView() {
        // Cleanup is tied to the view's lifetime, so pending calls stop when the view goes, even
        // if the fragment instance survives.
        super.onDestroyView();
        //取消回调
        cancelAllCallback();
        //取消ButterKnife
        if (mUnbinder != null) {
            // The null check covers a view that was destroyed without ButterKnife having been
            // bound.
            mUnbinder.unbind();
        }
    }
}
