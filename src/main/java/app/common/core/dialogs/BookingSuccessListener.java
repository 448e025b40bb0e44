/*
 * Success handler for the account reload that follows a booking.
 */
package app.common.core.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/**
 * After a booking: keeps the refreshed account and has the dashboard reload, or asks to try later.
 */
public class BookingSuccessListener implements Consumer<AccountInfoResponseModel> {

    public final Activity activity;

    public BookingSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AccountInfoResponseModel response) {
        if (response.getStatus() == ResponseStatus.SUCCESS) {
            // The app-wide account manager stores the new account info before the dashboard is
            // flagged for reload.
            RemotrCloud.instance.appComponent.accountManagerProvider.get().updateAccountInfo(response);
            // The flag is a static on DashboardActivity, so it holds across activity instances.
            DashboardActivity.needsReload = true;
            Toast.makeText(activity, R.string.booking_confirmed, Toast.LENGTH_SHORT).show();
        } else {
            // A status other than SUCCESS leaves the stored account and the flag unchanged.
            Toast.makeText(activity, R.string.try_again_later_long, Toast.LENGTH_LONG).show();
        }
    }
}
