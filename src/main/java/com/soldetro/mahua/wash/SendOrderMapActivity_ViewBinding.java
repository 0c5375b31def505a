/*
 * Binds views from a SendOrderMapActivity layout to that activity's fields and routes clicks on
 * the back icon and the tv_text view to its onViewClicked. The constructor looks each view up
 * under a root view, and unbind() later clears the fields and click listeners it set.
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

public class SendOrderMapActivity_ViewBinding implements Unbinder {
  private SendOrderMapActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's ivBack field has already
   * been cleared.
   */
  private View view7f08015b;

  private View view7f0803fd;

  public SendOrderMapActivity_ViewBinding(SendOrderMapActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SendOrderMapActivity_ViewBinding(final SendOrderMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description text appears in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08015b = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    view7f0803fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    SendOrderMapActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.mMapView = null;

    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f0803fd.setOnClickListener(null);
    view7f0803fd = null;
  }
}
