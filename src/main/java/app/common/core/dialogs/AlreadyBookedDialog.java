package app.common.core.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.vortex.R;

/** Tells the user that a booking is already in place. */
public class AlreadyBookedDialog {

    public static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
