/*
 * Shows the current app version in the layout returned by getLayoutResource, with the text views
 * bound from that layout.
 */
package com.gartaren.remotrcloud.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.gartaren.remotrcloud.models.AppVersion;
import com.gartaren.vortex.R;

/**
 * The app's version and a link to the third-party licences (the binding opens it). Nothing in the
 * app starts this screen; it is declared for the host.
 */
public class AboutActivity extends ActionBarActivity {

    public TextView aboutVersion;
    public TextView aboutThirdParty;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version is the single format argument of the about_version string. aboutVersion must
        // already be bound when super.onCreate returns, or this line throws.
        aboutVersion.setText(getString(R.string.about_version, AppVersion.getCurrentVersion().toString()));
    }
}
