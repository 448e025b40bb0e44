/*
 * Opens the paywall from the ping test screen when its offer is tapped, using a plain intent with
 * no extras or flags.
 */
package cloud.gaming.app.ui;

import android.content.Intent;
import android.view.View;

import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.remotrcloud.activities.PingTestActivity;

/**
 * The ping test's offer to a non-subscriber: opens the paywall.
 */
public class GetVortexClickListener implements View.OnClickListener {

    public final PingTestActivity activity;

    public GetVortexClickListener(PingTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PaywallActivity.class));
    }
}
