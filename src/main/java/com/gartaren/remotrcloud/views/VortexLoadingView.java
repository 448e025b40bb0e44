/*
 * Draws a looping loading animation in which seven overlapping triangle views fade in and out one
 * after another. The constructor builds the triangles at alpha 0, and startLoopAnimation resets
 * them and runs an endlessly repeating ValueAnimator whose update listener sets every triangle's
 * alpha from the animated fraction. Attaching to a window or becoming visible starts a fresh loop,
 * while detaching or becoming hidden cancels it. The update listener, the repeat callback and
 * startLoopAnimation share frameCounter and firstCycle, which decide how often alphas change and
 * whether the staggered entrance still applies.
 */
package com.gartaren.remotrcloud.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.gartaren.vortex.R;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Loading indicator of seven stacked triangle views whose alphas pulse along phase-shifted cosines
 * in a 2000 ms loop. The triangles are created in the three-argument constructor, which the
 * other two delegate to.
 */
public class VortexLoadingView extends FrameLayout {
    /**
     * Last visibility passed to onVisibilityAggregated. It starts false, so the first report of
     * true starts the loop, and repeated reports of the same value are ignored.
     */
    public boolean aggregatedVisible;
    /**
     * True until the animator first repeats. While it is set, triangles 1 to 6 keep alpha 0 until
     * their entry delay has passed.
     */
    public boolean firstCycle = true;

    public View triangleView0;
    public View triangleView1;
    public View triangleView2;
    public View triangleView3;
    public View triangleView4;
    public View triangleView5;
    public View triangleView6;

    /**
     * Holds the current loop. It is replaced on each start, so later cancel calls reach only the
     * newest instance.
     */
    public ValueAnimator animator;

    public VortexLoadingView(Context context) {
        this(context, null);
    }

    public VortexLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VortexLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each triangle starts invisible so nothing shows before the first animation frame. They
        // are added in order, so FrameLayout draws triangleView6 on top of the others.
        triangleView0 = new View(context);
        triangleView0.setAlpha(0f);
        VectorDrawableCompat d0 = VectorDrawableCompat.create(getResources(), R.drawable.triangle0, getContext().getTheme());
        triangleView0.setBackground(d0);
        addView(triangleView0);
        triangleView1 = new View(context);
        triangleView1.setAlpha(0f);
        VectorDrawableCompat d1 = VectorDrawableCompat.create(getResources(), R.drawable.triangle1, getContext().getTheme());
        triangleView1.setBackground(d1);
        addView(triangleView1);
        triangleView2 = new View(context);
        triangleView2.setAlpha(0f);
        VectorDrawableCompat d2 = VectorDrawableCompat.create(getResources(), R.drawable.triangle2, getContext().getTheme());
        triangleView2.setBackground(d2);
        addView(triangleView2);
        triangleView3 = new View(context);
        triangleView3.setAlpha(0f);
        VectorDrawableCompat d3 = VectorDrawableCompat.create(getResources(), R.drawable.triangle3, getContext().getTheme());
        triangleView3.setBackground(d3);
        addView(triangleView3);
        triangleView4 = new View(context);
        triangleView4.setAlpha(0f);
        VectorDrawableCompat d4 = VectorDrawableCompat.create(getResources(), R.drawable.triangle4, getContext().getTheme());
        triangleView4.setBackground(d4);
        addView(triangleView4);
        triangleView5 = new View(context);
        triangleView5.setAlpha(0f);
        VectorDrawableCompat d5 = VectorDrawableCompat.create(getResources(), R.drawable.triangle5, getContext().getTheme());
        triangleView5.setBackground(d5);
        addView(triangleView5);
        triangleView6 = new View(context);
        triangleView6.setAlpha(0f);
        VectorDrawableCompat d6 = VectorDrawableCompat.create(getResources(), R.drawable.triangle6, getContext().getTheme());
        triangleView6.setBackground(d6);
        addView(triangleView6);

