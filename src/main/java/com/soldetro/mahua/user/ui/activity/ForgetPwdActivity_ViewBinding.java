/*
 * Binds the five views that ForgetPwdActivity declares and sends clicks on its two buttons to
 * onViewClicked; unbind undoes both. The single-argument constructor looks views up in the
 * activity window's decor view. unbind may run only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * These two views are kept so unbind can detach their click listeners after the activity's
   * fields are cleared.
   */
  private View btnVerifyCodeView;
  private View btnResetPwdView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Buttons are looked up once and then cast, because the same view serves both as the field
    // value and as the click source. A missing id throws, with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onViewClicked'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", TextView.class);
    btnVerifyCodeView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not start
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'onViewClicked'");
    target.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    btnResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnVerifyCode = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.btnResetPwd = null;

    // Removing the listeners drops the views' references to the activity.
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnResetPwdView.setOnClickListener(null);
    btnResetPwdView = null;
  }
}
