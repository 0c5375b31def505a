/*
 * Binds the views of the activity's layout to its fields and routes clicks on the back and save
 * views to the activity's onViewClicked, then reverses all of it in unbind. The click views are
 * kept in this object's own fields, so their listeners can still be removed after the activity's
 * fields are nulled. unbind may be called only once.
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

public class SearchPOIActivity_ViewBinding implements Unbinder {
  private SearchPOIActivity target;

  /**
   * Kept here so unbind can detach the listener after target.ivBack has been set to null.
   */
  private View ivBackClick;

  private View tvSaveClick;

  public SearchPOIActivity_ViewBinding(SearchPOIActivity target) {
    // The window's decor view is used as the search root, so it covers every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPOIActivity_ViewBinding(final SearchPOIActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // Both the back and save views share one handler, and onViewClicked tells them apart by the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutRecycleContainer = Utils.findRequiredViewAsType(source, R.id.layout_recycle_container, "field 'layoutRecycleContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPOIActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.etSearch = null;
    target.layoutRecycleContainer = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
  }
}
