package com.gartaren.remotrcloud.redesign.game.details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00182\u00020\u0001:\u0001\u0018B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0002J\"\u0010\u000f\u001a\u00020\f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00112\b\u0010\u0013\u001a\u0004\u0018\u00010\u000eH\u0014J\u0012\u0010\u0014\u001a\u00020\f2\b\u0010\u0015\u001a\u0004\u0018\u00010\u0016H\u0014J\b\u0010\u0017\u001a\u00020\fH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0019", d2 = {"Lcom/gartaren/remotrcloud/redesign/game/details/NewGameDetailsActivity;",
        "Landroidx/fragment/app/FragmentActivity;", "()V", "binding",
        "Lcom/gartaren/remotrcloud/databinding/ActivityNewGameDetailsBinding;", "viewModel",
        "Lcom/gartaren/remotrcloud/redesign/game/details/GameDetailsViewModel;", "getViewModel",
        "()Lcom/gartaren/remotrcloud/redesign/game/details/GameDetailsViewModel;", "setViewModel",
        "(Lcom/gartaren/remotrcloud/redesign/game/details/GameDetailsViewModel;)V", "handlePlayClicked", "",
        "intent", "Landroid/content/Intent;", "onActivityResult", "requestCode", "", "resultCode", "data", "onCreate",
        "savedInstanceState", "Landroid/os/Bundle;", "onResume", "Companion", "app_productionRelease"}, mv = {1, 1, 15})
public final class NewGameDetailsActivity extends FragmentActivity {
    public ActivityNewGameDetailsBinding binding;
    private static final String GAME_ID_ARG = "GAME_ID";
    public HashMap _$_findViewCache;
    public static final NewGameDetailsActivity.Companion Companion = new NewGameDetailsActivity.Companion(null);
    public GameDetailsViewModel viewModel;

