/*
 * Shows the welcome screen with its how-it-works image and, through its binder, the sign-up,
 * sign-in and back buttons. onCreate loads the image with Glide and fills the base class's service
 * fields from the app component. When a sign-in or sign-up screen returns, onActivityResult passes
 * its outcome on and closes this screen too.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import client.app.core.SharedPlayState;
import com.gartaren.remotrcloud.di.AppComponent;

import com.bumptech.glide.Glide;
import com.gartaren.vortex.R;

public class WelcomeActivity extends BaseActivity {
    public Unbinder unbinder;
    @BindView(R.id.jinx)
    public ImageView jinx;

    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        setContentView(R.layout.activity_welcome);
        unbinder = ButterKnife.bind(this);


        // Glide loads the drawable asynchronously into the bound image view, so binding must come
        // first.
        Glide.with(this)
                .load(R.drawable.how_it_works)
                .into(jinx);

        AppComponent component = getComponent();

        analytics = component.analyticsProvider.get();
        remoteConfig = component.remoteConfigProvider.get();
        sessionStore = component.sessionStoreProvider.get();
        featureFlags = component.featureFlagsProvider.get();
        SharedPlayState sharedPlayState = component.sharedPlayStateProvider.get();
    }



    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a finished sign-in or sign-up flow closes this screen as well
        if (2 == requestCode ||
                1 == requestCode ||
                100 == requestCode) {
            // Only a successful return sets the static reload flags and the transition. A result
            // other than OK or CANCELED leaves the result unset, yet the screen still finishes.
            if (resultCode == RESULT_OK) {
                DashboardActivity.needsReload = true;
                ShowMoreActivity.pendingReload = true;
                setResult(RESULT_OK);
                overridePendingTransition(R.anim.fade_up_in, R.anim.push_up_out);
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
