// Placeholder until com/gartaren/remotrcloud/views/InGameMenuView.java (the "input" developer's) joins the build; delete it then.
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class InGameMenuView extends FrameLayout {
    public OnVisibilityChangedListener visibilityListener;

    public InGameMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(int menuRes) { }
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) { visibilityListener = listener; }
    public void setOnCloseButtonClickListener(OnCloseButtonClickListener listener) { }
    public void setOnItemSelectedListener(OnItemSelectedListener listener) { }

    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        visibilityListener.onVisibilityChanged(true);
    }

    public void hideMenu() {
        setVisibility(GONE);
        visibilityListener.onVisibilityChanged(false);
    }

    public interface OnVisibilityChangedListener { void onVisibilityChanged(boolean visible); }
    public interface OnCloseButtonClickListener { void onCloseButtonClick(); }
    public interface OnItemSelectedListener { void onItemSelected(MenuItem item); }
}
