// Placeholder until the dashboard developer's app/client/core/widgets/StateViewController.java joins the build; delete it then.
package app.client.core.widgets;

import android.view.View;
import android.widget.TextView;

import com.gartaren.vortex.R;

public class StateViewController {
    public final View error, content, progress;
    public RetryListener retryListener;

    public StateViewController(View error, View content, View progress) {
        this.error = error;
        this.content = content;
        this.progress = progress;
        View retry = error.findViewById(R.id.retry);
        if (retry != null) {
            retry.setOnClickListener(v -> retryListener.onRetry());
        }
    }

    public void showLoading() {
        show(progress);
    }

    public void showContent() {
        show(content);
    }

    public void showError(String message) {
        TextView text = error.findViewById(R.id.error_message);
        if (text != null) {
            text.setText(message);
        }
        show(error);
    }

    private void show(View view) {
        error.setVisibility(view == error ? View.VISIBLE : View.GONE);
        content.setVisibility(view == content ? View.VISIBLE : View.GONE);
        progress.setVisibility(view == progress ? View.VISIBLE : View.GONE);
    }

    public interface RetryListener {
        void onRetry();
    }
}
