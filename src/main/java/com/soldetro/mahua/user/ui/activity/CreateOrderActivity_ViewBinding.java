/*
 * Connects the order-creation screen's layout to fields of CreateOrderActivity, and later
 * disconnects it, using Butter Knife's Unbinder contract. The constructor searches the source view
 * by resource id for each required view, checks its type and stores it in the matching activity
 * field. Six clickable views also get a debouncing click listener that forwards to the activity's
 * single onClick, and each of those views is kept in a field here. unbind reverses this: it nulls
 * every activity field, then detaches those six listeners.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until unbind, and null then marks the
   * bindings as cleared.
   */
  private CreateOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * other five view fields below.
   */
  private View llAddressView;

  private View ivBackView;

  private View tvApplyOrderView;

  private View stvAvailableCouponsView;

  private View rlCarInfoView;

  private View rlChooseWashAddressView;

  /**
   * Searches the activity's decor view, so the activity's layout must already be set when this
   * runs, or the required-view lookups fail.
   */
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view in one pass; source is the root searched for each id, and target is captured
   * for the click listeners.
   */
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is missing from source;
    // it names both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    // castView checks that the view is a LinearLayout before it is assigned, so a layout that uses
    // another type for this id fails here rather than at first use.
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // Repeat clicks in quick succession are filtered before doClick runs, and every clickable view
    // shares target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field is filled from the view with id tv_total_price; binding goes by id, not by field
    // name.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvPrice'", TextView.class);
    // The field name keeps its underscore form because the description string and the assignment
    // both use it as it stands.
    target.stv_total_price = Utils.findRequiredViewAsType(source, R.id.stv_total_price, "field 'stv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_order, "field 'tvApplyOrder' and method 'onClick'");
    target.tvApplyOrder = Utils.castView(view, R.id.tv_apply_order, "field 'tvApplyOrder'", TextView.class);
    tvApplyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    // Same lookup, cast and listener pattern as ll_address, applied to the coupons text view.
    view = Utils.findRequiredView(source, R.id.stv_available_coupons, "field 'stvAvailableCoupons' and method 'onClick'");
    target.stvAvailableCoupons = Utils.castView(view, R.id.stv_available_coupons, "field 'stvAvailableCoupons'", TextView.class);
    stvAvailableCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNoteMsg = Utils.findRequiredViewAsType(source, R.id.et_note_msg, "field 'etNoteMsg'", EditText.class);
    target.stvFreight = Utils.findRequiredViewAsType(source, R.id.stv_freight, "field 'stvFreight'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.chooseMyCar = Utils.findRequiredViewAsType(source, R.id.choose_my_car, "field 'chooseMyCar'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvCarM = Utils.findRequiredViewAsType(source, R.id.tv_car_m, "field 'tvCarM'", TextView.class);
    target.cvMyCarInfo = Utils.findRequiredViewAsType(source, R.id.cv_my_car_info, "field 'cvMyCarInfo'", CardView.class);
    // The car-info row is clickable as a whole, while the text and image views it contains are
    // bound only as fields.
    view = Utils.findRequiredView(source, R.id.rl_car_info, "field 'rlCarInfo' and method 'onClick'");
    target.rlCarInfo = Utils.castView(view, R.id.rl_car_info, "field 'rlCarInfo'", RelativeLayout.class);
    rlCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last of the six clickable views; its view reference is kept for unbind like the others.
    view = Utils.findRequiredView(source, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress' and method 'onClick'");
    target.rlChooseWashAddress = Utils.castView(view, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress'", RelativeLayout.class);
    rlChooseWashAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvChooseWashAddress = Utils.findRequiredViewAsType(source, R.id.tv_choose_wash_address, "field 'tvChooseWashAddress'", TextView.class);
    // The phone text view is the final field lookup; any missing id above stops binding before
    // this point is reached.
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the cleared state is recorded even if a later step
    // fails.
    this.target = null;

    target.llAddress = null;
    target.tvAddress = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.stv_total_price = null;
    target.tvApplyOrder = null;
    target.ivGoodsImg = null;
    target.tvGoodsTitle = null;
    target.stvAvailableCoupons = null;
    target.etNoteMsg = null;
    target.stvFreight = null;
    target.tvText = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNum = null;
    target.chooseMyCar = null;
    target.ivCar = null;
    target.tvLicensePlateNumber = null;
    target.tvCarColor = null;
    target.tvCarM = null;
    target.cvMyCarInfo = null;
    target.rlCarInfo = null;
    target.rlChooseWashAddress = null;
    target.tvChooseWashAddress = null;
    target.tvTel = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the activity, and then the view reference itself is released.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvApplyOrderView.setOnClickListener(null);
    tvApplyOrderView = null;
    stvAvailableCouponsView.setOnClickListener(null);
    stvAvailableCouponsView = null;
    rlCarInfoView.setOnClickListener(null);
    rlCarInfoView = null;
    rlChooseWashAddressView.setOnClickListener(null);
    rlChooseWashAddressView = null;
  }
}
