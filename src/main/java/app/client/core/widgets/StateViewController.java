/*
 * Switches a screen between three sibling views so that exactly one is visible at a time. An
 * optional retry view inside the error view forwards its clicks to a listener that may be set at
 * any time.
 */
package app.client.core.widgets;

import android.view.View;
import android.widget.TextView;

import com.gartaren.vortex.R;

/**
 * Shows exactly one of a screen's three states: the error view, the content or the progress view.
 * A view with id retry inside the error view calls retryListener.
 */
public class StateViewController {

    public interface RetryListener {
        void onRetry();
    }

    public final View error;
    public final View content;
    public final View progress;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, retry
     * clicks are ignored.
     */
    public RetryListener retryListener;

    public StateViewController(View error, View content, View progress) {
        this.error = error;
        this.content = content;
        this.progress = progress;
        // The retry view is looked up once, so a retry view added to the error view later gets no
        // click handler.
        View retry = error.findViewById(R.id.retry);
        if (retry != null) {
            retry.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            });
        }
    }

    public void showLoading() {
        show(progress);
    }

    public void showContent() {
        show(content);
    }

    public void showError(String message) {
        // The message view is optional: if it is missing or not a TextView, the message is dropped
        // but the error view is still shown.
        View messageView = error.findViewById(R.id.error_message);
        if (messageView instanceof TextView) {
            ((TextView) messageView).setText(message);
        }
        show(error);
    }

    /**
     * Sets all three views in one pass, using GONE so the hidden ones take no space. For example,
     * show(progress) makes error and content GONE and progress VISIBLE.
     */
    private void show(View visible) {
        error.setVisibility(visible == error ? View.VISIBLE : View.GONE);
        content.setVisibility(visible == content ? View.VISIBLE : View.GONE);
        progress.setVisibility(visible == progress ? View.VISIBLE : View.GONE);
    }
}
