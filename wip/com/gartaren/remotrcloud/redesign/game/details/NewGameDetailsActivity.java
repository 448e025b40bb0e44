// Placeholder until src/main/java/com/gartaren/remotrcloud/redesign/game/details/NewGameDetailsActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.redesign.game.details;

import androidx.fragment.app.FragmentActivity;

public final class NewGameDetailsActivity extends FragmentActivity {
}
