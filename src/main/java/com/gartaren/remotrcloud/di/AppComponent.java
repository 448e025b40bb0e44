/*
 * Builds and holds the app's objects by hand. Each single provider creates its object on first get
 * and keeps it in a map keyed by class, so every provider and alias of one type shares that
 * object. Network calls go through one OkHttpClient that adds the User-Agent and bearer token, one
 * Retrofit on the configured base URL, and the ApiService and UnauthorizedApi made from it.
 * Activities call inject to receive their fields. Some providers make a new object on every get
 * instead.
 */
package com.gartaren.remotrcloud.di;

import android.app.Application;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.FeatureFlags;
import com.gartaren.remotrcloud.activities.FeedbackActivity;
import com.gartaren.remotrcloud.activities.GameDetailsActivityNew;
import com.gartaren.remotrcloud.activities.SimilarGamesLoader;
import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.remotrcloud.analytics.appsflyer.AppsFlyerAnalyticsClient;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.api.ApiClient;
import com.gartaren.remotrcloud.api.GamesCache;
import com.gartaren.remotrcloud.api.GsonDateParser;
import com.gartaren.remotrcloud.api.UnauthorizedApi;
import com.gartaren.remotrcloud.db.AppDatabase;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.utils.SteamLinker;
import com.gartaren.vortex.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import app.client.core.auth.AuthStateManager;
import app.common.core.api.ApiService;
import cloud.client.core.data.NetworkRepository;
import cloud.client.core.navigation.Navigator;
import cloud.client.core.settings.SettingsStore;
import cloud.gaming.app.ping.PingTester;
import cloud.gaming.app.util.Onboarding;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import kotlin.Unit;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's object graph, built once with the Application. Every provider hands out one lazily created instance
 * per type, shared by all providers of that type.
 */
public class AppComponent {

    /**
     * Sent as the User-Agent on every OkHttp call and by the Volley stack.
     */
    public static final String USER_AGENT = "StreamClientAndroid/1.0.172";

    public final Application app;

    /**
     * Keyed by class, not by provider, so the first factory that runs for a type decides the
     * object all others get. It is only touched inside the synchronized instance method.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public AppComponent(Application app) {
        this.app = app;
    }

    /** A provider of the one instance of type, made by factory on first use. */
    protected final <T> Provider<T> single(Class<T> type, Provider<T> factory) {
        // The factory does not run here; it runs on the first get of any provider for that type.
        return () -> instance(type, factory);
    }

    /**
     * Synchronized, so two threads asking at once get one object. Factories run under the lock and
     * may call other providers, which works because Java monitors are reentrant.
     */
    private synchronized <T> T instance(Class<T> type, Provider<T> factory) {
        Object instance = instances.get(type);
        // A factory that returns null leaves null stored, so the next get runs the factory again.
        if (instance == null) {
            instance = factory.get();
            instances.put(type, instance);
        }
        // type.cast checks the stored object against the key class before returning it.
        return type.cast(instance);
    }

