/*
 * Extends the app's object graph with what the streaming screens need. It shares the parent's
 * instance map, so each type still has one object across both classes. These fields are set after
 * the parent constructor has run, so the parent's providers already exist when they are declared.
 */
package com.gartaren.remotrcloud.di;

import android.app.Application;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.activities.GameDetailsActivityNew;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.api.ApiClient;
import com.gartaren.remotrcloud.redesign.game.details.NewGameDetailsActivity;
import com.gartaren.remotrcloud.utils.DeviceInfo;

import javax.inject.Provider;

import cloud.gaming.client.util.LoginManager;

/**
 * The app component plus what the streaming screens take.
 */
public class ActivityComponent extends AppComponent {

    public ActivityComponent(Application app) {
        super(app);
    }

    /**
     * The aliases reuse the parent's providers, so they hand out the same AccountManager and
     * Firebase client.
     */
    public final Provider<AccountManager> sessionRepositoryProvider = accountManagerProvider;

    public final Provider<DeviceInfo> tvDetectorProvider = single(DeviceInfo.class, () -> new DeviceInfo(app));

    /**
     * Built from the shared AccountManager on first use.
     */
    public final Provider<LoginManager> loginManagerProvider = single(LoginManager.class,
            () -> new LoginManager(accountManagerProvider.get()));

    public final Provider<FirebaseAnalyticsClient> analyticsLoggerProvider = analyticsProvider;
    public final Provider<FirebaseAnalyticsClient> sessionTrackerProvider = analyticsProvider;

    /**
     * Reads the base URL setting once, when first created; later changes to the setting do not
     * reach this client.
     */
    public final Provider<ApiClient> apiClientProvider = single(ApiClient.class,
            () -> new ApiClient(accountManagerProvider.get(), gsonProvider.get(), apiBaseUrl()));

    @Override
    public void inject(GameDetailsActivityNew activity) {
        // The parent runs first, so gson, the queue and the repository are set before these two
        // fields.
        super.inject(activity);
        activity.deviceInfo = tvDetectorProvider.get();
        activity.apiClient = apiClientProvider.get();
    }

    /** The new details screen has no injected field: its view model takes what it needs from this component. */
    public void inject(NewGameDetailsActivity activity) {
    }
}
