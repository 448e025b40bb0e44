/*
 * Supplies the onboarding view model to a Kotlin lazy delegate. invoke asks a ViewModelProvider on
 * the owner for NewOnboardingActivityViewModel, so the instance lives in the owner's
 * ViewModelStore and survives configuration changes.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public Object invoke() {
        // The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
        return new ViewModelProvider((ViewModelStoreOwner) this.owner).get(NewOnboardingActivityViewModel.class);
    }
}
