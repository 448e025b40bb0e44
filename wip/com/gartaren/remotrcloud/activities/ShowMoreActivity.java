// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/ShowMoreActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class ShowMoreActivity extends BaseActivity {
    public static boolean pendingReload = false;
}
