/*
 * Clips every drawing to a rectangle the size of the view with 6 dp corners, and crops the image
 * so that it fills the view.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to rounded corners (a cover in a list cell).
 */
public class RoundCornerImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 6 dp turned into pixels; at density 3, for example, it is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw so that it follows the view's current size.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
