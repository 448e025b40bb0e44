// Placeholder until src/main/java/com/gartaren/remotrcloud/activities/ErrorActivity.java joins the build; delete it then.
package com.gartaren.remotrcloud.activities;

import android.content.Context;
import android.content.Intent;

public final class ErrorActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void start(Context context, String label, String message) {
            context.startActivity(new Intent(context, ErrorActivity.class).putExtra("error_label", label).putExtra("error_msg", message));
        }
    }
}
