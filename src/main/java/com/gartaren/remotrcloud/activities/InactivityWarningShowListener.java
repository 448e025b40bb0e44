/*
 * Starts the inactivity countdown when the dialog appears by scheduling an InactivityCountdownTask
 * on the shared timer at once and then every second. The activity's dismiss listener cancels that
 * same timer, which ends the countdown.
 */
package com.gartaren.remotrcloud.activities;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.Timer;

public class InactivityWarningShowListener implements DialogInterface.OnShowListener {
	public final ConnectionActivity activity;
	public final java.util.Timer timer;
	public final TextView messageView;

	public InactivityWarningShowListener(final ConnectionActivity activity, final Timer timer, final TextView messageView) {
		this.activity = activity;
		this.timer = timer;
		this.messageView = messageView;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		timer.schedule(new InactivityCountdownTask(this), 0, 1000L);
	}
}
