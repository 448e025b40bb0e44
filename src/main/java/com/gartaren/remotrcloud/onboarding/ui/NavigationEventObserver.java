/*
 * Observes onboarding navigation events and turns each one into a ViewPager page change, or into
 * finishing the activity with RESULT_OK. GoToSecondPage jumps to index 1, Next and Previous move
 * one page from the current one, and any other value throws.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.onboarding.databinding.ActivityNewOnboardingBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Control the UI in response to a [OnboardingNavigationEvent]
 */
public final class NavigationEventObserver implements Observer<OnboardingNavigationEvent> {
    public final ActivityNewOnboardingBinding binding;
    public final NewOnboardingActivity activity;

    @Override
    public void onChanged(OnboardingNavigationEvent event) {
        ViewPager viewPager = binding.onboardingViewPager;

        if (Intrinsics.areEqual(event, OnboardingNavigationEvent.GoToSecondPage.INSTANCE)) {
            viewPager.setCurrentItem(1);
        } else if (Intrinsics.areEqual(event, OnboardingNavigationEvent.Finish.INSTANCE)) {
            // Finishes with RESULT_OK.
            NewOnboardingActivity.finishWithResult(activity);
        } else if (Intrinsics.areEqual(event, OnboardingNavigationEvent.Next.INSTANCE)) {
            // On the last page this passes an index past the end; ViewPager clamps it, so the page
            // stays put, and Previous on page 0 behaves the same way.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (Intrinsics.areEqual(event, OnboardingNavigationEvent.Previous.INSTANCE)) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            // An unknown event subtype, or a null event, throws here the same way an exhaustive
            // Kotlin when does.
            throw new NoWhenBranchMatchedException();
        }
    }

    public NavigationEventObserver(ActivityNewOnboardingBinding binding, NewOnboardingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
