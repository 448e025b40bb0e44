// Placeholder until src/main/java/app/client/core/widgets/StateViewController.java (dashboard) joins the build; delete it then.
package app.client.core.widgets;

import android.view.View;

public class StateViewController {

    public final View error;
    public final View content;
    public final View progress;

    public StateViewController(View error, View content, View progress) {
        this.error = error;
        this.content = content;
        this.progress = progress;
    }

    public void showLoading() {
        show(progress);
    }

    public void showContent() {
        show(content);
    }

    public void showError(String message) {
        show(error);
    }

    private void show(View visible) {
        error.setVisibility(visible == error ? View.VISIBLE : View.GONE);
        content.setVisibility(visible == content ? View.VISIBLE : View.GONE);
        progress.setVisibility(visible == progress ? View.VISIBLE : View.GONE);
    }
}
