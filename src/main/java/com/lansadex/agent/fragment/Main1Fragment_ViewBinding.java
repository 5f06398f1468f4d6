/*
 * Connects Main1Fragment's package-visible view fields and its onViewClicked handler to an
 * inflated view. The constructor looks up six required views and assigns them to the fragment,
 * then routes clicks on tv_withdraw and rb_custom to onViewClicked. unbind nulls those fields and
 * detaches both listeners, so the fragment must not touch the views afterwards.
 */
package com.lansadex.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Binds Main1Fragment's annotated fields and click handlers to the inflated view; one instance
 * per bound view.
 */
public class Main1Fragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it to reject a second call.
     */
    private Main1Fragment target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131231448;
    private View view2131231167;

    @UiThread
    public Main1Fragment_ViewBinding(final Main1Fragment target, View source) {
        this.target = target;

        // If an id is absent or the view has another type, this throws, and the message includes
        // the quoted field description.
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field " +
                "'mTvBalance'", TextView.class);
        target.mTvTodayRevenue = Utils.findRequiredViewAsType(source, R.id.tv_today_revenue,
                "field 'mTvTodayRevenue'", TextView.class);
        target.mTvHistoryRevenue = Utils.findRequiredViewAsType(source, R.id
                .tv_history_revenue, "field 'mTvHistoryRevenue'", TextView.class);
        target.mQllIncome = Utils.findRequiredViewAsType(source, R.id.qll_income, "field " +
                "'mQllIncome'", QMUILinearLayout.class);
        target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field " +
                "'mRgSelect'", RadioGroup.class);
        target.mRvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field " +
                "'mRvIncome'", RecyclerView.class);
        view2131231448 = Utils.findRequiredView(source, R.id.tv_withdraw, "method " +
                "'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the
        // main thread, which stops double taps from starting two screens. Both views share
        // onViewClicked, which tells them apart by id.
        view2131231448.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131231167 = Utils.findRequiredView(source, R.id.rb_custom, "method " +
                "'onViewClicked'");
        view2131231167.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Main1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other step, so a later unbind hits the exception above.
        this.target = null;

        target.mTvBalance = null;
        target.mTvTodayRevenue = null;
        target.mTvHistoryRevenue = null;
        target.mQllIncome = null;
        target.mRgSelect = null;
        target.mRvIncome = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // click callbacks.
        view2131231448.setOnClickListener(null);
        view2131231448 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
    }
}
