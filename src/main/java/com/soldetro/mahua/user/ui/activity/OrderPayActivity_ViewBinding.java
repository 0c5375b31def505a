/*
 * Binds OrderPayActivity's views. The constructor finds each view by id, assigns it to the
 * matching activity field, and routes clicks on the back icon, both check icons and the pay button
 * to onViewClicked. The four clickable views are also kept in this object's fields so unbind can
 * detach their listeners. unbind then clears every field and may run only once.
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

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Holds the back icon so unbind can remove its listener; the next three view fields do the same
   * for the two check icons and the pay button.
   */
  private View view2131231067;

  private View view2131231068;

  private View view2131231112;

  private View view2131230833;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before binding.
   */
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with this description if the layout lacks the id, so a missing view
    // shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131231067 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tv_mount, "field 'tvMount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_balance_check, "field 'ivBalanceCheck' and method 'onViewClicked'");
    target.ivBalanceCheck = Utils.castView(view, R.id.iv_balance_check, "field 'ivBalanceCheck'", ImageView.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_check, "field 'ivWxCheck' and method 'onViewClicked'");
    target.ivWxCheck = Utils.castView(view, R.id.iv_wx_check, "field 'ivWxCheck'", ImageView.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvOrderNum = null;
    target.tvMount = null;
    target.ivBalanceCheck = null;
    target.ivWxCheck = null;
    target.btnPay = null;
    target.tvBalanceMoney = null;

    // Listeners are removed before the references are dropped, so the views keep no callbacks into
    // the activity.
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
