/*
 * Hand-built view binding for the onboarding screen: setContentView inflates the layout, finds the
 * pager and two buttons from the root and wires the buttons to the view model. The listeners read
 * viewModel at click time, so setViewModel must run before the first click; lifecycleOwner is only
 * stored.
 */
package com.gartaren.remotrcloud.onboarding.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.gartaren.remotrcloud.onboarding.ui.NewOnboardingActivityViewModel;
import com.gartaren.vortex.R;

/**
 * Binding of activity_new_onboarding, written by hand (the data-binding runtime is not in the build):
 * "next" asks the view model for the next page, or to finish on the last one; "previous" for the one before.
 */
public class ActivityNewOnboardingBinding {
    public final View root;
    public final ViewPager onboardingViewPager;
    public final Button nextButton;
    public final Button previousButton;
    public LifecycleOwner lifecycleOwner;
    public NewOnboardingActivityViewModel viewModel;

    private ActivityNewOnboardingBinding(View root) {
        this.root = root;
        onboardingViewPager = root.findViewById(R.id.onboarding_view_pager);
        nextButton = root.findViewById(R.id.next_button);
        previousButton = root.findViewById(R.id.previous_button);
        nextButton.setOnClickListener(v -> {
            // Compares the current page with the adapter's last index: with three pages, a click
            // on page 2 calls finish and on pages 0 or 1 calls next; the pager needs its adapter
            // before any click.
            if (onboardingViewPager.getCurrentItem() == onboardingViewPager.getAdapter().getCount() - 1) {
                viewModel.finish();
            } else {
                viewModel.next();
            }
        });
        previousButton.setOnClickListener(v -> viewModel.previous());
    }

    /** Sets the activity's content to activity_new_onboarding and binds it. */
    public static ActivityNewOnboardingBinding setContentView(Activity activity) {
        activity.setContentView(R.layout.activity_new_onboarding);
        // Finds the root by id only after the content is set, since the constructor looks up its
        // children from it.
        return new ActivityNewOnboardingBinding(activity.findViewById(R.id.onboarding_root));
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void setViewModel(NewOnboardingActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
