/*
 * Applies one Typeface to the paint both when text is measured and when it is drawn, so measured
 * widths match the drawn glyphs.
 */
package com.pritevo.android.utils.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 以指定Typeface绘制文字的Span
 */
public class MyTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public MyTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Only the typeface changes; size, colour and other paint settings stay as they were.
     */
    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
