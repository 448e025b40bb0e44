/*
 * Turns hardware gamepad events into input for the remote machine's pad 0 through InputDispatcher,
 * rewriting each control by the optional GamepadMappingModel. Buttons and triggers look up a code:
 * zero forwards the control unchanged, and any other code goes to a ButtonInputHandler as a press
 * or release. Sticks resolve through AnalogMapping into a forwarded stick, direction keys tracked
 * in heldKeys, or a deflection stored in mouse. A self-reposting main-looper Runnable turns that
 * stored deflection into relative mouse moves every MOUSE_TICK_MS. Each event reads whatever
 * mapping is current.
 */
package cloud.gaming.client.input.mapping;

import android.os.Handler;
import android.os.Looper;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.handlers.ButtonInputHandler;
import client.core.app.input.mapping.AnalogMapping;
import client.core.app.stream.input.XinputButton;

import com.gartaren.remotrcloud.input.delegates.HardwareGamepadDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.XInputGamepadModel;

import cloud.gaming.client.input.InputDispatcher;

/**
 * The hardware gamepad as the game machine's XInput pad 0, with the game's gamepad mapping applied.
 * A control whose mapping code is 0 (or with no mapping) is sent as itself; any other code (the
 * shared key code space: scan code, mouse button, wheel, XInput button) is sent instead. A stick
 * takes an AnalogMapping code: the other stick, WASD / arrow keys, or the mouse (moved while the
 * stick is held; the MOUSE_PLUS_* kinds give the stick's own button that mouse button).
 */
public class GamepadDelegate implements HardwareGamepadDelegate {

    /** Stick deflection that presses a direction key. */
    public static final float KEY_THRESHOLD = 0.5f;
    /** Mouse pixels a full stick deflection moves per tick. */
    public static final float MOUSE_SPEED = 15f;
    /**
     * Delay between mouse moves while a mouse-mapped stick is deflected; with MOUSE_SPEED, a full
     * deflection moves 15 px per 16 ms tick.
     */
    public static final long MOUSE_TICK_MS = 16;
    // Arrow keys as the scan codes CustomKeyboard sends.
    private static final int[] ARROWS = {72, 80, 75, 77};
    /**
     * Same up, down, left, right order that moveKeys indexes: keys[0] is pressed for up, keys[3]
     * for right.
     */
    private static final int[] WASD = {17, 31, 30, 32};

    public final InputDispatcher inputDispatcher;
    /**
     * Pad 0 of the dispatcher, fixed at construction; its id tags every gamepad and button event
     * sent.
     */
    public final XInputGamepadModel gamepad;
    /**
     * Null means every control is forwarded as itself.
     */
    public GamepadMappingModel mapping;

    // Per stick (0 left, 1 right): direction keys held (up, down, left, right) and mouse deflection.
    private final int[][] heldKeys = new int[2][4];
    /**
     * mouse[stick][axis] holds the last x/y deflection of each stick mapped to the mouse;
     * mouseTick sums both sticks, so two mouse sticks add together.
     */
    private final float[][] mouse = new float[2][2];
    /**
     * Whether each trigger (0 left, 1 right) is past half way, so a mapped button is pressed once
     * on crossing rather than on every trigger event.
     */
    private final boolean[] triggerHeld = new boolean[2];
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends one relative move and reposts itself while any deflection is non-zero; once both
     * sticks read 0 it sends nothing and stops, and onThumbstickMoved restarts it. Example: left
     * stick alone at x 0.5 gives dx = 0.5 × 15 = 7.5 px per tick.
     */
    private final Runnable mouseTick = new Runnable() {
        @Override
        public void run() {
            float dx = (mouse[0][0] + mouse[1][0]) * MOUSE_SPEED;
            float dy = (mouse[0][1] + mouse[1][1]) * MOUSE_SPEED;
            if (dx != 0 || dy != 0) {
                inputDispatcher.onMouseMoved(MouseMove.RELATIVE, dx, dy);
                handler.postDelayed(this, MOUSE_TICK_MS);
            }
        }
    };

