/*
 * Updates the onboarding buttons each time the pager selects a page; scroll callbacks are left
 * empty.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.onboarding.databinding.ActivityNewOnboardingBinding;
import com.gartaren.vortex.R;

/**
 * Shows "previous" after the first page, and "got it" in place of "next" on the last one.
 */
public final class OnboardingPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewOnboardingActivity activity;
    public final ActivityNewOnboardingBinding binding;

    public OnboardingPageChangeListener(NewOnboardingActivity activity, ActivityNewOnboardingBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
        // page 0.
        binding.previousButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With three pages, position 2 is last and sets got_it; positions 0 and 1 set next, so
        // going back from the last page restores the label.
        boolean last = position == binding.onboardingViewPager.getAdapter().getCount() - 1;
        binding.nextButton.setText(activity.getString(last ? R.string.got_it : R.string.next));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
