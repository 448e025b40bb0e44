/*
 * Closed set of pager commands: the private constructor limits subclasses to the four nested ones,
 * each a stateless singleton reached through INSTANCE.
 */
package com.gartaren.remotrcloud.onboarding.ui;

/**
 * Where the onboarding pager goes next; NavigationEventObserver carries it out.
 */
public abstract class OnboardingNavigationEvent {

    private OnboardingNavigationEvent() {
    }

    /**
     * Names a jump to the second page rather than a step relative to the current one.
     */
    public static final class GoToSecondPage extends OnboardingNavigationEvent {
        public static final GoToSecondPage INSTANCE = new GoToSecondPage();
    }

    public static final class Next extends OnboardingNavigationEvent {
        public static final Next INSTANCE = new Next();
    }

    public static final class Previous extends OnboardingNavigationEvent {
        public static final Previous INSTANCE = new Previous();
    }

    public static final class Finish extends OnboardingNavigationEvent {
        public static final Finish INSTANCE = new Finish();
    }
}
