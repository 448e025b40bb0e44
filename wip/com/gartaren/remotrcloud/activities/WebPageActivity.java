// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/WebPageActivity.kt joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class WebPageActivity extends BaseActivity {
}
