/*
 * Binds the views of a POI-address screen into fields of a POIAddressActivity and routes clicks on
 * the map, the back icon and the save text to the activity's onViewClicked. The constructor has to
 * run after the layout is set, because every lookup is required. unbind reverses the binding once:
 * it nulls the fields and detaches the three listeners.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class POIAddressActivity_ViewBinding implements Unbinder {
  private POIAddressActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it drops the target reference.
   */
  private View mapClickView;

  private View ivBackClickView;

  private View tvSaveClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public POIAddressActivity_ViewBinding(POIAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public POIAddressActivity_ViewBinding(final POIAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source hierarchy; the description string only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.map, "field 'mMapView' and method 'onViewClicked'");
    target.mMapView = Utils.castView(view, R.id.map, "field 'mMapView'", MapView.class);
    mapClickView = view;
    // All three click listeners forward to the same onViewClicked with the clicked view, so the
    // activity has to tell them apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSuggesion = Utils.findRequiredViewAsType(source, R.id.lv_suggesion, "field 'lvSuggesion'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    POIAddressActivity target = this.target;
    // A second unbind throws instead of silently repeating, because the first call clears target
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.etSearch = null;
    target.lvSuggesion = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so these views no
    // longer keep the activity reachable.
    mapClickView.setOnClickListener(null);
    mapClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
