/*
 * Finds the fragment's recyclerView and refreshLayout in the inflated root by id, failing if
 * either is missing or of the wrong type; unbind clears both fields and works only once.
 */
package com.soldetro.mahua.wash;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderHallFragment_ViewBinding implements Unbinder {
  private OrderHallFragment target;

  public OrderHallFragment_ViewBinding(OrderHallFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderHallFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
