/*
 * Butter Knife binding for Main2Fragment that looks up the tab layout, the pager and the add
 * button in the inflated view and routes the button's clicks to onClickAdd. unbind clears those
 * references and the click listener so the fragment no longer holds views.
 */
package com.lansadex.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.NoScrollViewPager;

public class Main2Fragment_ViewBinding implements Unbinder {
  private Main2Fragment target;

  private View llRightView;

  @UiThread
  public Main2Fragment_ViewBinding(final Main2Fragment target, View source) {
    this.target = target;

    View view;
    target.mTlMerchant = Utils.findRequiredViewAsType(source, R.id.tl_merchant, "field 'mTlMerchant'", TabLayout.class);
    target.mVpMerchant = Utils.findRequiredViewAsType(source, R.id.vp_merchant, "field 'mVpMerchant'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClickAdd'");
    llRightView = view;
    // Butter Knife's debouncing listener drops clicks that arrive in the same burst, so a double
    // tap starts one permission check instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Main2Fragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlMerchant = null;
    target.mVpMerchant = null;

    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
