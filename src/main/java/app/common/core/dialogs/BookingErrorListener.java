/*
 * Error handler for the account reload that follows a booking.
 */
package app.common.core.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/**
 * The account could not be reloaded after a booking.
 */
public class BookingErrorListener implements Consumer<Throwable> {

    public final Activity activity;

    public BookingErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // Every failure, whatever its cause, shows the same short toast.
        Toast.makeText(activity, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
    }
}
