/*
 * Binds the views of ApplyForCarWashActivity's layout into the activity's fields and routes six of
 * them to its onViewClicked handler. The constructor looks up each id under source, casts it and
 * assigns it, keeping its own reference to every clickable view. unbind nulls every target field,
 * removes those six click listeners and drops the target, so a second unbind throws.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class ApplyForCarWashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ApplyForCarWashActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target fields are
   * nulled.
   */
  private View ivBackView;

  private View tv_apply_for_washerView;

  private View tvIntentWorkCityView;

  private View ivFidcardView;

  private View ivBidcardView;

  private View ivHidcardView;

  public ApplyForCarWashActivity_ViewBinding(ApplyForCarWashActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyForCarWashActivity_ViewBinding(final ApplyForCarWashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with the description text in the message, so
    // a layout without this view fails at bind time, not at the first click.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the class; a view of another type fails here, with the field name in the
    // message.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener shares one enabled flag with every such listener, so a second
    // click on any bound view before that flag is reset is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked, passing the tapped view so its id can
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in a single step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbHaveCar = Utils.findRequiredViewAsType(source, R.id.rb_have_car, "field 'rbHaveCar'", RadioButton.class);
    target.rbWithoutCar = Utils.findRequiredViewAsType(source, R.id.rb_without_car, "field 'rbWithoutCar'", RadioButton.class);
    // The radio groups for join way, gender and experience are bound after their buttons, as plain
    // fields.
    target.rgJoinTheWay = Utils.findRequiredViewAsType(source, R.id.rg_join_the_way, "field 'rgJoinTheWay'", RadioGroup.class);
    target.etInputYourRealName = Utils.findRequiredViewAsType(source, R.id.et_input_your_real_name, "field 'etInputYourRealName'", EditText.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.etInputYourIDNumber = Utils.findRequiredViewAsType(source, R.id.et_input_your_ID_number, "field 'etInputYourIDNumber'", EditText.class);
    target.etInputYourPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_your_phone_number, "field 'etInputYourPhoneNumber'", EditText.class);
    target.rbProfessional = Utils.findRequiredViewAsType(source, R.id.rb_professional, "field 'rbProfessional'", RadioButton.class);
    target.rbNonProfessional = Utils.findRequiredViewAsType(source, R.id.rb_non_professional, "field 'rbNonProfessional'", RadioButton.class);
    target.rbNoExperience = Utils.findRequiredViewAsType(source, R.id.rb_no_experience, "field 'rbNoExperience'", RadioButton.class);
    target.rgExperience = Utils.findRequiredViewAsType(source, R.id.rg_experience, "field 'rgExperience'", RadioGroup.class);
    // This field keeps its snake_case name, matching the field as declared in the activity.
    view = Utils.findRequiredView(source, R.id.tv_apply_for_washer, "field 'tv_apply_for_washer' and method 'onViewClicked'");
    target.tv_apply_for_washer = Utils.castView(view, R.id.tv_apply_for_washer, "field 'tv_apply_for_washer'", TextView.class);
    tv_apply_for_washerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The city text is clickable, unlike the area EditText bound just below.
    view = Utils.findRequiredView(source, R.id.tv_intent_work_city, "field 'tvIntentWorkCity' and method 'onViewClicked'");
    target.tvIntentWorkCity = Utils.castView(view, R.id.tv_intent_work_city, "field 'tvIntentWorkCity'", TextView.class);
    tvIntentWorkCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntentWorkArea = Utils.findRequiredViewAsType(source, R.id.et_intent_work_area, "field 'etIntentWorkArea'", EditText.class);
    target.etInputYourCmsCode = Utils.findRequiredViewAsType(source, R.id.et_input_your_cms_code, "field 'etInputYourCmsCode'", EditText.class);
    // ivFidcard, ivBidcard and ivHidcard each get their own listener but the same handler.
    view = Utils.findRequiredView(source, R.id.iv_fidcard, "field 'ivFidcard' and method 'onViewClicked'");
    target.ivFidcard = Utils.castView(view, R.id.iv_fidcard, "field 'ivFidcard'", ImageView.class);
    ivFidcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bidcard, "field 'ivBidcard' and method 'onViewClicked'");
    target.ivBidcard = Utils.castView(view, R.id.iv_bidcard, "field 'ivBidcard'", ImageView.class);
    ivBidcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hidcard, "field 'ivHidcard' and method 'onViewClicked'");
    target.ivHidcard = Utils.castView(view, R.id.iv_hidcard, "field 'ivHidcard'", ImageView.class);
    ivHidcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyForCarWashActivity target = this.target;
    // Bindings can be cleared only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Dropping the view references lets the layout be collected even while the activity object
    // itself is still held.
    target.ivBack = null;
    target.tvTitle = null;
    target.rbHaveCar = null;
    target.rbWithoutCar = null;
    target.rgJoinTheWay = null;
    target.etInputYourRealName = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgGender = null;
    target.etInputYourIDNumber = null;
    target.etInputYourPhoneNumber = null;
    target.rbProfessional = null;
    target.rbNonProfessional = null;
    target.rbNoExperience = null;
    target.rgExperience = null;
    target.tv_apply_for_washer = null;
    target.tvIntentWorkCity = null;
    target.etIntentWorkArea = null;
    target.etInputYourCmsCode = null;
    target.ivFidcard = null;
    target.ivBidcard = null;
    target.ivHidcard = null;

    // The listeners are removed so these views no longer hold the anonymous listeners that capture
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tv_apply_for_washerView.setOnClickListener(null);
    tv_apply_for_washerView = null;
    tvIntentWorkCityView.setOnClickListener(null);
    tvIntentWorkCityView = null;
    ivFidcardView.setOnClickListener(null);
    ivFidcardView = null;
    ivBidcardView.setOnClickListener(null);
    ivBidcardView = null;
    ivHidcardView.setOnClickListener(null);
    ivHidcardView = null;
  }
}
