/*
 * Binds Main4Fragment's seven view fields and routes taps on both cards to onViewClicked(View),
 * which tells them apart by the clicked view's id. unbind() clears the fields and both listeners,
 * and throws if it is called a second time.
 */
package com.lansadex.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class Main4Fragment_ViewBinding implements Unbinder {

    private Main4Fragment target;

    /**
     * Kept so unbind() can detach the listener; the same view is also stored in target.mQllWx.
     */
    private View qllWxClickView;

    private View qllAliClickView;

    @UiThread
    public Main4Fragment_ViewBinding(final Main4Fragment target, View source) {
        this.target = target;

        target.mTvWxNum = Utils.findRequiredViewAsType(source, R.id.tv_wx_num, "field 'mTvWxNum'", TextView.class);
        target.mRlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'mRlWx'", RelativeLayout.class);
        // One lookup serves both the field and the listener; castView then checks that the view is
        // a QMUILinearLayout.
        View view = Utils.findRequiredView(source, R.id.qll_wx, "field 'mQllWx' and method 'onViewClicked'");
        target.mQllWx = Utils.castView(view, R.id.qll_wx, "field 'mQllWx'", QMUILinearLayout.class);
        qllWxClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped card, whose id onViewClicked switches on.
                target.onViewClicked(p0);
            }
        });
        target.mTvAliNum = Utils.findRequiredViewAsType(source, R.id.tv_ali_num, "field 'mTvAliNum'", TextView.class);
        target.mRlAli = Utils.findRequiredViewAsType(source, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.qll_ali, "field 'mQllAli' and method 'onViewClicked'");
        target.mQllAli = Utils.castView(view, R.id.qll_ali, "field 'mQllAli'", QMUILinearLayout.class);
        qllAliClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'mRvFans'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Main4Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind() throws above instead of running on a cleared
        // fragment.
        this.target = null;

        target.mTvWxNum = null;
        target.mRlWx = null;
        target.mQllWx = null;
        target.mTvAliNum = null;
        target.mRlAli = null;
        target.mQllAli = null;
        target.mRvFans = null;

        // Both listeners capture target, so they are removed before the stored views are released.
        qllWxClickView.setOnClickListener(null);
        qllWxClickView = null;
        qllAliClickView.setOnClickListener(null);
        qllAliClickView = null;
    }
}
