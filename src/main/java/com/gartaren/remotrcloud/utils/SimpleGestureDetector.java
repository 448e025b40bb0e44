/*
 * Stores the state of a recognizer for taps, double taps, long presses and moves, and runs its two
 * timers. Every other decision is made by the caller, which posts and removes LONG_PRESS and TAP
 * on handler and reports through listener. Nothing here sends those messages.
 */
package com.gartaren.remotrcloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Gesture state shared with the view that feeds it touches (ScalableVideoView reads and writes the
 * fields in its onTouchEvent). The handler runs the two timers: message 1 is the long press, message
 * 2 the tap (a single tap once no second tap came within doubleTapTimeout).
 */
public class SimpleGestureDetector {

    public static final int LONG_PRESS = 1;
    public static final int TAP = 2;

    /**
     * Read once from the system defaults when the class loads, in milliseconds, and the same for
     * every instance.
     */
    public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public final GestureListener listener;
    public final Handler handler;
    public VelocityTracker velocityTracker;
    public MotionEvent currentDownEvent;
    public MotionEvent previousUpEvent;
    public boolean alwaysInTapRegion;
    public boolean isDoubleTapping;
    public boolean tapConfirmed;
    public boolean stillDown;
    public boolean inLongPress;
    public boolean moving;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public final int touchSlopSquare;
    public final int doubleTapSlopSquare;

    public SimpleGestureDetector(Context context, GestureListener listener) {
        this.listener = listener;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final int touchSlop = configuration.getScaledTouchSlop();
        final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        // Kept squared so callers can compare dx*dx + dy*dy without a square root; a scaled slop
        // of 8 px gives 64.
        touchSlopSquare = touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        // Bound to the main looper, so timer callbacks run on the main thread, the same thread
        // that handles touch events and these plain fields.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LONG_PRESS) {
                    // Set before the callback, so the listener and the later up event both see the
                    // long press as active.
                    inLongPress = true;
                    SimpleGestureDetector.this.listener.onLongPress();
                } else if (msg.what == TAP) {
                    // A finger still down turns the tap into a confirmed one, reported on its up.
                    if (!stillDown) {
                        SimpleGestureDetector.this.listener.onSingleTap();
                    } else {
                        tapConfirmed = true;
                    }
                }
            }
        };
    }

    public VelocityTracker getVelocityTracker() {
        // Obtained lazily on first use; after recycle the field has to be set back to null, or
        // this returns the recycled tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    public interface GestureListener {
        void onDoubleTap();

        void onDoubleTapUp();

        void onLongPress();

        void onLongPressUp();

        void onMove(MotionEvent down, MotionEvent current, float distanceX, float distanceY, float velocityX, float velocityY);

        void onMoveEnd();

        void onMoveStart();

        void onSingleTap();

        void onSingleTapUp();
    }
}
