/*
 * Shows a game's details screen driven by a GameDetailsViewModel built from the game id extra.
 * onCreate creates the view model, binds the layout to it, then observes its events, state,
 * request errors and subscription tier: events close the screen, start a payment flow under
 * request code 1 or launch the game intent, state toggles the loading and retry views, errors show
 * a snackbar and the tier restyles the upgrade controls. On layouts that are neither tablet nor TV
 * it wires the support icons to their hints. Successful payment results come back to the view
 * model, as does each onResume.
 */
package com.gartaren.remotrcloud.redesign.game.details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.snackbar.Snackbar;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.databinding.ActivityNewGameDetailsBinding;
import com.gartaren.remotrcloud.di.ActivityComponent;
import com.gartaren.remotrcloud.redesign.paymentflow.PaymentFlowActivity;
import com.gartaren.remotrcloud.utils.DeviceInfo;
import com.gartaren.vortex.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewGameDetailsActivity extends FragmentActivity {
    /**
     * Generated data binding for the layout; set in onCreate and null-checked by each observer
     * before use.
     */
    public ActivityNewGameDetailsBinding binding;
    /**
     * Intent extra key written by Companion.launch and read in onCreate.
     */
    private static final String GAME_ID_ARG = "GAME_ID";
    /**
     * View id to view map, created lazily by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Single Companion instance through which callers reach launch.
     */
    public static final NewGameDetailsActivity.Companion Companion = new NewGameDetailsActivity.Companion(null);
    /**
     * Assigned in onCreate; each read checks it and throws UninitializedPropertyAccessException if
     * it is still null.
     */
    public GameDetailsViewModel viewModel;

    /**
     * Static accessor the request-error observer uses; returns null until onCreate has set the
     * binding.
     */
    public static final ActivityNewGameDetailsBinding getBinding(NewGameDetailsActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears any system UI flags such as fullscreen or
        // hidden navigation set on the window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ((ActivityComponent) RemotrCloud.instance.appComponent).inject(this);
        // May be null when the extra is missing; it is passed to the factory unchecked.
        String gameId = this.getIntent().getStringExtra(GAME_ID_ARG);
        GameDetailsViewModel.Factory factory = new GameDetailsViewModel.Factory(gameId);
        ViewModelStore viewModelStore = this.getViewModelStore();
        // The provider returns the model already held in this activity's ViewModelStore, so the
        // factory only builds one the first time, and the same model survives configuration
        // changes.
        this.viewModel = new ViewModelProvider(viewModelStore, factory).get(GameDetailsViewModel.class);
        this.binding = ActivityNewGameDetailsBinding.setContentView(this);
        if (this.binding != null) {
            // Lets LiveData used in binding expressions update the views while this activity is
            // active.
            this.binding.setLifecycleOwner(this);
        }
        if (this.binding != null) {
            if (this.viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            this.binding.setViewModel(this.viewModel);
        }
        GameDetailsViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            // FinishEvent closes the screen and NoneEvent is ignored; the two payment requests
            // differ only in the final flag passed to createIntent, and both use request code 1 so
            // onActivityResult can recognise their result.
            currentViewModel.getEvents().observe(this, new Observer<GameDetailsEvent>() {
                @Override
                public final void onChanged(GameDetailsEvent it) {
                    if (Intrinsics.areEqual(it, GameDetailsEvent.FinishEvent.INSTANCE)) {
                        NewGameDetailsActivity.this.finish();
                    } else {
                        if (Intrinsics.areEqual(it, GameDetailsEvent.NoneEvent.INSTANCE)) {
                            return;
                        }

                        if (it instanceof GameDetailsEvent.PaymentRequest) {
                            Intent paymentIntent = PaymentFlowActivity.Companion.createIntent(NewGameDetailsActivity.this, ((GameDetailsEvent.PaymentRequest) it).guid, false);
                            NewGameDetailsActivity.this.startActivityForResult(paymentIntent, 1);
                        } else if (it instanceof GameDetailsEvent.ForcedPaymentRequest) {
                            Intent forcedPaymentIntent = PaymentFlowActivity.Companion.createIntent(NewGameDetailsActivity.this, ((GameDetailsEvent.ForcedPaymentRequest) it).guid, true);
                            NewGameDetailsActivity.this.startActivityForResult(forcedPaymentIntent, 1);
                        } else if (it instanceof GameDetailsEvent.LaunchGameEvent) {
                            // The view model supplies the complete session intent, which is
                            // started unchanged.
                            Intent intent = ((GameDetailsEvent.LaunchGameEvent) it).sessionIntent;
                            handlePlayClicked(NewGameDetailsActivity.this, intent);
                        }
                    }

                }
            });
            currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else {
                // ContentState is matched by type and the other two by equality with their single
                // instances; any other state leaves both views as they were.
                currentViewModel.getState().observe(this, new Observer<GameDetailsState>() {
                    @Override
                    public final void onChanged(GameDetailsState state) {
                        ActivityNewGameDetailsBinding view = NewGameDetailsActivity.this.binding;
                        if (view != null) {
                            if (state instanceof GameDetailsState.ContentState) {
                                view.loading.setVisibility(View.GONE);
                                view.retry.setVisibility(View.GONE);
                            } else if (Intrinsics.areEqual(state, GameDetailsState.LoadingState.INSTANCE)) {
                                view.loading.setVisibility(View.VISIBLE);
                                view.retry.setVisibility(View.GONE);
                            } else if (Intrinsics.areEqual(state, GameDetailsState.ErrorState.INSTANCE)) {
                                view.loading.setVisibility(View.GONE);
                                view.retry.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
                currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    // Every emitted error shows the same short message, whatever the event holds,
                    // and is skipped while the binding or its root is null.
                    currentViewModel.getRequestErrors().observe(this, new Observer<RequestErrorEvent>() {
                        @Override
                        public final void onChanged(RequestErrorEvent it) {
                            String errorText = NewGameDetailsActivity.this.getString(R.string.game_details_request_error);
                            ActivityNewGameDetailsBinding currentBinding = getBinding(NewGameDetailsActivity.this);
                            if (currentBinding != null) {
                                View root = currentBinding.getRoot();
                                if (root != null) {
                                    Snackbar.make(root, errorText, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    if (this.binding != null) {
                        // Stays false when getResources returns null, which selects the phone path
                        // below unless DeviceInfo.isTv is true.
                        boolean isTablet = false;
                        Resources resources = this.getResources();
                        if (resources != null) {
                            isTablet = resources.getBoolean(R.bool.isTablet);
                        }

                        // When DeviceInfo.isTv returns true the tablet path is taken even if the
                        // isTablet resource is false.
                        boolean tabletLayout = isTablet || DeviceInfo.isTv(this);
                        // Tapping a support icon shows only the hint that belongs to it
                        if (!tabletLayout) {
                            // Four icon-to-hint pairs; the resulting map is shared by the hide
                            // action and the listener, so both act on the same hints.
                            Pair[] pairs = new Pair[]{new Pair((ImageButton) this.findCachedViewById(R.id.keyboard_and_mouse_support), (TextView) this.findCachedViewById(R.id.keyboard_and_mouse_support_hint)), new Pair((ImageButton) this.findCachedViewById(R.id.pad_support), (TextView) this.findCachedViewById(R.id.pad_support_hint)), new Pair((ImageButton) this.findCachedViewById(R.id.tablet_support), (TextView) this.findCachedViewById(R.id.tablet_support_hint)), new Pair((ImageButton) this.findCachedViewById(R.id.developer), (TextView) this.findCachedViewById(R.id.developer_hint))};
                            Map map = MapsKt.mapOf(pairs);
                            HideTextsAction hideTextsAction = new HideTextsAction(map);
                            // One listener serves all four buttons because it finds the hint from
                            // the clicked view rather than from its own state.
                            ButtonClickListener onClickListener = new ButtonClickListener(hideTextsAction, map);
                            Iterator iterator = map.keySet().iterator();

                            while (iterator.hasNext()) {
                                ImageButton button = (ImageButton) iterator.next();
                                button.setOnClickListener(onClickListener);
                            }
                        }
                    }

                    currentViewModel = this.viewModel;
                    if (currentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        currentViewModel.getSubscriptionTier().observe(this, new Observer<Integer>() {
                            // 1 uses the orange style, 2 the pink one, anything else the purple one
                            @Override
                            public final void onChanged(Integer it) {
                                // Tier 1 takes the else branch and returns after the orange style;
                                // for tier 2 the first test is true and the second false, so
                                // control falls through to the pink block; null or any other value
                                // breaks out of label58 to the purple block.
                                label58: {
                                    if (it == null || it != 1) {
                                        if (it == null || it != 2) {
                                            break label58;
                                        }
                                    } else {
                                        AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_text);
                                        text.setBackgroundResource(R.drawable.orange_rounded_rectangle);
                                        text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_text);
                                        text.setBackgroundResource(R.drawable.orange_rounded_rectangle);
                                        AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_button);
                                        button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_orange);
                                        button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_button);
                                        button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_orange);
                                        return;
                                    }

                                    AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_text);
                                    text.setBackgroundResource(R.drawable.pink_rounded_rectangle);
                                    text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_text);
                                    text.setBackgroundResource(R.drawable.pink_rounded_rectangle);
                                    AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_button);
                                    button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_pink);
                                    button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_button);
                                    button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_pink);
                                    return;
                                }

                                // Each style sets the same four views: both texts get a rounded
                                // rectangle and both buttons a selector of one colour.
                                AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_text);
                                text.setBackgroundResource(R.drawable.purple_rounded_rectangle);
                                text = (AppCompatTextView) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_text);
                                text.setBackgroundResource(R.drawable.purple_rounded_rectangle);
                                AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.subscribe_button);
                                button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_purple);
                                button = (AppCompatButton) NewGameDetailsActivity.this.findCachedViewById(R.id.upgrade_plan_button);
                                button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_purple);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameDetailsViewModel currentViewModel = this.viewModel;
        if (currentViewModel != null) {
            // Passes this activity to the view model on every resume, including the first after
            // onCreate.
            currentViewModel.onResume(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches both payment flows; a cancelled or failed flow is ignored and only
        // RESULT_OK notifies the view model.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                GameDetailsViewModel currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                currentViewModel.onPaymentFlowFinished();
            }

        }
    }

    /**
     * Called by the events observer with the outer activity to start the game session intent.
     */
    public static final void handlePlayClicked(NewGameDetailsActivity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Looks the id up in the cache first, and on a miss calls findViewById and stores the result;
     * a null result is stored too but is looked up again on the next call, because a null entry
     * reads as a miss.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        /**
         * Does nothing when gameId is null; otherwise puts it under GAME_ID_ARG, the key onCreate
         * reads, and starts the activity from the given context.
         */
        public final void launch(Context context, String gameId) {
            if (gameId != null) {
                Intent intent = new Intent(context, NewGameDetailsActivity.class);
                intent.putExtra(GAME_ID_ARG, gameId);
                if (context != null) {
                    context.startActivity(intent);
                }

            }
        }

        /**
         * The marker argument is unused; the static Companion field passes null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
