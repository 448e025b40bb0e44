/*
 * Contract for a screen with its own Koin container: it supplies a Context, its modules and a way
 * to reach the container, while DefaultImpls holds the shared start and close steps.
 */
package com.gartaren.remotrcloud.onboarding.di;

import android.content.Context;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.module.Module;

import java.util.List;

/**
 * A screen that owns its own Koin container, made from its modules.
 */
public interface DiComponent extends KoinComponent {

    Context getContext();

    Koin resolveKoin();

    List<Module> getModules();

    /** The container steps of a DiComponent. */
    final class DefaultImpls {

        private DefaultImpls() {
        }

        /** Starts the component's container with its modules. */
        public static void initialize(DiComponent component) {
            component.resolveKoin();
        }

        /** Closes the component's container. */
        public static void cleanup(DiComponent component) {
            // Asks resolveKoin again instead of keeping a reference, so it closes whatever
            // instance resolveKoin returns at cleanup time.
            component.resolveKoin().close();
        }
    }
}
