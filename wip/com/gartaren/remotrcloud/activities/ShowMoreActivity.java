// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/ShowMoreActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

public class ShowMoreActivity extends BaseActivity {

    public enum ListMode {
        POPULAR,
        RECENTLY_ADDED,
        FAVORITES,
        CATEGORY,
        COMING_SOON,
        ALL
    }

    public static boolean pendingReload = false;
}
