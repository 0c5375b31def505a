/*
 * Binds MapViewActivity's back button, title, text and map views to its fields and routes
 * back-button clicks to onViewClicked. unbind undoes all of this. The one-argument constructor
 * looks the views up under the activity window's decor view. Each lookup fails with the quoted
 * field description if the id is missing or the view has the wrong type. view7f08015b keeps the
 * back button so unbind can remove its listener.
 */
package com.soldetro.mahua.wash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapViewActivity_ViewBinding implements Unbinder {
  private MapViewActivity target;

  private View view7f08015b;

  public MapViewActivity_ViewBinding(MapViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapViewActivity_ViewBinding(final MapViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08015b = view;
    // A debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapViewActivity target = this.target;
    // unbind works once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.mMapView = null;

    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
  }
}
