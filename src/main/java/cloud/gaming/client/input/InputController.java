/*
 * Sorts the play screen's motion events by input source and hands each one to the gamepad adapter
 * or to MouseHandler; together with KeyHandler, these turn hardware input into InputDispatcher
 * calls. KeyHandler and MouseHandler do nothing until their inputDispatcher field is set, and
 * until then they return false so the event stays with the caller. As an InputManager listener, it
 * keeps the adapter's gamepad entries in step with devices being added, removed or changed.
 * MouseHandler reads videoView to map absolute pointer positions onto the video.
 */
package cloud.gaming.client.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.controls.MouseWheel;

import com.gartaren.remotrcloud.input.HardwareGamepadAdapter;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.views.CursorView;
import com.gartaren.remotrcloud.views.ScalableVideoView;

import cloud.gaming.client.input.mapping.GamepadDelegate;

/**
 * Routes the play screen's hardware input: gamepads and joysticks to the gamepad adapter, mice to
 * the mouse handler, keyboards to the key handler; follows gamepads being plugged and unplugged.
 */
public class InputController implements InputManager.InputDeviceListener {

    public final Context context;
    public final ScalableVideoView videoView;
    public final InputManager systemInputManager;
    public final KeyHandler keyHandler = new KeyHandler();
    public final MouseHandler mouseHandler = new MouseHandler();
    /**
     * Receives gamepad and joystick motion and tracks connected gamepads; the device listener
     * callbacks below keep its entries in step with the devices.
     */
    public final HardwareGamepadAdapter gamepadAdapter = new HardwareGamepadAdapter();
    /**
     * May stay null; setGamepadMapping then does nothing.
     */
    public GamepadDelegate gamepadDelegate;

