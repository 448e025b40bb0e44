/*
 * Ties an action bar's background alpha to how far a nested scroll view has scrolled past the
 * header, and separately animates the header's own alpha. initHeader must run once first: it
 * creates the bar background that onScrolled changes and installs the scroll listener. showHeader
 * and hideHeader share the two animator fields, so each new fade cancels the running one before it
 * starts.
 */
package com.gartaren.remotrcloud.views;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.gartaren.vortex.R;

/**
 * The header of a scrolling page under a transparent action bar: while the header scrolls out, the bar's
 * background fades in (and, with fadeHeaderTitle, the header's title fades out); once it is out, the bar
 * shows its own title. showHeader / hideHeader fade the header itself.
 */
public class HeaderController {

    private static final long FADE_MILLIS = 300;

    public ActionBar actionBar;
    public FrameLayout headerContainer;
    public NestedScrollView scrollView;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public TextView headerTitle;
    public boolean fadeHeaderTitle;

    /**
     * Null until initHeader; onScrolled uses it without a check, so scroll callbacks can only
     * arrive after it is set.
     */
    private ColorDrawable barBackground;

    public HeaderController(ActionBar actionBar, FrameLayout headerContainer, NestedScrollView scrollView) {
        this.actionBar = actionBar;
        this.headerContainer = headerContainer;
        this.scrollView = scrollView;
    }

    public void initHeader() {
        barBackground = new ColorDrawable(ContextCompat.getColor(headerContainer.getContext(), R.color.header_bar_background));
        actionBar.setBackgroundDrawable(barBackground);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) -> onScrolled(y));
        // Applies the current scroll once, so a page that opens already scrolled starts with the
        // matching bar state.
        onScrolled(scrollView.getScrollY());
    }

    public void setTitleView(TextView titleView) {
        headerTitle = titleView;
        // Setting a title view also turns the title fade on.
        fadeHeaderTitle = true;
    }

    public void showHeader() {
        fadeHeader(1f);
    }

    public void hideHeader(boolean animate) {
        if (animate) {
            fadeHeader(0f);
        } else {
            cancelAnimators();
            // Cancels any running fade first, so it cannot later overwrite the alpha of 0 set
            // here.
            headerContainer.setAlpha(0f);
        }
    }

    private void fadeHeader(float target) {
        if (headerContainer == null) {
            return;
        }
        cancelAnimators();
        // Starts from the current alpha, so a fade that interrupts another continues from where
        // that one stopped instead of jumping.
        ValueAnimator animator = ValueAnimator.ofFloat(headerContainer.getAlpha(), target).setDuration(FADE_MILLIS);
        animator.addUpdateListener(a -> {
            if (headerContainer != null) {
                headerContainer.setAlpha((float) a.getAnimatedValue());
            }
        });
        if (target > 0f) {
            showAnimator = animator;
        } else {
            hideAnimator = animator;
        }
        animator.start();
    }

    private void cancelAnimators() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    private void onScrolled(int scrollY) {
        if (actionBar == null || headerContainer == null) {
            return;
        }
        // Distance the header can scroll before it is fully under the action bar.
        int height = headerContainer.getHeight() - actionBar.getHeight();
        // Example: header 300 px and bar 100 px give 200; scrollY 50 gives 0.25 and 250 clamps to
        // 1. A header no taller than the bar switches straight between 0 and 1.
        float scrolledOut = height <= 0 ? (scrollY > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, (float) scrollY / height));
        barBackground.setAlpha(Math.round(255 * scrolledOut));
        if (fadeHeaderTitle && headerTitle != null) {
            headerTitle.setAlpha(1f - scrolledOut);
        }
        // The bar's own title shows only once the header has fully scrolled out.
        actionBar.setDisplayShowTitleEnabled(scrolledOut >= 1f);
    }
}
