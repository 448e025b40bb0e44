// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/QualitySettingsActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class QualitySettingsActivity extends BaseActivity {
}
