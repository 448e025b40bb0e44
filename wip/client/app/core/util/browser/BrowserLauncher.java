// Placeholder until the dashboard developer's client/app/core/util/browser/BrowserLauncher.java joins the build; delete it then.
package client.app.core.util.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserLauncher {
    public static void open(Context context, String url, String title) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
