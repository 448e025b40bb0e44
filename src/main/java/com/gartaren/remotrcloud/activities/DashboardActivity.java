/*
 * Runs the main dashboard screen. loadDashboard asks the repository for data and publishes the
 * outcome as one-shot Event values on two LiveData objects. Their observers fill the drawer
 * categories, add the grid fragment once, and show or hide the error layout. onCreate also reads
 * launch extras (referral code, session token) and opens game details from browsable links.
 * onResume runs a pending reload and schedules or cancels a reminder alarm. onActivityResult turns
 * the result codes of request 102 into toasts or dialogs. Every Rx subscription goes into
 * disposables, which onDestroy releases together with the repository load and the view bindings.
 */
package com.gartaren.remotrcloud.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cloud.client.core.navigation.Navigator;
import com.gartaren.remotrcloud.AlarmReceiver;
import app.common.core.api.ApiService;
import com.gartaren.remotrcloud.di.AppComponent;
import app.common.core.dialogs.AlreadyBookedDialog;
import app.common.core.dialogs.BookingDialog;
import app.common.core.dialogs.BookingErrorListener;
import app.common.core.dialogs.BookingSuccessListener;
import app.common.core.drawer.menu.MenuAdapter;
import app.common.core.ui.dashboard.DashboardGridFragment;
import app.common.core.ui.event.Event;

