/*
 * Connects AddMerchant6Fragment to its layout. The constructor looks up the five annotated views
 * and assigns them to the fragment's fields, and attaches one click listener each to the finish,
 * back and exit buttons, all calling onViewClicked. unbind reverses all of this.
 */
package com.lansadex.agent.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.HorizontalStepView;

public class AddMerchant6Fragment_ViewBinding implements Unbinder {
  private AddMerchant6Fragment target;

  private View view2131230804;

  private View view2131230811;

  private View view2131230810;

  @UiThread
  public AddMerchant6Fragment_ViewBinding(final AddMerchant6Fragment target, View source) {
    this.target = target;

    View view;
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    target.mRlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'mRlSuccess'", RelativeLayout.class);
    target.mRlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'mRlFailed'", RelativeLayout.class);
    // btn_finish is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    view2131230804 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come too soon after another
    // click, which limits double taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onViewClicked'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onViewClicked'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMerchant6Fragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepView = null;
    target.mRlSuccess = null;
    target.mRlFailed = null;
    target.mBtnFinish = null;
    target.mLlBottom = null;

    // Removing the listeners drops their references to the fragment, so the buttons no longer hold
    // it.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
