/*
 * Binds OrderEvaluateFragment's RecyclerView and SmartRefreshLayout fields to the views with
 * matching ids inside the given view, and clears them again on unbind.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderEvaluateFragment_ViewBinding implements Unbinder {
  private OrderEvaluateFragment target;

  @UiThread
  public OrderEvaluateFragment_ViewBinding(OrderEvaluateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluateFragment target = this.target;
    // A second unbind call throws, because the target reference is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the destroyed views.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
