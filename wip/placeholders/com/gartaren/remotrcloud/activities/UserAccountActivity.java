// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/UserAccountActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class UserAccountActivity extends BaseActivity {
}
