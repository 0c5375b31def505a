/*
 * A CountDownTimer that drives a resend-code label. On each tick it disables clicks on the given
 * TextView and shows the remaining whole seconds; when finished it restores the text and makes the
 * view clickable again.
 */
package com.soldetro.mahua.user.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;


    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, so 4999 ms remaining shows 4.
        mTextView.setText("重新获取(" + millisUntilFinished / 1000 + ")"); //设置倒计时时间

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击

    }
}
