/*
 * Binds nine views that GiveToFriendsActivity declares and sends clicks on the back and submit
 * views to onViewClicked; unbind reverses all of it. The single-argument constructor searches the
 * activity window's decor view. A second unbind throws IllegalStateException, because target is
 * cleared on the first.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class GiveToFriendsActivity_ViewBinding implements Unbinder {
  private GiveToFriendsActivity target;

  /**
   * Kept only so unbind can remove the two click listeners.
   */
  private View ivBackView;
  private View tvSubmitView;

  public GiveToFriendsActivity_ViewBinding(GiveToFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiveToFriendsActivity_ViewBinding(final GiveToFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because it serves both as the ivBack field and as
    // a click source; a missing id or wrong type throws with this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // Both tv_recipient_mobile and tv_amount are cast to EditText, so the layout must declare them
    // as EditText or a subclass, or the cast throws.
    target.tvRecipient = Utils.findRequiredViewAsType(source, R.id.tv_recipient_mobile, "field 'tvRecipient'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWxNickname = Utils.findRequiredViewAsType(source, R.id.tv_wx_nickname, "field 'tvWxNickname'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", EditText.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiveToFriendsActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.tvRecipient = null;
    target.tvName = null;
    target.tvWxNickname = null;
    target.tvAmount = null;
    target.tvAvailable = null;
    target.tvSubmit = null;

    // Removing listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
