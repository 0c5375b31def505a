/*
 * Binds SettingsActivity's views through butterknife's Unbinder contract. The constructor looks up
 * each required view under the source root, casts it and assigns it to the activity's fields. For
 * the eight clickable rows, it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked and keeps the view in a field here. unbind later uses those fields to clear
 * the activity's fields and every listener it set; a second unbind throws.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.shehuan.niv.NiceImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is also how a repeated unbind is detected.
   */
  private SettingsActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's own
   * fields have been nulled.
   */
  private View ivBackView;

  private View tvPersonalInfoView;

  private View tvMyWalletView;

  private View tvMyCommissionView;

  private View tvAccountView;

  private View tvYszcView;

  private View tv_fwxyView;

  private View tvLoginOutView;

  /**
   * Uses the activity window's decor view as the root, so every id must exist in the activity's
   * content.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without one of these ids breaks at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butterknife's debouncing ignores clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row forwards to the same onViewClicked, which has to tell the rows apart
        // by view id.
        target.onViewClicked(p0);
      }
    });
    // These four views have no click handler, so only the activity field is set and no reference
    // is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.nivAvatar = Utils.findRequiredViewAsType(source, R.id.niv_avatar, "field 'nivAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'tvPersonalInfo' and method 'onViewClicked'");
    target.tvPersonalInfo = Utils.castView(view, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
    tvPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet' and method 'onViewClicked'");
    target.tvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    tvMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_commission, "field 'tvMyCommission' and method 'onViewClicked'");
    target.tvMyCommission = Utils.castView(view, R.id.tv_my_commission, "field 'tvMyCommission'", TextView.class);
    tvMyCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "field 'tvYszc' and method 'onViewClicked'");
    target.tvYszc = Utils.castView(view, R.id.tv_yszc, "field 'tvYszc'", TextView.class);
    tvYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fwxy, "field 'tv_fwxy' and method 'onViewClicked'");
    target.tv_fwxy = Utils.castView(view, R.id.tv_fwxy, "field 'tv_fwxy'", TextView.class);
    tv_fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Throws on a second call, because target is set to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.nivAvatar = null;
    target.tvNickname = null;
    target.tvPersonalInfo = null;
    target.tvMyWallet = null;
    target.tvMyCommission = null;
    target.tvAccount = null;
    target.tvYszc = null;
    target.tv_fwxy = null;
    target.tvLoginOut = null;

    // Removing each listener drops the anonymous classes' references to target before the view
    // reference itself is cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPersonalInfoView.setOnClickListener(null);
    tvPersonalInfoView = null;
    tvMyWalletView.setOnClickListener(null);
    tvMyWalletView = null;
    tvMyCommissionView.setOnClickListener(null);
    tvMyCommissionView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvYszcView.setOnClickListener(null);
    tvYszcView = null;
    tv_fwxyView.setOnClickListener(null);
    tv_fwxyView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
