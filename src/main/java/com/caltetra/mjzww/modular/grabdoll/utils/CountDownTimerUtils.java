/*
 * Counts down on a TextView used as a resend button. While ticking, the view is unclickable, grey
 * and shows the whole seconds left; at the end it becomes clickable, turns #ffca00 and offers to
 * resend.
 */
package com.caltetra.mjzww.modular.grabdoll.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTvCountDown;

    /**
     * @param millisInFuture    总时长，毫秒为单位
     * @param countDownInterval 间隔时长，毫秒为单位
     * @param tvCountDown       控件
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView tvCountDown) {
        super(millisInFuture, countDownInterval);
        this.mTvCountDown = tvCountDown;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTvCountDown.setClickable(false);
        // Integer division truncates: 59 999 ms left shows 59.
        mTvCountDown.setText((millisUntilFinished / 1000) + "''后重发");
        mTvCountDown.setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void onFinish() {
        mTvCountDown.setClickable(true);
        mTvCountDown.setText("重新发送");
        mTvCountDown.setTextColor(Color.parseColor("#ffca00"));
    }

}
