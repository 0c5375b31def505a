/*
 * Binds each annotated view of DiamondCardOrderActivity by id into its field, and hooks the four
 * clickable views (back, address row, submit and car row) to onViewClicked through debouncing
 * listeners. References to those four views are kept so unbind can detach their listeners. unbind
 * clears the target reference, nulls every bound field and removes the listeners; calling it a
 * second time throws.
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

public class DiamondCardOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets unbind detect a repeat call.
   */
  private DiamondCardOrderActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target's fields have
   * been cleared.
   */
  private View ivBackView;

  private View rlChooseWashAddressView;

  private View tvApplyOrderView;

  private View rlCarInfoView;

  /**
   * Binds against the activity's decor view, so the layout must already be set.
   */
  public DiamondCardOrderActivity_ViewBinding(DiamondCardOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiamondCardOrderActivity_ViewBinding(final DiamondCardOrderActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout; the description names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // forwards the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.chooseMyCar = Utils.findRequiredViewAsType(source, R.id.choose_my_car, "field 'chooseMyCar'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress' and method 'onViewClicked'");
    target.rlChooseWashAddress = Utils.castView(view, R.id.rl_choose_wash_address, "field 'rlChooseWashAddress'", RelativeLayout.class);
    rlChooseWashAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseWashAddress = Utils.findRequiredViewAsType(source, R.id.tv_choose_wash_address, "field 'tvChooseWashAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etNoteMsg = Utils.findRequiredViewAsType(source, R.id.et_note_msg, "field 'etNoteMsg'", EditText.class);
    target.stvAvailableCoupons = Utils.findRequiredViewAsType(source, R.id.stv_available_coupons, "field 'stvAvailableCoupons'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_order, "field 'tvApplyOrder' and method 'onViewClicked'");
    target.tvApplyOrder = Utils.castView(view, R.id.tv_apply_order, "field 'tvApplyOrder'", TextView.class);
    tvApplyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvCarM = Utils.findRequiredViewAsType(source, R.id.tv_car_m, "field 'tvCarM'", TextView.class);
    target.cvMyCarInfo = Utils.findRequiredViewAsType(source, R.id.cv_my_car_info, "field 'cvMyCarInfo'", CardView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_info, "field 'rlCarInfo' and method 'onViewClicked'");
    target.rlCarInfo = Utils.castView(view, R.id.rl_car_info, "field 'rlCarInfo'", RelativeLayout.class);
    rlCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiamondCardOrderActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.chooseMyCar = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.llAddress = null;
    target.rlChooseWashAddress = null;
    target.tvChooseWashAddress = null;
    target.recyclerView = null;
    target.etNoteMsg = null;
    target.stvAvailableCoupons = null;
    target.tvApplyOrder = null;
    target.ivCar = null;
    target.tvLicensePlateNumber = null;
    target.tvCarColor = null;
    target.tvCarM = null;
    target.cvMyCarInfo = null;
    target.rlCarInfo = null;

    // Detaches each click listener before dropping the reference, so the views no longer call back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlChooseWashAddressView.setOnClickListener(null);
    rlChooseWashAddressView = null;
    tvApplyOrderView.setOnClickListener(null);
    tvApplyOrderView = null;
    rlCarInfoView.setOnClickListener(null);
    rlCarInfoView = null;
  }
}
