/*
 * Connects ShopFragment's annotated view fields to the views of its inflated layout and routes
 * clicks on the select-all box, the pay button and the go-shopping text to ShopFragment.onClick.
 * The constructor looks up each id, failing if a view is missing or of the wrong type, and keeps
 * the three clickable views so that unbind can detach their listeners. unbind clears every field
 * and can be called only once.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
   * released.
   */
  private ShopFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View allCheckBoxView;

  private View goPayView;

  private View tvGoShoppingView;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the field in the
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.all_checkBox, "field 'allCheckBox' and method 'onClick'");
    target.allCheckBox = Utils.castView(view, R.id.all_checkBox, "field 'allCheckBox'", CheckBox.class);
    allCheckBoxView = view;
    // DebouncingOnClickListener ignores clicks until a re-enable posted to the main thread has
    // run, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.ivShopCarEmpty = Utils.findRequiredViewAsType(source, R.id.iv_shop_car_empty, "field 'ivShopCarEmpty'", ImageView.class);
    target.layoutEmptyShopCar = Utils.findRequiredViewAsType(source, R.id.layout_empty_shop_car, "field 'layoutEmptyShopCar'", RelativeLayout.class);
    target.tvShoppingCarIsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_is_empty, "field 'tvShoppingCarIsEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_shopping, "field 'tvGoShopping' and method 'onClick'");
    target.tvGoShopping = Utils.castView(view, R.id.tv_go_shopping, "field 'tvGoShopping'", TextView.class);
    tvGoShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second call fails instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.allCheckBox = null;
    target.totalPrice = null;
    target.goPay = null;
    target.llCart = null;
    target.ivShopCarEmpty = null;
    target.layoutEmptyShopCar = null;
    target.tvShoppingCarIsEmpty = null;
    target.tvGoShopping = null;

    // Listeners are removed from the kept views so they no longer reach the fragment.
    allCheckBoxView.setOnClickListener(null);
    allCheckBoxView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    tvGoShoppingView.setOnClickListener(null);
    tvGoShoppingView = null;
  }
}
