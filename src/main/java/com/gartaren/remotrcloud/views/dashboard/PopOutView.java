/*
 * Enlarges a dashboard card when it takes focus and shrinks it back when focus leaves, while
 * raising and lowering the elevation of its children. onFocusChanged works out the card width and
 * the pop scale once. It then starts a 200 ms animator built by createPopAnimator, which drives
 * scale and child elevation together.
 */
package com.gartaren.remotrcloud.views.dashboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.gartaren.vortex.R;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;

/**
 * Card container that scales up to popScale on focus and back to 1 on blur, passing cardElevation
 * plus a changing offset to ViewCompat.setElevation for each child during the animation.
 */
public class PopOutView extends AspectFrameLayout {
    /**
     * Width of a CardView child, cached once it is non-zero. A value of 0 means layout has not yet
     * given the child a size.
     */
    public int cardWidth = 0;
    /**
     * Scale used while focused. A value of 1 means it has not been computed yet.
     */
    public float popScale = 1;
    public final int cardMargin;
    public final int cardPaddingTotal;
    public final float popTranslationZ;
    public final float cardElevation;

    public PopOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources res = getResources();
        cardMargin = res.getDimensionPixelSize(R.dimen.card_popout_margin);
        cardPaddingTotal = res.getDimensionPixelSize(R.dimen.card_padding) * 2;
        popTranslationZ = res.getDimension(R.dimen.card_popout_translationZ);
        cardElevation = res.getDimension(R.dimen.card_elevation);
        ViewCompat.setElevation(this, cardElevation);
    }

    public final ValueAnimator createPopAnimator(final float from, final float to) {
        // Children are captured when the animator is built, so views added later do not get the
        // elevation changes.
        ArrayList<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            children.add(child);
        }
        final ValueAnimator popAnimator = ValueAnimator.ofFloat(from, to);
        popAnimator.setDuration(200);
        popAnimator.setInterpolator(new FastOutSlowInInterpolator());
        popAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // dz rises from 0 to popTranslationZ when growing and falls back to 0 when
                // shrinking. So the children's elevation ends at cardElevation plus
                // popTranslationZ when popped, and at cardElevation when at rest.
                final float dzFraction = from < to ? animation.getAnimatedFraction() : 1f - animation.getAnimatedFraction();
                final float dz = dzFraction * popTranslationZ;
                for (int i = 0; i < children.size(); ++i) {
                    ViewCompat.setElevation(children.get(i), cardElevation + dz);
                }
                final float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        return popAnimator;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // If several children are CardViews, the last one's width wins. Before layout the widths
        // are 0, so the search repeats on the next focus change.
        if (cardWidth == 0) {
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child instanceof CardView) {
                    cardWidth = child.getWidth();
                }
            }
        }

        // No animation runs until a card width is known, so focus changes before layout leave
        // scale and elevation unchanged.
        if (cardWidth != 0) {
            if (popScale == 1f) {
                // The cast makes the division floating point. A 300 px card with cardPaddingTotal
                // 16 and cardMargin 4 gives (300 + 12 * 2) / 300 = 1.08.
                popScale = (float) (cardWidth + (cardPaddingTotal - cardMargin) * 2) / cardWidth;
            }

            if (gainFocus) {
                ValueAnimator popAnimator = createPopAnimator(1f, popScale);
                popAnimator.start();
            } else {
                ValueAnimator deflateAnimator = createPopAnimator(popScale, 1f);
                deflateAnimator.start();
            }
        }
    }
}
