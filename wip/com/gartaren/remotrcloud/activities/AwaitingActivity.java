// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/AwaitingActivity.kt joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class AwaitingActivity extends BaseActivity {
}
