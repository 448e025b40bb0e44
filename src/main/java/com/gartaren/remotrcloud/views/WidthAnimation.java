/*
 * Changes a view's layout-params width on every animation frame, blending linearly from the width
 * it has on the first frame to targetWidth over 200 ms.
 */
package com.gartaren.remotrcloud.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width from its width at the start to targetWidth.
 */
public class WidthAnimation extends Animation {

    public final View view;
    public final int targetWidth;
    /**
     * -1 means not read yet; the first frame stores the view's width, so the start is the width at
     * run time. Running the same object again keeps that first value.
     */
    public int startWidth = -1;

    public WidthAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        setDuration(200);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (startWidth < 0) {
            startWidth = view.getWidth();
        }
        // Example: from 100 to 300 at interpolated time 0.5 gives 200; requestLayout makes the new
        // width take effect.
        view.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
