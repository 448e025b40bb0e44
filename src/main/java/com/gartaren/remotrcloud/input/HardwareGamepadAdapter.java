/*
 * Turns Android key and motion events from game controllers into per-controller button, thumbstick
 * and trigger callbacks. getGamepadForId lazily creates a Gamepad for each device id and keeps it
 * as the record of pressed buttons and last axis values. Key events pass through unifyKey to
 * become a GamepadButtonType, which then sets or clears a bit. Motion events go through
 * processJoystickInput, which reads whichever axes the device reports. Each callback goes to the
 * delegate at the gamepad's position in the id-ordered map, or to slot 0. Until delegates are set,
 * every event handler returns false.
 */
package com.gartaren.remotrcloud.input;

import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;

import com.gartaren.remotrcloud.input.delegates.HardwareGamepadDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;

public class HardwareGamepadAdapter {
    /**
     * Receives a call on every START key down or up that gets past the delegate check. The call
     * comes before the press-state test, so a repeated down with no state change still reaches it.
     */
    public interface OnStartHoldListener {
        void onStartDown();

        void onStartUp();
    }

    public static final String TAG = "HardwareGamepadAdapter";
    /**
     * Tracked controllers keyed by device id. SparseArray keeps its keys in ascending order, so a
     * gamepad's index here is its delegate slot. Removing one gamepad shifts every gamepad with a
     * higher id down one slot.
     */
    public final SparseArray<Gamepad> gamepads = new SparseArray<>();
    /**
     * Indexed by delegate slot. A gamepad whose slot is past the end of the array is routed to
     * slot 0, so several controllers can share the first delegate.
     */
    public HardwareGamepadDelegate[] gamepadDelegates;
    public OnStartHoldListener onStartHoldListener;

    /**
     * Applies the device's dead zone to one axis. Any reading whose magnitude does not exceed the
     * flat value is reported as 0.
     */
    public static float getCenteredAxis(final MotionEvent event,
                                        final InputDevice device, final int axis, final int historyPos) {
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());

        // If the device has no range for this axis on this source, the result is 0, the same as a
        // centred stick.
        if (range != null) {
            final float flat = Math.abs(range.getFlat());

            // A negative historyPos reads the current sample. Otherwise it reads a batched
            // historical sample at that index.
            final float value =
                historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

            // For example, with a flat value of 0.15, a reading of 0.1 returns 0 and a reading of
            // -0.4 returns -0.4.
            if (Math.abs(value) > flat) {
                return value;
            }
        }

