/*
 * Looks up the order-from-cart screen's views under a root view by resource id, stores them in the
 * activity's fields, and sends clicks on five of them to the activity's single onClick(View). The
 * constructor does all lookups eagerly, so it must run after the activity's layout is inflated; a
 * missing id or wrong view type throws at once. Five View fields keep the clickable views
 * separately, so unbind can still detach their listeners after it nulls the activity's fields.
 * unbind may run only once per binding: it clears target first and throws on any later call.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class CreateOrderShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private CreateOrderShopCartActivity target;

  /**
   * Same instance as target.ivBack, kept here because unbind nulls the activity's field before it
   * removes this view's listener.
   */
  private View ivBackView;

  private View rlCarLayoutView;

  private View tvApplyOrderView;

  private View rlChooseWashAddressView;

  private View tvChooseWashAddressView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * every required lookup fails.
   */
  public CreateOrderShopCartActivity_ViewBinding(CreateOrderShopCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateOrderShopCartActivity_ViewBinding(final CreateOrderShopCartActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes only into the exception message thrown when the id is absent;
    // castView uses its own string when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_layout, "field 'rlCarLayout' and method 'onClick'");
    target.rlCarLayout = Utils.castView(view, R.id.rl_car_layout, "field 'rlCarLayout'", RelativeLayout.class);
    rlCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is tvPrice but the id bound is tv_total_price; the layout's id decides which view
    // the activity writes the price to.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvPrice'", TextView.class);
    // The order-submit view shares the same onClick as the back and car views, so the activity
    // tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_apply_order, "field 'tvApplyOrder' and method 'onClick'");
    target.tvApplyOrder = Utils.castView(view, R.id.tv_apply_order, "field 'tvApplyOrder'", TextView.class);
    tvApplyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress' and method 'onClick'");
    target.rlChooseWashAddress = Utils.castView(view, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress'", RelativeLayout.class);
    rlChooseWashAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.chooseMyCar = Utils.findRequiredViewAsType(source, R.id.choose_my_car, "field 'chooseMyCar'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvCarM = Utils.findRequiredViewAsType(source, R.id.tv_car_m, "field 'tvCarM'", TextView.class);
    target.cvMyCarInfo = Utils.findRequiredViewAsType(source, R.id.cv_my_car_info, "field 'cvMyCarInfo'", CardView.class);
    // Both rl_choose_wash_address and this tv_choose_wash_address reach onClick, so the activity's
    // switch must handle both ids to keep both tappable.
    view = Utils.findRequiredView(source, R.id.tv_choose_wash_address, "field 'tvChooseWashAddress' and method 'onClick'");
    target.tvChooseWashAddress = Utils.castView(view, R.id.tv_choose_wash_address, "field 'tvChooseWashAddress'", TextView.class);
    tvChooseWashAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups are field-only bindings with no listeners, so unbind only nulls them.
    target.etNoteMsg = Utils.findRequiredViewAsType(source, R.id.et_note_msg, "field 'etNoteMsg'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stvTotalPrice = Utils.findRequiredViewAsType(source, R.id.stv_total_price, "field 'stvTotalPrice'", TextView.class);
    target.stvAvailableCoupons = Utils.findRequiredViewAsType(source, R.id.stv_available_coupons, "field 'stvAvailableCoupons'", TextView.class);
    target.stvFreight = Utils.findRequiredViewAsType(source, R.id.stv_freight, "field 'stvFreight'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second unbind
    // throw instead of touching views that were already released.
    CreateOrderShopCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlCarLayout = null;
    target.tvPrice = null;
    target.tvApplyOrder = null;
    target.tvTitle = null;
    target.rlChooseWashAddress = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvText = null;
    target.chooseMyCar = null;
    target.ivCar = null;
    target.tvLicensePlateNumber = null;
    target.tvCarColor = null;
    target.tvCarM = null;
    target.cvMyCarInfo = null;
    target.tvChooseWashAddress = null;
    target.etNoteMsg = null;
    target.recyclerView = null;
    target.stvTotalPrice = null;
    target.stvAvailableCoupons = null;
    target.stvFreight = null;

    // Listeners are detached only after the activity's fields are cleared; the separately held
    // views make this possible and let the activity and its handlers be released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCarLayoutView.setOnClickListener(null);
    rlCarLayoutView = null;
    tvApplyOrderView.setOnClickListener(null);
    tvApplyOrderView = null;
    rlChooseWashAddressView.setOnClickListener(null);
    rlChooseWashAddressView = null;
    tvChooseWashAddressView.setOnClickListener(null);
    tvChooseWashAddressView = null;
  }
}
