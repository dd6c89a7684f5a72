package com.allalin.articlelibrary.ui.base;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Typeface span that draws with a given Typeface (for example a custom font) instead of a family
 * name.
 */
public class TWXCustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public TWXCustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
