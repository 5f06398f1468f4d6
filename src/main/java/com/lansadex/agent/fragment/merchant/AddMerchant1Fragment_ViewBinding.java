/*
 * Connects AddMerchant1Fragment's view fields and next-button click to the views in an inflated
 * layout, and later disconnects them. The constructor looks up each id in source and fails if a
 * view is missing or has the wrong type. It keeps the button so that unbind can detach its
 * listener. Only the first unbind call works; any later call throws IllegalStateException.
 */
package com.lansadex.agent.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.HorizontalStepView;

public class AddMerchant1Fragment_ViewBinding implements Unbinder {
  private AddMerchant1Fragment target;

  /**
   * The next button is kept here so unbind can clear its click listener after the fragment's
   * fields are set to null.
   */
  private View view2131230808;

  @UiThread
  public AddMerchant1Fragment_ViewBinding(final AddMerchant1Fragment target, View source) {
    this.target = target;

    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131230808 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_email, "field 'mEtEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMerchant1Fragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepView = null;
    target.mBtnNext = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtEmail = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment held by the
    // button.
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
