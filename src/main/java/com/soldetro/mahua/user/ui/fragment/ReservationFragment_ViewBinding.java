/*
 * Fills ReservationFragment's view fields from the inflated layout by id, and for eight clickable
 * views installs a debouncing listener that forwards to target.onViewClicked. It keeps those eight
 * views in its own fields so that unbind can detach their listeners after it has nulled every
 * fragment field. The constructor must run against a layout that has every id, and unbind may run
 * only once.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class ReservationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the binding as cleared.
   */
  private ReservationFragment target;

  /**
   * This and the following seven fields exist only so that unbind can remove the click listener
   * each one received.
   */
  private View selectWasherView;

  private View bookView;

  private View dateTodayView;

  private View dateTomorrowView;

  private View dateAfterTomorrowView;

  private View addressDetailView;

  private View selectLocationView;

  private View selectLoveCarView;

  /**
   * One pass over the layout: plain fields get findRequiredViewAsType, and clickable ones get
   * findRequiredView, then castView, then a saved reference and a listener.
   */
  public ReservationFragment_ViewBinding(final ReservationFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so each one must be stored in its own field before the next
    // lookup overwrites this variable.
    View view;
    target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvReTime = Utils.findRequiredViewAsType(source, R.id.tv_re_time, "field 'tvReTime'", TextView.class);
    // The description string names both the field and onViewClicked, so a missing id reports what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.tv_select_washer, "field 'tvSelectWasher' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a TextView.
    target.tvSelectWasher = Utils.castView(view, R.id.tv_select_washer, "field 'tvSelectWasher'", TextView.class);
    selectWasherView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. Every clickable view forwards to that same method, which has to
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookup with no listener; the fragment only reads or writes this view.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    // Same pattern as the washer view: look up, cast, keep and attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'onViewClicked'");
    target.tvBook = Utils.castView(view, R.id.tv_book, "field 'tvBook'", TextView.class);
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three date text views are bound separately from the date rows below, which are the views
    // that take the clicks.
    target.tvDateToday = Utils.findRequiredViewAsType(source, R.id.tv_date_today, "field 'tvDateToday'", TextView.class);
    target.tvDateTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_date_tomorrow, "field 'tvDateTomorrow'", TextView.class);
    target.tvDateAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_date_after_tomorrow, "field 'tvDateAfterTomorrow'", TextView.class);
    // Binds R.id.recyclerView; a second list under R.id.recycler_view is bound further down into
    // its own field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each of the three date rows forwards clicks to onViewClicked in the same way.
    view = Utils.findRequiredView(source, R.id.ll_date_today, "field 'llDateToday' and method 'onViewClicked'");
    target.llDateToday = Utils.castView(view, R.id.ll_date_today, "field 'llDateToday'", LinearLayout.class);
    dateTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_tomorrow, "field 'llDateTomorrow' and method 'onViewClicked'");
    target.llDateTomorrow = Utils.castView(view, R.id.ll_date_tomorrow, "field 'llDateTomorrow'", LinearLayout.class);
    dateTomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_after_tomorrow, "field 'llDateAfterTomorrow' and method 'onViewClicked'");
    target.llDateAfterTomorrow = Utils.castView(view, R.id.ll_date_after_tomorrow, "field 'llDateAfterTomorrow'", LinearLayout.class);
    dateAfterTomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three text views belong with the date rows, but nothing is attached to them.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.tvAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_after_tomorrow, "field 'tvAfterTomorrow'", TextView.class);
    // Distinct id and field from recyclerView; both lists must exist in the layout.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // The address text is itself clickable and is stored in addressDetailView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail' and method 'onViewClicked'");
    target.tvAddressDetail = Utils.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    addressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The location picker follows the same look-up, cast, keep and listen sequence.
    view = Utils.findRequiredView(source, R.id.tv_select_location, "field 'tvSelectLocation' and method 'onViewClicked'");
    target.tvSelectLocation = Utils.castView(view, R.id.tv_select_location, "field 'tvSelectLocation'", TextView.class);
    selectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view is a LinearLayout, so castView checks for that type instead of
    // TextView.
    view = Utils.findRequiredView(source, R.id.ll_select_love_car, "field 'llSelectLoveCar' and method 'onViewClicked'");
    target.llSelectLoveCar = Utils.castView(view, R.id.ll_select_love_car, "field 'llSelectLoveCar'", LinearLayout.class);
    selectLoveCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationFragment target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's fields first so it no longer holds views from a destroyed layout.
    target.tvCarOwner = null;
    target.tvTel = null;
    target.tvCarBrand = null;
    target.tvCarColor = null;
    target.tvLicensePlateNumber = null;
    target.tvReTime = null;
    target.tvSelectWasher = null;
    target.totalPrice = null;
    target.tvBook = null;
    target.tvDateToday = null;
    target.tvDateTomorrow = null;
    target.tvDateAfterTomorrow = null;
    target.recyclerView = null;
    target.llDateToday = null;
    target.llDateTomorrow = null;
    target.llDateAfterTomorrow = null;
    target.tvToday = null;
    target.tvTomorrow = null;
    target.tvAfterTomorrow = null;
    target.recycler_view = null;
    target.tvAddressDetail = null;
    target.tvSelectLocation = null;
    target.llSelectLoveCar = null;

    // Removes each stored listener before dropping the reference; the listeners capture target, so
    // a view outliving the fragment would otherwise still reach it.
    selectWasherView.setOnClickListener(null);
    selectWasherView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    dateTodayView.setOnClickListener(null);
    dateTodayView = null;
    dateTomorrowView.setOnClickListener(null);
    dateTomorrowView = null;
    dateAfterTomorrowView.setOnClickListener(null);
    dateAfterTomorrowView = null;
    addressDetailView.setOnClickListener(null);
    addressDetailView = null;
    selectLocationView.setOnClickListener(null);
    selectLocationView = null;
    selectLoveCarView.setOnClickListener(null);
    selectLoveCarView = null;
  }
}
