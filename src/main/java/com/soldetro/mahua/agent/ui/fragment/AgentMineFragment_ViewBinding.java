/*
 * Binds eleven view fields of AgentMineFragment by id. It also attaches a debouncing click
 * listener to the eight views named in the fragment's @OnClick, and each listener forwards the
 * clicked view to onViewClicked. The binding keeps its own reference to every clickable view. That
 * way unbind can still detach the listeners after it has nulled the fragment's fields. As with the
 * home binding, a second unbind throws.
 */
package com.soldetro.mahua.agent.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;
import com.shehuan.niv.NiceImageView;

public class AgentMineFragment_ViewBinding implements Unbinder {
  private AgentMineFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, because unbind nulls the fragment
   * fields first and still needs the views afterward to remove their listeners.
   */
  private View nivAvatarClickView;

  private View stvWdqbClickView;

  private View stvWdyjClickView;

  private View stvQhzhClickView;

  private View tvHyglClickView;

  private View tvDdtjClickView;

  private View tvAgentActClickView;

  private View tvActivityListClickView;

  public AgentMineFragment_ViewBinding(final AgentMineFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here, unlike findRequiredViewAsType, so the same view can receive
    // both the field and a listener. The error text names both the field and the method for a
    // missing id.
    view = Utils.findRequiredView(source, R.id.niv_avatar, "field 'nivAvatar' and method 'onViewClicked'");
    target.nivAvatar = Utils.castView(view, R.id.niv_avatar, "field 'nivAvatar'", NiceImageView.class);
    nivAvatarClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click until it re-enables
    // itself, so a double tap does not open the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, and onViewClicked switches on its id to choose the
        // action.
        target.onViewClicked(p0);
      }
    });
    // tvLogin and stvSytj are not in the @OnClick list, so they are only cast and get no listener.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.stvSytj = Utils.findRequiredViewAsType(source, R.id.stv_sytj, "field 'stvSytj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_wdqb, "field 'stvWdqb' and method 'onViewClicked'");
    target.stvWdqb = Utils.castView(view, R.id.stv_wdqb, "field 'stvWdqb'", TextView.class);
    stvWdqbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_wdyj, "field 'stvWdyj' and method 'onViewClicked'");
    target.stvWdyj = Utils.castView(view, R.id.stv_wdyj, "field 'stvWdyj'", TextView.class);
    stvWdyjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_qhzh, "field 'stvQhzh' and method 'onViewClicked'");
    target.stvQhzh = Utils.castView(view, R.id.stv_qhzh, "field 'stvQhzh'", TextView.class);
    stvQhzhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAgentLevel is bound without a listener; setUp writes the user name into it.
    target.tvAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_agent_level, "field 'tvAgentLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hygl, "field 'tvHygl' and method 'onViewClicked'");
    target.tvHygl = Utils.castView(view, R.id.tv_hygl, "field 'tvHygl'", TextView.class);
    tvHyglClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ddtj, "field 'tvDdtj' and method 'onViewClicked'");
    target.tvDdtj = Utils.castView(view, R.id.tv_ddtj, "field 'tvDdtj'", TextView.class);
    tvDdtjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_act, "field 'tv_agent_act' and method 'onViewClicked'");
    target.tv_agent_act = Utils.castView(view, R.id.tv_agent_act, "field 'tv_agent_act'", TextView.class);
    tvAgentActClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_list, "field 'tvActivityList' and method 'onViewClicked'");
    target.tvActivityList = Utils.castView(view, R.id.tv_activity_list, "field 'tvActivityList'", TextView.class);
    tvActivityListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgentMineFragment target = this.target;
    // The check and the nulling make unbind single-use, as in the home binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivAvatar = null;
    target.tvLogin = null;
    target.stvSytj = null;
    target.stvWdqb = null;
    target.stvWdyj = null;
    target.stvQhzh = null;
    target.tvAgentLevel = null;
    target.tvHygl = null;
    target.tvDdtj = null;
    target.tv_agent_act = null;
    target.tvActivityList = null;

    // Removing each listener breaks the link from the view back to this fragment. Otherwise a view
    // that outlives unbind could still call onViewClicked on a fragment whose fields are now null.
    nivAvatarClickView.setOnClickListener(null);
    nivAvatarClickView = null;
    stvWdqbClickView.setOnClickListener(null);
    stvWdqbClickView = null;
    stvWdyjClickView.setOnClickListener(null);
    stvWdyjClickView = null;
    stvQhzhClickView.setOnClickListener(null);
    stvQhzhClickView = null;
    tvHyglClickView.setOnClickListener(null);
    tvHyglClickView = null;
    tvDdtjClickView.setOnClickListener(null);
    tvDdtjClickView = null;
    tvAgentActClickView.setOnClickListener(null);
    tvAgentActClickView = null;
    tvActivityListClickView.setOnClickListener(null);
    tvActivityListClickView = null;
  }
}
