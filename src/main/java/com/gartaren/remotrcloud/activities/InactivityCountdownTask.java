package com.gartaren.remotrcloud.activities;

import java.util.TimerTask;

public class InactivityCountdownTask extends TimerTask {
	/**
	 * Decremented before use, so the first tick shows 59 and the 59th shows 1. From 0 on, ticks
	 * update nothing.
	 */
	public int secondsRemaining = 60;
	public final InactivityWarningShowListener warningListener;

	public InactivityCountdownTask(final InactivityWarningShowListener warningListener) {
		this.warningListener = warningListener;
	}

	@Override
	public void run() {
		--secondsRemaining;

		if (secondsRemaining <= 0 || warningListener.activity.isFinishing()) {
			return;
		}

		warningListener.messageView.post(new InactivityCountdownUpdater(this));
	}
}
