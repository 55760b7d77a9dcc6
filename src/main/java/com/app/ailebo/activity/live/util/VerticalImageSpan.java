/*
 * Shows an image inside text centred on the text line rather than on the baseline. getSize widens
 * the line's metrics around the font's centre so the image fits, and draw moves the image to that
 * same centre.
 */
package com.app.ailebo.activity.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text (a level or host badge in the room's chat), centred on the text's
 * line instead of sitting on its baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is taken from the drawable's right bound, so the bounds must be set before the
        // span is measured.
        Drawable drawable = getDrawable();
        int width = drawable.getBounds().right;
        if (fm != null) {
            Paint.FontMetricsInt text_fm = paint.getFontMetricsInt();
            int fontHeight = text_fm.descent - text_fm.ascent;
            int drawableHeight = drawable.getBounds().height();
            // With ascent -30 and descent 10, fontHeight is 40 and centerY is -10; a 36-pixel
            // image then gives ascent -28 and bottom 8.
            int centerY = text_fm.ascent + fontHeight / 2;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This uses the same centre as getSize: with ascent -30, descent 10 and a 36-pixel image,
        // the image's top lands 28 above the baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
