/*
 * Builds a vertical panel inside a full-size frame: a close row on top, then one row per visible
 * item of an inflated menu resource. showMenu and hideMenu slide the panel in and out by its
 * width, flip menuVisible and report the change; the frame is GONE except while shown or sliding
 * out. Taps and gamepad buttons all lead back through the three listeners, with A and B handled
 * per row by a key listener.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gartaren.vortex.R;

/**
 * The in-game menu: a panel sliding in from the start edge with a close button and one focusable
 * row per visible item of a menu resource, usable by touch, D-pad and gamepad (A selects, B
 * closes).
 */
public class InGameMenuView extends FrameLayout {

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface OnCloseButtonClickListener {
        void onCloseButtonClick();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    /**
     * Duration in milliseconds of both slide animations.
     */
    public static final long SLIDE_MS = 200;

    public final LinearLayout panel;
    public final LinearLayout rows;
    public final TextView closeButton;
    public Menu menu;
    /**
     * Set at the start of showMenu and hideMenu, not when the slide ends, so repeated calls during
     * a slide are ignored.
     */
    public boolean menuVisible;
    public OnVisibilityChangedListener onVisibilityChangedListener;
    public OnCloseButtonClickListener onCloseButtonClickListener;
    public OnItemSelectedListener onItemSelectedListener;

    public InGameMenuView(Context context) {
        this(context, null);
    }

    public InGameMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(getResources().getColor(R.color.ingame_menu_background));
        addView(panel, new LayoutParams(getResources().getDimensionPixelSize(R.dimen.ingame_menu_width),
                LayoutParams.MATCH_PARENT, Gravity.START));

        // Built through row() so it shares the padding, focus highlight and A/B handling; its text
        // is then replaced by a symbol and the string moves to the content description.
        closeButton = row(getResources().getString(R.string.ingame_menu_close));
        closeButton.setText("\u2715");
        closeButton.setContentDescription(getResources().getString(R.string.ingame_menu_close));
        closeButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        closeButton.setOnClickListener(v -> {
            if (onCloseButtonClickListener != null) {
                onCloseButtonClickListener.onCloseButtonClick();
            }
        });
        panel.addView(closeButton);

        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        panel.addView(rows);

        // Starts hidden; only showMenu makes the frame visible.
        setVisibility(GONE);
        // Loads the default menu at construction; setMenu can replace it later.
        setMenu(R.menu.in_game_menu);
    }

    private TextView row(CharSequence title) {
        TextView row = new TextView(getContext());
        // 16 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setText(title);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setFocusable(true);
        row.setClickable(true);
        StateListDrawable background = new StateListDrawable();
        ColorDrawable focused = new ColorDrawable(getResources().getColor(R.color.ingame_menu_focused));
        background.addState(new int[]{android.R.attr.state_focused}, focused);
        // Focused and pressed share one highlight, so a gamepad-focused row looks like a touched
        // one.
        background.addState(new int[]{android.R.attr.state_pressed}, focused);
        row.setBackground(background);
        row.setOnKeyListener((v, keyCode, event) -> {
            // Events other than key up are consumed for A and B so they do not reach other
            // handlers; the action itself runs once, on key up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_BUTTON_B;
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                // performClick runs the row's click listener, so A does the same as a tap.
                v.performClick();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                // B hides the menu from any row, including the close row, without calling the
                // close listener.
                hideMenu();
                return true;
            }
            return false;
        });
        return row;
    }

    public void setMenu(int menuRes) {
        // The PopupMenu only supplies a Menu to inflate into; it is never shown.
        PopupMenu holder = new PopupMenu(getContext(), this);
        holder.getMenuInflater().inflate(menuRes, holder.getMenu());
        menu = holder.getMenu();
        // Rows are rebuilt on every call, and hidden items get no row at all.
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = row(item.getTitle());
            // The row takes the item's id, so findViewById with a menu item id finds it.
            row.setId(item.getItemId());
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(item);
                }
            });
            rows.addView(row);
        }
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
    }

    public void setOnCloseButtonClickListener(OnCloseButtonClickListener listener) {
        this.onCloseButtonClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void showMenu() {
        if (menuVisible) {
            return;
        }
        menuVisible = true;
        // The frame becomes visible before the slide starts so the panel's entrance is seen.
        setVisibility(VISIBLE);
        panel.animate().cancel();
        // Starts one panel width past the start edge and slides to 0.
        panel.setTranslationX(-panelWidth());
        panel.animate().translationX(0).setDuration(SLIDE_MS).start();
        // Focus goes to the first item row, or to the close row when no item is visible, so
        // gamepad input has a target at once.
        View first = rows.getChildCount() > 0 ? rows.getChildAt(0) : closeButton;
        first.requestFocus();
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(true);
        }
    }

    public void hideMenu() {
        if (!menuVisible) {
            return;
        }
        menuVisible = false;
        panel.animate().cancel();
        // GONE is set only when the slide ends and only if no showMenu came in meanwhile, so a
        // menu reopened during the slide stays visible.
        panel.animate().translationX(-panelWidth()).setDuration(SLIDE_MS).withEndAction(() -> {
            if (!menuVisible) {
                setVisibility(GONE);
            }
        }).start();
        // The listener hears false as soon as the slide begins, not when it ends.
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(false);
        }
    }

    private float panelWidth() {
        // Before the first layout the panel's width is 0, so the configured width is used to place
        // it off screen.
        return panel.getWidth() > 0 ? panel.getWidth() : getResources().getDimensionPixelSize(R.dimen.ingame_menu_width);
    }
}
