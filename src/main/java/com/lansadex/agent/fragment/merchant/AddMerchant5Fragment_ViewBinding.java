/*
 * Wires AddMerchant5Fragment's views and clicks by hand. The constructor looks up each view in
 * source, stores it on the fragment, and routes clicks from the add, protocol, shop and checkout
 * tiles and the back and next buttons through debouncing listeners to onViewClicked. unbind undoes
 * this once, nulling the fragment's fields and detaching every listener.
 */
package com.lansadex.agent.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.HorizontalStepView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class AddMerchant5Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released, and a
   * second unbind call then throws IllegalStateException.
   */
  private AddMerchant5Fragment target;

  /**
   * Each of the six view fields keeps one click source so that unbind can remove its listener
   * later.
   */
  private View view2131231189;

  private View view2131231216;

  private View view2131231215;

  private View view2131231193;

  private View view2131230811;

  private View view2131230808;

  @UiThread
  public AddMerchant5Fragment_ViewBinding(final AddMerchant5Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type; the string names the field in that error.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    target.mIvShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'mIvShop'", ImageView.class);
    target.mIvCheckout = Utils.findRequiredViewAsType(source, R.id.iv_checkout, "field 'mIvCheckout'", ImageView.class);
    // rl_add is needed both as a field and as a click source, so it is found once and then cast
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onViewClicked'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    view2131231189 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQflImages = Utils.findRequiredViewAsType(source, R.id.qfl_images, "field 'mQflImages'", QMUIFloatLayout.class);
    target.mIvShopProtocol = Utils.findRequiredViewAsType(source, R.id.iv_shop_protocol, "field 'mIvShopProtocol'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_protocol, "field 'mRlShopProtocol' and method 'onViewClicked'");
    target.mRlShopProtocol = Utils.castView(view, R.id.rl_shop_protocol, "field 'mRlShopProtocol'", RelativeLayout.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_shop and rl_checkout have no field in the fragment, so only their listener is set and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onViewClicked'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_checkout, "method 'onViewClicked'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onViewClicked'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view2131230808 = view;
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
    AddMerchant5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fragment's fields, so a repeat call fails at the check above
    // instead of touching the fragment again.
    this.target = null;

    target.mStepView = null;
    target.mIvShop = null;
    target.mIvCheckout = null;
    target.mRlAdd = null;
    target.mQflImages = null;
    target.mIvShopProtocol = null;
    target.mRlShopProtocol = null;

    // Listeners are detached from the saved views rather than looked up again, because source is
    // not kept after the constructor.
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
