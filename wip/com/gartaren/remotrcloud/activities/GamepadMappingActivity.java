// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/GamepadMappingActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class GamepadMappingActivity extends BaseActivity {
}
