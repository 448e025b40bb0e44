/*
 * Builds a feedback request from the session key, the rating and the comment text, and sends it on
 * the io scheduler. The screen closes on the main thread once the call ends, on success or error
 * alike.
 */
package client.core.app.ui;

import android.view.View;

import com.gartaren.remotrcloud.activities.FeedbackActivity;
import com.gartaren.remotrcloud.models.FeedbackRequestModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the rating and comment of the session, then closes the screen (also when sending fails: the
 * feedback is optional). The request is not tied to the screen's disposables, which onPause clears.
 */
public class SendFeedbackClickListener implements View.OnClickListener {

    private final FeedbackActivity activity;

    public SendFeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackRequestModel request = new FeedbackRequestModel(activity.gameSessionKey,
                (int) activity.ratingBar.getRating(), activity.editText.getText().toString());
        activity.apiService.sendFeedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.finish(), error -> activity.finish());
    }
}
