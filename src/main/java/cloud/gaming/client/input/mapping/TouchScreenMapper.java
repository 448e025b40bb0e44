/*
 * Maps gestures on the video view to remote input according to the TouchScreenMappingModel. Tap,
 * double tap and long press go through ButtonInputHandler with their mapped codes, each first
 * moving the pointer to the last touched point in absolute mode. onScroll records that point and,
 * by move mode, sends an absolute mouse move, a scaled relative move, or a stick deflection
 * measured from the finger's down point. onMoveEnd recentres the stick and hides the hint views;
 * lastX, lastY and stickActive carry state between these callbacks.
 */
package cloud.gaming.client.input.mapping;

import android.view.MotionEvent;
import android.view.View;

import client.app.core.input.controls.MouseMove;
import client.app.core.input.handlers.ButtonInputHandler;
import client.core.app.stream.input.TouchMoveMode;

import com.gartaren.remotrcloud.input.delegates.TouchDelegate;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;

import cloud.gaming.client.input.InputDispatcher;

/**
 * The touch screen as mouse (or stick) of the game machine, per the game's touch mapping: a tap
 * presses and releases the tap code; a double tap and a long press hold their codes until the
 * finger lifts (so a double tap and move drags); a move is a mouse move (relative, scaled by
 * dpi and acceleration, or absolute to the touched point) or a stick deflection from where the
 * finger went down, with the two hint views showing the stick's base and knob.
 */
public class TouchScreenMapper implements TouchDelegate {

    /** Finger travel, in inches, that deflects a stick fully. */
    public static final float STICK_RADIUS_INCHES = 0.4f;

    public final InputDispatcher inputDispatcher;
    public final int densityDpi;
    public final View joystickHint;
    public final View joystickHintSecond;
    /**
     * Never null, since setMapping substitutes a fresh model for null, so getters are called
     * without checks.
     */
    public TouchScreenMappingModel mapping = new TouchScreenMappingModel();

    /** Last touched point as fractions of the video. */
    public float lastX;
    public float lastY;
    /**
     * Set by moveStick and cleared by onMoveEnd, so only a move that deflected the stick recentres
     * it.
     */
    public boolean stickActive;

    public TouchScreenMapper(InputDispatcher inputDispatcher, int densityDpi, View joystickHint, View joystickHintSecond) {
        this.inputDispatcher = inputDispatcher;
        this.densityDpi = densityDpi;
        this.joystickHint = joystickHint;
        this.joystickHintSecond = joystickHintSecond;
    }

    public void setMapping(TouchScreenMappingModel mapping) {
        this.mapping = mapping != null ? mapping : new TouchScreenMappingModel();
    }

    /**
     * A mapping with no move mode behaves as MOUSE_DELTA.
     */
    private TouchMoveMode moveMode() {
        TouchMoveMode mode = mapping.getMove();
        return mode != null ? mode : TouchMoveMode.MOUSE_DELTA;
    }

    /**
     * Handler on pad 0 for a mapped code, created per call, so a press and its later release use
     * separate handlers built from the same code.
     */
    private ButtonInputHandler handler(int code) {
        return ButtonInputHandler.create(0, code, 0, inputDispatcher);
    }

    /** In absolute mode the pointer first goes to the touched point. */
    private void moveToTouch() {
        if (moveMode() == TouchMoveMode.MOUSE_ABSOLUTE) {
            inputDispatcher.onMouseMoved(MouseMove.ABSOLUTE, lastX, lastY);
        }
    }

    @Override
    public void onSingleTap() {
        moveToTouch();
        // Press and release back to back make a single click of the tap code.
        handler(mapping.getTap()).press();
        handler(mapping.getTap()).release();
    }

    @Override
    public void onDoubleTap() {
        moveToTouch();
        // Held until onDoubleTapUp, so scrolling in between moves with it pressed.
        handler(mapping.getDoubleTap()).press();
    }

    @Override
    public void onDoubleTapUp() {
        handler(mapping.getDoubleTap()).release();
    }

    @Override
    public void onLongPress() {
        moveToTouch();
        handler(mapping.getLongPress()).press();
    }

    @Override
    public void onLongPressUp() {
        handler(mapping.getLongPress()).release();
    }

    /**
     * Arguments as ScalableVideoView passes them: the current point as fractions of the video, the
     * step in pixels, the velocity (pixels per 5 ms, at most 1), the down and the current event.
     */
    @Override
    public void onScroll(float x, float y, float dx, float dy, float velocityX, float velocityY, MotionEvent down, MotionEvent current) {
        // Stored even when there is no step, so a later tap or press in absolute mode lands on
        // this point.
        lastX = x;
        lastY = y;
        if (dx == 0 && dy == 0) {
            return;
        }
        switch (moveMode()) {
            case MOUSE_ABSOLUTE:
                inputDispatcher.onMouseMoved(MouseMove.ABSOLUTE, x, y);
                break;
            case LEFT_STICK:
            case RIGHT_STICK:
                moveStick(down, current);
                break;
            default:
                // Relative move scale = mapping dpi / screen dpi × (1 + acceleration × speed).
                // Example: mapping dpi 400 on a 400 dpi screen, acceleration 2, speed 0.5 gives 1
                // × 2 = 2, so a 10 px step moves 20.
                float speed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
                float scale = mapping.getDpi() / densityDpi * (1f + mapping.getAcceleration() * speed);
                inputDispatcher.onMouseMoved(MouseMove.RELATIVE, dx * scale, dy * scale);
                break;
        }
    }

    private Thumbstick stick() {
        return moveMode() == TouchMoveMode.RIGHT_STICK ? Thumbstick.RIGHT : Thumbstick.LEFT;
    }

    private void moveStick(MotionEvent down, MotionEvent current) {
        // Full-deflection radius in pixels, e.g. 0.4 × 440 dpi = 176 px. Offsets from the down
        // point are divided by it and, beyond length 1, normalised, so a finger 352 px right gives
        // (2, 0) then (1, 0).
        float radius = STICK_RADIUS_INCHES * densityDpi;
        float sx = (current.getX() - down.getX()) / radius;
        float sy = (current.getY() - down.getY()) / radius;
        float length = (float) Math.sqrt(sx * sx + sy * sy);
        if (length > 1f) {
            sx /= length;
            sy /= length;
        }
        stickActive = true;
        inputDispatcher.onThumbstickMoved(0, stick(), sx, sy);
        showHint(joystickHint, down.getX(), down.getY());
        // The knob hint sits at the clamped offset, so it stops at the radius rather than
        // following the finger.
        showHint(joystickHintSecond, down.getX() + sx * radius, down.getY() + sy * radius);
    }

    /**
     * Centres the hint on the point by subtracting half its size; a null hint is ignored.
     */
    private static void showHint(View hint, float x, float y) {
        if (hint != null) {
            hint.setX(x - hint.getWidth() / 2f);
            hint.setY(y - hint.getHeight() / 2f);
            hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
        // Only a move that drove the stick sends a zero deflection and hides the hints; mouse
        // modes have nothing to undo.
        if (stickActive) {
            stickActive = false;
            inputDispatcher.onThumbstickMoved(0, stick(), 0f, 0f);
            if (joystickHint != null) {
                joystickHint.setVisibility(View.GONE);
            }
            if (joystickHintSecond != null) {
                joystickHintSecond.setVisibility(View.GONE);
            }
        }
    }
}
