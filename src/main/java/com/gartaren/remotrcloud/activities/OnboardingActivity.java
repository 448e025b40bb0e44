/*
 * Walks a first-time user through a paged set of onboarding screens and then hands off to the
 * dashboard. onCreate fills the base class's service fields from the application component,
 * inflates the layout and wires a ViewPager, its fragment adapter and a TabLayout indicator
 * together. onPageSelected reacts to page changes by toggling the back button and the next label.
 * The next button and the D-pad keys move the pager one page at a time, and finishing the last
 * page records ONBOARDING_SEEN before replacing the task with the dashboard.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartaren.remotrcloud.onboarding.ui.OnboardingPagerAdapter;
import com.gartaren.remotrcloud.di.AppComponent;
import cloud.client.core.settings.SettingsStore;

import com.google.android.material.tabs.TabLayout;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.vortex.R;

import javax.inject.Inject;

/**
 * Onboarding pages for first time users.
 *
 * Explains how to use the app and its features.
 */
public class OnboardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.onboarding_pager)
    public ViewPager viewPager;
    @BindView(R.id.onboarding_indicator)
    public TabLayout indicator;
    @BindView(R.id.back_button)
    public Button back;
    @BindView(R.id.button_next)
    public Button next;
    @Inject
    public SettingsStore appPreferences;

    public Unbinder unbinder;
    public PagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);

        AppComponent component = ((RemotrCloud) getApplication()).appComponent;

        analytics = component.analyticsProvider.get();
        remoteConfig = component.remoteConfigProvider.get();
        sessionStore = component.sessionStoreProvider.get();
        featureFlags = component.featureFlagsProvider.get();
        // The @Inject field is filled by hand from the component's provider, not by an injector
        // call; onNext writes through it, so this must happen before any click can arrive.
        appPreferences = component.appPreferencesProvider.get();

        setContentView(R.layout.activity_onboarding);
        // Binding must follow setContentView, since it looks up the pager, indicator and buttons
        // in the inflated layout; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // With autoRefresh true the indicator follows later adapter changes, so it picks up its
        // tabs once the adapter is set just below.
        indicator.setupWithViewPager(viewPager, true);
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // leaving onboarding always goes on to the dashboard.
        startActivity(new Intent(this, DashboardActivity.class));
        // finishAffinity closes this and every activity below it in the task, so back cannot
        // return to earlier screens; ONBOARDING_SEEN is not written on this path.
        finishAffinity();
    }

    @OnClick(R.id.button_next)
    public void onNext() {
        // if this is the last one, end onboarding here.
        int currentLocation = viewPager.getCurrentItem();
        // Example with 4 pages: positions 0 to 2 advance by one, and at position 3 the flag is
        // stored and the dashboard starts. With an empty adapter both tests fail and nothing
        // happens.
        if (currentLocation < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(currentLocation + 1);
        } else if (currentLocation == pagerAdapter.getCount() - 1) {
            // apply writes the flag to disk asynchronously, so the dashboard may start before the
            // write finishes.
            appPreferences.preferences.edit().putBoolean("ONBOARDING_SEEN", true).apply();
            startActivity(new Intent(this, DashboardActivity.class));
            finishAffinity();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events and other keys fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    onNext();
                    updateNextFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // go backwards in the pager as well.
                    int currentLocation = viewPager.getCurrentItem();
                    if (currentLocation > 0) {
                        viewPager.setCurrentItem(currentLocation - 1);
                    }
                    updateNextFocus();
                    return true;
                default:
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void updateNextFocus() {
        // next gets the focus on the last page,
        // otherwise its focus is cleared
        if(viewPager.getCurrentItem() == pagerAdapter.getCount() - 1){
            next.requestFocus();
        }else{
            next.clearFocus();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // hide back on first screen, else show
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it reappears.
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        // change the next label to "got it" on the last slide.
        if (position == pagerAdapter.getCount() - 1) {
            next.setText(getString(R.string.got_it));
        } else {
            next.setText(getString(R.string.next));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
