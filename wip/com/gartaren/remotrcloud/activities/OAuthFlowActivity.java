// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/OAuthFlowActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class OAuthFlowActivity extends BaseActivity {
}
