/*
 * Base screen class that takes the shared Gson, repository, API service, account manager and
 * settings from the process-wide component in onCreate. Several field names are aliases: each
 * group is filled from a single provider call, so, for example, repository and dashboardRepository
 * are the same object. Subclasses can use these fields only after calling super.onCreate.
 */
package com.gartaren.remotrcloud.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.api.ApiClient;
import com.gartaren.remotrcloud.di.ActivityComponent;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.google.gson.Gson;

import app.common.core.api.ApiService;
import cloud.client.core.settings.SettingsStore;

/**
 * Base of the app's screens: reaches the app component and fills the common fields from it in onCreate
 * (subclasses may assign them again).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run.
     */
    public Gson gson;

    public GamesRepository gameRepository;
    public GamesRepository repository;
    public GamesRepository dashboardRepository;

    public ApiService gameApi;
    public ApiService apiService;
    public ApiService startGameApi;
    public ApiService mappingService;
    public ApiService profileRepository;

    public AccountManager accountManager;
    public AccountManager sessionManager;

    /** Volley client and queue of the older details screen; set by its injector. */
    public ApiClient apiClient;
    public RequestQueue requestQueue;

    public SettingsStore settings;

    /** Similar-games loader of the details screen; set by that screen. */
    public SimilarGamesLoader similarGamesLoader;

    // Assigned by some screens and never read: any instance will do.
    public Object api;
    public Object unauthorizedApi;
    public Object helper;
    public Object sessionRepository;
    public Object credentials;
    public Object primaryDependency;
    public Object baseAccountApi;
    public Object secondaryDependency;
    public Object appService;
    public Object appStore;
    public Object appMonitor;
    public Object appSettings;
    public Object httpClient;
    public Object deviceRegistry;
    public Object analytics;
    public Object remoteConfig;
    public Object sessionStore;
    public Object featureFlags;
    public Object networkRepository;
    public Object deviceApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = getComponent();
        gson = component.gsonProvider.get();
        // One get() assigned through a chain, so all three names point to one repository even if
        // the provider returns a new object per call.
        gameRepository = repository = dashboardRepository = component.gameRepositoryProvider.get();
        // The same single ApiService instance under five names.
        gameApi = apiService = startGameApi = mappingService = profileRepository = component.apiServiceProvider.get();
        // Both names share one AccountManager.
        accountManager = sessionManager = component.accountManagerProvider.get();
        settings = component.settingsProvider.get();
    }

    /**
     * Reads the static instance, so it works only after RemotrCloud.onCreate. Every screen gets
     * the same component.
     */
    public AppComponent getComponent() {
        return RemotrCloud.instance.appComponent;
    }

    /**
     * The cast holds because RemotrCloud always builds an ActivityComponent; any other
     * AppComponent there would throw ClassCastException here.
     */
    public ActivityComponent getActivityComponent() {
        return (ActivityComponent) getComponent();
    }

    /**
     * Lets late callbacks skip UI work once the screen is closing or already destroyed.
     */
    public boolean isFinishedOrDestroyed() {
        return isFinishing() || isDestroyed();
    }
}
