/*
 * Writes the countdown task's current secondsRemaining into the inactivity dialog message.
 * InactivityCountdownTask posts one to the message view on each tick that is still counting.
 */
package com.gartaren.remotrcloud.activities;

import com.gartaren.vortex.R;

public class InactivityCountdownUpdater implements Runnable {
	public final InactivityCountdownTask countdownTask;

	public InactivityCountdownUpdater(final InactivityCountdownTask countdownTask) {
		this.countdownTask = countdownTask;
	}

	@Override
	public void run() {
		countdownTask.warningListener.messageView.setText(countdownTask.warningListener.activity.getString(R.string.inactivity_dialog_message, countdownTask.secondsRemaining));
	}
}
