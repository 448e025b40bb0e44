/*
 * Sends a local broadcast with action KEYBOARD_VISIBILITY and a boolean visible extra every time
 * this edit text gains or loses focus. Receivers registered with LocalBroadcastManager in the same
 * process pick it up.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Edit text that tells the app, by a local broadcast, when the soft keyboard comes and goes with
 * its focus.
 */
public class BroadcastableEditText extends AppCompatEditText {

    public static final String ACTION_KEYBOARD_VISIBILITY = "KEYBOARD_VISIBILITY";
    public static final String EXTRA_VISIBLE = "visible";

    public BroadcastableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Intent intent = new Intent(ACTION_KEYBOARD_VISIBILITY);
        intent.putExtra(EXTRA_VISIBLE, focused);
        // Sent on every focus change, so receivers get both true and false; focus alone sets the
        // flag, not whether a keyboard actually opened.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
