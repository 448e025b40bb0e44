/*
 * Hosts the onboarding flow. onCreate locks phones to portrait, inflates the binding and binds the
 * view model to it, then gives the ViewPager an adapter over the view model's onboarding items.
 * The view model is fetched lazily from a ViewModelProvider and publishes navigation events, which
 * NavigationEventObserver applies to the pager. The activity also acts as a Koin DI component: its
 * initialize and cleanup are annotated for the lifecycle create and destroy events, and it
 * resolves its Koin instance through KoinInitializer.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.onboarding.databinding.ActivityNewOnboardingBinding;
import com.gartaren.remotrcloud.onboarding.di.DiComponent;
import com.gartaren.remotrcloud.onboarding.di.KoinInitializer;
import com.gartaren.remotrcloud.onboarding.di.OnboardingModules;
import com.gartaren.remotrcloud.onboarding.model.OnboardingItem;
import com.gartaren.remotrcloud.utils.DeviceInfo;
import com.gartaren.vortex.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.module.Module;

/**
 * Activity that displays and controls Vortex onboarding steps
 */
public final class NewOnboardingActivity extends AppCompatActivity implements DiComponent {

    /**
     * Bind view to new onboarding UI
     */
    public ActivityNewOnboardingBinding binding;

    /**
     * Koin modules of this component
     */
    public final List<Module> modules = OnboardingModules.modules;

    /**
     * Lazily resolves this activity as the DI context
     */
    public final Lazy lazyContext;

    /**
     * Delegate to the ViewModelStore lookup (ViewModelInitializer) to gain access to
     *  [NewOnboardingActivityViewModel]
     */
    public final Lazy lazyViewModel;

    /**
     * Both delegates are only created here and run on first getValue, so the view model is not
     * requested before the activity is attached and has a ViewModelStore.
     */
    public NewOnboardingActivity() {
        // Supplies this activity as the context
        final class ContextInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return NewOnboardingActivity.this;
            }

            public ContextInitializer() {
                super(0);
            }
        }
        lazyContext = LazyKt.lazy(new ContextInitializer());
        // Null qualifier and parameters; the initializer looks up the view model by class alone.
        lazyViewModel = LazyKt.lazy(new ViewModelInitializer(this, null, null));
    }

    /**
     * Resolves to this [NewOnboardingActivity] instance
     */
    @Override
    public Context getContext() {
        Lazy delegate = this.lazyContext;
        return (NewOnboardingActivity) delegate.getValue();
    }

    /**
     * Cleans up the DI component when the activity is destroyed
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cleanup() {
        DiComponent.DefaultImpls.cleanup(this);
    }

    // Koin instance of this component
    @Override
    public Koin getKoin() {
        return this.resolveKoin();
    }

    @Override
    public Koin resolveKoin() {
        // Each call wraps a fresh Lazy and reads it at once, so KoinInitializer runs on every call
        // and the result is not cached.
        return (Koin) LazyKt.lazy(new KoinInitializer(this)).getValue();
    }

    @Override
    public List<Module> getModules() {
        return this.modules;
    }

    /**
     * Initializes the DI component when the activity is created
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initialize() {
        DiComponent.DefaultImpls.initialize(this);
    }

    public final NewOnboardingActivityViewModel getNewOnboardingActivityViewModel() {
        Lazy delegate = this.lazyViewModel;
        return (NewOnboardingActivityViewModel) delegate.getValue();
    }

    /**
     * @see AppCompatActivity.onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Resources resources = this.getResources();
        // If resources are null, the device is treated as a phone.
        boolean isTablet = resources != null && resources.getBoolean(R.bool.isTablet);
        if (!isTablet && !DeviceInfo.isTv(this)) {
            // The orientation is requested before super.onCreate, so it is in place before the
            // content view is attached.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        ActivityNewOnboardingBinding activityBinding = ActivityNewOnboardingBinding.setContentView(this);
        // Lets LiveData-backed bindings in the layout follow this activity's lifecycle.
        activityBinding.setLifecycleOwner(this);
        activityBinding.setViewModel(getNewOnboardingActivityViewModel());
        // LiveData delivers events only while the activity is at least started and removes the
        // observer on destroy.
        getNewOnboardingActivityViewModel().navigationEvent.observe(this, new NavigationEventObserver(activityBinding, this));
        ViewPager viewPager = activityBinding.onboardingViewPager;
        viewPager.addOnPageChangeListener(new OnboardingPageChangeListener(this, activityBinding));
        ViewPager onboardingViewPager = activityBinding.onboardingViewPager;
        List<OnboardingItem> onboardingItems = getNewOnboardingActivityViewModel().onboardingItems;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        onboardingViewPager.setAdapter(new OnboardingPagerAdapter(this, onboardingItems, supportFragmentManager));
        // The binding field stays null until onCreate reaches this point.
        this.binding = activityBinding;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Makes sure the view model has been created
        getNewOnboardingActivityViewModel();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and taking the activity, so NavigationEventObserver can finish it with RESULT_OK.
     */
    public static final void finishWithResult(NewOnboardingActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
