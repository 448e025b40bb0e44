/*
 * Callbacks for touch gestures: taps, long presses, scrolls with both events, and the start and
 * end of moves.
 */
package com.gartaren.remotrcloud.input.delegates;

import android.view.MotionEvent;

public interface TouchDelegate {

	void onSingleTap();

	void onDoubleTap();

	void onLongPress();

	void onScroll(final float x1, final float y1, final float x2, final float y2, final float distanceX, final float distanceY, final MotionEvent e1, final MotionEvent e2);

	void onMoveStart();

	void onMoveEnd();

	void onLongPressUp();

	void onDoubleTapUp();
}
