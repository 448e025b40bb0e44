package app.common.core.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.vortex.R;

import client.app.core.util.browser.BrowserLauncher;

/** Offers a booking: "Book" opens the booking page. */
public class BookingDialog {

    public static final BookingDialog INSTANCE = new BookingDialog();

    public void show(final Activity activity, final String title, String message, final String url) {
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.book, (dialog, which) -> BrowserLauncher.open(activity, url, title))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
