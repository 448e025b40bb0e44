/*
 * Watches the content root's global layouts and compares the root view's height with the visible
 * window frame to tell whether the soft keyboard is shown. The listener hears only changes, never
 * repeats.
 */
package app.core.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells its listener when the soft keyboard shows or hides: the keyboard counts as shown while the
 * visible frame of the activity's content is more than 150 dp shorter than the content root.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    /** One watcher per activity; unregister removes it. */
    public static final Map<Activity, KeyboardWatcher> instances = new HashMap<>();

    public final View root;
    public final Listener listener;
    /**
     * Starts false, so the first layout fires only if the keyboard is already shown.
     */
    public boolean visible;

    public KeyboardWatcher(Activity activity, Listener listener) {
        this.root = activity.findViewById(android.R.id.content);
        this.listener = listener;
        // The watcher registers itself on construction; unregister is the way to detach it.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void unregister(Activity activity) {
        // Removing the map entry and the layout listener together stops callbacks for that
        // activity.
        KeyboardWatcher watcher = instances.remove(activity);
        if (watcher != null) {
            watcher.root.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // System bars also count into this difference, so the threshold must be larger than they
        // are. For example, at density 2.75 the threshold is 412.5 px, and a root of 2400 px with
        // a frame of 1500 px gives 900 hidden, so the keyboard counts as shown.
        int hidden = root.getRootView().getHeight() - frame.height();
        boolean nowVisible = hidden > 150 * root.getResources().getDisplayMetrics().density;
        // Layout passes that leave the state unchanged stay silent.
        if (nowVisible != visible) {
            visible = nowVisible;
            listener.onVisibilityChanged(nowVisible);
        }
    }
}
