/*
 * A consent dialog whose text contains two tappable titles that open web pages in WebViewActivity,
 * and which records the user's answer under "is_agreed" in the "MHUserInfo" preferences. Agree
 * stores true and closes the dialog. Exit closes it, stores false and finishes the host activity.
 * The links and the exit button use the activity field, which only the Activity constructor sets.
 */
package com.soldetro.mahua.user.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.WebViewActivity;

public
class AgreementDialog
        extends Dialog implements View.OnClickListener {

    private TextView tv_agreement;
    private TextView tv_exit;
    private TextView tv_agree;
    private Activity activity;
    /**
     * The link spans are placed by offsets counted from the end of this text, so editing anything
     * after the second title moves both links.
     */
    private String agreement = "你可以阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AgreementDialog(Context context) {
        super(context);
    }
    public AgreementDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_layout);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_exit.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        // The text is 47 characters long, so the first span covers indexes 5 to 11 and the second
        // covers 12 to 18, each taking one bracketed title together with its brackets.
        SpannableString spannableString = new SpannableString(agreement);
        spannableString.setSpan(new ClickableSpan(){

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉链接下的下划线
                ds.setUnderlineText(false);
            }

            public void onClick(View widget) {
                // Each link opens WebViewActivity with its page address in "web_url" and its
                // heading in "title".
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("web_url", Constants.USER_AGREEMENT)
                        .putExtra("title", "服务协议"));
            }
        },spannableString.length() - 42,spannableString.length() - 36,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan(){

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉链接下的下划线
                ds.setUnderlineText(false);
            }
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("web_url", Constants.PRIVACY_AGREEMENT)
                        .putExtra("title", "隐私政策"));

            }
        },spannableString.length() - 35,spannableString.length() - 29,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links do nothing.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spannableString);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_popup:
                dismiss();
                break;
            case R.id.tv_agree:
                // The flag is written before dismissing, so it is stored before the dialog goes
                // away.
                SPUtils.getInstance("MHUserInfo").put("is_agreed", true);
                dismiss();
                break;
            // Exit also finishes the activity that opened the dialog, so refusing the agreement
            // leaves that screen.
            case R.id.tv_exit:
                dismiss();
                SPUtils.getInstance("MHUserInfo").put("is_agreed", false);
                activity.finish();

                break;

            default:
                break;
        }
    }


}
