/*
 * Wires the fragment's layout views into its fields and sends clicks on seven of them to the
 * fragment's onViewClicked, then reverses all of that in unbind. The constructor takes the already
 * inflated root view and looks up each view by id. A missing view or a view of the wrong type
 * makes the lookup throw, so binding fails at once rather than leaving a null field. Each
 * clickable view is also kept in a click field of its own so unbind can detach its listener later.
 * The constructor runs once per bound layout, and unbind runs once before those views are thrown
 * away.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class WashTheCarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against unbinding twice.
   */
  private WashTheCarFragment target;

  /**
   * The click fields hold the views that got listeners, because unbind has to clear those
   * listeners after the target's own fields are already null.
   */
  private View clickTvTabLoc;

  private View clickTvTabModel;

  private View clickTvTabService;

  private View clickTvAutoAddress;

  private View clickFrameLayoutModel;

  private View clickTvOrder;

  private View clickLlCarType;

  public WashTheCarFragment_ViewBinding(WashTheCarFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the lookup fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // One lookup serves both the field and the listener, which is why its message names both the
    // field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_tab_loc, "field 'tvTabLoc' and method 'onViewClicked'");
    target.tvTabLoc = Utils.castView(view, R.id.tv_tab_loc, "field 'tvTabLoc'", TextView.class);
    clickTvTabLoc = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on a tab or the order button reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same handler, so onViewClicked has to tell them apart by
        // the id of the clicked view.
        target.onViewClicked(clicked);
      }
    });
    // The underline views lineLoc, lineModel and lineSer are only stored and get no listener.
    target.lineLoc = Utils.findRequiredViewAsType(source, R.id.line_loc, "field 'lineLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_model, "field 'tvTabModel' and method 'onViewClicked'");
    target.tvTabModel = Utils.castView(view, R.id.tv_tab_model, "field 'tvTabModel'", TextView.class);
    clickTvTabModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineModel = Utils.findRequiredViewAsType(source, R.id.line_model, "field 'lineModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_service, "field 'tvTabService' and method 'onViewClicked'");
    target.tvTabService = Utils.castView(view, R.id.tv_tab_service, "field 'tvTabService'", TextView.class);
    clickTvTabService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineSer = Utils.findRequiredViewAsType(source, R.id.line_ser, "field 'lineSer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_address, "field 'tvAutoAddress' and method 'onViewClicked'");
    target.tvAutoAddress = Utils.castView(view, R.id.tv_auto_address, "field 'tvAutoAddress'", TextView.class);
    clickTvAutoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etWashAddress = Utils.findRequiredViewAsType(source, R.id.et_wash_address, "field 'etWashAddress'", EditText.class);
    // frameLayoutLoc and frameLayoutService are bound without a listener, while frameLayoutModel
    // between them gets one.
    target.frameLayoutLoc = Utils.findRequiredViewAsType(source, R.id.frameLayout_loc, "field 'frameLayoutLoc'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frameLayout_model, "field 'frameLayoutModel' and method 'onViewClicked'");
    target.frameLayoutModel = Utils.castView(view, R.id.frameLayout_model, "field 'frameLayoutModel'", FrameLayout.class);
    clickFrameLayoutModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.frameLayoutService = Utils.findRequiredViewAsType(source, R.id.frameLayout_service, "field 'frameLayoutService'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    clickTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TextView.class);
    target.tvCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'tvCarPlate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_type, "field 'llCarType' and method 'onViewClicked'");
    target.llCarType = Utils.castView(view, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    clickLlCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WashTheCarFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the check above hold on the next call.
    this.target = null;

    // After this point any fragment code that touches these fields gets null, so it must not run
    // once the views are unbound.
    target.mMapView = null;
    target.tvTabLoc = null;
    target.lineLoc = null;
    target.tvTabModel = null;
    target.lineModel = null;
    target.tvTabService = null;
    target.lineSer = null;
    target.tvAutoAddress = null;
    target.etWashAddress = null;
    target.frameLayoutLoc = null;
    target.frameLayoutModel = null;
    target.frameLayoutService = null;
    target.tvOrder = null;
    target.tvCarBrand = null;
    target.tvCarPlate = null;
    target.llCarType = null;
    target.recyclerView = null;

    // Each anonymous listener captures target, so detaching them keeps the views from holding the
    // fragment alive.
    clickTvTabLoc.setOnClickListener(null);
    clickTvTabLoc = null;
    clickTvTabModel.setOnClickListener(null);
    clickTvTabModel = null;
    clickTvTabService.setOnClickListener(null);
    clickTvTabService = null;
    clickTvAutoAddress.setOnClickListener(null);
    clickTvAutoAddress = null;
    clickFrameLayoutModel.setOnClickListener(null);
    clickFrameLayoutModel = null;
    clickTvOrder.setOnClickListener(null);
    clickTvOrder = null;
    clickLlCarType.setOnClickListener(null);
    clickLlCarType = null;
  }
}
