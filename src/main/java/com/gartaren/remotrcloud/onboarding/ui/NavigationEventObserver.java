package com.gartaren.remotrcloud.onboarding.ui;

import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.onboarding.databinding.ActivityNewOnboardingBinding;

import e.v.c.i_2;

import h.r.u;

import kotlin.NoWhenBranchMatchedException;

/**
 * Control the UI in response to a [OnboardingNavigationEvent]
 */
public final class NavigationEventObserver<T> implements u {
    public final ActivityNewOnboardingBinding binding;
    public final NewOnboardingActivity activity;

    @Override
    public void c(Object o) {
        OnboardingNavigationEvent onboardingNavigationEvent = (OnboardingNavigationEvent) o;
        ViewPager viewPager = binding.onboardingViewPager;

        // GoToSecondPage always jumps to index 1, whatever the current page.
        if (i_2.a(onboardingNavigationEvent, OnboardingNavigationEvent.GoToSecondPage.INSTANCE)) {
            viewPager.setCurrentItem(1);
        } else if (i_2.a(onboardingNavigationEvent, OnboardingNavigationEvent.Finish.INSTANCE)) {
            // Finishes with result code -1, Android's RESULT_OK.
            NewOnboardingActivity.finishWithResult(activity);
        } else if (i_2.a(onboardingNavigationEvent, OnboardingNavigationEvent.Next.INSTANCE)) {
            // Next and Previous move one page relative to the current item.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (i_2.a(onboardingNavigationEvent, OnboardingNavigationEvent.Previous.INSTANCE)) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            // An event type without a branch here throws, so new event types need one added.
            throw new NoWhenBranchMatchedException();
        }
    }

    public NavigationEventObserver(ActivityNewOnboardingBinding binding, NewOnboardingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
