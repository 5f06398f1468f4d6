/*
 * Binds MerchantFragment's rv_merchant view. The constructor finds it in the source view and
 * assigns it to mRvMerchant, failing if it is missing or of another type, and unbind clears that
 * field and the stored target.
 */
package com.lansadex.agent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansadex.agent.R;

public class MerchantFragment_ViewBinding implements Unbinder {
  private MerchantFragment target;

  @UiThread
  public MerchantFragment_ViewBinding(MerchantFragment target, View source) {
    this.target = target;

    target.mRvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'mRvMerchant'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMerchant = null;
  }
}