    public GamepadDelegate(InputDispatcher inputDispatcher) {
        this.inputDispatcher = inputDispatcher;
        this.gamepad = inputDispatcher.getGamepad(0);
    }

    /**
     * Mapping code for a button, 0 with no mapping or no entry; thumb buttons fall back to a mouse
     * button implied by their stick's MOUSE_PLUS_* mapping.
     */
    private int codeOf(GamepadButtonType button) {
        // Read once into a local so a mapping swapped during the call is not seen half way.
        GamepadMappingModel m = mapping;
        if (m == null) {
            return 0;
        }
        switch (button) {
            case A: return m.getA();
            case B: return m.getB();
            case X: return m.getX();
            case Y: return m.getY();
            case START: return m.getStart();
            case BACK: return m.getBack();
            case LEFT_SHOULDER: return m.getLeftShoulder();
            case RIGHT_SHOULDER: return m.getRightShoulder();
            case LEFT_THUMB: return thumbCode(m.getLeftThumb(), m.getLeftStick());
            case RIGHT_THUMB: return thumbCode(m.getRightThumb(), m.getRightStick());
            case DPAD_UP: return m.getDpadUp();
            case DPAD_DOWN: return m.getDpadDown();
            case DPAD_LEFT: return m.getDpadLeft();
            case DPAD_RIGHT: return m.getDpadRight();
            default: return 0;
        }
    }

    /**
     * An explicit thumb code wins; otherwise a stick mapped as MOUSE_PLUS_LEFT, MIDDLE or RIGHT
     * gives its thumb button that mouse button, and anything else returns 0 so the thumb button is
     * sent as itself.
     */
    private static int thumbCode(int thumb, int stick) {
        if (thumb != 0) {
            return thumb;
        }
        AnalogMapping analog = AnalogMapping.fromCode(stick);
        if (analog == AnalogMapping.MOUSE_PLUS_LEFT) {
            return MouseButton.LEFT.value;
        } else if (analog == AnalogMapping.MOUSE_PLUS_MIDDLE) {
            return MouseButton.MIDDLE.value;
        } else if (analog == AnalogMapping.MOUSE_PLUS_RIGHT) {
            return MouseButton.RIGHT.value;
        }
        return 0;
    }

    @Override
    public void onButtonDown(GamepadButtonType button) {
        // Zero sends the XInput button itself; any other code goes to a ButtonInputHandler built
        // for that code and pad 0's id.
        int code = codeOf(button);
        if (code == 0) {
            inputDispatcher.onGamepadButtonDown(gamepad.getId(), button);
        } else {
            ButtonInputHandler.create(gamepad.getId(), code, 0, inputDispatcher).press();
        }
    }

    @Override
    public void onButtonUp(GamepadButtonType button) {
        // The code is looked up again rather than remembered from the press, so press and release
        // agree only while the mapping stays the same.
        int code = codeOf(button);
        if (code == 0) {
            inputDispatcher.onGamepadButtonUp(gamepad.getId(), button);
        } else {
            ButtonInputHandler.create(gamepad.getId(), code, 0, inputDispatcher).release();
        }
    }

    @Override
    public void onTriggerMoved(Trigger trigger, byte value) {
        int code = mapping == null ? 0 : trigger == Trigger.LEFT ? mapping.getLeftTrigger() : mapping.getRightTrigger();
        // A trigger mapped onto either XInput trigger stays analog: it is retargeted to that
        // trigger and the code cleared, so the value passes through; e.g. a left trigger mapped to
        // XINPUT_RIGHT_TRIGGER sends its value as the right trigger.
        if (code == XinputButton.XINPUT_LEFT_TRIGGER.value || code == XinputButton.XINPUT_RIGHT_TRIGGER.value) {
            // Analog on the mapped trigger.
            trigger = code == XinputButton.XINPUT_LEFT_TRIGGER.value ? Trigger.LEFT : Trigger.RIGHT;
            code = 0;
        }
        if (code == 0) {
            inputDispatcher.onTriggerMoved(gamepad.getId(), trigger, value);
            return;
        }
        // Any other code is a button, held while the trigger is past half way.
        int index = trigger == Trigger.LEFT ? 0 : 1;
        // Byte read as unsigned 0–255, so 128 and above counts as held: raw -128 (128) presses,
        // 127 does not.
        boolean held = (value & 0xFF) >= 128;
        // Only a change of state sends anything, so repeated events on the same side of the
        // threshold neither repeat a press nor a release.
        if (held != triggerHeld[index]) {
            triggerHeld[index] = held;
            ButtonInputHandler handler = ButtonInputHandler.create(gamepad.getId(), code, 0, inputDispatcher);
            if (held) {
                handler.press();
            } else {
                handler.release();
            }
        }
    }

