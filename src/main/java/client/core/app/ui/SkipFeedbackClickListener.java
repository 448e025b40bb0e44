/*
 * Closes the feedback screen straight away. Unlike the send button, it makes no request, so no
 * rating or comment is sent.
 */
package client.core.app.ui;

import android.view.View;

import com.gartaren.remotrcloud.activities.FeedbackActivity;

/**
 * Leaves the feedback screen without sending anything.
 */
public class SkipFeedbackClickListener implements View.OnClickListener {

    private final FeedbackActivity activity;

    public SkipFeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
