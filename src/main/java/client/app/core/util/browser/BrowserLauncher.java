package client.app.core.util.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** Opens a web page in a Custom Tab, or in the app's own web page screen where no browser can show it. */
public class BrowserLauncher {

    public static void open(Context context, String url, String title) {
        try {
            CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
            if (!(context instanceof Activity)) {
                tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            tab.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent().setClassName(context, "com.gartaren.remotrcloud.activities.WebPageActivity")
                    .putExtra("PARAMETER_URL", url)
                    .putExtra("TITLE", title);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