    /**
     * Dates are read and written through GsonDateParser; this same Gson backs Retrofit and the
     * older details screen.
     */
    public final Provider<Gson> gsonProvider = single(Gson.class,
            () -> new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateParser()).create());
    /**
     * This is the same provider under a second name, and every alias below likewise shares its
     * provider's one object.
     */
    public final Provider<Gson> gson = gsonProvider;

    /**
     * One settings store for the app, made from the application on first use.
     */
    public final Provider<SettingsStore> settingsProvider = single(SettingsStore.class, () -> new SettingsStore(app()));
    public final Provider<SettingsStore> appSettingsProvider = settingsProvider;
    public final Provider<SettingsStore> settingsStoreProvider = settingsProvider;
    public final Provider<SettingsStore> lockedPreferencesProvider = settingsProvider;
    public final Provider<SettingsStore> appPreferencesProvider = settingsProvider;
    public final Provider<SettingsStore> appStoreProvider = settingsProvider;

    /**
     * There is one AccountManager, so the interceptor, repositories and screens all read the same
     * session.
     */
    public final Provider<AccountManager> accountManagerProvider = single(AccountManager.class, () -> new AccountManager(app()));
    public final Provider<AccountManager> sessionStoreProvider = accountManagerProvider;
    public final Provider<AccountManager> userSessionProvider = accountManagerProvider;
    public final Provider<AccountManager> sessionProvider = accountManagerProvider;
    public final Provider<AccountManager> session = accountManagerProvider;

    /** Adds the user's token (when there is one and the call gives no Authorization of its own) and the app's User-Agent to every call. */
    public final Provider<OkHttpClient> httpClientProvider = single(OkHttpClient.class, () -> new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                // header replaces any User-Agent the call already has.
                Request.Builder request = chain.request().newBuilder().header("User-Agent", USER_AGENT);
                // The token is read on every call, so a token saved or cleared later applies at
                // once without building a new client.
                String token = accountManagerProvider.get().getToken();
                // An empty token adds nothing, and a call that sets its own Authorization, as
                // UnauthorizedApi does, keeps it.
                if (!token.isEmpty() && chain.request().header("Authorization") == null) {
                    request.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(request.build());
            })
            .build());

    /** Retrofit on the base URL of the api_base_url setting (default: the string resource). */
    public final Provider<Retrofit> retrofitProvider = single(Retrofit.class, () -> new Retrofit.Builder()
            .baseUrl(apiBaseUrl())
            .client(httpClientProvider.get())
            .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build());

    /**
     * One ApiService proxy from the shared Retrofit; the names below are aliases of it.
     */
    public final Provider<ApiService> apiServiceProvider = single(ApiService.class,
            () -> retrofitProvider.get().create(ApiService.class));
    public final Provider<ApiService> gameApi = apiServiceProvider;
    public final Provider<ApiService> accountApiProvider = apiServiceProvider;
    public final Provider<ApiService> startGameApiProvider = apiServiceProvider;
    public final Provider<ApiService> mappingServiceProvider = apiServiceProvider;
    public final Provider<ApiService> credentialsManagerProvider = apiServiceProvider;
    public final Provider<ApiService> appServiceProvider = apiServiceProvider;
    public final Provider<ApiService> accountRepositoryProvider = apiServiceProvider;
    public final Provider<ApiService> userRepositoryProvider = apiServiceProvider;
    public final Provider<ApiService> profileRepositoryProvider = apiServiceProvider;

    /**
     * It is made from the same Retrofit, so its calls also pass through the interceptor.
     */
    public final Provider<UnauthorizedApi> unauthorizedApiProvider = single(UnauthorizedApi.class,
            () -> retrofitProvider.get().create(UnauthorizedApi.class));

    /**
     * The local database is opened here, once, because the repository is kept.
     */
    public final Provider<GamesRepository> gameRepositoryProvider = single(GamesRepository.class,
            () -> new GamesRepository(accountManagerProvider.get(), apiServiceProvider.get(), AppDatabase.get(app())));
    public final Provider<GamesRepository> repositoryProvider = gameRepositoryProvider;
    public final Provider<GamesRepository> dashboardRepositoryProvider = gameRepositoryProvider;
    public final Provider<GamesRepository> dataManagerProvider = gameRepositoryProvider;

    /**
     * One GamesCache, built with its no-argument constructor on first use.
     */
    public final Provider<GamesCache> cacheManager = single(GamesCache.class, GamesCache::new);

    /**
     * Wraps the shared ApiService.
     */
    public final Provider<NetworkRepository> networkRepositoryProvider = single(NetworkRepository.class,
            () -> new NetworkRepository(apiServiceProvider.get()));

    /**
     * One auth state store, built from the application.
     */
    public final Provider<AuthStateManager> authStateManagerProvider = single(AuthStateManager.class,
            () -> new AuthStateManager(app()));
    public final Provider<AuthStateManager> authStateManager = authStateManagerProvider;

    /** OAuth endpoints: the string resources' paths on the API host. */
    public final Provider<AuthorizationServiceConfiguration> authConfigurationProvider = single(
            AuthorizationServiceConfiguration.class, () -> new AuthorizationServiceConfiguration(
                    Uri.parse(apiBaseUrl() + app().getString(R.string.oauth_authorization_path)),
                    Uri.parse(apiBaseUrl() + app().getString(R.string.oauth_token_path))));

    /** A new service per call: its user disposes it. */
    public final Provider<AuthorizationService> authServiceProvider = () -> new AuthorizationService(app());

    /**
     * One Firebase client, shared by the four names below.
     */
    public final Provider<FirebaseAnalyticsClient> analyticsProvider = single(FirebaseAnalyticsClient.class,
            () -> new FirebaseAnalyticsClient(app()));
    public final Provider<FirebaseAnalyticsClient> analyticsClientProvider = analyticsProvider;
    public final Provider<FirebaseAnalyticsClient> firebaseAnalyticsProvider = analyticsProvider;
    public final Provider<FirebaseAnalyticsClient> firebaseAnalyticsClientProvider = analyticsProvider;
    public final Provider<FirebaseAnalyticsClient> analytics = analyticsProvider;

    /**
     * Built with its no-argument constructor on first use.
     */
    public final Provider<AppsFlyerAnalyticsClient> appsFlyerAnalyticsProvider = single(AppsFlyerAnalyticsClient.class,
            AppsFlyerAnalyticsClient::new);
    public final Provider<AppsFlyerAnalyticsClient> appsFlyerAnalyticsClientProvider = appsFlyerAnalyticsProvider;

    /**
     * One subject for the whole app. A PublishSubject passes on only what is emitted after a
     * subscriber joins, so a listener that subscribes late misses earlier refresh signals.
     */
    private final Subject<Unit> refreshDashboard = PublishSubject.create();
    /**
     * Every get returns the same subject, so emitters and listeners meet on it.
     */
    @Named("RefreshDashboard")
    public final Provider<Subject<Unit>> refreshDashboardProvider = () -> refreshDashboard;

    /**
     * Navigator's own singleton is returned, and nothing is stored in the map.
     */
    public final Provider<Navigator> navigatorProvider = () -> Navigator.INSTANCE;
    public final Provider<Navigator> intentProviderProvider = navigatorProvider;

    /**
     * Asks WorkManager for its instance on every get; the library keeps that instance.
     */
    public final Provider<androidx.work.WorkManager> workManagerProvider = () -> androidx.work.WorkManager.getInstance(app());

    /**
     * Built from the application and the shared AccountManager.
     */
    public final Provider<Onboarding> onboardingProvider = single(Onboarding.class,
            () -> new Onboarding(app(), accountManagerProvider.get()));

    /**
     * One FeatureFlags object, shared by the three aliases below.
     */
    public final Provider<FeatureFlags> featureFlagsProvider = single(FeatureFlags.class, FeatureFlags::new);
    /**
     * One SharedPlayState object, made on first use.
     */
    public final Provider<client.app.core.SharedPlayState> sharedPlayStateProvider = single(client.app.core.SharedPlayState.class,
            client.app.core.SharedPlayState::new);
    public final Provider<FeatureFlags> remoteConfigProvider = featureFlagsProvider;
    public final Provider<FeatureFlags> configProvider = featureFlagsProvider;
    public final Provider<FeatureFlags> appConfigProvider = featureFlagsProvider;

    /** A new loader per screen: each screen cancels its own pending load. */
    public final Provider<SimilarGamesLoader> similarGamesLoader = () -> new SimilarGamesLoader(gameRepositoryProvider.get());

    /** Nothing reads what these hand out. */
    public final Provider<Object> helper = settingsProvider::get;
    public final Provider<Object> primaryDependencyProvider = settingsProvider::get;
    public final Provider<Object> secondaryDependencyProvider = settingsProvider::get;
    public final Provider<Object> appMonitorProvider = settingsProvider::get;
    public final Provider<Object> deviceRegistryProvider = settingsProvider::get;

    /** Volley queue of the older details screen. */
    public final Provider<RequestQueue> requestQueueProvider = single(RequestQueue.class, () -> Volley.newRequestQueue(app(),
            new ApiClient.SessionStack(accountManagerProvider.get(), apiBaseUrl(), USER_AGENT)));

    /** A new ping test on the app's API. */
    public PingTester pingTester() {
        // Not stored, so each call gets its own tester on the shared ApiService.
        return new PingTester(apiServiceProvider.get());
    }

    /**
     * Returns the same kept repository as gameRepository.
     */
    public GamesRepository gamesRepository() {
        return gameRepositoryProvider.get();
    }

    public GamesRepository gameRepository() {
        return gameRepositoryProvider.get();
    }

    /** The feedback screen sends through the base class's API field. */
    public void inject(FeedbackActivity activity) {
        // Both are the kept instances, so the screen sees the same session as the rest of the app.
        activity.apiService = apiServiceProvider.get();
        activity.accountManager = accountManagerProvider.get();
    }

    /** The older details screen's fields; ActivityComponent adds the device and Volley client. */
    public void inject(GameDetailsActivityNew activity) {
        activity.gson = gsonProvider.get();
        activity.requestQueue = requestQueueProvider.get();
        activity.userSession = accountManagerProvider.get();
        // A new SteamLinker is made for each injection, built on the shared AccountManager.
        activity.steamLinker = new SteamLinker(accountManagerProvider.get());
        activity.gamesRepository = gameRepositoryProvider.get();
        // The kept GamesCache, the same object every get of cacheManager returns.
        activity.gamesCache = cacheManager.get();
    }

    /** The touch mapping screen reads only the base field gson. */
    public void inject(TouchScreenMappingActivity activity) {
        activity.gson = gsonProvider.get();
    }

    /** The application, for the factories above (a final field is not yet assigned where they are declared). */
    private Application app() {
        return app;
    }

    /**
     * Read from the default shared preferences on each call. Retrofit, ApiClient, the OAuth
     * configuration and the Volley stack read it only when first built, so a later change does not
     * reach any of them that already exist.
     */
    protected String apiBaseUrl() {
        // The api_base_url string resource is the default when the preference is unset.
        return PreferenceManager.getDefaultSharedPreferences(app())
                .getString("api_base_url", app().getString(R.string.api_base_url));
    }
}
