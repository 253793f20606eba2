/*
 * The typeface is set in both the measure and the draw state, which keeps text width and the drawn
 * glyphs in step.
 */
package com.caltetra.mjzww.common.fonts;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the given Typeface.
 */
public class MyTypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public MyTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * A null Typeface resets the paint to the default face, as Paint.setTypeface allows.
     */
    private void apply(Paint paint) {
        paint.setTypeface(mTypeface);
    }
}
