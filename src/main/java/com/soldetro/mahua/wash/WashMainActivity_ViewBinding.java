/*
 * Binds views of a WashMainActivity to its fields by id and sends clicks on eleven of them to the
 * activity's onViewClicked. It keeps each clickable view so the listener can be removed later. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches any given root. unbind undoes the binding: it nulls the activity's fields, detaches
 * every click listener and drops the kept views. It may run only once per binding.
 */
package com.soldetro.mahua.wash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.shehuan.niv.NiceImageView;

public class WashMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private WashMainActivity target;

  /**
   * Each View field in this run holds one clickable view found in the constructor, so unbind can
   * clear its listener after the activity's own fields are nulled.
   */
  private View view7f08016e;

  private View view7f0802e5;

  private View view7f0802eb;

  private View view7f0802e8;

  private View view7f0802e9;

  private View view7f0802e6;

  private View view7f0802e4;

  private View view7f0802e7;

  private View view7f080393;

  private View view7f08041b;

  private View view7f0803b6;

  public WashMainActivity_ViewBinding(WashMainActivity target) {
    // Searches the whole decor view, so the activity's content must already be set before this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public WashMainActivity_ViewBinding(final WashMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // A clickable view is fetched untyped first so the same instance can be cast into the field
    // and also kept for listener removal. The message names both the field and the handler method
    // in case of failure.
    view = Utils.findRequiredView(source, R.id.iv_left_menu, "field 'ivLeftMenu' and method 'onViewClicked'");
    target.ivLeftMenu = Utils.castView(view, R.id.iv_left_menu, "field 'ivLeftMenu'", ImageView.class);
    view7f08016e = view;
    // The anonymous listener captures target, which is why unbind must detach it. Every handler
    // forwards the tapped view, so only that view's identity tells the eleven sources apart inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are display only and get no click listener, so unbind only nulls their
    // fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.nivAvatar = Utils.findRequiredViewAsType(source, R.id.niv_avatar, "field 'nivAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_lsdd, "field 'stvLsdd' and method 'onViewClicked'");
    target.stvLsdd = Utils.castView(view, R.id.stv_lsdd, "field 'stvLsdd'", TextView.class);
    view7f0802e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_wdqb, "field 'stvWdqb' and method 'onViewClicked'");
    target.stvWdqb = Utils.castView(view, R.id.stv_wdqb, "field 'stvWdqb'", TextView.class);
    view7f0802eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_sytj, "field 'stvSytj' and method 'onViewClicked'");
    target.stvSytj = Utils.castView(view, R.id.stv_sytj, "field 'stvSytj'", TextView.class);
    view7f0802e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_sz, "field 'stvSz' and method 'onViewClicked'");
    target.stvSz = Utils.castView(view, R.id.stv_sz, "field 'stvSz'", TextView.class);
    view7f0802e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_lxkf, "field 'stvLxkf' and method 'onViewClicked'");
    target.stvLxkf = Utils.castView(view, R.id.stv_lxkf, "field 'stvLxkf'", TextView.class);
    view7f0802e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_gywm, "field 'stvGywm' and method 'onViewClicked'");
    target.stvGywm = Utils.castView(view, R.id.stv_gywm, "field 'stvGywm'", TextView.class);
    view7f0802e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_qhzh, "field 'stvQhzh' and method 'onViewClicked'");
    target.stvQhzh = Utils.castView(view, R.id.stv_qhzh, "field 'stvQhzh'", TextView.class);
    view7f0802e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views share the same onViewClicked handler as the drawer entries above. Their
    // handlers differ from the drawer entries only in the view they pass.
    view = Utils.findRequiredView(source, R.id.tv_idle, "field 'tvIdle' and method 'onViewClicked'");
    target.tvIdle = Utils.castView(view, R.id.tv_idle, "field 'tvIdle'", TextView.class);
    view7f080393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_working, "field 'tvWorking' and method 'onViewClicked'");
    target.tvWorking = Utils.castView(view, R.id.tv_working, "field 'tvWorking'", TextView.class);
    view7f08041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_work, "field 'tvOffWork' and method 'onViewClicked'");
    target.tvOffWork = Utils.castView(view, R.id.tv_off_work, "field 'tvOffWork'", TextView.class);
    view7f0803b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WashMainActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding stops referring to the
    // activity even if a later step throws.
    this.target = null;

    // After this, the activity's view fields are null and must not be read until a new binding is
    // made.
    target.tabs = null;
    target.pager = null;
    target.drawerLayout = null;
    target.ivLeftMenu = null;
    target.tvTitle = null;
    target.ivMsg = null;
    target.nivAvatar = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.stvLsdd = null;
    target.stvWdqb = null;
    target.stvSytj = null;
    target.stvSz = null;
    target.stvLxkf = null;
    target.stvGywm = null;
    target.stvQhzh = null;
    target.tvIdle = null;
    target.tvWorking = null;
    target.tvOffWork = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the activity. The kept view is then released as well.
    view7f08016e.setOnClickListener(null);
    view7f08016e = null;
    view7f0802e5.setOnClickListener(null);
    view7f0802e5 = null;
    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
    view7f0802e8.setOnClickListener(null);
    view7f0802e8 = null;
    view7f0802e9.setOnClickListener(null);
    view7f0802e9 = null;
    view7f0802e6.setOnClickListener(null);
    view7f0802e6 = null;
    view7f0802e4.setOnClickListener(null);
    view7f0802e4 = null;
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f080393.setOnClickListener(null);
    view7f080393 = null;
    view7f08041b.setOnClickListener(null);
    view7f08041b = null;
    view7f0803b6.setOnClickListener(null);
    view7f0803b6 = null;
  }
}
