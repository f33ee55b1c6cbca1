/*
 * Debounces text input: each keystroke cancels the pending callback and schedules a new one, so
 * subclasses receive the trimmed text only once typing has paused for one second.
 */
package com.app.ui.main.teacher.exam_roll_no.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public abstract class DelayedEditTextListener implements TextWatcher {

    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is captured now, so the delayed callback reports this keystroke's value even if
        // the field changes again before it runs.
        final String txt = s.toString().trim();
        // remove previous callback
        handler.removeCallbacks(runnable);
        // text changed callback
        runnable = () -> onDelayerTextChanged(txt);
        // fire only after 1000ms without further typing
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void onDelayerTextChanged(String text);
}
