/*
 * Saves the current label, disables the view and runs a CountDownTimer with one-second ticks that
 * rewrites the label, until onFinish puts the saved label back and re-enables the view.
 */
package com.telterix.nanrenzhuangandroid.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮: startTimer() disables it and counts down 60 seconds on its text.
 */
public class VerificationCodeButton extends TextView {
    private static final int SECONDS = 60;
    private CharSequence normalText;

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        normalText = getText();
        setEnabled(false);
        new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so anything over 59,000 ms left shows 60, and the last
                // tick shows 1, never 0.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText(normalText);
                setEnabled(true);
            }
        }.start();
    }
}
