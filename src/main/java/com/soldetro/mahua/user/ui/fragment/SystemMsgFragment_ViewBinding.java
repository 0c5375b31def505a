/*
 * Fills SystemMsgFragment's refreshLayout and recyclerView from the source view, throwing if
 * either id is missing or has another type; unbind nulls both fields and throws if the bindings
 * were already cleared.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  public SystemMsgFragment_ViewBinding(final SystemMsgFragment target, View source) {
    this.target = target;

    // Both lookups attach no listener, so no private view field is kept.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
