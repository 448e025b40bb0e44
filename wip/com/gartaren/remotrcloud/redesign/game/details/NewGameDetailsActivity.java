// Placeholder until src/main/java/com/gartaren/remotrcloud/redesign/game/details/NewGameDetailsActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.redesign.game.details;

import androidx.appcompat.app.AppCompatActivity;

public class NewGameDetailsActivity extends AppCompatActivity {
}
