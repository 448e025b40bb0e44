/*
 * Shows the signed-in user's account screen: account info is loaded through ApiService, stored in
 * AccountManager, and rendered as either a trial/expired banner or payment cards, plus the next
 * payment date, time left and an unsubscribe button. A StateViewController switches between the
 * progress, error and content layouts, and its retry comes back through onRetry. Billing callbacks
 * from BillingHelper either redraw the same views or close the screen. Views are bound by
 * ButterKnife in onCreate after setContentView. Every Rx request goes into one
 * CompositeDisposable, and onDestroy disposes it before unbinding, so no late callback reaches a
 * cleared view.
 */
package com.gartaren.remotrcloud.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.utils.DeviceInfo;

import com.gartaren.remotrcloud.AccountManager;
import client.app.core.activities.PlayStoreUnsubscribeListener;
import client.app.core.activities.SubscriptionPresenter;
import client.app.core.activities.WebUnsubscribeListener;
import com.gartaren.remotrcloud.analytics.appsflyer.AppsFlyerAnalyticsClient;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import app.common.core.api.ApiService;
import client.app.core.billing.BillingHelper;
import com.gartaren.remotrcloud.di.AppComponent;
import app.client.core.widgets.StateViewController;
import com.gartaren.remotrcloud.views.HeaderController;

import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.views.VectorCompatButton;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

/**
 * Implements PurchaseListener so purchase outcomes update this screen, and RetryListener so the
 * retry on the error layout reaches onRetry.
 */
public class UserAccountActivity extends BaseActivity implements BillingHelper.PurchaseListener, StateViewController.RetryListener {

    @BindView(R.id.banner)
    public View banner;

    @BindView(R.id.next_payment_card)
    public CardView nextPaymentCard;

    @BindView(R.id.time_left_card)
    public CardView timeLeftCard;

    @BindView(R.id.loading_price)
    public ProgressBar loadingPrice;

    @BindView(R.id.version)
    public TextView version;

    @BindView(R.id.content_view)
    public LinearLayout contentView;

    @BindView(R.id.error_refresh_layout)
    public RelativeLayout errorRefreshLayout;

    @BindView(R.id.progress_layout)
    public FrameLayout progressLayout;

    @BindView(R.id.header_container)
    public FrameLayout headerContainer;

    @BindView(R.id.header_title)
    public TextView headerTitle;

    @BindView(R.id.price_layout)
    public View priceLayout;

    @BindView(R.id.price)
    public TextView price;

    @BindView(R.id.time_left)
    public TextView timeLeft;

    @BindView(R.id.my_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.subscription_message)
    public TextView subscriptionBannerMessage;

    @BindView(R.id.next_payment_date)
    public TextView nextPayment;

    @BindView(R.id.button_subscribe_top)
    public Button subscribeButtonTop;

    @BindView(R.id.desktop_title)
    public TextView desktopAppInfoTitle;

