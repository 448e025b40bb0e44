/*
 * Makes focus move strictly by adapter position in a RecyclerView: right or forward goes to the
 * next item, left or backward to the previous, and focus stays put at either end. Other directions
 * return null, leaving the default focus search to decide.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class DashboardLayoutManager extends LinearLayoutManager {
    public DashboardLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DashboardLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        switch (direction) {
            case View.FOCUS_RIGHT:
            case View.FOCUS_FORWARD:
                int pos = getPosition(focused);
                if (pos < getItemCount() - 1) {
                    // findViewByPosition returns null when the neighbor is not laid out, which
                    // also defers to the default search.
                    return findViewByPosition(pos + 1);
                } else {
                    // Returning the focused view keeps focus on the last item instead of letting
                    // it leave the list.
                    return focused;
                }
            case View.FOCUS_LEFT:
            case View.FOCUS_BACKWARD:
                pos = getPosition(focused);
                if (pos > 0) {
                    return findViewByPosition(pos - 1);
                } else {
                    return focused;
                }
        }
        return null;
    }
}