import com.google.android.material.navigation.NavigationView;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class DashboardActivity extends ActionBarActivity {

    /**
     * The field is static, so the refresh stream can set it while this screen is in the
     * background. onResume reads it and clears it, so each request gives exactly one reload.
     */
    public static boolean needsReload;

    /**
     * The field is marked for injection, but onCreate assigns it by hand from the component's
     * providers.
     */
    @Inject public MenuAdapter menuAdapter;
    @Inject public ApiService apiService;

    @BindView(R.id.dashboard_lines_rv) public RecyclerView dashboardLines;

    @BindView(R.id.error_refresh_layout) public View errorRefreshLayout;

    @BindView(R.id.drawer_layout) public DrawerLayout drawerLayout;
    @BindView(R.id.drawer_list) public NavigationView drawerList;

    /**
     * onDestroy disposes these subscriptions, so a late response cannot reach the views after they
     * are unbound.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The Event wrapper carries a hasBeenHandled flag, so each published dashboard or error acts
     * only once, even if LiveData delivers it again.
     */
    public MutableLiveData<Event<DashboardModel>> dashboardLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<Unit>> errorLiveData = new MutableLiveData<>();

    public ActionBarDrawerToggle drawerToggle;

    public Unbinder unbinder;

    /**
     * The returned layout must contain every view id that the binding class marks as required, or
     * binding in onCreate throws.
     */
    @Override
    public int getLayoutResource() {
        Navigator.INSTANCE.getFlavor();
        return R.layout.activity_dashboard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependencies are pulled from the component by hand. dashboardRepository and
        // accountManager must be set here, before the extras handling and the load below use them.
        AppComponent appComponent = getComponent();
        gson = appComponent.gsonProvider.get();
        api = appComponent.apiServiceProvider.get();
        unauthorizedApi = appComponent.unauthorizedApiProvider.get();
        dashboardRepository = appComponent.dashboardRepositoryProvider.get();
        accountManager = appComponent.accountManagerProvider.get();
        appComponent.authStateManagerProvider.get();
        menuAdapter = new MenuAdapter(appComponent.accountManagerProvider.get(), appComponent.authStateManagerProvider.get());
        apiService = appComponent.apiServiceProvider.get();
        appComponent.unauthorizedApiProvider.get();
        appComponent.authStateManagerProvider.get();
        appComponent.userRepositoryProvider.get();
        appComponent.accountManagerProvider.get();
        // A logout or a session start asks for a reload, made when the dashboard is shown again.
        disposables.add(appComponent.refreshDashboardProvider.get().subscribe(unit -> needsReload = true));

        // Binding runs after super.onCreate so the views can be found by id. The drawer fields it
        // fills are used right below.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        // app_name serves as both the open and the close description of the drawer toggle.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.app_name,
                R.string.app_name
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Focus moves into the drawer when it opens, so key or D-pad navigation lands on
                // its menu items.
                drawerView.requestFocus();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // These observers are registered before loadDashboard runs, so the first result is handled
        // by them.
        dashboardLiveData.observe(this, event -> {
            if (event.hasBeenHandled) {
                return;
            }

            // Only proceed if the event has never been handled
            event.hasBeenHandled = true;

            DashboardModel dashboardModel = event.content;
            menuAdapter.setCategories(drawerList.getMenu(), dashboardModel.categoriesList);
            showDashboardState(false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tag check keeps reloads, and fragments restored after recreation, from stacking
            // a second grid fragment.
            if (fragmentManager.findFragmentByTag("dashboard") == null) {
                DashboardGridFragment fragment = new DashboardGridFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.dashboardGrid, fragment, "dashboard");
                transaction.commit();
            }
        });

        errorLiveData.observe(this, event -> {
            if (event.hasBeenHandled) {
                return;
            }

            // Only proceed if the event has never been handled
            event.hasBeenHandled = true;

            showDashboardState(true);
        });

        if (drawerToggle != null) {
            drawerLayout.addDrawerListener(drawerToggle);
        }

        // Returning false keeps a tapped drawer item from being shown as selected.
        drawerList.setNavigationItemSelectedListener(item -> false);

        Bundle extras = getIntent().getExtras();
        // The referral code is kept on the account manager and also saved under "ref_code".
        // apply() writes that value in the background.
        if (extras != null && extras.containsKey("REF_CODE")) {
            String refCode = accountManager.refCode = extras.getString("REF_CODE");
            SharedPreferences.Editor editor = accountManager.preferences.edit();
            editor.putString("ref_code", refCode);
            editor.apply();
        }

        // A session is taken only from this app itself, named by the system as the caller of
        // startActivityForResult; another app or a link cannot hand the user a session.
        if (extras != null && extras.containsKey("AUTH_TOKEN") && getPackageName().equals(getCallingPackage())) {
            String token = extras.getString("AUTH_TOKEN");
            accountManager.setAuthData(token, "", "");
            extras.remove("AUTH_TOKEN");
        }

        if (extras != null && extras.containsKey("game_id") && extras.containsKey("game_name")) {
            Navigator.INSTANCE.getFlavor();
            extras.remove("game_id");
            extras.remove("game_name");
        }

        // The greeting appears only when a token exists and only on a fresh start, so rotation
        // does not repeat it.
        if (!accountManager.getToken().isEmpty() && savedInstanceState == null) {
            Toast.makeText(this,
                           getString(R.string.logged_as) + " " + accountManager.getUserName(),
                           Toast.LENGTH_SHORT).show();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Retry runs the same load again, and the load shows the progress view first.
        errorRefreshLayout.findViewById(R.id.retry).setOnClickListener(v -> loadDashboard());
        RecyclerView dashboardGridRoot = findViewById(R.id.dashboard_grid_root);
        loadDashboard();

        // The grid root may be missing or have no layout manager; attachScrollListener simply
        // returns in those cases.
        attachScrollListener(dashboardGridRoot);

        // Account info is refreshed only when logged in. Only a SUCCESS status updates it, and a
        // failed call leaves the stored info unchanged.
        if (!TextUtils.isEmpty(accountManager.getToken())) {
            Disposable subscription = apiService.getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getStatus() == ResponseStatus.SUCCESS) {
                            accountManager.updateAccountInfo(response);
                        }
                    }, error -> {
                    });
            disposables.add(subscription);
        }

        // The launching intent is handled here; links that arrive while the activity is running
        // come through onNewIntent.
        handleDeepLink(getIntent());
    }

    /**
     * The repository callbacks call setValue, which LiveData allows only on the main thread, so
     * they must run there. The observers then hide the progress view that was shown here.
     */
    public void loadDashboard() {
        loading.setVisibility(View.VISIBLE);
        dashboardRepository.loadDashboard(dashboard -> dashboardLiveData.setValue(new Event<>(dashboard, false)), () -> errorLiveData.setValue(new Event<>(Unit.INSTANCE, false)));
    }

    /** Hides the progress; the error layout (with its retry) shows only when the load failed. */
    public void showDashboardState(boolean failed) {
        loading.setVisibility(View.GONE);
        errorRefreshLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    /**
     * getIntent is not replaced here, so only the deep link is handled for the new intent. The
     * extras handling in onCreate does not run again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList, true);
        } else {
            // Back goes through the dispatcher, so any registered back callbacks get it before the
            // default behaviour.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after restore, so the toggle icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home-button taps to open or close the drawer; other items go to the
        // base class.
        if (item != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        menuAdapter.refresh(this);

        // The flag is cleared before loading, so one request gives exactly one reload.
        if (needsReload) {
            needsReload = false;
            loadDashboard();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Paid accounts cancel the reminder once, only if it was scheduled and not yet cancelled.
        // Logged-out or free users schedule it once.
        if (!TextUtils.isEmpty(accountManager.getToken()) && !accountManager.isFreeUser()) {
            if (prefs.getBoolean("payment_notification_posted", false)) {
                if (!prefs.getBoolean("payment_notification_cancelled", false)) {
                    prefs.edit().putBoolean("payment_notification_cancelled", true).apply();
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Cancelling matches by Intent.filterEquals (action, component, category) plus
                    // request code 100, and ignores extras. This intent is built the same way as
                    // the scheduled one so that cancel finds that alarm.
                    Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION").setClass(this, AlarmReceiver.class);
                    intent.putExtra("title", getString(R.string.alarm_notification_title));
                    intent.putExtra("body", getString(R.string.alerm_notification_body));
                    intent.putExtra("image", "https://cdn.example/images/subpage-covers-bg.jpg");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(broadcast);
                }
            }
        } else if (!prefs.getBoolean("payment_notification_posted", false)) {
            // The flag is saved before scheduling, so while it stays true later resumes do not
            // schedule the alarm again.
            prefs.edit().putBoolean("payment_notification_posted", true).apply();
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION").setClass(this, AlarmReceiver.class);
            intent.putExtra("title", getString(R.string.alarm_notification_title));
            intent.putExtra("body", getString(R.string.alerm_notification_body));
            intent.putExtra("image", "https://cdn.example/images/subpage-covers-bg.jpg");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar c = Calendar.getInstance();
            // 336 hours is 14 days. Adding them to the current time moves the date but keeps the
            // clock time, so 10:00 now gives 10:00 two weeks later.
            c.add(Calendar.HOUR, 336);
            // RTC_WAKEUP fires at that wall-clock time and wakes the device if it is asleep.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), broadcast);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Navigator.INSTANCE.getFlavor();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The order is: dispose subscriptions, stop the pending dashboard load, then unbind. Unbinding
     * nulls the bound view fields, so nothing should touch them afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        dashboardRepository.cancel();
        unbinder.unbind();
    }

    /**
     * With a LinearLayoutManager, the app bar follows the scroll direction. With a leanback
     * VerticalGridView, whose own layout manager is not a LinearLayoutManager, it follows the
     * selected row instead.
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                public int lastVisiblePosition = 0;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Touch scrolling is left to the app bar's own behaviour; only key or D-pad
                    // scrolling is handled here.
                    if (recyclerView.isInTouchMode()) {
                        return;
                    }

                    int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // The direction comes from the change in the first visible position. For
                    // example, 0 to 3 collapses the bar, 3 to 1 expands it, and no change does
                    // nothing.
                    if (firstVisiblePosition > lastVisiblePosition) {
                        // Scrolling downwards
                        actionBarLayout.setExpanded(false);
                    } else if (firstVisiblePosition < lastVisiblePosition) {
                        // Scrolling upwards
                        actionBarLayout.setExpanded(true);
                    }

                    lastVisiblePosition = firstVisiblePosition;
                }
            });
        } else if (recyclerView instanceof VerticalGridView) {
            ((VerticalGridView) recyclerView).setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {

                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    // The bar is expanded only while the first row (position 0) is selected.
                    actionBarLayout.setExpanded(position == 0);
                }
            });
        }
    }

    /**
     * Only ACTION_VIEW intents in the BROWSABLE category that carry data count as links. The
     * second path segment is the game id: a path /game/123/x gives segments [game, 123, x] and id
     * "123". A path with fewer than two segments is ignored.
     */
    public final void handleDeepLink(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories() != null
                && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE) && intent.getData() != null) {
            List<String> segments = intent.getData().getPathSegments();
            if (segments != null && segments.size() >= 2) {
                final String gameId = segments.get(1);
                Disposable subscription = apiService.getGameDetails(gameId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                gameResponse -> {
                                    GameModel gameModel = new GameModel();
                                    gameModel.setName(gameResponse.getName());
                                    gameModel.setCoverUrl(gameResponse.getCoverUrl());
                                    // The id is taken from the link, not from the response; the
                                    // other fields come from the server.
                                    gameModel.setId(gameId);
                                    gameModel.setState(gameResponse.getState());
                                    Navigator.INSTANCE.goToNewGameDetailsActivity(this, gameModel);
                                },
                                error -> {
                                    error.getMessage();
                                    Toast.makeText(this, R.string.game_details_request_error, Toast.LENGTH_SHORT).show();
                                });
                disposables.add(subscription);
            }
        }
    }

    /**
     * Only request 102 is handled, and unlisted result codes do nothing. super is called in every
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            // bookingUrl stays null when no data came back, and that null is passed to the booking
            // dialogs as is.
            String bookingUrl = null;
            if (data != null) {
                bookingUrl = data.getStringExtra("booking_url");
            }
            String message = null;
            switch (resultCode) {
                case 1:
                    message = getString(R.string.try_again_later_long);
                    break;
                case 4:
                    message = getString(R.string.oauth_login_cancelled);
                    break;
                // Codes 2 and 3 both fetch account info. The booking listeners then handle the
                // success or the failure.
                case 2:
                case 3:
                    Disposable subscription = apiService.getAccountInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BookingSuccessListener(this), new BookingErrorListener(this));
                    disposables.add(subscription);
                    break;
                case 5:
                    BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_newsletter_title),
                                           getString(R.string.dialog_book_newsletter_message),
                                           bookingUrl);
                    break;
                case 6:
                    AlreadyBookedDialog.show(this,
                            getString(R.string.dialog_newsletter_already_booked_title),
                            getString(R.string.dialog_newsletter_already_booked_message));
                    break;
                case 9:
                    BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_magenta_gaming_title),
                                           getString(R.string.dialog_book_magenta_gaming_message),
                                           bookingUrl);
                    break;
                case 10:
                    AlreadyBookedDialog.show(this,
                            getString(R.string.dialog_magenta_gaming_already_booked_title),
                            getString(R.string.dialog_magenta_gaming_already_booked_message));
                    break;
                case 7:
                    BookingDialog.INSTANCE.show(this, getString(R.string.dialog_book_waitlist_title),
                                           getString(R.string.dialog_book_waitlist_message),
                                           bookingUrl);
                    break;
                case 8:
                    AlreadyBookedDialog.show(this, getString(R.string.dialog_waitlist_already_booked_title),
                            getString(R.string.dialog_waitlist_already_booked_message));
                    break;
            }
            // Only codes 1 and 4 set a message; the other codes show a dialog or start a request
            // instead.
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
