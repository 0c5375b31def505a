/*
 * Binds the activity's nine views from a source view and sends clicks on six of them to
 * target.onClick through DebouncingOnClickListener; tvArea, tvTitle and cbSetDefault are only
 * bound. The six clicked views are also kept in fields, so unbind can detach their listeners after
 * nulling every bound field on the activity. All binding happens in the constructor, and unbind
 * can succeed only once.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class EditShippingAddressActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and null means the bindings are already cleared.
   */
  private EditShippingAddressActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. Each of the six clicked views has
   * one such field.
   */
  private View view2131231665;

  private View view2131231638;

  private View view2131231537;

  private View view2131231067;

  private View view2131231372;

  private View view2131231702;

  public EditShippingAddressActivity_ViewBinding(EditShippingAddressActivity target) {
    // With no explicit source, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditShippingAddressActivity_ViewBinding(final EditShippingAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is used in the error raised when
    // the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131231665 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_phone, "field 'tvInputPhone' and method 'onClick'");
    target.tvInputPhone = Utils.castView(view, R.id.tv_input_phone, "field 'tvInputPhone'", TextView.class);
    view2131231638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click binding is set here; taps for the area arrive through rl_area instead.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    view2131231372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131231702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSetDefault = Utils.findRequiredViewAsType(source, R.id.cb_set_default, "field 'cbSetDefault'", CheckBox.class);
  }

  @Override
  public void unbind() {
    EditShippingAddressActivity target = this.target;
    // A second call throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.tvName = null;
    target.tvInputPhone = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.rlArea = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.cbSetDefault = null;

    // Removing each listener drops its reference to target, so the views no longer keep the
    // activity reachable.
    view2131231665.setOnClickListener(null);
    view2131231665 = null;
    view2131231638.setOnClickListener(null);
    view2131231638 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231372.setOnClickListener(null);
    view2131231372 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231702.setOnClickListener(null);
    view2131231702 = null;
  }
}
