/*
 * Binds the views of Main3Fragment's layout into the fragment's fields and sends taps on the
 * expand icon to its no-argument onViewClicked(). The constructor runs on the UI thread against an
 * already inflated view tree. unbind() undoes all of it and may be called only once.
 */
package com.lansadex.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.AutoTextView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class Main3Fragment_ViewBinding implements Unbinder {

    /**
     * Stays set until unbind(), which nulls it; a null here is how a second unbind() is detected.
     */
    private Main3Fragment target;

    /**
     * The fragment has no field for the expand icon, so this reference is kept here only so
     * unbind() can detach its listener.
     */
    private View ivExpendClickView;

    @UiThread
    public Main3Fragment_ViewBinding(final Main3Fragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class. The quoted description is used to name the field in that error.
        target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
        target.mTvLevelOnePeople = Utils.findRequiredViewAsType(source, R.id.tv_level_one_people, "field 'mTvLevelOnePeople'", TextView.class);
        target.mTvLevelOnePos = Utils.findRequiredViewAsType(source, R.id.tv_level_one_pos, "field 'mTvLevelOnePos'", TextView.class);
        target.mQrlOneAgent = Utils.findRequiredViewAsType(source, R.id.qrl_one_agent, "field 'mQrlOneAgent'", QMUIRelativeLayout.class);
        target.mTvLevelTwoPeople = Utils.findRequiredViewAsType(source, R.id.tv_level_two_people, "field 'mTvLevelTwoPeople'", TextView.class);
        target.mTvLevelTwoPos = Utils.findRequiredViewAsType(source, R.id.tv_level_two_pos, "field 'mTvLevelTwoPos'", TextView.class);
        target.mQrlTwoAgent = Utils.findRequiredViewAsType(source, R.id.qrl_two_agent, "field 'mQrlTwoAgent'", QMUIRelativeLayout.class);
        target.mTvLevelMorePeople = Utils.findRequiredViewAsType(source, R.id.tv_level_more_people, "field 'mTvLevelMorePeople'", TextView.class);
        target.mTvLevelMorePos = Utils.findRequiredViewAsType(source, R.id.tv_level_more_pos, "field 'mTvLevelMorePos'", TextView.class);
        target.mQrlThreeAgent = Utils.findRequiredViewAsType(source, R.id.qrl_three_agent, "field 'mQrlThreeAgent'", QMUIRelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvTotalPosNum = Utils.findRequiredViewAsType(source, R.id.tv_total_pos_num, "field 'mTvTotalPosNum'", TextView.class);
        target.mTvTodayPosNum = Utils.findRequiredViewAsType(source, R.id.tv_today_pos_num, "field 'mTvTodayPosNum'", TextView.class);
        // The three agent rows are looked up as the app's AutoTextView, so a plain TextView under
        // these ids would fail the type check.
        target.mAtvOneAgent = Utils.findRequiredViewAsType(source, R.id.atv_one_agent, "field 'mAtvOneAgent'", AutoTextView.class);
        target.mAtvTwoAgent = Utils.findRequiredViewAsType(source, R.id.atv_two_agent, "field 'mAtvTwoAgent'", AutoTextView.class);
        target.mAtvThreeAgent = Utils.findRequiredViewAsType(source, R.id.atv_three_agent, "field 'mAtvThreeAgent'", AutoTextView.class);
        View view;
        // Only a listener is attached here, so the view is found without a type check.
        view = Utils.findRequiredView(source, R.id.iv_expend, "method 'onViewClicked'");
        ivExpendClickView = view;
        // The debouncing listener drops rapid repeat taps that arrive before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        Main3Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind() call reaches the exception above
        // instead of running twice.
        this.target = null;

        // Dropping these references stops the fragment from holding views of a layout that is
        // gone.
        target.mTvPeople = null;
        target.mTvLevelOnePeople = null;
        target.mTvLevelOnePos = null;
        target.mQrlOneAgent = null;
        target.mTvLevelTwoPeople = null;
        target.mTvLevelTwoPos = null;
        target.mQrlTwoAgent = null;
        target.mTvLevelMorePeople = null;
        target.mTvLevelMorePos = null;
        target.mQrlThreeAgent = null;
        target.mTabLayout = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvTotalPosNum = null;
        target.mTvTodayPosNum = null;
        target.mAtvOneAgent = null;
        target.mAtvTwoAgent = null;
        target.mAtvThreeAgent = null;

        // The anonymous listener captures target, so it is removed before the view reference is
        // dropped.
        ivExpendClickView.setOnClickListener(null);
        ivExpendClickView = null;
    }
}
