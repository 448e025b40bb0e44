/*
 * Paywall screen that checks the account and offers a subscription. onCreate fills its
 * dependencies from the app component and binds the views. It then builds a StateViewController
 * that switches between error, content and progress, and a BillingHelper that is given the
 * progress bars, price views and subscribe buttons. loadAccountInfo fetches account info on an IO
 * thread. A paid, unexpired account closes the screen, and otherwise billing starts. Subscribing
 * launches the Play purchase flow when billing is available, and otherwise opens a web payment
 * page or a Play services dialog. BillingHelper callbacks and retries feed the same state view,
 * and onDestroy tears down billing, bindings and subscriptions.
 */
package com.gartaren.remotrcloud.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.utils.DeviceInfo;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import app.common.core.api.ApiService;
import client.app.core.billing.BillingHelper;
import client.app.core.billing.LaunchPurchaseTask;
import client.app.core.billing.PlayBillingProvider;
import com.gartaren.remotrcloud.di.AppComponent;
import app.client.core.widgets.StateViewController;

import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PaywallActivity extends BaseActivity
    implements BillingHelper.Listener, StateViewController.RetryListener {
  /**
   * Holds every account request so onDestroy can dispose them and drop results that arrive later.
   */
  public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

  public ScrollView contentView;

  public FrameLayout errorRefreshLayout;

  public Button subscribeBot, subscribeTop;

  public TextView price, priceBig;

  @Inject public AccountManager accountStorage;

  @Inject public ApiService accountApi;

  @Inject public FirebaseAnalyticsClient analytics;

  public BillingHelper billing;

  public ProgressBar loading, loadingBottom;

  public FrameLayout progressLayout;

  public Unbinder unbinder;
  public StateViewController loadingView;

  /**
   * Shows progress, then switches to content or an error when the request ends. Each call adds one
   * more subscription to compositeDisposable.
   */
  public final void loadAccountInfo() {
    loadingView.showLoading();

    io.reactivex.disposables.Disposable disposable =
        accountApi.getAccountInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<AccountInfoResponseModel>() {
                  @Override
                  public void accept(AccountInfoResponseModel response) throws Exception {
                    // Only a SUCCESS response is stored. Any other status shows the connection
                    // error and a toast.
                    if (response.getStatus() == ResponseStatus.SUCCESS) {
                      accountStorage.updateAccountInfo(response);
                      accountStorage.setAccountType(response.getAccountType());
                      accountStorage.setTimeLeft(response.getTimeLeft());
                      // Example: a non-trial account with isExpired false closes the paywall. A
                      // TRIAL account, or any expired one, stays and starts billing. showContent
                      // runs in both cases.
                      if (!response.isExpired() && !AccountType.TRIAL.equals(response.getAccountType())) {
                        finish();
                      } else {
                        billing.start();
                      }
                      loadingView.showContent();
                    } else {
                      String errorMessage = getString(R.string.error_check_internet);
                      loadingView.showError(errorMessage);
                      getString(R.string.account_response_error);
                      Toast.makeText(getApplicationContext(),
                          getString(R.string.account_response_error),
                          Toast.LENGTH_SHORT)
                          .show();
                    }
                  }
                },
                new Consumer<Throwable>() {
                  // A failed request shows the same error view as a bad status, but with a
                  // different toast.
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    getString(R.string.account_request_error);
                    String errorMessage = getString(R.string.error_check_internet);
                    loadingView.showError(errorMessage);
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.account_request_error),
                        Toast.LENGTH_SHORT)
                        .show();
                  }
                });
    compositeDisposable.add(disposable);
  }

  @Override
  public void onAccountInfo(AccountInfoResponseModel accountInfo) {
    // Billing may report after teardown, so a late callback on a destroyed activity is ignored.
    if (!isDestroyed()) {
      finish();
    }
  }

  @Override
  public void onPurchaseError(int errorCode) {
    if (!isDestroyed()) {
      loadingView.showError(getString(R.string.try_again_later_long));
    }
  }

  @OnClick
  @Override
  public void onBackPressed() {
    // Back does nothing while the progress layout is visible, so the user cannot leave during a
    // load or a purchase launch.
    if (progressLayout.getVisibility() != View.VISIBLE) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_trial_expired);
    AppComponent component = getComponent();
    // Fields are filled straight from the component's providers. accountApiProvider supplies both
    // baseAccountApi and accountApi.
    primaryDependency = component.primaryDependencyProvider.get();
    baseAccountApi = component.accountApiProvider.get();
    secondaryDependency = component.secondaryDependencyProvider.get();
    accountStorage = component.accountManagerProvider.get();
    accountApi = component.accountApiProvider.get();
    analytics = component.analyticsClientProvider.get();
    // Binding must come first, because the StateViewController and BillingHelper below take the
    // bound views.
    unbinder = ButterKnife.bind(this);
    loadingView = new StateViewController(errorRefreshLayout, contentView, progressLayout);
    loadingView.retryListener = PaywallActivity.this;
    billing = new BillingHelper(this);
    billing.progressBars.add(loading);
    billing.progressBars.add(loadingBottom);
    billing.priceViews.add(price);
    billing.priceViews.add(priceBig);
    billing.subscribeButtons.add(subscribeTop);
    billing.subscribeButtons.add(subscribeBot);
    // Billing shares this state view, so purchase progress and errors appear in the same layouts
    // as the account request.
    billing.loadingView = loadingView;
    billing.listener = this;
    // Without a network, the connection error is shown and no account request is made.
    if (!DeviceInfo.isNetworkAvailable(this)) {
      loadingView.showError(getString(R.string.check_internet_connection));
    } else {
      loadAccountInfo();
    }
  }

  @Override
  public void onDestroy() {
    // Marks billing destroyed before the client call. An IllegalArgumentException from endConnection()
    // is swallowed so teardown still reaches unbind and dispose.
    if (billing != null) {
      billing.destroyed = true;
      if (billing.billingProvider != null) {
        // The cast requires the billing provider to be a PlayBillingProvider.
        com.android.billingclient.api.BillingClient bClient = ((PlayBillingProvider) billing.billingProvider).billingClient;
        if (bClient != null) {
          try {
            bClient.endConnection();
          } catch (IllegalArgumentException e) {
          }
        }
      }
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Disposing drops any account response still in flight.
    compositeDisposable.dispose();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    // This only shows the error. It never hides it again when the network is back; retry is the way
    // back.
    if (!DeviceInfo.isNetworkAvailable(this)) {
      loadingView.showError(getString(R.string.check_internet_connection));
    }
    super.onResume();
  }

  @OnClick
  public void onSubscribeClicked() {
    // Only a fully opaque top button accepts the click, so any other alpha makes the tap a no-op.
    if (subscribeTop.getAlpha() == 1.0f) {
      analytics.logEvent("subscribe_clicked_paywall");
      // A busy billing helper swallows the click, so a second purchase flow is not launched on top
      // of the first.
      if (!billing.isBusy()) {
        if (billing.billingAvailable) {
          billing.loadingView.showLoading();
          // The purchase parameters come from billing.skuDetails, and the flow runs on the
          // helper's activity through the provider's executeRequest.
          com.android.billingclient.api.BillingFlowParams paramsSub = com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(billing.skuDetails).build();
          PlayBillingProvider provider = (PlayBillingProvider) billing.billingProvider;
          provider.executeRequest(new LaunchPurchaseTask(provider, billing.activity, paramsSub));
        } else {
          // Without Play billing, the Play services check picks the route. 0, or a code that is not
          // user-recoverable, goes to the web payment page. A recoverable code shows the dialog
          // built from it instead.
          final int result = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(billing.activity);
          if (result == 0 ||
              !com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(result)) {
            try {
              // The payment id is appended to the page address, and the paywall finishes once the
              // page is opened. If no app can open it, a dialog names the site instead.
              Intent paypalIntent = new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://cloudgaming.example/payments/" + billing.paymentInfo.getPaymentId()));
              billing.activity.startActivity(paypalIntent);
              billing.analytics.logEvent("paypal_intent_launched", null);
              billing.activity.finish();
            } catch (ActivityNotFoundException | SecurityException e) {
              billing.analytics.logEvent("paypal_dialog_launched", null);
              new AlertDialog.Builder(billing.activity, R.style.DialogTheme)
                  .setTitle(R.string.payment_activity_not_found_title)
                  .setMessage(
                      billing.activity
                          .getString(R.string.payment_activity_not_found_message, "https://cloudgaming.example"))
                  .setPositiveButton(R.string.ok, null)
                  .show();
            }
          } else {
            // 500 is the request code passed with the Play services error dialog.
            com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(billing.activity, result, 500, null).show();
            billing.analytics.logEvent("display_google_api_dialog", null);
          }
        }
      }
    }
  }

  @Override
  public void onBillingReady() { }

  @Override
  public void onBillingDisconnected() { }

  @Override
  public void onRetry() {
    // Retry repeats the onCreate check: while still offline the error is shown again, and
    // otherwise the account is reloaded.
    if (!DeviceInfo.isNetworkAvailable(this)) {
      loadingView.showError(getString(R.string.check_internet_connection));
    } else {
      loadAccountInfo();
    }
  }

  @Override
  public void onConnectionError() {
    // Ignored once the activity is destroyed. Otherwise the generic connection error replaces
    // whatever state was showing.
    if (!isDestroyed()) {
      loadingView.showError(getString(R.string.error_check_internet));
    }
  }
}
