/*
 * Shows a booking offer whose positive button opens a page in the browser.
 */
package app.common.core.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import client.app.core.util.browser.BrowserLauncher;

import com.gartaren.vortex.R;

/**
 * Offers a booking: "Book" opens the booking page, Cancel closes the dialog.
 */
public final class BookingDialog {

    /**
     * Holds no state, so the one shared instance serves every activity.
     */
    public static final BookingDialog INSTANCE = new BookingDialog();

    private BookingDialog() {
    }

    public void show(Activity activity, String title, String message, String url) {
        // The dialog title is also passed to BrowserLauncher together with the URL; the negative
        // button has no listener and only closes the dialog.
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.book, (dialog, which) -> BrowserLauncher.open(activity, url, title))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
