/*
 * Loads one game's details and turns a play press into one of three navigation events. The
 * constructor seeds the plan tier from the cached account and starts the load. retry and onResume
 * then feed state, details, requestErrors and subscriptionTier, which the screen observes. A play
 * press reads the loaded details and the AccountManager, and each event goes out once through
 * send; onCleared disposes any pending request.
 */
package com.gartaren.remotrcloud.redesign.game.details;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.AwaitingActivity;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.AccountType;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.ResponseStatus;

import app.common.core.api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The new details screen: loads the game from the server and decides what pressing play does. A free or expired
 * account is sent to the payment flow, a game outside the user's plan to a forced plan change; only the rest plays.
 */
public class GameDetailsViewModel extends ViewModel {
    private final String gameId;
    private final ApiService apiService;
    private final AccountManager accountManager;
    /**
     * Starts at NoneEvent, so a screen that observes before any press gets no action.
     */
    private final MutableLiveData<GameDetailsEvent> events = new MutableLiveData<>(GameDetailsEvent.NoneEvent.INSTANCE);
    private final MutableLiveData<GameDetailsState> state = new MutableLiveData<>();
    private final MutableLiveData<RequestErrorEvent> requestErrors = new MutableLiveData<>();
    private final MutableLiveData<Integer> subscriptionTier = new MutableLiveData<>();
    private final MutableLiveData<GameDetailsModel> details = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public GameDetailsViewModel(String gameId, ApiService apiService, AccountManager accountManager) {
        this.gameId = gameId;
        this.apiService = apiService;
        this.accountManager = accountManager;
        // Seeded from the cached account so the tier is known before any reload; a null cache
        // gives 0.
        subscriptionTier.setValue(tierOf(accountManager.accountInfo));
        retry();
    }

    public LiveData<GameDetailsEvent> getEvents() {
        return events;
    }

    public LiveData<GameDetailsState> getState() {
        return state;
    }

    public LiveData<RequestErrorEvent> getRequestErrors() {
        return requestErrors;
    }

    /** 1 trial, 2 paid, 0 unknown. */
    public LiveData<Integer> getSubscriptionTier() {
        return subscriptionTier;
    }

    public LiveData<GameDetailsModel> getDetails() {
        return details;
    }

    /** Loads the game's details. */
    public void retry() {
        state.setValue(GameDetailsState.LoadingState.INSTANCE);
        // observeOn(mainThread) lets the callbacks use setValue, which LiveData allows only on the
        // main thread.
        disposables.add(apiService.getGameDetails(gameId).observeOn(AndroidSchedulers.mainThread()).subscribe(game -> {
            // A reply with a non-success status is handled like a thrown error.
            if (game.getStatus() != ResponseStatus.SUCCESS) {
                onRequestFailed(game.getErrorReason());
                return;
            }
            // Details are set before the content state, so an observer reacting to ContentState
            // already finds them.
            details.setValue(game);
            state.setValue(new GameDetailsState.ContentState());
        }, error -> onRequestFailed(error.getMessage())));
    }

    /**
     * The message may be null, for example from a Throwable that carries none.
     */
    private void onRequestFailed(String message) {
        state.setValue(GameDetailsState.ErrorState.INSTANCE);
        requestErrors.setValue(new RequestErrorEvent(message));
    }

    /** Reloads the account, whose plan may have changed while the screen was away. */
    public void onResume(Context context) {
        // An unregistered account is not reloaded and keeps the tier computed in the constructor.
        if (!accountManager.isRegistered()) {
            return;
        }
        // Only a successful reply updates the cached account and the tier; failures are dropped
        // and leave both as they were.
        disposables.add(apiService.getAccountInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            if (info.getStatus() == ResponseStatus.SUCCESS) {
                accountManager.updateAccountInfo(info);
                subscriptionTier.setValue(tierOf(info));
            }
        }, error -> { }));
    }

    /** The payment flow closed after a payment step: account and game (whose plan flags are per user) are read anew. */
    public void onPaymentFlowFinished() {
        // The account reload and the game reload run side by side, and their callbacks may arrive
        // in either order.
        onResume(RemotrCloud.instance);
        retry();
    }

    public void onPlayClicked() {
        GameDetailsModel game = details.getValue();
        // Before the first successful load, a press does nothing.
        if (game == null) {
            return;
        }
        // Checked first, so an expired or free user goes to payment even when the game also needs
        // a plan change.
        if (accountManager.isExpired() || accountManager.isFreeUser()) {
            send(new GameDetailsEvent.PaymentRequest(gameId));
        } else if ((game.subscriptionActionRequired != null && !game.subscriptionActionRequired.isEmpty())
                || (game.subscriptionType != null && !game.subscriptionType.contains(AccountType.PAID.type))) {
            // Reached when the server names a required subscription action, or the game's plan
            // list lacks the paid type; a null list or null action skips its half of the test.
            send(new GameDetailsEvent.ForcedPaymentRequest(gameId));
        } else {
            // Every other case launches: the Intent is built on the application instance and
            // carries the id, name and background URL as extras.
            send(new GameDetailsEvent.LaunchGameEvent(new Intent(RemotrCloud.instance, AwaitingActivity.class)
                    .putExtra("GAME_ID", gameId)
                    .putExtra("GAME_NAME", game.getName())
                    .putExtra("BACKGROUND_URL", game.getBackgroundUrl())));
        }
    }

    /** Hands the event to the screen once; a screen that comes back later finds NoneEvent. */
    private void send(GameDetailsEvent event) {
        events.setValue(event);
        events.setValue(GameDetailsEvent.NoneEvent.INSTANCE);
    }

    private static int tierOf(AccountInfoResponseModel info) {
        if (info == null) {
            return 0;
        }
        // Example: an accountType equal to the TRIAL type gives 1, the PAID type gives 2, and any
        // other value or null gives 0.
        if (AccountType.TRIAL.type.equals(info.accountType)) {
            return 1;
        }
        return AccountType.PAID.type.equals(info.accountType) ? 2 : 0;
    }

    @Override
    protected void onCleared() {
        // Disposing pending requests stops late callbacks from writing to the LiveData of a
        // cleared ViewModel.
        disposables.clear();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String gameId;

        public Factory(String gameId) {
            this.gameId = gameId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked, so this factory must only be asked for
            // GameDetailsViewModel; the dependencies come from the app component on each call.
            return (T) new GameDetailsViewModel(gameId, RemotrCloud.instance.appComponent.apiServiceProvider.get(),
                    RemotrCloud.instance.appComponent.accountManagerProvider.get());
        }
    }
}
