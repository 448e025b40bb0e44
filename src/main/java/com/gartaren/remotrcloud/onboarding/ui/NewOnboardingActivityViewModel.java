/*
 * Turns button presses into navigation events: next, previous and finish each put a shared
 * singleton event into navigationEvent for observers, while onboardingItems holds the fixed page
 * list.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gartaren.remotrcloud.onboarding.model.OnboardingItem;

import java.util.List;

/**
 * State of the new onboarding screen: its pages, and the navigation asked for by its buttons.
 */
public class NewOnboardingActivityViewModel extends ViewModel {

    public final MutableLiveData<OnboardingNavigationEvent> navigationEvent = new MutableLiveData<>();

    public final List<OnboardingItem> onboardingItems = OnboardingPagerAdapter.defaultItems();

    public void next() {
        // setValue must run on the main thread; the same INSTANCE is set on every press, and
        // LiveData still delivers each one.
        navigationEvent.setValue(OnboardingNavigationEvent.Next.INSTANCE);
    }

    public void previous() {
        navigationEvent.setValue(OnboardingNavigationEvent.Previous.INSTANCE);
    }

    public void finish() {
        navigationEvent.setValue(OnboardingNavigationEvent.Finish.INSTANCE);
    }
}
