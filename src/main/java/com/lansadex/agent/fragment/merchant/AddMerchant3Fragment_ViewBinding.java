/*
 * Binds the step-three merchant form. The constructor resolves text inputs, tappable text views
 * (address, two expiry dates, service rate, industry, business scope), id photo areas and the
 * navigation buttons into fields of the fragment, and attaches debounced click listeners to eleven
 * views. Text inputs get only fields, while the tappable views also route clicks to
 * target.onViewClicked. unbind clears every field and listener once; calling it again throws.
 */
package com.lansadex.agent.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.HorizontalStepView;

/**
 * Binds AddMerchant3Fragment's fields and its click handler. The @OnClick ids are given there as
 * numbers; res/values/public.xml pins the names used here to those same values.
 */
public class AddMerchant3Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null marks the binding as released and makes a repeated unbind
   * throw.
   */
  private AddMerchant3Fragment target;

  /**
   * Each of these holds one view with a listener so unbind can detach it later; they serve no
   * other use here.
   */
  private View view2131231352;

  private View view2131231400;

  private View view2131231391;

  private View view2131231430;

  private View view2131231387;

  private View view2131231360;

  private View view2131231198;

  private View view2131231196;

  private View view2131230811;

  private View view2131230808;

  private View view2131231199;

  /**
   * Must be called on the main thread with the inflated root as source; lookups run top to bottom,
   * and a missing view throws after earlier fields are already set.
   */
  @UiThread
  public AddMerchant3Fragment_ViewBinding(final AddMerchant3Fragment target, View source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one call: an absent view or a view of another class makes it
    // throw, with the field name in the message.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    target.mEtMerchantName = Utils.findRequiredViewAsType(source, R.id.et_merchant_name, "field 'mEtMerchantName'", EditText.class);
    target.mEtMerchantNameAbb = Utils.findRequiredViewAsType(source, R.id.et_merchant_name_abb, "field 'mEtMerchantNameAbb'", EditText.class);
    // The address text view is found once and then cast, so the same instance becomes mTvAddress
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Saved here so unbind can still remove this listener after the fragment's field has been
    // cleared.
    view2131231352 = view;
    // Debounced: a click landing before the previous click's re-enable has run on the main thread
    // is dropped, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain EditText fields; they get no listener and are only released by unbind.
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtLicenseNumber = Utils.findRequiredViewAsType(source, R.id.et_license_number, "field 'mEtLicenseNumber'", EditText.class);
    target.mEtLegalName = Utils.findRequiredViewAsType(source, R.id.et_legal_name, "field 'mEtLegalName'", EditText.class);
    target.mEtLegalId = Utils.findRequiredViewAsType(source, R.id.et_legal_id, "field 'mEtLegalId'", EditText.class);
    // Both expiry-date text views and tv_service_rate follow the same field-plus-listener pattern
    // as the address view.
    view = Utils.findRequiredView(source, R.id.tv_license_expire_date, "field 'mTvLicenseExpireDate' and method 'onViewClicked'");
    target.mTvLicenseExpireDate = Utils.castView(view, R.id.tv_license_expire_date, "field 'mTvLicenseExpireDate'", TextView.class);
    view2131231400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_legal_id_expire_date, "field 'mTvLegalIdExpireDate' and method 'onViewClicked'");
    target.mTvLegalIdExpireDate = Utils.castView(view, R.id.tv_legal_id_expire_date, "field 'mTvLegalIdExpireDate'", TextView.class);
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_rate, "field 'mTvServiceRate' and method 'onViewClicked'");
    target.mTvServiceRate = Utils.castView(view, R.id.tv_service_rate, "field 'mTvServiceRate'", TextView.class);
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The device, sound and POS number inputs are fields only.
    target.mEtDeviceNumber = Utils.findRequiredViewAsType(source, R.id.et_device_number, "field 'mEtDeviceNumber'", EditText.class);
    target.mEtSoundNumber = Utils.findRequiredViewAsType(source, R.id.et_sound_number, "field 'mEtSoundNumber'", EditText.class);
    target.mEtPosNumber = Utils.findRequiredViewAsType(source, R.id.et_pos_number, "field 'mEtPosNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'mTvIndustry' and method 'onViewClicked'");
    target.mTvIndustry = Utils.castView(view, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    view2131231387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_scope, "field 'mTvBusinessScope' and method 'onViewClicked'");
    target.mTvBusinessScope = Utils.castView(view, R.id.tv_business_scope, "field 'mTvBusinessScope'", TextView.class);
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id front and back images are fields only; taps are taken by rl_id_front and rl_id_back
    // just below.
    target.mIvIdFront = Utils.findRequiredViewAsType(source, R.id.iv_id_front, "field 'mIvIdFront'", ImageView.class);
    target.mIvIdBack = Utils.findRequiredViewAsType(source, R.id.iv_id_back, "field 'mIvIdBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_id_front, "field 'mRlIdFront' and method 'onViewClicked'");
    target.mRlIdFront = Utils.castView(view, R.id.rl_id_front, "field 'mRlIdFront'", RelativeLayout.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_id_back, "field 'mRlIdBack' and method 'onViewClicked'");
    target.mRlIdBack = Utils.castView(view, R.id.rl_id_back, "field 'mRlIdBack'", RelativeLayout.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBtnPre and mBtnNext use the same single handler as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'mBtnPre' and method 'onViewClicked'");
    target.mBtnPre = Utils.castView(view, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_id_handheld takes clicks but, unlike rl_id_front and rl_id_back, has no fragment field,
    // so this binding's view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.rl_id_handheld, "method 'onViewClicked'");
    view2131231199 = view;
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
    AddMerchant3Fragment target = this.target;
    // Fails fast on a second call instead of clearing state that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding already counts as released even if a later step fails.
    this.target = null;

    // The fields are nulled so the fragment no longer holds views from a destroyed layout.
    target.mStepView = null;
    target.mEtMerchantName = null;
    target.mEtMerchantNameAbb = null;
    target.mTvAddress = null;
    target.mEtAddress = null;
    target.mEtLicenseNumber = null;
    target.mEtLegalName = null;
    target.mEtLegalId = null;
    target.mTvLicenseExpireDate = null;
    target.mTvLegalIdExpireDate = null;
    target.mTvServiceRate = null;
    target.mEtDeviceNumber = null;
    target.mEtSoundNumber = null;
    target.mEtPosNumber = null;
    target.mTvIndustry = null;
    target.mTvBusinessScope = null;
    target.mIvIdFront = null;
    target.mIvIdBack = null;
    target.mRlIdFront = null;
    target.mRlIdBack = null;
    target.mBtnPre = null;
    target.mBtnNext = null;

    // Each listener is detached before its reference is dropped; the listeners capture target, so
    // detaching them stops the old views from keeping the fragment reachable.
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
    view2131231400.setOnClickListener(null);
    view2131231400 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131231387.setOnClickListener(null);
    view2131231387 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
  }
}
