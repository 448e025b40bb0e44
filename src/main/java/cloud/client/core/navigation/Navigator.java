/*
 * Builds the intents and launches that move between screens: game details (old and new), the
 * age-verification sign-in and the paywall. openGame is static and the rest are reached through
 * INSTANCE. The intent builders only return an Intent; the caller starts it.
 */
package cloud.client.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.remotrcloud.activities.OAuthFlowActivity;
import com.gartaren.remotrcloud.activities.PaywallActivity;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.redesign.game.details.NewGameDetailsActivity;
import com.gartaren.vortex.R;

/**
 * Where the screens send the user.
 */
public class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    /** The build flavour. */
    public String getFlavor() {
        return "production";
    }

    /** Opens the details of a game. */
    public static void openGame(Context context, GameModel game) {
        // Passes the game's id, name, cover URL and state as extras for the details screen to
        // read.
        Intent intent = new Intent(context, GameDetailsActivity.class)
                .putExtra(GameDetailsActivity.GAME_ID, game.getId())
                .putExtra("GAME_NAME", game.getName())
                .putExtra("GAME_COVER_URL", game.getCoverUrl())
                .putExtra("GAME_STATE", game.getState());
        // Android needs NEW_TASK when an activity is started from a non-Activity context such as
        // the application; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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

    /** The new details screen of the game. */
    public void goToNewGameDetailsActivity(Activity activity, GameModel game) {
        // Only the game id is passed; the new screen gets nothing else about the game from here.
        NewGameDetailsActivity.Companion.launch(activity, game.getId());
    }
}
