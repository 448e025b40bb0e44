/*
 * Receives input callbacks from the hardware handlers and turns them into messages for the game
 * machine. Every message goes through send, which reads activeSink once per call; defaultSink and
 * activeSink both start as the client passed in, and messages are dropped while activeSink is
 * null. Keyboard and mouse calls keep no state apart from the relative-move remainders. Gamepad
 * calls update a per-controller model kept in gamepads, and a report goes out only when a setter
 * returns true. cursor and relativeMode together decide whether relative moves leave as relative
 * deltas or as absolute cursor positions.
 */
package cloud.gaming.client.input;

import android.util.SparseArray;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.controls.MouseWheel;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;
import com.gartaren.remotrcloud.models.XInputGamepadModel;
import com.gartaren.remotrcloud.views.CursorView;

import cloud.gaming.client.network.ClientConnection;
import cloud.gaming.client.network.InputEventType;
import cloud.gaming.client.network.RmapClient;

import rmap.messages.InputMessages;

/**
 * Turns every input callback into a message for the game machine, sent through activeSink (the
 * TCP client until the UDP switch). Keys, mouse buttons and the wheel become EVENT messages
 * (InputMessages.createInputEvent: key code and modifiers, or the MouseButton / MouseWheel value);
 * gamepad state becomes the XInput report of the controller's XInputGamepadModel, sent only when it
 * changed.
 */
public class InputDispatcher implements InputDelegate {

    /** Absolute mouse positions (fractions of the video, 0..1) travel as 0..ABSOLUTE_RANGE. */
    public static final int ABSOLUTE_RANGE = 65535;

    public CursorView cursor;
    public ClientConnection udpSender;
    public ClientConnection activeSink;
    public ClientConnection defaultSink;
    /**
     * True while the game owns the pointer (relative moves go out as they are). False: relative
     * moves drive the local cursor and go out as absolute positions of it.
     */
    public boolean relativeMode = true;

    /**
     * Holds one model per controller id, created on first use by getGamepad and never removed
     * here, so each report carries the controller's whole current state.
     */
    public final SparseArray<XInputGamepadModel> gamepads = new SparseArray<>();

    // Sub-pixel remainders of relative moves, so slow moves add up instead of being lost.
    private float restX;
    private float restY;

    public InputDispatcher(RmapClient client) {
        defaultSink = client;
        activeSink = client;
    }

    /**
     * Creates and stores the model lazily, so two calls with the same id return the same object.
     */
    public XInputGamepadModel getGamepad(int controllerId) {
        XInputGamepadModel gamepad = gamepads.get(controllerId);
        if (gamepad == null) {
            gamepad = new XInputGamepadModel(controllerId);
            gamepads.put(controllerId, gamepad);
        }
        return gamepad;
    }

    public void send(RMAPMessageCompound message) {
        // Read once into a local, so a change to activeSink between the null check and the call
        // cannot produce a call on null.
        ClientConnection sink = activeSink;
        if (sink != null) {
            sink.send(message);
        }
    }

    private void sendEvent(InputEventType type, int a, int b) {
        send(InputMessages.createInputEvent(type, a, b));
    }

    private static int toAbsolute(float fraction) {
        // Clamps, then scales: 0.5 gives Math.round(32767.5) = 32768, 1.2 gives 65535 and -0.1
        // gives 0.
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * ABSOLUTE_RANGE);
    }

    @Override
    public void onKeyDown(int keyCode, int keyModifiers) {
        sendEvent(InputEventType.EVENT_KEY_DOWN, keyCode, keyModifiers);
    }

    @Override
    public void onKeyUp(int keyCode, int keyModifiers) {
        sendEvent(InputEventType.EVENT_KEY_UP, keyCode, keyModifiers);
    }

    @Override
    public void onGamepadButtonDown(int controllerId, GamepadButtonType gamepadButtonType) {
        XInputGamepadModel gamepad = getGamepad(controllerId);
        if (gamepad.setButtonDown(gamepadButtonType)) {
            send(gamepad.getMessage());
        }
    }

    @Override
    public void onGamepadButtonUp(int controllerId, GamepadButtonType gamepadButtonType) {
        XInputGamepadModel gamepad = getGamepad(controllerId);
        if (gamepad.setButtonUp(gamepadButtonType)) {
            send(gamepad.getMessage());
        }
    }

    @Override
    public void onThumbstickMoved(int controllerId, Thumbstick thumbstick, float x, float y) {
        XInputGamepadModel gamepad = getGamepad(controllerId);
        // The non-short-circuit | runs both setters, so Y is stored even when X has already
        // changed; || would skip the second setter.
        boolean changed = thumbstick == Thumbstick.LEFT
                ? gamepad.setThumbLX(x) | gamepad.setThumbLY(y)
                : gamepad.setThumbRX(x) | gamepad.setThumbRY(y);
        if (changed) {
            send(gamepad.getMessage());
        }
    }

    @Override
    public void onTriggerMoved(int controllerId, Trigger trigger, byte value) {
        XInputGamepadModel gamepad = getGamepad(controllerId);
        // Any trigger other than LEFT goes to the right trigger.
        boolean changed = trigger == Trigger.LEFT ? gamepad.setLeftTrigger(value) : gamepad.setRightTrigger(value);
        if (changed) {
            send(gamepad.getMessage());
        }
    }

    @Override
    public void onMouseButtonDown(MouseButton mouseButton) {
        // The button's value is the first field; the second field is always 0 here.
        sendEvent(InputEventType.EVENT_MOUSE_BUTTON_DOWN, mouseButton.value, 0);
    }

    @Override
    public void onMouseButtonUp(MouseButton mouseButton) {
        sendEvent(InputEventType.EVENT_MOUSE_BUTTON_UP, mouseButton.value, 0);
    }

    /**
     * RELATIVE: x, y are pixel deltas. ABSOLUTE: x, y are fractions of the video (0..1).
     */
    @Override
    public void onMouseMoved(MouseMove mouseMove, float x, float y) {
        // When the game does not own the pointer, a delta moves the local cursor and the cursor's
        // new position is sent as an absolute move instead. Without a cursor, the delta is sent as
        // relative.
        if (mouseMove == MouseMove.RELATIVE && !relativeMode && cursor != null) {
            cursor.moveBy(x, y);
            x = cursor.positionX;
            y = cursor.positionY;
            mouseMove = MouseMove.ABSOLUTE;
        } else if (mouseMove == MouseMove.ABSOLUTE && cursor != null) {
            // Absolute positions also place the local cursor, so it stays where the game's pointer
            // is.
            cursor.setPosition(x, y);
        }
        if (mouseMove == MouseMove.ABSOLUTE) {
            sendEvent(InputEventType.EVENT_MOUSE_MOVE_ABSOLUTE, toAbsolute(x), toAbsolute(y));
            return;
        }
        // Remainders carry over between calls: 0.4 then 0.7 sends nothing and then 1, keeping 0.1.
        // The int cast truncates toward zero, so -1.3 sends -1 and keeps -0.3.
        restX += x;
        restY += y;
        int dx = (int) restX;
        int dy = (int) restY;
        restX -= dx;
        restY -= dy;
        if (dx != 0 || dy != 0) {
            sendEvent(InputEventType.EVENT_MOUSE_MOVE_RELATIVE, dx, dy);
        }
    }

    @Override
    public void onMouseWheel(MouseWheel mouseWheel) {
        // Only the direction value is sent, one step per call.
        sendEvent(InputEventType.EVENT_MOUSE_WHEEL, mouseWheel.value, 0);
    }
}
