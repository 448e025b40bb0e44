/*
 * Holds the onboarding screen's Koin module list.
 */
package com.gartaren.remotrcloud.onboarding.di;

import org.koin.core.module.Module;

import java.util.Collections;
import java.util.List;

/**
 * Koin modules of the onboarding screen. Its view model comes from the activity's ViewModelStore
 * (ViewModelInitializer), so the module declares nothing.
 */
public final class OnboardingModules {

    /**
     * One Module with no definitions, wrapped in a fixed singleton list, so adding another module
     * to it throws.
     */
    public static List<Module> modules = Collections.singletonList(new Module(false, false));

    private OnboardingModules() {
    }
}
