/*
 * Binds MainActivity's views from its window. The constructor looks up each required view by id,
 * stores it in the activity's fields, and wires the four tab containers to the activity's
 * onViewClicked. It also keeps the tab containers itself so that unbind can detach their click
 * listeners. unbind clears both the fields and the listeners, and a second call throws.
 */
package com.soldetro.mahua.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this container; the other three tab
   * view fields serve the same purpose.
   */
  private View rlTabHomeView;

  private View rlTabWashView;

  private View rlTabShopView;

  private View rlTabMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, so an id anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'flMain'", FrameLayout.class);
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    // Fetched as a plain View and cast afterwards, because the same object fills the field, is
    // stored for unbind and receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_tab_home, "field 'rlTabHome' and method 'onViewClicked'");
    target.rlTabHome = Utils.castView(view, R.id.rl_tab_home, "field 'rlTabHome'", RelativeLayout.class);
    rlTabHomeView = view;
    // All four tabs call the same onViewClicked, so the activity tells them apart by the clicked
    // view v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTabWash = Utils.findRequiredViewAsType(source, R.id.iv_tab_wash, "field 'ivTabWash'", ImageView.class);
    target.tvTabWash = Utils.findRequiredViewAsType(source, R.id.tv_tab_wash, "field 'tvTabWash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_wash, "field 'rlTabWash' and method 'onViewClicked'");
    target.rlTabWash = Utils.castView(view, R.id.rl_tab_wash, "field 'rlTabWash'", RelativeLayout.class);
    rlTabWashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTabShop = Utils.findRequiredViewAsType(source, R.id.iv_tab_shop, "field 'ivTabShop'", ImageView.class);
    target.tvTabShop = Utils.findRequiredViewAsType(source, R.id.tv_tab_shop, "field 'tvTabShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_shop, "field 'rlTabShop' and method 'onViewClicked'");
    target.rlTabShop = Utils.castView(view, R.id.rl_tab_shop, "field 'rlTabShop'", RelativeLayout.class);
    rlTabShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'ivTabMine'", ImageView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_mine, "field 'rlTabMine' and method 'onViewClicked'");
    target.rlTabMine = Utils.castView(view, R.id.rl_tab_mine, "field 'rlTabMine'", RelativeLayout.class);
    rlTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets no listener, so only the field is filled.
    target.tvNetworkConnect = Utils.findRequiredViewAsType(source, R.id.tv_network_connect, "field 'tvNetworkConnect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is read and cleared before anything else, so a second unbind finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivTabHome = null;
    target.tvTabHome = null;
    target.rlTabHome = null;
    target.ivTabWash = null;
    target.tvTabWash = null;
    target.rlTabWash = null;
    target.ivTabShop = null;
    target.tvTabShop = null;
    target.rlTabShop = null;
    target.ivTabMine = null;
    target.tvTabMine = null;
    target.rlTabMine = null;
    target.tvNetworkConnect = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    rlTabHomeView.setOnClickListener(null);
    rlTabHomeView = null;
    rlTabWashView.setOnClickListener(null);
    rlTabWashView = null;
    rlTabShopView.setOnClickListener(null);
    rlTabShopView = null;
    rlTabMineView.setOnClickListener(null);
    rlTabMineView = null;
  }
}
