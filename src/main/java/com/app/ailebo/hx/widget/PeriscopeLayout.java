/*
 * Animates short-lived colored dots in this layout. Each addHeart call adds one view at the bottom
 * center, moves it up and sideways while fading it out, and removes it when the animation ends.
 * Since each view lasts one animation, repeated calls simply run several dots at once.
 */
package com.app.ailebo.hx.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Where a like shows: each addHeart() lets a heart rise from the bottom and fade out.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFF4F6E, 0xFFFFC107, 0xFF69F0AE, 0xFF40C4FF, 0xFFE040FB};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // The color is picked at random from the COLORS table for each dot.
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setImageDrawable(shape);
        // 28dp converted to pixels, so on a density of 3 the dot is 84px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // The rise is the layout's height minus the dot but at least four dot sizes, so a layout
        // not yet measured still animates; with an 84px dot and a 1000px height it is 916px.
        float rise = Math.max(getHeight() - size, size * 4);
        AnimatorSet set = new AnimatorSet();
        // The sideways drift is random within plus or minus 1.5 dot sizes, ending up to 126px
        // either side for an 84px dot.
        set.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, (random.nextFloat() - 0.5f) * size * 3),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each dot when it finishes keeps the finished views from piling up in
                // the layout.
                removeView(heart);
            }
        });
        set.start();
    }
}
