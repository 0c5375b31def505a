/*
 * Connects LoginActivity's annotated view fields and its onClick handler to the inflated layout.
 * The constructor looks each id up under the source view (the window's decor view by default),
 * casts it and stores it on the target. For the six clickable views it also keeps a reference and
 * installs a debouncing listener that forwards to target.onClick. unbind reverses both steps and
 * may run only once.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

/**
 * The type Login activity view binding.
 *
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the bindings are already gone.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove each click listener.
     */
    private View view7f08006f;
    private View view7f0803d3;
    private View view7f080380;
    private View view7f08040d;
    private View view7f080339;
    private View view7f080187;

    /**
     * Instantiates a new Login activity view binding.
     *
     * @param target the target
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binding against the decor view searches the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Instantiates a new Login activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Lookups fail if the id is missing or the view is not of the given type; the quoted text
        // names the field for that error.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // For views that are both a field and a click target, the raw view is found once, then
        // cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view7f08006f = view;
        // Every listener forwards to the single onClick, which switches on the view id. The
        // debouncing base drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view7f0803d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        view7f080380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
        target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        view7f08040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        view7f080339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
        target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        view7f080187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        // Nulling the fields lets the activity drop its view references.
        target.etPassword = null;
        target.etPhone = null;
        target.btnLogin = null;
        target.tvRegister = null;
        target.tvForgetPwd = null;
        target.tvUserProtocol = null;
        target.tvAgree = null;
        target.ivWechat = null;

        // Detaching the listeners releases their hold on the target.
        view7f08006f.setOnClickListener(null);
        view7f08006f = null;
        view7f0803d3.setOnClickListener(null);
        view7f0803d3 = null;
        view7f080380.setOnClickListener(null);
        view7f080380 = null;
        view7f08040d.setOnClickListener(null);
        view7f08040d = null;
        view7f080339.setOnClickListener(null);
        view7f080339 = null;
        view7f080187.setOnClickListener(null);
        view7f080187 = null;
    }
}
