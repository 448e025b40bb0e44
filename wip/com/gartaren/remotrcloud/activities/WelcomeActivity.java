// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/WelcomeActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class WelcomeActivity extends BaseActivity {
}
