// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/PaywallActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class PaywallActivity extends BaseActivity {
}
