/*
 * Connects the fragment's layout to the AddMerchant4Fragment instance. The constructor looks up 26
 * views in the given root and writes each one into a field on the fragment. Fifteen of those views
 * get a debounced click listener, and every one of those listeners forwards to the same
 * target.onViewClicked(View). unbind() reverses all of this: it clears the fragment's fields and
 * detaches the listeners. Construct the binding only after the layout is inflated, and call
 * unbind() exactly once, when the view hierarchy goes away.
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
 * Implements butterknife's Unbinder, so the fragment can hold this object and release every
 * binding with one call.
 */
public class AddMerchant4Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that it has
   * already run.
   */
  private AddMerchant4Fragment target;

  /**
   * Keeps each clickable view, including ones whose fragment field is typed more narrowly, so
   * unbind() can remove its listener after the fragment's fields have been cleared.
   */
  private View view2131231191;

  private View view2131231362;

  private View view2131231412;

  private View view2131231386;

  private View view2131231358;

  private View view2131231359;

  private View view2131231409;

  private View view2131230811;

  private View view2131230808;

  private View view2131231206;

  private View view2131231218;

  private View view2131231208;

  private View view2131231221;

  private View view2131231213;

  private View view2131231212;

  /**
   * Must run on the main thread. Any missing view or wrong view type fails here, before the
   * fragment can touch a partly bound state.
   */
  @UiThread
  public AddMerchant4Fragment_ViewBinding(final AddMerchant4Fragment target, View source) {
    this.target = target;

    // One scratch local reused for every clickable view: it is looked up as a plain View, then
    // cast into the fragment field and stored in its own binding field.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not the given class; the quoted string only names the field in that error message.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
    target.mIvBangCard = Utils.findRequiredViewAsType(source, R.id.iv_bang_card, "field 'mIvBangCard'", ImageView.class);
    // This description names both the field and onViewClicked, so a failed lookup reports both
    // bindings that depend on this view.
    view = Utils.findRequiredView(source, R.id.rl_bang_card, "field 'mRlBangCard' and method 'onViewClicked'");
    // castView checks the view found above against RelativeLayout; the untyped reference is kept
    // on the next line for listener removal.
    target.mRlBangCard = Utils.castView(view, R.id.rl_bang_card, "field 'mRlBangCard'", RelativeLayout.class);
    view2131231191 = view;
    // The anonymous listener captures target. A quick second tap is dropped until the listener
    // re-enables itself via a post to the view, so onViewClicked is not entered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here with itself as the argument, so onViewClicked must tell
        // the sources apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'mTvCardType' and method 'onViewClicked'");
    target.mTvCardType = Utils.castView(view, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payee_type, "field 'mTvPayeeType' and method 'onViewClicked'");
    target.mTvPayeeType = Utils.castView(view, R.id.tv_payee_type, "field 'mTvPayeeType'", TextView.class);
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three EditText fields get no listener; the fragment reads their text directly.
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_id_expire_date, "field 'mTvIdExpireDate' and method 'onViewClicked'");
    target.mTvIdExpireDate = Utils.castView(view, R.id.tv_id_expire_date, "field 'mTvIdExpireDate'", TextView.class);
    view2131231386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'mTvBank' and method 'onViewClicked'");
    target.mTvBank = Utils.castView(view, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_area, "field 'mTvBankArea' and method 'onViewClicked'");
    target.mTvBankArea = Utils.castView(view, R.id.tv_bank_area, "field 'mTvBankArea'", TextView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_branch, "field 'mTvOpenBranch' and method 'onViewClicked'");
    target.mTvOpenBranch = Utils.castView(view, R.id.tv_open_branch, "field 'mTvOpenBranch'", TextView.class);
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both step buttons share the same handler as the form fields, so navigating back and forward
    // also depends on onViewClicked's dispatch.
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
    // Each image view is bound only as a field; the listener for its section sits on the
    // RelativeLayout bound right after it.
    target.mIvOpenAccount = Utils.findRequiredViewAsType(source, R.id.iv_open_account, "field 'mIvOpenAccount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_open_account, "field 'mRlOpenAccount' and method 'onViewClicked'");
    target.mRlOpenAccount = Utils.castView(view, R.id.rl_open_account, "field 'mRlOpenAccount'", RelativeLayout.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTaxCard = Utils.findRequiredViewAsType(source, R.id.iv_tax_card, "field 'mIvTaxCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tax_card, "field 'mRlTaxCard' and method 'onViewClicked'");
    target.mRlTaxCard = Utils.castView(view, R.id.rl_tax_card, "field 'mRlTaxCard'", RelativeLayout.class);
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvOrgCode = Utils.findRequiredViewAsType(source, R.id.iv_org_code, "field 'mIvOrgCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_org_code, "field 'mRlOrgCode' and method 'onViewClicked'");
    target.mRlOrgCode = Utils.castView(view, R.id.rl_org_code, "field 'mRlOrgCode'", RelativeLayout.class);
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvUncorporation = Utils.findRequiredViewAsType(source, R.id.iv_uncorporation, "field 'mIvUncorporation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_uncorporation, "field 'mRlUncorporation' and method 'onViewClicked'");
    target.mRlUncorporation = Utils.castView(view, R.id.rl_uncorporation, "field 'mRlUncorporation'", RelativeLayout.class);
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Z and F pairs follow the same pattern as the sections above: an image field plus a
    // clickable container.
    target.mIvPriAccountIdcardZ = Utils.findRequiredViewAsType(source, R.id.iv_pri_account_idcard_z, "field 'mIvPriAccountIdcardZ'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pri_account_idcard_z, "field 'mRlPriAccountIdcardZ' and method 'onViewClicked'");
    target.mRlPriAccountIdcardZ = Utils.castView(view, R.id.rl_pri_account_idcard_z, "field 'mRlPriAccountIdcardZ'", RelativeLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPriAccountIdcardF = Utils.findRequiredViewAsType(source, R.id.iv_pri_account_idcard_f, "field 'mIvPriAccountIdcardF'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pri_account_idcard_f, "field 'mRlPriAccountIdcardF' and method 'onViewClicked'");
    target.mRlPriAccountIdcardF = Utils.castView(view, R.id.rl_pri_account_idcard_f, "field 'mRlPriAccountIdcardF'", RelativeLayout.class);
    view2131231212 = view;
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
    AddMerchant4Fragment target = this.target;
    // A second call finds target already null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work so that any re-entrant or repeated call hits the check
    // above.
    this.target = null;

    // Nulling all 26 fields drops the fragment's references to views that may belong to a
    // destroyed hierarchy; the fragment must not use these fields again until it is bound anew.
    target.mStepView = null;
    target.mIvBangCard = null;
    target.mRlBangCard = null;
    target.mTvCardType = null;
    target.mTvPayeeType = null;
    target.mEtCardNumber = null;
    target.mEtName = null;
    target.mEtIdNumber = null;
    target.mTvIdExpireDate = null;
    target.mTvBank = null;
    target.mTvBankArea = null;
    target.mTvOpenBranch = null;
    target.mBtnPre = null;
    target.mBtnNext = null;
    target.mIvOpenAccount = null;
    target.mRlOpenAccount = null;
    target.mIvTaxCard = null;
    target.mRlTaxCard = null;
    target.mIvOrgCode = null;
    target.mRlOrgCode = null;
    target.mIvUncorporation = null;
    target.mRlUncorporation = null;
    target.mIvPriAccountIdcardZ = null;
    target.mRlPriAccountIdcardZ = null;
    target.mIvPriAccountIdcardF = null;
    target.mRlPriAccountIdcardF = null;

    // Removing each listener breaks the link from view to anonymous listener to target, so a view
    // that outlives this binding no longer reaches the fragment.
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
    view2131231386.setOnClickListener(null);
    view2131231386 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    // The order of these removals does not matter, but each of the 15 stored views must be
    // handled; a clickable view added to the constructor without a matching line here would keep
    // calling onViewClicked on a fragment whose fields are now null.
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
  }
}