        return 0;
    }

    /**
     * Float.MAX_VALUE marks an axis group as absent on this device. Only groups holding a real
     * value update the Gamepad and may notify the delegate. The method returns true once any group
     * has been handled.
     */
    private boolean processJoystickInput(
        final Gamepad gamepad, final MotionEvent event, final int historyPos) {
        final InputDevice inputDevice = event.getDevice();

        if (inputDevice == null) {
            return false;
        }

        if (gamepadDelegates == null) {
            return false;
        }

        int delegateSlot = gamepads.indexOfValue(gamepad);

        if (delegateSlot < 0 || delegateSlot >= gamepadDelegates.length) {
            delegateSlot = 0;
        }

        final float lSx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_X, historyPos);
        final float lSy = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Y, historyPos);

        float hX = Float.MAX_VALUE;
        float hY = Float.MAX_VALUE;

        // Once hat axes have been found on a gamepad, the flag stays set, so the range lookup only
        // repeats until the first success.
        if (!gamepad.hatAxesDetected) {
            if (null != inputDevice.getMotionRange(MotionEvent.AXIS_HAT_X, event.getSource())
                && null != inputDevice.getMotionRange(MotionEvent.AXIS_HAT_Y, event.getSource())) {
                gamepad.hatAxesDetected = true;
            }
        }

        if (gamepad.hatAxesDetected) {
            hX = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_X, historyPos);
            hY = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_Y, historyPos);
        }

        // The name is lowercased because the controller checks below match lowercase substrings.
        final String controllerName =
            null != inputDevice.getName() ? inputDevice.getName().toLowerCase() : "";

        float rSx = Float.MAX_VALUE, rSy = Float.MAX_VALUE;
        float lT = Float.MAX_VALUE, rT = Float.MAX_VALUE;
        // triggers read from the RX/RY axes are rescaled from -1..1 to 0..1
        boolean triggerScaleModeEnabled = false;

        // Triggers come from the first pair the device reports, in this order: LTRIGGER/RTRIGGER,
        // then BRAKE/GAS, then RX/RY.
        if (null != inputDevice.getMotionRange(MotionEvent.AXIS_LTRIGGER, event.getSource())
            && null != inputDevice.getMotionRange(MotionEvent.AXIS_RTRIGGER, event.getSource())) {
            lT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_LTRIGGER, historyPos);
            rT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RTRIGGER, historyPos);
        } else if (null != inputDevice.getMotionRange(MotionEvent.AXIS_BRAKE, event.getSource())
            && null != inputDevice.getMotionRange(MotionEvent.AXIS_GAS, event.getSource())) {
            lT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_BRAKE, historyPos);
            rT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_GAS, historyPos);
        } else if (null != inputDevice.getMotionRange(MotionEvent.AXIS_RX, event.getSource())
            && null != inputDevice.getMotionRange(MotionEvent.AXIS_RY, event.getSource())) {
            // On Xbox-named devices, RX/RY feed the right stick and Z/RZ feed the triggers.
            // Because rSx and rSy are now set, the right-stick fallback below is skipped.
            if (controllerName.contains("xbox") || controllerName.contains("x-box")) {
                triggerScaleModeEnabled = true;
                rSx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RX, historyPos);
                rSy = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RY, historyPos);
                lT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Z, historyPos);
                rT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RZ, historyPos);
            } else {
                // On other devices that only offer RX/RY, those two axes are read as the left and
                // right triggers.
                triggerScaleModeEnabled = true;
                lT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RX, historyPos);
                rT = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RY, historyPos);
            }
        }

        // The right stick is filled only if no branch above set it. Z/RZ are tried first, then
        // RX/RY.
        if (rSx == Float.MAX_VALUE || rSy == Float.MAX_VALUE) {
            if (null != inputDevice.getMotionRange(MotionEvent.AXIS_Z, event.getSource())
                && null != inputDevice.getMotionRange(MotionEvent.AXIS_RZ, event.getSource())) {
                rSx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Z, historyPos);
                rSy = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RZ, historyPos);
            } else if (null != inputDevice.getMotionRange(MotionEvent.AXIS_RX, event.getSource())
                && null != inputDevice.getMotionRange(MotionEvent.AXIS_RY, event.getSource())) {
                rSx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RX, historyPos);
                rSy = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RY, historyPos);
            }
        }

        boolean processed = false;

        if (lSx != Float.MAX_VALUE && lSy != Float.MAX_VALUE) {
            processed = true;

            // The new values are always stored, but the delegate hears about the move only when
            // either coordinate differs from the last stored value.
            final boolean updated = gamepad.leftStickX != lSx || gamepad.leftStickY != lSy;

            gamepad.leftStickX = lSx;
            gamepad.leftStickY = lSy;

            if (updated) {
                gamepadDelegates[delegateSlot].onThumbstickMoved(Thumbstick.LEFT, lSx, lSy);
            }
        }

        if (rSx != Float.MAX_VALUE && rSy != Float.MAX_VALUE) {
            processed = true;

            final boolean updated = gamepad.rightStickX != rSx || gamepad.rightStickY != rSy;

            gamepad.rightStickX = rSx;
            gamepad.rightStickY = rSy;

            if (updated) {
                gamepadDelegates[delegateSlot].onThumbstickMoved(Thumbstick.RIGHT, rSx, rSy);
            }
        }

        if (hX != Float.MAX_VALUE && hY != Float.MAX_VALUE) {
            processed = true;

            // Each hat direction is pressed or released on its own. Gamepad.press and release
            // return false when the state would not change, so the delegate only sees transitions.
            // For example, hX = -1 presses left and releases right if it was held, and hX = 0
            // releases both.
            if (hX < 0) {
                if (gamepad.press(GamepadButtonType.DPAD_LEFT)) {
                    gamepadDelegates[delegateSlot].onButtonDown(GamepadButtonType.DPAD_LEFT);
                }
            } else {
                if (gamepad.release(GamepadButtonType.DPAD_LEFT)) {
                    gamepadDelegates[delegateSlot].onButtonUp(GamepadButtonType.DPAD_LEFT);
                }
            }

            if (hX > 0) {
                if (gamepad.press(GamepadButtonType.DPAD_RIGHT)) {
                    gamepadDelegates[delegateSlot].onButtonDown(GamepadButtonType.DPAD_RIGHT);
                }
            } else {
                if (gamepad.release(GamepadButtonType.DPAD_RIGHT)) {
                    gamepadDelegates[delegateSlot].onButtonUp(GamepadButtonType.DPAD_RIGHT);
                }
            }

            // A negative hY maps to up and a positive hY to down.
            if (hY < 0) {
                if (gamepad.press(GamepadButtonType.DPAD_UP)) {
                    gamepadDelegates[delegateSlot].onButtonDown(GamepadButtonType.DPAD_UP);
                }
            } else {
                if (gamepad.release(GamepadButtonType.DPAD_UP)) {
                    gamepadDelegates[delegateSlot].onButtonUp(GamepadButtonType.DPAD_UP);
                }
            }

            if (hY > 0) {
                if (gamepad.press(GamepadButtonType.DPAD_DOWN)) {
                    gamepadDelegates[delegateSlot].onButtonDown(GamepadButtonType.DPAD_DOWN);
                }
            } else {
                if (gamepad.release(GamepadButtonType.DPAD_DOWN)) {
                    gamepadDelegates[delegateSlot].onButtonUp(GamepadButtonType.DPAD_DOWN);
                }
            }
        }

        byte lTfinal = 0;

        if (lT != Float.MAX_VALUE) {
            processed = true;

            if (triggerScaleModeEnabled) {
                // This maps -1..1 onto 0..1. For example, -1 becomes 0, 0 becomes 0.5 and 1
                // becomes 1.
                lT = (lT + 1f) / 2f;
            }

            // The byte keeps the low 8 bits of 0..255. So 0.5 gives 127, and 1.0 gives 255, which
            // reads as -1 when the byte is treated as signed.
            lTfinal = (byte) (lT * 255);

            // As with the sticks, the value is stored every time, but the delegate is called only
            // when the byte changes.
            final boolean wasChanged = gamepad.leftTriggerValue != lTfinal;

            gamepad.leftTriggerValue = lTfinal;

            if (wasChanged) {
                gamepadDelegates[delegateSlot].onTriggerMoved(Trigger.LEFT, lTfinal);
            }
        }

        byte rTfinal = 0;

        if (rT != Float.MAX_VALUE) {
            processed = true;

            if (triggerScaleModeEnabled) {
                rT = (rT + 1f) / 2f;
            }

            rTfinal = (byte) (rT * 255);

            final boolean wasChanged = gamepad.rightTriggerValue != rTfinal;

            gamepad.rightTriggerValue = rTfinal;

            if (wasChanged) {
                gamepadDelegates[delegateSlot].onTriggerMoved(Trigger.RIGHT, rTfinal);
            }
        }

        return processed;
    }

    /**
     * Checks run in order and the first match wins. A null result makes the calling handler drop
     * the key and return false.
     */
    private GamepadButtonType unifyKey(final Gamepad gamepad, final KeyEvent event) {
        // KEYCODE_BACK maps to BACK before any controller-specific table can remap or drop it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return GamepadButtonType.BACK;
        }

        // On this controller type, the L2 and R2 keys are dropped, so they never become button
        // presses.
        if (gamepad.controllerType == Gamepad.ControllerType.SONY_WIRELESS) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_L2:
                case KeyEvent.KEYCODE_BUTTON_R2:
                    return null;
            }
        }

        // This controller type has its own table that renames most keys. For example, BUTTON_A
        // becomes X and R2 becomes START, while L1 and R1 are dropped. Keys not listed fall
        // through to the generic tables below.
        if (gamepad.controllerType == Gamepad.ControllerType.DUALSHOCK_4) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    return GamepadButtonType.X;
                case KeyEvent.KEYCODE_BUTTON_B:
                    return GamepadButtonType.A;
                case KeyEvent.KEYCODE_BUTTON_C:
                    return GamepadButtonType.B;
                case KeyEvent.KEYCODE_BUTTON_X:
                    return GamepadButtonType.Y;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    return GamepadButtonType.LEFT_SHOULDER;
                case KeyEvent.KEYCODE_BUTTON_Z:
                    return GamepadButtonType.RIGHT_SHOULDER;
                case KeyEvent.KEYCODE_BUTTON_L1:
                case KeyEvent.KEYCODE_BUTTON_R1:
                    return null;
                case KeyEvent.KEYCODE_BUTTON_L2:
                    return GamepadButtonType.BACK;
                case KeyEvent.KEYCODE_BUTTON_R2:
                    return GamepadButtonType.START;
                case KeyEvent.KEYCODE_BUTTON_START:
                    return GamepadButtonType.RIGHT_THUMB;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    return GamepadButtonType.LEFT_THUMB;
            }
        }

        // these controllers send some buttons with an unknown key code, told apart by scan code
        if (gamepad.controllerType == Gamepad.ControllerType.RAZER_SERVAL) {
            // Scan codes are consulted only when the key code is unknown, so keys that carry a
            // normal key code use the generic tables.
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                switch (event.getScanCode()) {
                    case 314:
                        return GamepadButtonType.BACK;
                    case 315:
                        return GamepadButtonType.START;
                }
            }
        }

        if (gamepad.controllerType == Gamepad.ControllerType.XBOX) {
            // Unknown-code keys on this controller type are matched by scan code onto the four
            // D-pad directions. Other scan codes fall through.
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                switch (event.getScanCode()) {
                    case 704:
                        return GamepadButtonType.DPAD_LEFT;
                    case 705:
                        return GamepadButtonType.DPAD_RIGHT;
                    case 706:
                        return GamepadButtonType.DPAD_UP;
                    case 707:
                        return GamepadButtonType.DPAD_DOWN;
                }
            }
        }

        // A gamepad-source key missing here goes on to the D-pad table below, which takes it when
        // the event also carries the D-pad source.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD)
            == InputDevice.SOURCE_GAMEPAD) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    return GamepadButtonType.A;
                case KeyEvent.KEYCODE_BUTTON_B:
                    return GamepadButtonType.B;
                case KeyEvent.KEYCODE_BUTTON_X:
                    return GamepadButtonType.X;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    return GamepadButtonType.Y;
                case KeyEvent.KEYCODE_BUTTON_START:
                    return GamepadButtonType.START;
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_BACK:
                    return GamepadButtonType.BACK;
                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                    return GamepadButtonType.LEFT_THUMB;
                case KeyEvent.KEYCODE_BUTTON_THUMBR:
                    return GamepadButtonType.RIGHT_THUMB;
                case KeyEvent.KEYCODE_BUTTON_L1:
                    return GamepadButtonType.LEFT_SHOULDER;
                case KeyEvent.KEYCODE_BUTTON_R1:
                    return GamepadButtonType.RIGHT_SHOULDER;
                default:
                    break;
            }
        }

        if ((event.getSource() & InputDevice.SOURCE_DPAD)
            == InputDevice.SOURCE_DPAD) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return GamepadButtonType.DPAD_LEFT;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return GamepadButtonType.DPAD_RIGHT;
                case KeyEvent.KEYCODE_DPAD_UP:
                    return GamepadButtonType.DPAD_UP;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return GamepadButtonType.DPAD_DOWN;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return GamepadButtonType.A;
            }
        }

        // The key has no mapping for this controller.
        return null;
    }

    /**
     * Returns the tracked Gamepad for a device id, creating it the first time a device that
     * reports gamepad or joystick sources is seen. It returns null if the device is unknown or is
     * not a controller. Nothing is stored in that case, so the lookup repeats on the next event.
     */
    public Gamepad getGamepadForId(final int id) {
        Gamepad gamepad = gamepads.get(id);

        if (gamepad == null) {
            final InputDevice inputDevice = InputDevice.getDevice(id);

            if (inputDevice != null) {
                final int source = inputDevice.getSources();

                if ((source & InputDevice.SOURCE_GAMEPAD)
                    == InputDevice.SOURCE_GAMEPAD
                    || (source & InputDevice.SOURCE_JOYSTICK)
                    == InputDevice.SOURCE_JOYSTICK) {
                    // The name is lowercased before it reaches the Gamepad constructor, whose
                    // matching uses lowercase names.
                    final String controllerName = null != inputDevice.getName() ? inputDevice.getName().toLowerCase() : "";
                    gamepad = new Gamepad(controllerName);
                    gamepads.append(id, gamepad);
                }
            }
        }
        return gamepad;
    }

    public int getGamepadsCount() {
        return gamepads.size();
    }

    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Events with device id -1 are not tracked as controllers.
        if (-1 == event.getDeviceId()) {
            return false;
        }

        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK)
            != InputDevice.SOURCE_JOYSTICK) {
            return false;
        }

        // Only movement events are read. Any other masked action returns false without touching
        // the state.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            final Gamepad gamepad = getGamepadForId(event.getDeviceId());

            if (gamepad == null) {
                return false;
            }

            // Passing -1 reads only the newest sample, so historical samples batched into this
            // event are not applied.
            return processJoystickInput(gamepad, event, -1);
        }

        return false;
    }

    public boolean onKeyDown(final KeyEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD)
            != InputDevice.SOURCE_GAMEPAD) {
            return false;
        }

        if (-1 == event.getDeviceId()) {
            return false;
        }

        // Auto-repeat downs are ignored, so a held button yields a single onButtonDown.
        if (event.getRepeatCount() > 0) {
            return false;
        }

        final Gamepad gamepad = getGamepadForId(event.getDeviceId());

        if (gamepad == null) {
            return false;
        }

        final GamepadButtonType button = unifyKey(gamepad, event);

        if (button == null) {
            return false;
        }

        if (gamepadDelegates == null) {
            return false;
        }

        int delegateSlot = gamepads.indexOfValue(gamepad);

        if (delegateSlot < 0 || delegateSlot >= gamepadDelegates.length) {
            delegateSlot = 0;
        }

        if (GamepadButtonType.START == button && onStartHoldListener != null) {
            onStartHoldListener.onStartDown();
        }

        // press returns false if the button is already down. In that case nothing is sent and the
        // event is reported as unhandled.
        if (gamepad.press(button)) {
            gamepadDelegates[delegateSlot].onButtonDown(button);

            return true;
        }

        return false;
    }

    /**
     * Mirrors onKeyDown but has no repeat check. It reports true only when a held button is
     * actually released.
     */
    public boolean onKeyUp(final KeyEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD)
            != InputDevice.SOURCE_GAMEPAD) {
            return false;
        }

        if (-1 == event.getDeviceId()) {
            return false;
        }

        final Gamepad gamepad = getGamepadForId(event.getDeviceId());

        if (gamepad == null) {
            return false;
        }

        final GamepadButtonType button = unifyKey(gamepad, event);

        if (button == null) {
            return false;
        }

        if (gamepadDelegates == null) {
            return false;
        }

        int delegateSlot = gamepads.indexOfValue(gamepad);

        if (delegateSlot < 0 || delegateSlot >= gamepadDelegates.length) {
            delegateSlot = 0;
        }

        if (GamepadButtonType.START == button && onStartHoldListener != null) {
            onStartHoldListener.onStartUp();
        }

        // Releasing a button that is not marked as pressed returns false and sends no onButtonUp.
        if (gamepad.release(button)) {
            gamepadDelegates[delegateSlot].onButtonUp(button);

            return true;
        }

        return false;
    }

    /**
     * Drops the device's state, including any buttons still marked as pressed, and no onButtonUp
     * is sent for them. A later event from the same id creates a fresh Gamepad, and higher ids
     * move down one delegate slot.
     */
    public void removeGamepadForId(final int id) {
        gamepads.remove(id);
    }

    /**
     * Until a non-null array is set, the key and motion handlers return false without changing any
     * gamepad state.
     */
    public void setGamepadDelegates(final HardwareGamepadDelegate[] gamepadDelegates) {
        this.gamepadDelegates = gamepadDelegates;
    }

    public void setOnStartHoldListener(final OnStartHoldListener onStartHoldListener) {
        this.onStartHoldListener = onStartHoldListener;
    }
}
