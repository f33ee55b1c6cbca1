/*
 * A single-line edit text for a one-time code, configured once from XML attributes in the
 * three-argument constructor, which both shorter constructors reach, and read back with getOTP.
 * The length attribute caps the input through a length filter, 4 by default, and the input type
 * defaults to numbers. Hint, hint color, background, initial code and font come from optional
 * attributes and are skipped when absent.
 */
package com.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.R;

/**
 * A one-line field for a numeric one-time password of {@code length} digits.
 */
public class OtpView extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 4;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView);
        int length = a.getInt(R.styleable.OtpView_length, DEFAULT_LENGTH);
        // setFilters replaces any earlier filters, so this cap is the only one; with length 6, a
        // seventh character is refused.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(a.getInt(R.styleable.OtpView_android_inputType, InputType.TYPE_CLASS_NUMBER));
        setSingleLine(true);
        String hint = a.getString(R.styleable.OtpView_hint);
        if (hint != null) {
            setHint(hint);
        }
        if (a.hasValue(R.styleable.OtpView_hint_color)) {
            setHintTextColor(a.getColor(R.styleable.OtpView_hint_color, 0));
        }
        // A background drawable takes precedence, and the background color is used only when no
        // drawable is given.
        if (a.hasValue(R.styleable.OtpView_text_background_drawable)) {
            setBackground(a.getDrawable(R.styleable.OtpView_text_background_drawable));
        } else if (a.hasValue(R.styleable.OtpView_text_background_color)) {
            setBackgroundColor(a.getColor(R.styleable.OtpView_text_background_color, 0));
        }
        String otp = a.getString(R.styleable.OtpView_otp);
        if (otp != null) {
            // This runs after the length filter is set, so it is cut to the length limit.
            setText(otp);
        }
        // A missing or empty font path returns early in applyFont and keeps the default font.
        TypefaceTextView.applyFont(this, a.getString(R.styleable.OtpView_custom_font));
        a.recycle();
    }

    /** The digits entered so far. */
    public String getOTP() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