    public static final ActivityNewGameDetailsBinding getBinding(NewGameDetailsActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(0);
        ((ActivityComponent) RemotrCloud.instance.appComponent).inject(this);
        String gameId = this.getIntent().getStringExtra(GAME_ID_ARG);
        GameDetailsViewModel.Factory factory = new GameDetailsViewModel.Factory(gameId);
        ViewModelStore viewModelStore = this.getViewModelStore();
        GameDetailsViewModel it = new ViewModelProvider(viewModelStore, factory).get(GameDetailsViewModel.class);
        this.viewModel = it;
        this.binding = ActivityNewGameDetailsBinding.setContentView(this);
        if (this.binding != null) {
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
                            Intent paymentIntent = PaymentFlowActivity.Companion.createIntent((Context) NewGameDetailsActivity.this, ((GameDetailsEvent.PaymentRequest) it).guid, false);
                            NewGameDetailsActivity.this.startActivityForResult(paymentIntent, 1);
                        } else if (it instanceof GameDetailsEvent.ForcedPaymentRequest) {
                            Intent forcedPaymentIntent = PaymentFlowActivity.Companion.createIntent((Context) NewGameDetailsActivity.this, ((GameDetailsEvent.ForcedPaymentRequest) it).guid, true);
                            NewGameDetailsActivity.this.startActivityForResult(forcedPaymentIntent, 1);
                        } else if (it instanceof GameDetailsEvent.LaunchGameEvent) {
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
                currentViewModel.getState().observe(this, new Observer<GameDetailsState>() {
                    @Override
                    public final void onChanged(GameDetailsState state) {
                        ActivityNewGameDetailsBinding view = NewGameDetailsActivity.this.binding;
                        if (view != null) {
                            if (state instanceof GameDetailsState.ContentState) {
                                ProgressBar loading = view.G;
                                loading.setVisibility(8);
                                ImageView retry = view.H;
                                retry.setVisibility(8);
                            } else if (Intrinsics.areEqual(state, GameDetailsState.LoadingState.INSTANCE)) {
                                ProgressBar loading = view.G;
                                loading.setVisibility(0);
                                ImageView retry = view.H;
                                retry.setVisibility(8);
                            } else if (Intrinsics.areEqual(state, GameDetailsState.ErrorState.INSTANCE)) {
                                ProgressBar loading = view.G;
                                loading.setVisibility(8);
                                ImageView retry = view.H;
                                retry.setVisibility(0);
                            }
                        }

                    }
                });
                currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    currentViewModel.getRequestErrors().observe(this, new Observer<RequestErrorEvent>() {
                        @Override
                        public final void onChanged(RequestErrorEvent it) {
                            String message = it.message;
                            String errorText = NewGameDetailsActivity.this.getString(R.string.game_details_request_error);
                            ActivityNewGameDetailsBinding currentBinding = getBinding(NewGameDetailsActivity.this);
                            if (currentBinding != null) {
                                View root = currentBinding.getRoot();
                                if (root != null) {
                                    Snackbar.make(root, errorText, -1).show();
                                }
                            }
                        }
                    });
                    if (this.binding != null) {
                        boolean isTablet = false;
                        Resources resources = this.getResources();
                        if (resources != null) {
                            isTablet = resources.getBoolean(R.bool.isTablet);
                        }

                        boolean tabletLayout = isTablet || DeviceInfo.isTv((Context) this);
                        // Tapping a support icon shows only the hint that belongs to it
                        if (!tabletLayout) {
                            Pair[] pairs = new Pair[]{new Pair((ImageButton) this._$_findCachedViewById(R.id.keyboard_and_mouse_support), (TextView) this._$_findCachedViewById(R.id.keyboard_and_mouse_support_hint)), new Pair((ImageButton) this._$_findCachedViewById(R.id.pad_support), (TextView) this._$_findCachedViewById(R.id.pad_support_hint)), new Pair((ImageButton) this._$_findCachedViewById(R.id.tablet_support), (TextView) this._$_findCachedViewById(R.id.tablet_support_hint)), new Pair((ImageButton) this._$_findCachedViewById(R.id.developer), (TextView) this._$_findCachedViewById(R.id.developer_hint))};
                            Map map = MapsKt.mapOf(pairs);
                            HideTextsAction hideTextsAction = new HideTextsAction(map);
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
                                label58: {
                                    if (it == null || it != 1) {
                                        if (it == null || it != 2) {
                                            break label58;
                                        }
                                    } else {
                                        AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_text);
                                        text.setBackgroundResource(R.drawable.orange_rounded_rectangle);
                                        text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_text);
                                        text.setBackgroundResource(R.drawable.orange_rounded_rectangle);
                                        AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_button);
                                        button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_orange);
                                        button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_button);
                                        button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_orange);
                                        return;
                                    }

                                    AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_text);
                                    text.setBackgroundResource(R.drawable.pink_rounded_rectangle);
                                    text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_text);
                                    text.setBackgroundResource(R.drawable.pink_rounded_rectangle);
                                    AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_button);
                                    button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_pink);
                                    button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_button);
                                    button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_pink);
                                    return;
                                }

                                AppCompatTextView text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_text);
                                text.setBackgroundResource(R.drawable.purple_rounded_rectangle);
                                text = (AppCompatTextView) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_text);
                                text.setBackgroundResource(R.drawable.purple_rounded_rectangle);
                                AppCompatButton button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.subscribe_button);
                                button.setBackgroundResource(R.drawable.game_details_upgrade_button_selector_purple);
                                button = (AppCompatButton) NewGameDetailsActivity.this._$_findCachedViewById(R.id.upgrade_plan_button);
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
            currentViewModel.onResume((Context) this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == -1) {
                GameDetailsViewModel currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                currentViewModel.onPaymentFlowFinished();
            }

        }
    }

    public static final void handlePlayClicked(NewGameDetailsActivity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final void launch(Context context, String gameId) {
            if (gameId != null) {
                Intent intent = new Intent(context, NewGameDetailsActivity.class);
                intent.putExtra("GAME_ID", gameId);
                if (context != null) {
                    context.startActivity(intent);
                }

            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
