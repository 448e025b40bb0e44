package com.gartaren.remotrcloud.onboarding.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.common.BooleanResources;
import com.gartaren.remotrcloud.onboarding.LayoutResources;
import com.gartaren.remotrcloud.onboarding.databinding.ActivityNewOnboardingBinding;
import com.gartaren.remotrcloud.onboarding.di.DiComponent;
import com.gartaren.remotrcloud.onboarding.di.KoinInitializer;
import com.gartaren.remotrcloud.onboarding.di.OnboardingModules;
import com.gartaren.remotrcloud.onboarding.model.OnboardingItem;

import e.a.l_2;
import e.h_2;
import e.v.c.j_2;
import e.v.c.r_2;
import e.v.c.v;

import h.l.g;
import h.m.d.p_2;
import h.r.i_2;

import java.util.List;

/**
 * Activity that displays and controls Vortex onboarding steps
 */
@h_2(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0012\u0010\u0015\u001a\u00020\u00162\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0014J\u001a\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001eH\u0016J\b\u0010\u001f\u001a\u00020\u0016H\u0002R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001b\u0010\u0006\u001a\u00020\08VX\u0096\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u001a\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u001b\u0010\u0010\u001a\u00020\u00118BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0014\u0010\n\u001a\u0004\b\u0012\u0010\u0013\u00a8\u0006 ", d2 = {"Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Lcom/gartaren/remotrcloud/onboarding/di/DiComponent;", "()V", "binding", "Lcom/gartaren/remotrcloud/onboarding/databinding/ActivityNewOnboardingBinding;", "context", "getContext", "()Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivity;", "context$delegate", "Lkotlin/Lazy;", "modules", "", "Lorg/koin/core/module/Module;", "getModules", "()Ljava/util/List;", "newOnboardingActivityViewModel", "Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivityViewModel;", "getNewOnboardingActivityViewModel", "()Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivityViewModel;", "newOnboardingActivityViewModel$delegate", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onKeyDown", "", "keyCode", "", "event", "Landroid/view/KeyEvent;", "skip", "onboarding_vortexRelease"}, mv = {1, 1, 16})
public final class NewOnboardingActivity extends h.b.k.h_2 implements DiComponent {

    public static final l_2[] propertyDelegates = {v.a(new r_2(v.a(NewOnboardingActivity.class), "context",
            "getContext()Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivity;")),
            v.a(new r_2(v.a(NewOnboardingActivity.class), "newOnboardingActivityViewModel",
            "getNewOnboardingActivityViewModel()Lcom/gartaren/remotrcloud/onboarding/ui/NewOnboardingActivityViewModel;"))};

    /**
     * Bind view to new onboarding UI
     */
    public ActivityNewOnboardingBinding binding;

    /**
     * Koin modules of this component
     */
    public final List<p.b.c.g.a> modules = OnboardingModules.modules;

    /**
     * Lazily resolves this activity as the DI context
     */
    public final e.f_2 context$delegate;

    /**
     * Delegate to Koin lookup to gain access to
     *  [NewOnboardingActivityViewModel]
     */
    public final e.f_2 newOnboardingActivityViewModel$delegate;

    public NewOnboardingActivity() {
        // Supplies this activity as the context
        final class ContextInitializer extends j_2 implements e.v.b.a {
            @Override
            public Object invoke() {
                return NewOnboardingActivity.this;
            }

            public ContextInitializer() {
                super(0);
            }
        }
        context$delegate = c.g.a.e.d0.j_2.a(new ContextInitializer());
        newOnboardingActivityViewModel$delegate = c.g.a.e.d0.j_2.a(new ViewModelInitializer(this, null, null));
    }

    /**
     * Resolves to this [NewOnboardingActivity] instance
     */
    @Override
    public Context getContext() {
        e.f_2 delegate = this.context$delegate;
        l_2 property = propertyDelegates[0];
        return (NewOnboardingActivity) delegate.getValue();
    }

    /**
     * Cleans up the DI component when the activity is destroyed
     */
    @h.r.v(i_2.a.ON_DESTROY)
    public void cleanup() {
        DiComponent.DefaultImpls.cleanup(this);
    }

    // Koin instance of this component
    @Override
    public p.b.c.a b() {
        return this.resolveKoin();
    }

    @Override
    public p.b.c.a resolveKoin() {
        return (p.b.c.a) c.g.a.e.d0.j_2.a(new KoinInitializer(this)).getValue();
    }

    @Override
    public List<p.b.c.g.a> getModules() {
        return this.modules;
    }

    /**
     * Initializes the DI component when the activity is created
     */
    @h.r.v(i_2.a.ON_CREATE)
    public void initialize() {
        DiComponent.DefaultImpls.initialize(this);
    }

    public final NewOnboardingActivityViewModel getNewOnboardingActivityViewModel() {
        e.f_2 delegate = this.newOnboardingActivityViewModel$delegate;
        l_2 property = propertyDelegates[1];
        return (NewOnboardingActivityViewModel) delegate.getValue();
    }

    /**
     * @see AppCompatActivity.onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Resources resources = this.getResources();
        boolean isTablet = resources != null && resources.getBoolean(BooleanResources.isTablet);
        if (!isTablet && !c.g.a.e.d0.j_2.b(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        ActivityNewOnboardingBinding activityBinding =
                (ActivityNewOnboardingBinding) g.a(this, LayoutResources.activity_new_onboarding);
        activityBinding.a(this);
        activityBinding.setViewModel(getNewOnboardingActivityViewModel());
        getNewOnboardingActivityViewModel().navigationEvent.a(this, new NavigationEventObserver(activityBinding, this));
        ViewPager viewPager = activityBinding.onboardingViewPager;
        viewPager.a(new OnboardingPageChangeListener(this, activityBinding));
        ViewPager onboardingViewPager = activityBinding.onboardingViewPager;
        List<OnboardingItem> onboardingItems = getNewOnboardingActivityViewModel().onboardingItems;
        p_2 supportFragmentManager = getSupportFragmentManager();
        onboardingViewPager.setAdapter(new OnboardingPagerAdapter(this, onboardingItems, supportFragmentManager));
        this.binding = activityBinding;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Makes sure the view model has been created
        getNewOnboardingActivityViewModel();
        return super.onKeyDown(keyCode, event);
    }

    public static final void finishWithResult(NewOnboardingActivity activity) {
        activity.setResult(-1);
        activity.finish();
    }
}
