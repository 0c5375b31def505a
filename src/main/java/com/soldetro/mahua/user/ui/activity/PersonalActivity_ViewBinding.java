/*
 * Binds PersonalActivity's views into its fields and routes taps on eight of them to
 * target.onViewClicked, passing the tapped view. The constructor looks up each id under source and
 * fails if a view is missing or has the wrong type. unbind reverses this by clearing the fields
 * and detaching the listeners. Views that get a listener are also kept in fields here, so unbind
 * can still reach them after target's own fields are cleared.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.shehuan.niv.NiceImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private PersonalActivity target;

  private View ivBackView;

  private View tvSaveView;

  private View nivAvatarView;

  private View tvNameView;

  private View tvInputPhoneView;

  private View tvPasswordView;

  private View tvAreaView;

  private View tvDetailsAddressView;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener, so a second tap arriving before the main thread has handled the first
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share one handler, which has to tell them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // tvTitle has no click handler, so it is looked up and cast in one step and no view is kept
    // for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.niv_avatar, "field 'nivAvatar' and method 'onViewClicked'");
    target.nivAvatar = Utils.castView(view, R.id.niv_avatar, "field 'nivAvatar'", NiceImageView.class);
    nivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like tvTitle, tvText is bound without a listener.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_phone, "field 'tvInputPhone' and method 'onViewClicked'");
    target.tvInputPhone = Utils.castView(view, R.id.tv_input_phone, "field 'tvInputPhone'", TextView.class);
    tvInputPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onViewClicked'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    tvPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_address, "field 'tvDetailsAddress' and method 'onViewClicked'");
    target.tvDetailsAddress = Utils.castView(view, R.id.tv_details_address, "field 'tvDetailsAddress'", TextView.class);
    tvDetailsAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no view references.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.nivAvatar = null;
    target.tvText = null;
    target.tvName = null;
    target.tvInputPhone = null;
    target.tvPassword = null;
    target.tvArea = null;
    target.tvDetailsAddress = null;

    // Listeners are removed through the kept views, since target's fields are already null at this
    // point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    nivAvatarView.setOnClickListener(null);
    nivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvInputPhoneView.setOnClickListener(null);
    tvInputPhoneView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvDetailsAddressView.setOnClickListener(null);
    tvDetailsAddressView = null;
  }
}
