/*
 * Click listener for the sign-in screen's cancel button that hands the click to the activity's
 * cancel path.
 */
package app.client.core.ui;

import android.view.View;

import com.gartaren.remotrcloud.activities.OAuthFlowActivity;

/** Cancel on the sign-in screen: result 4 (cancelled). */
public class CancelButtonListener implements View.OnClickListener {
    public final OAuthFlowActivity activity;

    public CancelButtonListener(OAuthFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity picks the result code and closes itself.
        activity.finishWithCanceled();
    }
}
