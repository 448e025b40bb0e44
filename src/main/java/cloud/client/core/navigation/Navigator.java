package cloud.client.core.navigation;

import android.content.Context;
import android.content.Intent;

import com.gartaren.remotrcloud.activities.OAuthFlowActivity;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.vortex.R;

/**
 * Where the screens send the user; the screens' own entries join as they are built.
 */
public class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    /** The build flavour. */
    public String getFlavor() {
        return "production";
    }

    /** The sign-in flow, asked for a step-up authorisation that verifies the user's age. */
    public Intent ageVerificationIntent(Context context) {
        return new Intent(context, OAuthFlowActivity.class)
                .putExtra("acr_values", context.getString(R.string.age_verification_acr_values));
    }

    /** The paywall, for an account whose trial or subscription has run out. */
    public Intent accountExpiredIntent(Context context) {
        return new Intent(context, PaywallActivity.class);
    }
}
