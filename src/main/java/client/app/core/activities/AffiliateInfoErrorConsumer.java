/*
 * Error handler for the affiliate-info request that shows a short connectivity toast for any
 * failure.
 */
package client.app.core.activities;

import android.widget.Toast;

import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

public class AffiliateInfoErrorConsumer implements Consumer<Throwable> {
    public final UserAccountActivity activity;

    public AffiliateInfoErrorConsumer(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // This message matches the one AffiliateInfoConsumer shows for a non-success status.
        Toast.makeText(activity, R.string.error_check_internet, Toast.LENGTH_SHORT).show();
    }
}
