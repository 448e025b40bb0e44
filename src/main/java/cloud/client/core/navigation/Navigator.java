package cloud.client.core.navigation;

import android.app.Activity;
import android.content.Intent;

import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.redesign.game.details.NewGameDetailsActivity;

/**
 * Where the screens send the user; the screens' own entries join as they are built.
 */
public class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    /** The build flavour. */
    public String getFlavor() {
        return "production";
    }

    /** The redesign's details screen of this game. */
    public void goToNewGameDetailsActivity(Activity activity, GameModel game) {
        activity.startActivity(new Intent(activity, NewGameDetailsActivity.class).putExtra("GAME_ID", game.getId()));
    }
}