        // With a divider of 2, alpha updates are applied only on every second animator frame.
        setFpsDivider(2);
    }

    /**
     * Number of animator frames per alpha update. setFpsDivider keeps it at least 1.
     */
    public int frameDivider = 1;

    /**
     * Counts animator frames since the start or the last repeat. The update listener skips a frame
     * unless this count is a multiple of frameDivider.
     */
    public int frameCounter = 0;

    private void setFpsDivider(int fpsDivider) {
        // Clamping to 1 keeps the modulo in the update listener from dividing by zero. A value of
        // 1 means every frame updates the alphas.
        frameDivider = Math.max(fpsDivider, 1);
    }

    public final void startLoopAnimation() {
        // A loop already running (attach and visibility both start one) is cancelled first.
        if (animator != null) {
            animator.cancel();
        }
        // Resetting these makes the staggered entrance and the frame skipping start over for the
        // new loop.
        frameCounter = 0;
        firstCycle = true;
        // Hardware layers let alpha changes be composited without redrawing the vector drawables
        // each frame. onAnimationEnd turns them off again.
        triangleView0.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView1.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView2.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView3.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView4.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView5.setLayerType(LAYER_TYPE_HARDWARE, null);
        triangleView6.setLayerType(LAYER_TYPE_HARDWARE, null);
        // Alphas are cleared because a cancelled loop leaves them wherever its last frame put
        // them.
        triangleView0.setAlpha(0f);
        triangleView1.setAlpha(0f);
        triangleView2.setAlpha(0f);
        triangleView3.setAlpha(0f);
        triangleView4.setAlpha(0f);
        triangleView5.setAlpha(0f);
        triangleView6.setAlpha(0f);
        // Phase step between neighbouring triangles. Triangle k's curve is offset by 6 - k steps
        // from triangleView6's curve.
        final float shift = (float) 0.47123889803846897;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        // One full cosine period takes 2000 ms and repeats forever, so the loop ends only through
        // cancel.
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // At the default divider of 2, frames 2, 4, 6 and so on update the alphas, and odd
                // frames return early.
                frameCounter++;
                if (frameCounter % frameDivider != 0) {
                    return;
                }

                // Each triangle fades along a phase-shifted cosine; in the first cycle they appear one after another.
                final float shift0offs = (float) Math.cos(valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift1offs = (float) Math.cos(shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift2offs = (float) Math.cos(2 * shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift3offs = (float) Math.cos(3 * shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift4offs = (float) Math.cos(4 * shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift5offs = (float) Math.cos(5 * shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                final float shift6offs = (float) Math.cos(6 * shift + valueAnimator.getAnimatedFraction() * 2f * (float) Math.PI);
                // Mapping the cosine from [-1, 1] to [0, 1] gives a valid alpha. At fraction 0.25,
                // triangleView6's curve is cos(π/2) = 0, so its alpha is 0.5. At fraction 0.5 it
                // is cos(π) = -1, so its alpha is 0.
                final float shift0 = (shift0offs + 1) / 2f;
                final float shift1 = (shift1offs + 1) / 2f;
                final float shift2 = (shift2offs + 1) / 2f;
                final float shift3 = (shift3offs + 1) / 2f;
                final float shift4 = (shift4offs + 1) / 2f;
                final float shift5 = (shift5offs + 1) / 2f;
                final float shift6 = (shift6offs + 1) / 2f;

                // In the first cycle the play time runs from 0 to 2000 ms. It is read only while
                // firstCycle holds.
                final long playTime = valueAnimator.getCurrentPlayTime();

                triangleView0.setAlpha(shift6);
                // triangleView0 fades from the first frame, and each later triangle starts 150 ms
                // after the one before it, so triangleView6 appears at 900 ms. Until its delay
                // passes, each triangle stays at the 0 alpha set in startLoopAnimation.
                if (firstCycle) {
                    if (playTime >= 150) {
                        triangleView1.setAlpha(shift5);
                    }
                    if (playTime >= 300) {
                        triangleView2.setAlpha(shift4);
                    }
                    if (playTime >= 450) {
                        triangleView3.setAlpha(shift3);
                    }
                    if (playTime >= 600) {
                        triangleView4.setAlpha(shift2);
                    }
                    if (playTime >= 750) {
                        triangleView5.setAlpha(shift1);
                    }
                    if (playTime >= 900) {
                        triangleView6.setAlpha(shift0);
                    }
                } else {
                    triangleView1.setAlpha(shift5);
                    triangleView2.setAlpha(shift4);
                    triangleView3.setAlpha(shift3);
                    triangleView4.setAlpha(shift2);
                    triangleView5.setAlpha(shift1);
                    triangleView6.setAlpha(shift0);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling a ValueAnimator also calls onAnimationEnd, and with infinite repeats
                // cancelling is the only way this loop ends. So this releases the hardware layers
                // whenever the loop is cancelled.
                triangleView0.setLayerType(LAYER_TYPE_NONE, null);
                triangleView1.setLayerType(LAYER_TYPE_NONE, null);
                triangleView2.setLayerType(LAYER_TYPE_NONE, null);
                triangleView3.setLayerType(LAYER_TYPE_NONE, null);
                triangleView4.setLayerType(LAYER_TYPE_NONE, null);
                triangleView5.setLayerType(LAYER_TYPE_NONE, null);
                triangleView6.setLayerType(LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // From the second cycle on, all seven triangles update together. Resetting the
                // counter restarts the frame-skipping pattern for the new cycle.
                firstCycle = false;
                frameCounter = 0;
            }
        });
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the loop as soon as the view is attached, with no visibility check here.
        startLoopAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops frame callbacks once the view leaves the window. The cancel also drops the
            // hardware layers through onAnimationEnd.
            animator.cancel();
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Only a change of visibility matters, so a visible view does not restart its loop from
        // the beginning on every repeated report.
        if (isVisible == aggregatedVisible) {
            return;
        }
        aggregatedVisible = isVisible;
        if (isVisible) {
            startLoopAnimation();
        } else {
            if (animator != null) {
                // Hiding cancels the loop, which restarts from a fresh first cycle once the view
                // is visible again.
                animator.cancel();
            }
        }
    }
}
