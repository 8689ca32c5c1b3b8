/*
 * Measures text with a Paint: line height as descent minus ascent, and width through measureText.
 */
package com.pritevo.android.utils.font;

import android.graphics.Paint;

/**
 * 按画笔测量文字
 */
public class FontUtil {

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is the full height; e.g. an ascent of -30 and a descent of 8
        // give 38.
        return fm.descent - fm.ascent;
    }

    public static float getFontlength(Paint paint, String text) {
        return paint.measureText(text);
    }
}
