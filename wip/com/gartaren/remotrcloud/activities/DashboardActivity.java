// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/DashboardActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class DashboardActivity extends BaseActivity {
    public static boolean needsReload;
}
