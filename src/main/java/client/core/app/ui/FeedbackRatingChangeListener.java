/*
 * Enables the feedback screen's send button only while the rating stands above zero.
 */
package client.core.app.ui;

import android.widget.RatingBar;

import com.gartaren.remotrcloud.activities.FeedbackActivity;

/**
 * Feedback can be sent once a rating is given.
 */
public class FeedbackRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final FeedbackActivity activity;

    public FeedbackRatingChangeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Also runs for changes made in code, so setting the rating back to 0 disables the button
        // again.
        activity.sendButton.setEnabled(rating > 0);
    }
}
