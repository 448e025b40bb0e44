// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/GameDetailsActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class GameDetailsActivity extends BaseActivity {
}
