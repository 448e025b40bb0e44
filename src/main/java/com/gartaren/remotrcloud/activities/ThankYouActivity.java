/*
 * Shows the thank-you layout, binding its views on create and releasing the binding on destroy;
 * the binder attaches its button handlers.
 */
package com.gartaren.remotrcloud.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;


import com.gartaren.vortex.R;

public class ThankYouActivity extends BaseActivity {
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        setContentView(R.layout.activity_thank_you);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
