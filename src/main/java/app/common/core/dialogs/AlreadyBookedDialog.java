/*
 * Static helper that shows an informational dialog when something is already booked.
 */
package app.common.core.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.vortex.R;

/**
 * Tells the user that what they tried to book is booked already.
 */
public final class AlreadyBookedDialog {

    /**
     * The private constructor keeps this class static-only.
     */
    private AlreadyBookedDialog() {
    }

    public static void show(Activity activity, String title, String message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
