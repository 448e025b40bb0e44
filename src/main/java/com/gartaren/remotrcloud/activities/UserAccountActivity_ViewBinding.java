/*
 * Binds the views and click handlers of UserAccountActivity. The constructor looks up each
 * required view by id in the given root, assigns it to the activity's field and attaches debounced
 * click listeners. These listeners start the payment flow, open the account or affiliate page, log
 * out, change the password or copy referral links. The six clickable views are kept in fields so
 * unbind can detach their listeners. unbind clears the activity's view fields and listeners and
 * can succeed only once; a second call throws.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import client.app.core.activities.AffiliateInfoConsumer;
import client.app.core.activities.AffiliateInfoErrorConsumer;
import client.app.core.util.browser.BrowserLauncher;

import com.gartaren.remotrcloud.redesign.paymentflow.PaymentFlowActivity;
import com.gartaren.remotrcloud.views.VectorCompatButton;
import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

public class UserAccountActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; unbind checks it for null to detect a repeat call.
     */
    public UserAccountActivity target;

    /**
     * These view fields exist only so that unbind can remove the listeners set on them.
     */
    public View subscribeView;

    public View openAccountView;

    public View logoutView;

    public View changePasswordView;

    public View affiliateView;

    public View copyReflinksView;

    /**
     * Each required lookup throws if the id is missing from the layout or the view has the wrong
     * type, so the layout must contain every id used here.
     */
    public UserAccountActivity_ViewBinding(UserAccountActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
        RelativeLayout coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinator, "field 'coordinatorLayout'", RelativeLayout.class);
        target.headerContainer = Utils.findRequiredViewAsType(view, R.id.header_container, "field 'headerContainer'", FrameLayout.class);
        target.headerTitle = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.progressLayout = Utils.findRequiredViewAsType(view, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
        target.banner = Utils.findRequiredView(view, R.id.banner, "field 'banner'");
        target.priceLayout = Utils.findRequiredView(view, R.id.price_layout, "field 'priceLayout'");
        target.price = Utils.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
        target.loadingPrice = Utils.findRequiredViewAsType(view, R.id.loading_price, "field 'loadingPrice'", ProgressBar.class);
        target.timeLeft = Utils.findRequiredViewAsType(view, R.id.time_left, "field 'timeLeft'", TextView.class);
        target.nextPayment = Utils.findRequiredViewAsType(view, R.id.next_payment_date, "field 'nextPayment'", TextView.class);
        // One lookup serves both the subscribeButtonTop field and the click handler; the view is
        // found once and then cast.
        View subscribeView = Utils.findRequiredView(view, R.id.button_subscribe_top, "field 'subscribeButtonTop' and method 'onSubscribeClicked'");
        target.subscribeButtonTop = Utils.castView(subscribeView, R.id.button_subscribe_top, "field 'subscribeButtonTop'", Button.class);
        this.subscribeView = subscribeView;
        // ButterKnife's debouncing listener drops repeat clicks in quick succession, so a double
        // tap does not start two activities.
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Acts only when alpha is exactly 1, the value onCreate sets; any other alpha
                // makes the tap do nothing. Otherwise it logs, opens the payment flow and closes
                // this screen.
                if(target.subscribeButtonTop.getAlpha() == 1f) {
                    target.analytics.logEvent("subscribe_clicked_account_screen");
                    target.startActivity(PaymentFlowActivity.Companion.createIntent(target, null, true));
                    target.finish();
                }
            }
        });
        target.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", TextView.class);
        target.errorRefreshLayout = Utils.findRequiredViewAsType(view, R.id.error_refresh_layout, "field 'errorRefreshLayout'", RelativeLayout.class);
        target.contentView = Utils.findRequiredViewAsType(view, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.subscriptionBannerMessage = Utils.findRequiredViewAsType(view, R.id.subscription_message, "field 'subscriptionBannerMessage'", TextView.class);
        target.nextPaymentCard = Utils.findRequiredViewAsType(view, R.id.next_payment_card, "field 'nextPaymentCard'", CardView.class);
        target.timeLeftCard = Utils.findRequiredViewAsType(view, R.id.time_left_card, "field 'timeLeftCard'", CardView.class);
        target.desktopAppInfoTitle = Utils.findRequiredViewAsType(view, R.id.desktop_title, "field 'desktopAppInfoTitle'", TextView.class);
        target.desktopAppInfoMessage = Utils.findRequiredViewAsType(view, R.id.desktop_message, "field 'desktopAppInfoMessage'", TextView.class);
        target.unsubscribeButton = Utils.findRequiredViewAsType(view, R.id.unsubscribe, "field 'unsubscribeButton'", VectorCompatButton.class);
        View openAccountView = Utils.findRequiredView(view, R.id.open_account_page, "field 'openAccountPageButton' and method 'openAccountSettingsPage'");
        target.openAccountPageButton = Utils.castView(openAccountView, R.id.open_account_page, "field 'openAccountPageButton'", VectorCompatButton.class);
        this.openAccountView = openAccountView;
        openAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The page title comes from a string resource and is passed to BrowserLauncher
                // with the profile address.
                String title = target.getString(R.string.open_account_page);
                BrowserLauncher.open(target, "https://streamer.example/account/profile?utm_source=streamer_android&utm_campaign=internal&utm_medium=link", title);
            }
        });
        View logoutView = Utils.findRequiredView(view, R.id.button_logout, "method 'logout'");
        this.logoutView = logoutView;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Logs out, pushes Unit.INSTANCE on the shared refresh subject, sets the static
                // pendingReload flag on ShowMoreActivity and closes this screen, in that order.
                target.accountManager.logout();
                target.refreshDashboardSubject.onNext(Unit.INSTANCE);
                ShowMoreActivity.pendingReload = true;
                target.finish();
            }
        });
        View changePasswordView = Utils.findRequiredView(view, R.id.button_change_password, "method 'changePassword'");
        this.changePasswordView = changePasswordView;
        changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startActivity(new Intent(target, ChangePasswordActivity.class));
            }
        });
        View affiliateView = Utils.findRequiredView(view, R.id.button_affiliate, "method 'openAffiliatePage'");
        this.affiliateView = affiliateView;
        affiliateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tries an external view intent first. Any exception, not only a missing handler,
                // falls back to WebPageActivity with the same address and a title. The analytics
                // event is logged after whichever start succeeds.
                try {
                    target.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://streamer.example/affiliate?utm_source=streamer_android&utm_campaign=internal&utm_medium=link")));
                    target.analytics.logEvent("affiliate_button_clicked");
                } catch (Exception e) {
                    // No browser available: show the page in the in-app web view
                    Intent intent = new Intent(target, WebPageActivity.class);
                    intent.putExtra("PARAMETER_URL",
                            "https://streamer.example/affiliate?utm_source=streamer_android&utm_campaign=internal&utm_medium=link");
                    intent.putExtra("TITLE", target.getString(R.string.team_up_with_vortex));
                    target.startActivity(intent);
                    target.analytics.logEvent("affiliate_button_clicked");
                }
            }
        });
        View copyReflinksView = Utils.findRequiredView(view, R.id.button_copy_reflinks, "method 'copyReflinks'");
        this.copyReflinksView = copyReflinksView;
        copyReflinksView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A cached affiliateCode is copied at once. Otherwise affiliate info is fetched on
                // the io scheduler and handed on the main thread to the two consumers, both of
                // which receive the activity.
                if(target.affiliateCode != null) {
                    target.copyReferralLink();
                }
                else {
                    Disposable disposable = target.accountRepository.getAffiliateInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AffiliateInfoConsumer(target), new AffiliateInfoErrorConsumer(target));
                    // Added to the activity's composite so its onDestroy cancels a fetch that is
                    // still running.
                    target.disposables.add(disposable);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and this.target set to null before anything else, so the next call
        // sees null and throws.
        UserAccountActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Every bound view field is set to null so the activity holds no views after unbind; code
        // that reaches them later gets null.
        target.toolbar = null;
        target.headerContainer = null;
        target.headerTitle = null;
        target.scrollView = null;
        target.progressLayout = null;
        target.banner = null;
        target.priceLayout = null;
        target.price = null;
        target.loadingPrice = null;
        target.timeLeft = null;
        target.nextPayment = null;
        target.subscribeButtonTop = null;
        target.version = null;
        target.errorRefreshLayout = null;
        target.contentView = null;
        target.subscriptionBannerMessage = null;
        target.nextPaymentCard = null;
        target.timeLeftCard = null;
        target.desktopAppInfoTitle = null;
        target.desktopAppInfoMessage = null;
        target.unsubscribeButton = null;
        target.openAccountPageButton = null;
        // Removes each listener and drops the view reference. The anonymous listeners capture
        // target, so detaching them also releases that reference to the activity.
        this.subscribeView.setOnClickListener(null);
        this.subscribeView = null;
        this.openAccountView.setOnClickListener(null);
        this.openAccountView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
        this.changePasswordView.setOnClickListener(null);
        this.changePasswordView = null;
        this.affiliateView.setOnClickListener(null);
        this.affiliateView = null;
        this.copyReflinksView.setOnClickListener(null);
        this.copyReflinksView = null;
    }
}
