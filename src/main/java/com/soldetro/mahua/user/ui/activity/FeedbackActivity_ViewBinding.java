/*
 * Connects FeedbackActivity to its layout: looks up each view by id, checks its type, stores it in
 * the activity's fields, and sends clicks on the back and submit views to onViewClicked. Lookups
 * fail at construction if a required view is missing or has the wrong type. unbind clears the
 * fields and click listeners, and may run only once per binding.
 */
package com.soldetro.mahua.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetro.mahua.user.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private FeedbackActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View ivBackView;
    private View tvSubmitFeedbackView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method so that a missing view produces a
        // clear error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops rapid repeat taps, lowering the risk of a double submit
        // from quick clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handlers are looked up and cast in a single step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.rbAdvice1 = Utils.findRequiredViewAsType(source, R.id.rb_advice_1, "field 'rbAdvice1'", RadioButton.class);
        target.rbAdvice2 = Utils.findRequiredViewAsType(source, R.id.rb_advice_2, "field 'rbAdvice2'", RadioButton.class);
        target.rbAdvice3 = Utils.findRequiredViewAsType(source, R.id.rb_advice_3, "field 'rbAdvice3'", RadioButton.class);
        target.rbAdvice4 = Utils.findRequiredViewAsType(source, R.id.rb_advice_4, "field 'rbAdvice4'", RadioButton.class);
        target.rbAdvice5 = Utils.findRequiredViewAsType(source, R.id.rb_advice_5, "field 'rbAdvice5'", RadioButton.class);
        target.rbAdvice6 = Utils.findRequiredViewAsType(source, R.id.rb_advice_6, "field 'rbAdvice6'", RadioButton.class);
        target.rgAdvice = Utils.findRequiredViewAsType(source, R.id.rg_advice, "field 'rgAdvice'", RadioGroup.class);
        target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        // The submit view is bound like the back view, and its clicks go to the same handler,
        // which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_submit_feedback, "field 'tvSubmitFeedback' and method 'onViewClicked'");
        target.tvSubmitFeedback = Utils.castView(view, R.id.tv_submit_feedback, "field 'tvSubmitFeedback'", TextView.class);
        tvSubmitFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding counts as released even before the fields below are reset.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvText = null;
        target.rbAdvice1 = null;
        target.rbAdvice2 = null;
        target.rbAdvice3 = null;
        target.rbAdvice4 = null;
        target.rbAdvice5 = null;
        target.rbAdvice6 = null;
        target.rgAdvice = null;
        target.etAdvice = null;
        target.mRecyclerView = null;
        target.etTel = null;
        target.tvSubmitFeedback = null;

        // Removing the listeners keeps the views from holding references to the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubmitFeedbackView.setOnClickListener(null);
        tvSubmitFeedbackView = null;
    }
}
