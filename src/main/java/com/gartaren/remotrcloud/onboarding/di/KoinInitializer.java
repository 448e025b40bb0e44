/*
 * Lazily supplies a Koin: each invoke starts a new KoinApplication, loads the activity's current
 * modules and returns its Koin, so every call yields a separate container.
 */
package com.gartaren.remotrcloud.onboarding.di;

import com.gartaren.remotrcloud.onboarding.ui.NewOnboardingActivity;

import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

/**
 * Makes the onboarding screen's own Koin container from its modules.
 */
public final class KoinInitializer implements Function0<Koin> {
    public final NewOnboardingActivity activity;

    public KoinInitializer(NewOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Koin invoke() {
        return KoinApplication.Companion.init().modules(activity.getModules()).getKoin();
    }
}
