/*
 * Closes the slow-connection dialog and resumes the session request by passing the activity's
 * stored last response back into processResponse.
 */
package cloud.client.core.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.remotrcloud.activities.AwaitingActivity;

/**
 * "Play anyway" in the slow-connection dialog: closes it and goes on with the session request.
 */
public class ContinueClickListener implements View.OnClickListener {

    private final AwaitingActivity activity;
    private final AlertDialog dialog;

    public ContinueClickListener(AwaitingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it is gone before processResponse moves on.
        dialog.dismiss();
        activity.processResponse(activity.getLastResponse());
    }
}
