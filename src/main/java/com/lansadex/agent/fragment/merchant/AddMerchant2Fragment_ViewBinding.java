/*
 * Wires the add-merchant step-two screen to its layout. The constructor looks up each view in
 * source, stores it in a field of the fragment, and attaches a debounced click listener to fifteen
 * views. Views that only take clicks are kept solely in this class's view fields; views that are
 * also fragment fields get both. unbind must follow construction and may run only once: it clears
 * the fragment's view fields and detaches every listener the constructor attached, so the released
 * layout no longer points back at the fragment.
 */
package com.lansadex.agent.fragment.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.lansadex.agent.weight.HorizontalStepView;

/**
 * Binds AddMerchant2Fragment's views to its fields and sends every clickable view to the single
 * target.onViewClicked(View), which tells them apart by view id.
 */
public class AddMerchant2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AddMerchant2Fragment target;

  /**
   * Each view field below holds one view that received a click listener, kept only so unbind can
   * remove that listener again; none is read anywhere else in this class.
   */
  private View view2131231197;

  private View view2131231200;

  private View view2131231199;

  private View view2131230811;

  private View view2131230808;

  private View view2131231040;

  private View view2131231058;

  private View view2131231061;

  private View view2131231070;

  private View view2131231051;

  private View view2131231222;

  private View view2131231206;

  private View view2131231207;

  private View view2131231218;

  private View view2131231210;

  /**
   * Must run on the main thread, with source as the root searched for each id; fields are filled
   * in the order shown, so a missing view stops the binding partway with earlier fields already
   * set.
   */
  @UiThread
  public AddMerchant2Fragment_ViewBinding(final AddMerchant2Fragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that needs both a field and a listener.
    View view;
    // Looks up the view and checks its type in one call; an absent view or one of another class
    // makes the lookup throw, with the field name in the message.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    // These layout and image fields are bound without any click listener.
    target.mRlLicense = Utils.findRequiredViewAsType(source, R.id.rl_license, "field 'mRlLicense'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvUploadLicense = Utils.findRequiredViewAsType(source, R.id.iv_upload_license, "field 'mIvUploadLicense'", ImageView.class);
    target.mIvOpenAccount = Utils.findRequiredViewAsType(source, R.id.iv_open_account, "field 'mIvOpenAccount'", ImageView.class);
    target.mIvOrg = Utils.findRequiredViewAsType(source, R.id.iv_org, "field 'mIvOrg'", ImageView.class);
    target.mIvTaxCard = Utils.findRequiredViewAsType(source, R.id.iv_tax_card, "field 'mIvTaxCard'", ImageView.class);
    target.mLlPersonalMerchant = Utils.findRequiredViewAsType(source, R.id.ll_personal_merchant, "field 'mLlPersonalMerchant'", LinearLayout.class);
    target.mIvPersonalLicense = Utils.findRequiredViewAsType(source, R.id.iv_personal_license, "field 'mIvPersonalLicense'", ImageView.class);
    target.mLlIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'mLlIdCard'", LinearLayout.class);
    // The view is found once and then cast for the field, so the same instance that becomes
    // mRlIdDirect also receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_id_direct, "field 'mRlIdDirect' and method 'onViewClicked'");
    target.mRlIdDirect = Utils.castView(view, R.id.rl_id_direct, "field 'mRlIdDirect'", RelativeLayout.class);
    // Kept here so unbind can detach the listener from this exact view, independent of the
    // fragment's own field.
    view2131231197 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls onViewClicked once; its flag is
    // shared, so this holds across different views too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked receives the view whose listener fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_id_obverse, "field 'mRlIdObverse' and method 'onViewClicked'");
    target.mRlIdObverse = Utils.castView(view, R.id.rl_id_obverse, "field 'mRlIdObverse'", RelativeLayout.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_id_handheld, "field 'mRlIdHandheld' and method 'onViewClicked'");
    target.mRlIdHandheld = Utils.castView(view, R.id.rl_id_handheld, "field 'mRlIdHandheld'", RelativeLayout.class);
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three id images are fields only and get no listener; taps are taken by the rl_id_*
    // layouts bound above.
    target.mIvIdDirect = Utils.findRequiredViewAsType(source, R.id.iv_id_direct, "field 'mIvIdDirect'", ImageView.class);
    target.mIvIdObverse = Utils.findRequiredViewAsType(source, R.id.iv_id_obverse, "field 'mIvIdObverse'", ImageView.class);
    target.mIvIdHandheld = Utils.findRequiredViewAsType(source, R.id.iv_id_handheld, "field 'mIvIdHandheld'", ImageView.class);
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
    // mLlNormalMerchant is a field only, while ll_normal below takes clicks without any field.
    target.mLlNormalMerchant = Utils.findRequiredViewAsType(source, R.id.ll_normal_merchant, "field 'mLlNormalMerchant'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_again, "field 'mLlAgain' and method 'onViewClicked'");
    target.mLlAgain = Utils.castView(view, R.id.ll_again, "field 'mLlAgain'", LinearLayout.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on each view is bound only for clicks: the fragment has no field for it, so this
    // class's view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_normal, "method 'onViewClicked'");
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_license, "method 'onViewClicked'");
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three_license, "method 'onViewClicked'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id_license, "method 'onViewClicked'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_license, "method 'onViewClicked'");
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_account, "method 'onViewClicked'");
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_org, "method 'onViewClicked'");
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tax_card, "method 'onViewClicked'");
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_license, "method 'onViewClicked'");
    view2131231210 = view;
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
    AddMerchant2Fragment target = this.target;
    // A second call fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding already counts as released if a later step
    // fails.
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.mStepView = null;
    target.mRlLicense = null;
    target.mLlBottom = null;
    target.mIvUploadLicense = null;
    target.mIvOpenAccount = null;
    target.mIvOrg = null;
    target.mIvTaxCard = null;
    target.mLlPersonalMerchant = null;
    target.mIvPersonalLicense = null;
    target.mLlIdCard = null;
    target.mRlIdDirect = null;
    target.mRlIdObverse = null;
    target.mRlIdHandheld = null;
    target.mIvIdDirect = null;
    target.mIvIdObverse = null;
    target.mIvIdHandheld = null;
    target.mBtnPre = null;
    target.mBtnNext = null;
    target.mLlNormalMerchant = null;
    target.mLlAgain = null;

    // Each listener is removed and then its reference dropped; the listeners capture target, so
    // leaving them attached would keep the fragment reachable from the detached views.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
  }
}
