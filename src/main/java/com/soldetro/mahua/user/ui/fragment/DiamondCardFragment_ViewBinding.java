/*
 * Connects DiamondCardFragment's annotated view fields to views found in a given root view, and
 * routes clicks on the three action text views to its onViewClicked. The constructor is annotated
 * to run on the UI thread. unbind clears the fields and listeners and may be called only once,
 * because a second call finds target already null and throws.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiamondCardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DiamondCardFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View tvImmUserView;

  private View tvGiveView;

  private View tvTransferRecordView;

  @UiThread
  public DiamondCardFragment_ViewBinding(final DiamondCardFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDiamondCardAmount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_card_amount, "field 'tvDiamondCardAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_imm_user, "field 'tvImmUser' and method 'onViewClicked'");
    target.tvImmUser = Utils.castView(view, R.id.tv_imm_user, "field 'tvImmUser'", TextView.class);
    tvImmUserView = view;
    // The debouncing listener drops further clicks that arrive before the pending one is handled,
    // so fast double taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give, "field 'tvGive' and method 'onViewClicked'");
    target.tvGive = Utils.castView(view, R.id.tv_give, "field 'tvGive'", TextView.class);
    tvGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer_record, "field 'tvTransferRecord' and method 'onViewClicked'");
    target.tvTransferRecord = Utils.castView(view, R.id.tv_transfer_record, "field 'tvTransferRecord'", TextView.class);
    tvTransferRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiamondCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDiamondCardAmount = null;
    target.tvImmUser = null;
    target.tvGive = null;
    target.tvTransferRecord = null;

    // The listeners are removed so these views no longer hold a reference to the fragment through
    // the click callbacks.
    tvImmUserView.setOnClickListener(null);
    tvImmUserView = null;
    tvGiveView.setOnClickListener(null);
    tvGiveView = null;
    tvTransferRecordView.setOnClickListener(null);
    tvTransferRecordView = null;
  }
}