    public InputController(Context context, ScalableVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
        this.systemInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * True only when every bit of source is present in sources, so a composite source constant
     * must match in full rather than just share its class bit.
     */
    private static boolean isFrom(int sources, int source) {
        return (sources & source) == source;
    }

    /**
     * Returns whether the event was consumed; events from other sources, touchscreens included,
     * return false for the caller to handle.
     */
    public boolean handleMotionEvent(MotionEvent event) {
        int source = event.getSource();
        // Gamepad and joystick are tested first, so an event whose source has those bits never
        // reaches the mouse handler.
        if (isFrom(source, InputDevice.SOURCE_JOYSTICK) || isFrom(source, InputDevice.SOURCE_GAMEPAD)) {
            return gamepadAdapter.onGenericMotionEvent(event);
        }
        // The tool type of the first pointer also counts, which catches mouse pointers whose
        // source carries no mouse bits.
        if (isFrom(source, InputDevice.SOURCE_MOUSE) || isFrom(source, InputDevice.SOURCE_MOUSE_RELATIVE)
                || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
            return mouseHandler.onMotionEvent(event);
        }
        return false;
    }

    public int getConnectedGamepadCount() {
        return gamepadAdapter.getGamepadsCount();
    }

    /**
     * Writes straight into the delegate's mapping field; while gamepadDelegate is null, the
     * mapping is dropped rather than kept for later.
     */
    public void setGamepadMapping(GamepadMappingModel mapping) {
        if (gamepadDelegate != null) {
            gamepadDelegate.mapping = mapping;
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        // Only asks the adapter for the gamepad with this id; the returned value is not used here.
        gamepadAdapter.getGamepadForId(deviceId);
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        gamepadAdapter.removeGamepadForId(deviceId);
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        // Makes the same calls as a removal followed by an addition, in that order.
        gamepadAdapter.removeGamepadForId(deviceId);
        gamepadAdapter.getGamepadForId(deviceId);
    }

    /**
     * Hardware keyboard keys as PC scan codes (set 1, the codes CustomKeyboard sends), with the
     * modifier bits CustomKeyboard uses: 1 Alt, 2 Ctrl, 4 Shift.
     */
    public static class KeyHandler {

        /**
         * Maps Android key codes to scan codes. It is filled once in the static block below and
         * read by both key handlers; 0, which SparseIntArray returns for a missing key, means
         * unmapped.
         */
        public static final SparseIntArray SCAN_CODES = new SparseIntArray();

        static {
            // A flat list of key code and scan code pairs. Several keys share a scan code: both
            // Ctrl keys give 29, and NUMPAD_7 gives the same 71 as MOVE_HOME, so the receiver
            // cannot tell such keys apart.
            int[] pairs = {
                    KeyEvent.KEYCODE_ESCAPE, 1, KeyEvent.KEYCODE_MINUS, 12, KeyEvent.KEYCODE_EQUALS, 13,
                    KeyEvent.KEYCODE_DEL, 14, KeyEvent.KEYCODE_TAB, 15, KeyEvent.KEYCODE_LEFT_BRACKET, 26,
                    KeyEvent.KEYCODE_RIGHT_BRACKET, 27, KeyEvent.KEYCODE_ENTER, 28, KeyEvent.KEYCODE_NUMPAD_ENTER, 28,
                    KeyEvent.KEYCODE_CTRL_LEFT, 29, KeyEvent.KEYCODE_CTRL_RIGHT, 29, KeyEvent.KEYCODE_SEMICOLON, 39,
                    KeyEvent.KEYCODE_APOSTROPHE, 40, KeyEvent.KEYCODE_GRAVE, 41, KeyEvent.KEYCODE_SHIFT_LEFT, 42,
                    KeyEvent.KEYCODE_BACKSLASH, 43, KeyEvent.KEYCODE_COMMA, 51, KeyEvent.KEYCODE_PERIOD, 52,
                    KeyEvent.KEYCODE_SLASH, 53, KeyEvent.KEYCODE_SHIFT_RIGHT, 54, KeyEvent.KEYCODE_NUMPAD_MULTIPLY, 55,
                    KeyEvent.KEYCODE_ALT_LEFT, 56, KeyEvent.KEYCODE_ALT_RIGHT, 56, KeyEvent.KEYCODE_SPACE, 57,
                    KeyEvent.KEYCODE_CAPS_LOCK, 58, KeyEvent.KEYCODE_NUM_LOCK, 69, KeyEvent.KEYCODE_SCROLL_LOCK, 70,
                    KeyEvent.KEYCODE_MOVE_HOME, 71, KeyEvent.KEYCODE_DPAD_UP, 72, KeyEvent.KEYCODE_PAGE_UP, 73,
                    KeyEvent.KEYCODE_NUMPAD_SUBTRACT, 74, KeyEvent.KEYCODE_DPAD_LEFT, 75, KeyEvent.KEYCODE_DPAD_RIGHT, 77,
                    KeyEvent.KEYCODE_NUMPAD_ADD, 78, KeyEvent.KEYCODE_MOVE_END, 79, KeyEvent.KEYCODE_DPAD_DOWN, 80,
                    KeyEvent.KEYCODE_PAGE_DOWN, 81, KeyEvent.KEYCODE_INSERT, 82, KeyEvent.KEYCODE_FORWARD_DEL, 83,
                    KeyEvent.KEYCODE_NUMPAD_DOT, 83, KeyEvent.KEYCODE_F11, 87, KeyEvent.KEYCODE_F12, 88,
                    KeyEvent.KEYCODE_NUMPAD_7, 71, KeyEvent.KEYCODE_NUMPAD_8, 72, KeyEvent.KEYCODE_NUMPAD_9, 73,
                    KeyEvent.KEYCODE_NUMPAD_4, 75, KeyEvent.KEYCODE_NUMPAD_5, 76, KeyEvent.KEYCODE_NUMPAD_6, 77,
                    KeyEvent.KEYCODE_NUMPAD_1, 79, KeyEvent.KEYCODE_NUMPAD_2, 80, KeyEvent.KEYCODE_NUMPAD_3, 81,
                    KeyEvent.KEYCODE_NUMPAD_0, 82};
            // Even indexes hold key codes and odd indexes hold their scan codes, so the array
            // length must stay even.
            for (int i = 0; i < pairs.length; i += 2) {
                SCAN_CODES.put(pairs[i], pairs[i + 1]);
            }
            // 1..9, 0 are 2..11; F1..F10 are 59..68.
            for (int i = 0; i < 9; i++) {
                // Android's KEYCODE_1..KEYCODE_9 are consecutive, so i = 0 maps key 1 to scan code
                // 2 and i = 8 maps key 9 to 10. KEYCODE_0 comes before KEYCODE_1, so it is put
                // separately.
                SCAN_CODES.put(KeyEvent.KEYCODE_1 + i, 2 + i);
            }
            SCAN_CODES.put(KeyEvent.KEYCODE_0, 11);
            // KEYCODE_F1..KEYCODE_F10 are consecutive too, so F1 gives 59 and F10 gives 68; F11
            // and F12 come from the pairs above.
            for (int i = 0; i < 10; i++) {
                SCAN_CODES.put(KeyEvent.KEYCODE_F1 + i, 59 + i);
            }
            // Letter rows of the PC keyboard: Q..P from 16, A..L from 30, Z..M from 44.
            String[] rows = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
            int[] firsts = {16, 30, 44};
            for (int r = 0; r < rows.length; r++) {
                for (int i = 0; i < rows[r].length(); i++) {
                    // Letter key codes are consecutive from KEYCODE_A, so a letter's distance from
                    // 'A' picks its key code: 'W', at index 1 of row 0, maps KEYCODE_W to 17.
                    SCAN_CODES.put(KeyEvent.KEYCODE_A + rows[r].charAt(i) - 'A', firsts[r] + i);
                }
            }
        }

        /**
         * Must be set before keys are forwarded; while it is null, both handlers report the key as
         * not handled.
         */
        public InputDispatcher inputDispatcher;

        /**
         * The bitmask the dispatcher receives: Ctrl with Shift gives 2 | 4 = 6, and Alt alone
         * gives 1. Meta and other modifiers are not sent.
         */
        public static int modifiersOf(KeyEvent event) {
            return (event.isAltPressed() ? 1 : 0) | (event.isCtrlPressed() ? 2 : 0) | (event.isShiftPressed() ? 4 : 0);
        }

        public boolean onKeyDown(KeyEvent event) {
            // Unmapped keys read as 0 and are returned unhandled, so the system can still act on
            // them, for example on Back or volume.
            int scanCode = SCAN_CODES.get(event.getKeyCode());
            if (scanCode == 0 || inputDispatcher == null) {
                return false;
            }
            // Sent for every down event the system delivers, auto-repeats included, because the
            // repeat count is not checked here.
            inputDispatcher.onKeyDown(scanCode, modifiersOf(event));
            return true;
        }

        public boolean onKeyUp(KeyEvent event) {
            // Uses the same lookup as onKeyDown, so a key that was forwarded down is also
            // forwarded up.
            int scanCode = SCAN_CODES.get(event.getKeyCode());
            if (scanCode == 0 || inputDispatcher == null) {
                return false;
            }
            inputDispatcher.onKeyUp(scanCode, modifiersOf(event));
            return true;
        }
    }

    /**
     * A hardware mouse: buttons (from the button state), the vertical wheel and moves, relative
     * while the game owns the pointer, else absolute over the video with the cursor view following.
     */
    public class MouseHandler {

        public InputDispatcher inputDispatcher;
        public CursorView cursor;
        /**
         * Set by the owner: true sends deltas, and false maps positions onto the video.
         */
        public boolean relativeMode;
        /**
         * Button bits of the previous motion event, compared with each new one to find presses and
         * releases.
         */
        public int buttonState;
        /**
         * NaN until the first move, so the first delta computed from positions is 0 rather than a
         * jump from the origin.
         */
        public float lastX = Float.NaN;
        public float lastY = Float.NaN;

        /** A secondary click the system turned into Back is the right button. */
        public boolean onKeyDown(KeyEvent event) {
            if (!isMouseBack(event)) {
                return false;
            }
            // Only the first down of a held key is sent, so holding the button does not press
            // RIGHT again on every auto-repeat.
            if (event.getRepeatCount() == 0) {
                inputDispatcher.onMouseButtonDown(MouseButton.RIGHT);
            }
            return true;
        }

        public boolean onKeyUp(KeyEvent event) {
            if (!isMouseBack(event)) {
                return false;
            }
            // Every up the system delivers releases RIGHT; no repeat check is needed for ups.
            inputDispatcher.onMouseButtonUp(MouseButton.RIGHT);
            return true;
        }

        /**
         * Also requires a dispatcher, so both callers return false and send nothing until one is
         * set.
         */
        private boolean isMouseBack(KeyEvent event) {
            return inputDispatcher != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && isFrom(event.getSource(), InputDevice.SOURCE_MOUSE);
        }

        /**
         * Once a dispatcher is set, every mouse event is consumed, even actions with no effect, so
         * none falls through to other handling.
         */
        public boolean onMotionEvent(MotionEvent event) {
            if (inputDispatcher == null) {
                return false;
            }
            // Buttons are compared before the action is handled, so a press or release reaches the
            // dispatcher before the move from the same event.
            updateButtons(event.getButtonState());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_SCROLL:
                    // Only the sign of the vertical scroll is used: any positive amount is one
                    // FORWARD step and any negative amount one BACKWARD step, however large.
                    // Horizontal scroll is ignored.
                    float wheel = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    if (wheel != 0) {
                        inputDispatcher.onMouseWheel(wheel > 0 ? MouseWheel.FORWARD : MouseWheel.BACKWARD);
                    }
                    return true;
                case MotionEvent.ACTION_HOVER_MOVE:
                // Hover moves come from a mouse with no button held; moves, downs and ups carry
                // the pointer while a button is down.
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    move(event);
                    return true;
                default:
                    return true;
            }
        }

        private void updateButtons(int state) {
            // Masks and buttons are parallel arrays: index i in one pairs with index i in the
            // other.
            int[] masks = {MotionEvent.BUTTON_PRIMARY, MotionEvent.BUTTON_SECONDARY, MotionEvent.BUTTON_TERTIARY};
            MouseButton[] buttons = {MouseButton.LEFT, MouseButton.RIGHT, MouseButton.MIDDLE};
            for (int i = 0; i < masks.length; i++) {
                boolean was = (buttonState & masks[i]) != 0;
                boolean is = (state & masks[i]) != 0;
                // Only changes produce calls: going from PRIMARY held to SECONDARY held sends LEFT
                // up and then RIGHT down, while an unchanged state sends nothing.
                if (is && !was) {
                    inputDispatcher.onMouseButtonDown(buttons[i]);
                } else if (was && !is) {
                    inputDispatcher.onMouseButtonUp(buttons[i]);
                }
            }
            // Stored after the loop, so the whole new state becomes the baseline for the next
            // event.
            buttonState = state;
        }

        private void move(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (relativeMode) {
                float dx;
                float dy;
                // With a relative mouse source, the event's own relative axes hold the movement;
                // otherwise the delta is taken between successive positions.
                if (isFrom(event.getSource(), InputDevice.SOURCE_MOUSE_RELATIVE)) {
                    dx = event.getAxisValue(MotionEvent.AXIS_RELATIVE_X);
                    dy = event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y);
                } else {
                    dx = Float.isNaN(lastX) ? 0 : x - lastX;
                    dy = Float.isNaN(lastY) ? 0 : y - lastY;
                }
                // A zero delta, such as the first event after lastX was NaN, sends nothing.
                if (dx != 0 || dy != 0) {
                    inputDispatcher.onMouseMoved(MouseMove.RELATIVE, dx, dy);
                }
            } else if (videoView != null && videoView.getScaledWidth() > 0 && videoView.getScaledHeight() > 0) {
                // View coordinates become fractions of the shown video: with translateLeft 100, a
                // scaled width of 800, zoom 1 and x 500, nx is (500 - 100) / 800 = 0.5. Any zoom
                // above 1 divides the result again.
                float nx = (x - videoView.getTranslateLeft()) / videoView.getScaledWidth() / videoView.getZoom();
                float ny = (y - videoView.getTranslateTop()) / videoView.getScaledHeight() / videoView.getZoom();
                // Points outside the video are clamped to its edge, 0 or 1, rather than dropped.
                nx = Math.max(0f, Math.min(1f, nx));
                ny = Math.max(0f, Math.min(1f, ny));
                if (cursor != null) {
                    cursor.setPosition(nx, ny);
                }
                inputDispatcher.onMouseMoved(MouseMove.ABSOLUTE, nx, ny);
            }
            // Updated in both modes, even when the video has no size yet, so switching to relative
            // mode starts from the latest position.
            lastX = x;
            lastY = y;
        }
    }
}
