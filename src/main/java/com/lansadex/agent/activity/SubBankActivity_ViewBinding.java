/*
 * Finds the search EditText and the sub-branch RecyclerView in SubBankActivity's view tree and
 * assigns them to its fields. unbind sets both fields to null and clears target, so the activity
 * keeps no view references after unbinding.
 */
package com.lansadex.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansadex.agent.R;

public class SubBankActivity_ViewBinding implements Unbinder {
  private SubBankActivity target;

  @UiThread
  public SubBankActivity_ViewBinding(SubBankActivity target) {
    // The window's decor view is the source, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubBankActivity_ViewBinding(SubBankActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvSubBank = Utils.findRequiredViewAsType(source, R.id.rv_sub_bank, "field 'mRvSubBank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubBankActivity target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRvSubBank = null;
  }
}
