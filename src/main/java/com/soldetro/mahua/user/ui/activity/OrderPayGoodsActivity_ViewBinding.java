/*
 * Connects an OrderPayGoodsActivity to its layout. The constructor looks up nine views by id and
 * stores them in the activity's fields. It routes clicks on the back icon, the pay button and the
 * two payment-choice check icons to the activity's single onViewClicked handler. Those four
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears both
 * the activity fields and the listeners, and it may run only once.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class OrderPayGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderPayGoodsActivity target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity fields before it removes the listeners.
   */
  private View view7f08015b;

  private View view7f080071;

  private View view7f08015c;

  private View view7f080188;

  public OrderPayGoodsActivity_ViewBinding(OrderPayGoodsActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayGoodsActivity_ViewBinding(final OrderPayGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08015b = view;
    // All four listeners forward to the same onViewClicked, which must tell the views apart by id.
    // The debouncing base class drops a repeat click that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSoname = Utils.findRequiredViewAsType(source, R.id.tv_soname, "field 'tvSoname'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_balance_check, "field 'ivBalanceCheck' and method 'onViewClicked'");
    target.ivBalanceCheck = Utils.castView(view, R.id.iv_balance_check, "field 'ivBalanceCheck'", ImageView.class);
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_check, "field 'ivWxCheck' and method 'onViewClicked'");
    target.ivWxCheck = Utils.castView(view, R.id.iv_wx_check, "field 'ivWxCheck'", ImageView.class);
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayGoodsActivity target = this.target;
    // A second unbind finds target null and throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSoname = null;
    target.tvOrderNum = null;
    target.tvMount = null;
    target.tvBalanceMoney = null;
    target.btnPay = null;
    target.ivBalanceCheck = null;
    target.ivWxCheck = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views no longer call into it.
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
  }
}
