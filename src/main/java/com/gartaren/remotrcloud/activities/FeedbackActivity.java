/*
 * Shows a post-session feedback screen with a rating bar, a comment box, a question line and send
 * and skip buttons. onCreate must inflate the layout before ButterKnife binds the view fields, and
 * the fields must be bound before the listeners are attached. Each listener is built with this
 * activity, so it can reach the bound views, gameSessionKey and disposables. Subscriptions in
 * disposables are dropped whenever the screen pauses or stops, and the view bindings are released
 * in onDestroy.
 */
package com.gartaren.remotrcloud.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import client.core.app.ui.FeedbackRatingChangeListener;
import client.core.app.ui.SendFeedbackClickListener;
import client.core.app.ui.SkipFeedbackClickListener;

import com.gartaren.vortex.R;

import io.reactivex.disposables.CompositeDisposable;

public class FeedbackActivity extends BaseActivity {
    public static final String TAG = FeedbackActivity.class.getName();

    @BindView(R.id.send_button) public Button sendButton;
    @BindView(R.id.skip_button) public Button skipButton;
    @BindView(R.id.comment_editext) public EditText editText;
    @BindView(R.id.rating_bar) public AppCompatRatingBar ratingBar;
    @BindView(R.id.question) public TextView questionText;

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the "game_session_key" intent extra in onCreate; it is null when the extra was not
     * supplied.
     */
    public String gameSessionKey;
    /**
     * Handle returned by ButterKnife.bind; onDestroy uses it to release the view fields.
     */
    public Unbinder binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getComponent().inject(this);
        // Binding must follow setContentView, or the views it looks up would not exist yet.
        this.binding = ButterKnife.bind(this);

        sendButton.setOnClickListener(new SendFeedbackClickListener(this));
        skipButton.setOnClickListener(new SkipFeedbackClickListener(this));
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingChangeListener(this));

        this.gameSessionKey = getIntent().getStringExtra("game_session_key");
        // The app name is formatted into the question string resource.
        String question = getString(R.string.how_was_your_vortex_experience_this_session,
                getString(R.string.app_name));
        questionText.setText(question);
    }

    @Override
    public void onDestroy() {
        // Unbinding happens before super.onDestroy, so the view fields are nulled while the
        // activity is still in its destroy callback.
        binding.unbind();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the current subscriptions but leaves the container usable, so later
        // subscriptions can still be added to it after the activity resumes.
        disposables.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }
}
