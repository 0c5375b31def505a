/*
 * Connects MineFragment to the views under the source view. The constructor looks up each id,
 * casts it to the declared widget type and stores it in the fragment's matching field. For the
 * clickable views it also attaches a debounced listener that calls target.onViewClicked with the
 * tapped view. Each clickable view is kept in a private field here so unbind can detach its
 * listener later. unbind clears the fragment's fields and those listeners and may run once; a
 * second call throws.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.shehuan.niv.NiceImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private MineFragment target;

  /**
   * This and the following View fields each hold one view that got a click listener, so unbind can
   * remove it; the fragment's own fields are nulled separately and do not serve that purpose.
   */
  private View nivAvatarView;

  private View ivMsgView;

  private View ivSettingsView;

  private View tvJoinInView;

  private View tvHalfYearVoucherView;

  private View tvDiamondVoucherView;

  private View rlWalletView;

  private View ivQrcodeView;

  private View llCouponView;

  private View tvLoginView;

  private View llOrderView;

  private View llMyAddressView;

  private View tvTelPhoneView;

  private View tvFeedbackView;

  private View llCarView;

  private View tvHandleView;

  private View tvSwitchView;

  /**
   * Holds the rl_award view, looked up again only to attach a click listener; it is the same view
   * stored in target.rlAward.
   */
  private View view7f08028d;

  /**
   * Same role for tv_more_feature, whose view also fills target.tvMoreFeature.
   */
  private View view7f080385;

  /**
   * Same role for iv_scan, whose view also fills target.ivScan.
   */
  private View view7f080177;

  /**
   * source must contain every id below; the first id not found, or found with the wrong widget
   * type, throws and leaves later fields unset, while listeners attached before it stay in place.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description names the field and handler in that message; castView then checks the type, here
    // NiceImageView.
    view = Utils.findRequiredView(source, R.id.niv_avatar, "field 'nivAvatar' and method 'onViewClicked'");
    target.nivAvatar = Utils.castView(view, R.id.niv_avatar, "field 'nivAvatar'", NiceImageView.class);
    nivAvatarView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable task, posted to
    // the main thread, has run, and that gate is shared by all such listeners, so two fast taps,
    // even on different views here, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to this one method with the tapped view as
        // p0, so that method decides what each tap does.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onViewClicked'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id tv_apply_for feeds the field tvJoinIn; the names differ, so renaming the id or
    // the field has to be matched on this line.
    view = Utils.findRequiredView(source, R.id.tv_apply_for, "field 'tvJoinIn' and method 'onViewClicked'");
    target.tvJoinIn = Utils.castView(view, R.id.tv_apply_for, "field 'tvJoinIn'", TextView.class);
    tvJoinInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_half_year_voucher, "field 'tvHalfYearVoucher' and method 'onViewClicked'");
    target.tvHalfYearVoucher = Utils.castView(view, R.id.tv_half_year_voucher, "field 'tvHalfYearVoucher'", TextView.class);
    tvHalfYearVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diamond_voucher, "field 'tvDiamondVoucher' and method 'onViewClicked'");
    target.tvDiamondVoucher = Utils.castView(view, R.id.tv_diamond_voucher, "field 'tvDiamondVoucher'", TextView.class);
    tvDiamondVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step and attaches nothing, so no
    // private view field is kept for it.
    target.tvCardVoucher = Utils.findRequiredViewAsType(source, R.id.tv_card_voucher, "field 'tvCardVoucher'", TextView.class);
    // rl_award is bound here as a field only; its click listener is added near the end of the
    // constructor through view7f08028d.
    target.rlAward = Utils.findRequiredViewAsType(source, R.id.rl_award, "field 'rlAward'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvGivingRecords = Utils.findRequiredViewAsType(source, R.id.tv_giving_records, "field 'tvGivingRecords'", TextView.class);
    target.tvMoreFeature = Utils.findRequiredViewAsType(source, R.id.tv_more_feature, "field 'tvMoreFeature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    rlWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTodayAmount = Utils.findRequiredViewAsType(source, R.id.tv_today_amount, "field 'tvTodayAmount'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'tvCouponNumber'", TextView.class);
    target.tvAddressNumber = Utils.findRequiredViewAsType(source, R.id.tv_address_number, "field 'tvAddressNumber'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_scan follows the same split as rl_award: field now, listener later through view7f080177.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMyAddress = Utils.findRequiredViewAsType(source, R.id.iv_my_address, "field 'ivMyAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_address, "field 'llMyAddress' and method 'onViewClicked'");
    target.llMyAddress = Utils.castView(view, R.id.ll_my_address, "field 'llMyAddress'", LinearLayout.class);
    llMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvInviteAgent = Utils.findRequiredViewAsType(source, R.id.tv_invite_agent, "field 'tvInviteAgent'", TextView.class);
    target.tvInviteWasher = Utils.findRequiredViewAsType(source, R.id.tv_invite_washer, "field 'tvInviteWasher'", TextView.class);
    target.tvInviteUser = Utils.findRequiredViewAsType(source, R.id.tv_invite_user, "field 'tvInviteUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel_phone, "field 'tvTelPhone' and method 'onViewClicked'");
    target.tvTelPhone = Utils.castView(view, R.id.tv_tel_phone, "field 'tvTelPhone'", TextView.class);
    tvTelPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    tvHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last field binding; the three lookups after it attach listeners and set no
    // fragment field.
    target.tvWashCoupon = Utils.findRequiredViewAsType(source, R.id.tv_wash_coupon, "field 'tvWashCoupon'", TextView.class);
    // The description names only the method because this lookup sets no field; it returns the same
    // view as target.rlAward, which now gets the same debounced listener as the others.
    view = Utils.findRequiredView(source, R.id.rl_award, "method 'onViewClicked'");
    view7f08028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_feature, "method 'onViewClicked'");
    view7f080385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind finds target null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the fragment first; the local copy is what the lines below
    // use.
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment object
    // itself may still live.
    target.nivAvatar = null;
    target.ivMsg = null;
    target.ivSettings = null;
    target.tvJoinIn = null;
    target.tvHalfYearVoucher = null;
    target.tvDiamondVoucher = null;
    target.tvCardVoucher = null;
    target.rlAward = null;
    target.tvAmount = null;
    target.tvGivingRecords = null;
    target.tvMoreFeature = null;
    target.rlWallet = null;
    target.ivQrcode = null;
    target.tvTodayAmount = null;
    target.tvInviteNum = null;
    target.ivOrder = null;
    target.llCoupon = null;
    target.tvOrderNumber = null;
    target.tvCouponNumber = null;
    target.tvAddressNumber = null;
    target.tvCarNumber = null;
    target.tvLogin = null;
    target.ivScan = null;
    target.llOrder = null;
    target.ivMyAddress = null;
    target.llMyAddress = null;
    target.ivCoupon = null;
    target.tvInviteAgent = null;
    target.tvInviteWasher = null;
    target.tvInviteUser = null;
    target.tvTelPhone = null;
    target.tvFeedback = null;
    target.ivCar = null;
    target.llCar = null;
    target.tvHandle = null;
    target.tvSwitch = null;
    target.tvWashCoupon = null;

    // Each anonymous listener captured target, so removing it stops the views from holding the
    // fragment; the private field is then nulled so this binder drops the view too.
    nivAvatarView.setOnClickListener(null);
    nivAvatarView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    tvJoinInView.setOnClickListener(null);
    tvJoinInView = null;
    tvHalfYearVoucherView.setOnClickListener(null);
    tvHalfYearVoucherView = null;
    tvDiamondVoucherView.setOnClickListener(null);
    tvDiamondVoucherView = null;
    rlWalletView.setOnClickListener(null);
    rlWalletView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llMyAddressView.setOnClickListener(null);
    llMyAddressView = null;
    tvTelPhoneView.setOnClickListener(null);
    tvTelPhoneView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    tvHandleView.setOnClickListener(null);
    tvHandleView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    // The three listener-only views are cleared the same way; their fragment fields were already
    // nulled above.
    view7f08028d.setOnClickListener(null);
    view7f08028d = null;
    view7f080385.setOnClickListener(null);
    view7f080385 = null;
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
  }
}
