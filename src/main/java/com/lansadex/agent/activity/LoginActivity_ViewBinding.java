/*
 * Connects LoginActivity's annotated fields to views found by id under the given root, and routes
 * clicks on the reset-password text and the login button to onViewClicked. Every lookup is
 * required, so a missing view or a wrong type fails at bind time. unbind clears every field and
 * listener and may be called only once.
 */
package com.lansadex.agent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansadex.agent.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewResetPsd;

  private View viewLogin;

  /**
   * Uses the window's decor view as the root so lookups cover the whole layout; binding must
   * therefore follow setContentView, as it does in onCreate.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mQrlUsername = Utils.findRequiredViewAsType(source, R.id.qrl_username, "field 'mQrlUsername'", QMUIRelativeLayout.class);
    target.mQrlPassword = Utils.findRequiredViewAsType(source, R.id.qrl_password, "field 'mQrlPassword'", QMUIRelativeLayout.class);
    viewResetPsd = Utils.findRequiredView(source, R.id.tv_reset_psd, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive before its reset for the previous click
    // has run on the main thread.
    viewResetPsd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewLogin = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTvVersionName = null;
    target.mQrlUsername = null;
    target.mQrlPassword = null;

    // Removing the listeners means the views no longer reference the activity through these
    // callbacks.
    viewResetPsd.setOnClickListener(null);
    viewResetPsd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
