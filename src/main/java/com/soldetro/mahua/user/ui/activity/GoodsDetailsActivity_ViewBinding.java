/*
 * Looks up the goods-detail screen's views under a root by id, stores them in the activity's
 * fields, and sends clicks on back, buy-now and add-to-cart to the activity's onViewClicked(View).
 * Lookups happen in the constructor, so the layout must already be inflated. unbind clears the
 * fields, detaches the three listeners, and throws if it is called a second time.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private GoodsDetailsActivity target;

  /**
   * The three clickable views are held here so their listeners can be removed after the activity's
   * fields are nulled.
   */
  private View ivBackView;

  private View tvBuyNowView;

  private View tvAddToShoppingCartView;

  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing iv_back id throws, with this description in the message, before any later lookup
    // runs.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.ivGoodsTitle = Utils.findRequiredViewAsType(source, R.id.iv_goods_title, "field 'ivGoodsTitle'", TextView.class);
    target.ivSellNum = Utils.findRequiredViewAsType(source, R.id.iv_sell_num, "field 'ivSellNum'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvVal = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tvVal'", TextView.class);
    // Buy-now and add-to-cart share onViewClicked with the back button, so the handler must branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_shopping_cart, "field 'tvAddToShoppingCart' and method 'onViewClicked'");
    target.tvAddToShoppingCart = Utils.castView(view, R.id.tv_add_to_shopping_cart, "field 'tvAddToShoppingCart'", TextView.class);
    tvAddToShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared first, so a repeated unbind throws instead of clearing
    // the fields again.
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivGoodsImg = null;
    target.ivGoodsTitle = null;
    target.ivSellNum = null;
    target.tvText = null;
    target.tvVal = null;
    target.tvBuyNow = null;
    target.tvAddToShoppingCart = null;

    // The debouncing listeners hold the activity, so removing them lets the activity be released
    // along with its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvAddToShoppingCartView.setOnClickListener(null);
    tvAddToShoppingCartView = null;
  }
}