    @BindView(R.id.desktop_message)
    public TextView desktopAppInfoMessage;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.unsubscribe)
    public VectorCompatButton unsubscribeButton;

    @BindView(R.id.open_account_page)
    public VectorCompatButton openAccountPageButton;

    @Inject
    public AccountManager accountManager;

    @Inject
    public ApiService accountRepository;

    @Inject
    public FirebaseAnalyticsClient analytics;

    /**
     * Logout in the view binding pushes Unit.INSTANCE on this subject; its subscribers are outside
     * this class.
     */
    @Inject
    @Named("RefreshDashboard")
    public io.reactivex.subjects.Subject<Unit> refreshDashboardSubject;

    public SubscriptionPresenter presenter;

    /**
     * Collects every account and affiliate request so onDestroy can cancel them all in one call.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Null until it is filled. While it is null, the copy-reflinks button fetches affiliate info
     * instead of copying, and copyReferralLink falls back to the bare site link.
     */
    public String affiliateCode;

    /**
     * Created in onCreate. loadAccountInfo, onRetry, onResume and the purchase callbacks all go
     * through it, so it must exist before any of them run.
     */
    public StateViewController requestViewManager;

    public HeaderController actionBarHelper;

    /**
     * Returned by ButterKnife.bind; onDestroy calls unbind on it, which nulls the bound view
     * fields.
     */
    public Unbinder unbinder;

    /**
     * These fields exist before onCreate runs. affiliateCode starts null, so the first
     * copy-reflinks tap requests affiliate info.
     */
    public UserAccountActivity() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        affiliateCode = null;
        presenter = new SubscriptionPresenter();
    }

    /**
     * Static, with the activity passed explicitly. An installed store app handles the market: URI;
     * when none resolves, startActivity throws ActivityNotFoundException, and the catch uses that
     * as the signal to fall back.
     */
    public static void openPlayStore(UserAccountActivity userAccountActivity) {
        Intent intent;

        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.gartaren.vortex"));
            userAccountActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed: open the subscriptions page in the browser instead
            intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder subscriptionsUrl = new StringBuilder("https://play.google.com/store/account/subscriptions?package=");
            subscriptionsUrl.append("com.gartaren.vortex");
            intent.setData(Uri.parse(subscriptionsUrl.toString()));
            userAccountActivity.startActivity(intent);
        }
    }

    /**
     * Builds the clip text from affiliateCode. With a code, the clip holds two links separated by
     * a blank line: the site link carrying the code as a query parameter, and a Play Store link
     * whose referrer value is URL-encoded (%3D for '=', %26 for '&') so utm_source and aff stay
     * inside the one referrer parameter. Without a code, the clip is the bare site link. If the
     * clipboard service is null, nothing is copied and no toast appears.
     */
    public final void copyReferralLink() {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null) {
            ClipData clip =
                    ClipData.newPlainText(getString(R.string.reflinks), this.affiliateCode != null ?
                            "https://streamer.example?aff=" + this.affiliateCode + "\n\nhttps://play.google.com/store/apps/details?id=" + "com.gartaren.vortex" + "&referrer=utm_source%3Daffiliate%26aff%3D" + this.affiliateCode :
                            "https://streamer.example");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.reflinks_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress layout, then runs getAccountInfo on the io scheduler and delivers the
     * result on the main thread, where views may be touched. A SUCCESS status updates
     * AccountManager, redraws the views and shows content. Any other status, or a thrown error,
     * shows the error layout, each with its own toast text. The disposable goes into disposables
     * so onDestroy cancels a request still in flight.
     */
    public final void loadAccountInfo() {
        this.requestViewManager.showLoading();
        Disposable disposable = accountRepository.getAccountInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AccountInfoResponseModel>() {
            @Override
            public void accept(AccountInfoResponseModel accountInfoResponseModel) throws Exception {
                if (accountInfoResponseModel.getStatus() == ResponseStatus.SUCCESS) {
                    UserAccountActivity.this.accountManager.updateAccountInfo(accountInfoResponseModel);
                    UserAccountActivity.this.updateAccountViews(accountInfoResponseModel);
                    UserAccountActivity.this.requestViewManager.showContent();
                }
                else {
                    UserAccountActivity.this.requestViewManager.showError(UserAccountActivity.this.getString(R.string.error_check_internet));
                    Toast.makeText(UserAccountActivity.this.getApplicationContext(), UserAccountActivity.this.getString(R.string.account_response_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                UserAccountActivity.this.requestViewManager.showError(UserAccountActivity.this.getString(R.string.error_check_internet));
                Toast.makeText(UserAccountActivity.this.getApplicationContext(), UserAccountActivity.this.getString(R.string.account_request_error), Toast.LENGTH_SHORT).show();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Refreshes the account screen from one response and copies the account type and time left
     * into AccountManager.
     */
    public final void updateAccountViews(AccountInfoResponseModel accountInfoResponseModel) {
        // The banner shows for expired or trial accounts and hides both payment cards; an
        // unexpired non-trial account gets the cards and no banner. An expired trial gets the
        // expired message, because isExpired is tested first inside the branch.
        if(accountInfoResponseModel.isExpired() || AccountType.TRIAL.equals(accountInfoResponseModel.getAccountType())) {
            this.banner.setVisibility(View.VISIBLE);
            if(!accountInfoResponseModel.isExpired()) {
                // getTimeLeft is divided by 60 with integer division, so 7260 gives 121 and 59
                // gives 0.
                this.subscriptionBannerMessage.setText(this.getString(R.string.subscription_banner_message_trial, new Object[] {accountInfoResponseModel.getTimeLeft() / 60}));
            }
            else {
                this.subscriptionBannerMessage.setText(R.string.subscription_banner_message);
            }

            this.nextPaymentCard.setVisibility(View.GONE);
            this.timeLeftCard.setVisibility(View.GONE);
        }
        else {
            this.banner.setVisibility(View.GONE);
            this.nextPaymentCard.setVisibility(View.VISIBLE);
            this.timeLeftCard.setVisibility(View.VISIBLE);
        }

        Date expireDate = accountInfoResponseModel.getExpireDate();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(expireDate);
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append("");
        // MONTH counts from 0, hence the +1. There is no zero padding, so the 7th of January
        // prints as "7.1.<year>".
        dateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
        dateBuilder.append(".");
        dateBuilder.append(calendar.get(Calendar.MONTH) + 1);
        dateBuilder.append(".");
        dateBuilder.append(calendar.get(Calendar.YEAR));
        this.nextPayment.setText(dateBuilder.toString());
        // Splits the value as seconds. For 3725: 3725/3600 = 1 hour, 3725%3600 = 125, 125/60 = 2
        // minutes, 3725%60 = 5 seconds, shown as "1h 2m 5s". Locale.US keeps ASCII digits whatever
        // the device locale.
        int timeLeft = accountInfoResponseModel.getTimeLeft();
        int hours = timeLeft / 3600;
        int minutes = timeLeft % 3600 / 60;
        int seconds = timeLeft % 60;
        this.timeLeft.setText(String.format(Locale.US, "%dh %dm %ds", hours, minutes, seconds));
        // Only the type and time left are copied here, so onPurchaseVerified, which never calls
        // updateAccountInfo, still keeps these two values current in AccountManager.
        this.accountManager.setAccountType(accountInfoResponseModel.getAccountType());
        this.accountManager.setTimeLeft(accountInfoResponseModel.getTimeLeft());
        if(accountInfoResponseModel.isSubscribed()) {
            this.unsubscribeButton.setVisibility(View.VISIBLE);
            // Copies the current width of the open-account-page button onto the unsubscribe
            // button.
            this.unsubscribeButton.setWidth(this.openAccountPageButton.getWidth());
            // Play Store subscribers get the store listener and return early; every other
            // subscriber falls through to the web listener.
            if(accountInfoResponseModel.isSubscribedViaGooglePlay()) {
                this.unsubscribeButton.setOnClickListener(new PlayStoreUnsubscribeListener(this));
                return;
            }

            this.unsubscribeButton.setOnClickListener(new WebUnsubscribeListener(this));
        }
        else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            this.unsubscribeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPurchaseError(int errorCode) {
        // Purchase callbacks can arrive after onDestroy; the check leaves a destroyed screen
        // alone.
        if(!isDestroyed()) {
            this.requestViewManager.showError(this.getString(R.string.try_again_later_long));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress layout is VISIBLE, so leaving mid-request is
        // blocked. Otherwise the activity finishes directly.
        if(this.progressLayout.getVisibility() != View.VISIBLE) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind below, since binding looks the views up
        // in this content.
        this.setContentView(R.layout.activity_user_account);
        // Each dependency is pulled from the component's providers one by one, filling the @Inject
        // fields by hand.
        AppComponent appComponent = this.getComponent();
        this.settings = appComponent.settingsProvider.get();
        this.sessionStore = appComponent.sessionStoreProvider.get();
        this.accountManager = appComponent.accountManagerProvider.get();
        this.accountRepository = appComponent.accountRepositoryProvider.get();
        this.analytics = appComponent.firebaseAnalyticsProvider.get();
        AppsFlyerAnalyticsClient appsFlyerAnalyticsClient = appComponent.appsFlyerAnalyticsProvider.get();
        this.refreshDashboardSubject = appComponent.refreshDashboardProvider.get();
        this.unbinder = ButterKnife.bind(this);
        // headerTitle is bound only by ButterKnife.bind, so this line must stay below it.
        this.headerTitle.setText(this.accountManager.getUserName());
        this.setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            // HeaderController gets the action bar, header container and scroll view;
            // fadeHeaderTitle and headerTitle are set on it below, before initHeader runs.
            this.actionBarHelper = new HeaderController(supportActionBar, this.headerContainer, this.scrollView);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle(R.string.your_account);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            androidx.vectordrawable.graphics.drawable.VectorDrawableCompat vectorDrawableCompat = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(this.getResources(),R.drawable.ic_back, this.getTheme());
            vectorDrawableCompat.setColorFilter(this.getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
            supportActionBar.setHomeAsUpIndicator(vectorDrawableCompat);
            // Make the action bar title transparent
            ActionBar helperActionBar = this.actionBarHelper.actionBar;
            if(helperActionBar != null && helperActionBar.getTitle() != null) {
                SpannableString title = new SpannableString(this.actionBarHelper.actionBar.getTitle());
                // Color int 0 has alpha 0, so the span makes the whole title text fully
                // transparent.
                title.setSpan(new ForegroundColorSpan(0), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.actionBarHelper.actionBar.setTitle(title);
            }
            this.actionBarHelper.fadeHeaderTitle = true;
            this.actionBarHelper.headerTitle = this.headerTitle;
        }

        this.actionBarHelper.initHeader();
        this.requestViewManager = new StateViewController(this.errorRefreshLayout, this.contentView, this.progressLayout);
        // Registering this activity makes the retry on the error layout call onRetry.
        this.requestViewManager.retryListener = this;
        this.priceLayout.setVisibility(View.GONE);
        // The subscribe click handler in the binding acts only when alpha is exactly 1, so setting
        // 1.0 here enables the top subscribe button.
        this.subscribeButtonTop.setAlpha(1.0F);
        // When there is no network, the connection error is shown and no request is sent. A
        // refresh is needed to load the data later.
        if(!DeviceInfo.isNetworkAvailable(this)) {
            this.requestViewManager.showError(this.getString(R.string.check_internet_connection));
        }
        else {
            this.loadAccountInfo();
        }

        // Fills the format strings of the desktop card with the app name and the site address.
        this.desktopAppInfoTitle.setText(this.getString(R.string.have_you_tried_desktop, this.getString(R.string.app_name)));
        this.desktopAppInfoMessage.setText(this.getString(R.string.have_you_tried_desktop_message, "https://streamer.example"));
        this.version.setText("1.5.0");
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending account and affiliate callbacks before unbind nulls the
        // views they would write to; super runs last.
        disposables.dispose();
        this.unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the up button goes to the superclass.
        if(item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // Up is routed through onBackPressed, so the progress-layout guard applies to it too; the
        // item counts as handled either way.
        if(!this.isFinishing()) {
            this.onBackPressed();
        }

        return true;
    }

    @Override
    public void onResume() {
        // Only the offline case is handled here. The error layout is shown, but coming back online
        // does not reload anything until the user retries.
        if(!DeviceInfo.isNetworkAvailable(this)) {
            this.requestViewManager.showError(this.getString(R.string.check_internet_connection));
        }

        super.onResume();
    }

    /**
     * A cancelled or started purchase leaves the screen unchanged.
     */
    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void onRetry() {
        // Checks the network before each retry, so an offline retry shows the connection message
        // again instead of sending a request.
        if(!DeviceInfo.isNetworkAvailable(this)) {
            this.requestViewManager.showError(this.getString(R.string.check_internet_connection));
        }
        else {
            this.loadAccountInfo();
        }
    }

    @Override
    public void onVerificationFailed() {
        if(!isDestroyed()) {
            this.requestViewManager.showError(this.getString(R.string.error_check_internet));
        }
    }

    @Override
    public void onPurchaseStarted() {
    }

    @Override
    public void onPurchaseVerified(AccountInfoResponseModel accountInfoResponseModel) {
        if(this.isDestroyed()) {
            return;
        }

        // After verification, an expired account logs an analytics event and closes the screen;
        // otherwise the verified response redraws the views without a new request.
        if(accountInfoResponseModel.isExpired()) {
            this.analytics.logEvent("purchase_verified_acc_expired");
            this.finish();
        }
        else {
            this.updateAccountViews(accountInfoResponseModel);
        }
    }
}
