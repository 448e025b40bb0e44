package cloud.client.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartaren.remotrcloud.activities.GameDetailsActivity;
import com.gartaren.remotrcloud.models.GameModel;

/**
 * Where the screens send the user; the screens' own entries join as they are built.
 */
public class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    /** The build flavour. */
    public String getFlavor() {
        return "production";
    }

    /** Opens the details of a game. */
    public static void openGame(Context context, GameModel game) {
        Intent intent = new Intent(context, GameDetailsActivity.class)
                .putExtra(GameDetailsActivity.GAME_ID, game.getId())
                .putExtra("GAME_NAME", game.getName())
                .putExtra("GAME_COVER_URL", game.getCoverUrl())
                .putExtra("GAME_STATE", game.getState());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
