// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/DashboardActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.os.Bundle;

public class DashboardActivity extends BaseActivity {
    public static boolean needsReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
