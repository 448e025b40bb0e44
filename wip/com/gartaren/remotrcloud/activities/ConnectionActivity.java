// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/ConnectionActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class ConnectionActivity extends BaseActivity {
}