    @Override
    public void onThumbstickMoved(Thumbstick thumbstick, float x, float y) {
        // Anything other than LEFT is handled as the right stick.
        int index = thumbstick == Thumbstick.LEFT ? 0 : 1;
        // A null result, including when there is no mapping at all, forwards the stick unchanged.
        AnalogMapping analog = mapping == null ? null
                : AnalogMapping.fromCode(index == 0 ? mapping.getLeftStick() : mapping.getRightStick());
        if (analog == null) {
            inputDispatcher.onThumbstickMoved(gamepad.getId(), thumbstick, x, y);
            return;
        }
        switch (analog) {
            // Stick-to-stick mappings forward the deflection onto the named stick, so a left stick
            // mapped to RIGHT_STICK drives the right stick.
            case LEFT_STICK:
                inputDispatcher.onThumbstickMoved(gamepad.getId(), Thumbstick.LEFT, x, y);
                break;
            case RIGHT_STICK:
                inputDispatcher.onThumbstickMoved(gamepad.getId(), Thumbstick.RIGHT, x, y);
                break;
            case WASD:
                moveKeys(index, WASD, x, y);
                break;
            case ARROWS:
                moveKeys(index, ARROWS, x, y);
                break;
            // Every remaining kind, including the MOUSE_PLUS_* ones, moves the mouse.
            default:
                // Checked before storing: if both sticks were at rest the tick loop has stopped,
                // so it is restarted here with an immediate move; if it was running, the new
                // values are picked up on its next tick.
                boolean idle = mouse[0][0] == 0 && mouse[0][1] == 0 && mouse[1][0] == 0 && mouse[1][1] == 0;
                mouse[index][0] = x;
                mouse[index][1] = y;
                if (idle) {
                    // Drops any pending tick first so two loops never run at once.
                    handler.removeCallbacks(mouseTick);
                    mouseTick.run();
                }
                break;
        }
    }

    /**
     * Presses and releases keys so heldKeys[index] matches the deflection: an axis at or past
     * ±KEY_THRESHOLD wants its key, otherwise 0, and diagonals hold two keys. Example: x 0.7, y
     * -0.2 wants only keys[3]; moving to x 0.2, y -0.6 releases keys[3] and presses keys[0].
     */
    private void moveKeys(int index, int[] keys, float x, float y) {
        int[] wanted = {
                y <= -KEY_THRESHOLD ? keys[0] : 0,
                y >= KEY_THRESHOLD ? keys[1] : 0,
                x <= -KEY_THRESHOLD ? keys[2] : 0,
                x >= KEY_THRESHOLD ? keys[3] : 0};
        for (int i = 0; i < 4; i++) {
            // A changed slot releases its old key before pressing the new one; since the stored
            // value is the key code, switching between WASD and ARROWS also releases the old key.
            if (heldKeys[index][i] != wanted[i]) {
                if (heldKeys[index][i] != 0) {
                    inputDispatcher.onKeyUp(heldKeys[index][i], 0);
                }
                if (wanted[i] != 0) {
                    inputDispatcher.onKeyDown(wanted[i], 0);
                }
                heldKeys[index][i] = wanted[i];
            }
        }
    }
}
