/*
 * Mutable holder of the three resource ids for one page, filled by the three-argument constructor
 * or field by field after the empty one.
 */
package com.gartaren.remotrcloud.onboarding.model;

/**
 * One onboarding page: image, title and text resources.
 */
public class OnboardingItem {

    public int imageRes;
    public int titleRes;
    public int textRes;

    public OnboardingItem() {
    }

    public OnboardingItem(int imageRes, int titleRes, int textRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.textRes = textRes;
    }
}
