// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/TouchScreenMappingActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class TouchScreenMappingActivity extends BaseActivity {
}
