/*
 * Static helper with one entry point. It tries a Custom Tab for the URL and, when no activity can
 * handle that, starts WebPageActivity with the URL and title as extras.
 */
package client.app.core.util.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.gartaren.remotrcloud.activities.WebPageActivity;

/**
 * Opens a web page in a Custom Tab, or in the app's own web page screen where no browser can.
 */
public final class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static void open(Context context, String url, String title) {
        try {
            CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, so both paths add it in that case.
            if (!(context instanceof android.app.Activity)) {
                tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            tab.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // Reached when no activity on the device can handle the Custom Tab intent.
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("PARAMETER_URL", url);
            intent.putExtra("TITLE", title);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
