package com.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView that takes its font from the asset path in the {@code custom_font} attribute.
 */
public class TypefaceTextView extends AppCompatTextView {
    /**
     * Shared by all views for the life of the process, so each asset path is loaded once.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public TypefaceTextView(Context context) {
        // Reads no attributes, so a view built this way keeps the default font.
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        applyFont(this, a.getString(R.styleable.TypefaceTextView_custom_font));
        a.recycle();
    }

    /** Sets the font at the asset path on the view; a missing asset leaves the current font. */
    static void applyFont(TextView view, String fontPath) {
        // Skipped in the layout editor preview, which does not load fonts from assets.
        if (fontPath == null || fontPath.isEmpty() || view.isInEditMode()) {
            return;
        }
        Typeface typeface = TYPEFACES.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontPath);
            } catch (RuntimeException e) {
                // A failed load is not cached, so the next view with that path tries again.
                return;
            }
            TYPEFACES.put(fontPath, typeface);
        }
        view.setTypeface(typeface);
    }
}
