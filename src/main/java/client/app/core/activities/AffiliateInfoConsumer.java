/*
 * Handles the affiliate-info response on the account screen by storing the code on the activity
 * and copying the referral link.
 */
package client.app.core.activities;

import android.widget.Toast;

import com.gartaren.remotrcloud.activities.UserAccountActivity;
import com.gartaren.remotrcloud.models.AffiliateInfoModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.vortex.R;

import io.reactivex.functions.Consumer;

/** Keeps the fetched affiliate code and copies the referral links with it. */
public class AffiliateInfoConsumer implements Consumer<AffiliateInfoModel> {
    public final UserAccountActivity activity;

    public AffiliateInfoConsumer(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AffiliateInfoModel model) {
        if (model.getStatus() == ResponseStatus.SUCCESS) {
            // The field is set before copyReferralLink runs, so that call sees the new code.
            activity.affiliateCode = model.getAffiliateCode();
            activity.copyReferralLink();
        } else {
            // A non-success status gets the same toast as a failed request.
            Toast.makeText(activity, R.string.error_check_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
