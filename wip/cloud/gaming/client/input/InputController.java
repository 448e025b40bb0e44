// Placeholder until cloud/gaming/client/input/InputController.java (the "input" developer's) joins the build; delete it then.
package cloud.gaming.client.input;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gartaren.remotrcloud.input.HardwareGamepadAdapter;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.views.CursorView;
import com.gartaren.remotrcloud.views.ScalableVideoView;

import cloud.gaming.client.input.mapping.GamepadDelegate;

public class InputController implements InputManager.InputDeviceListener {
    public final InputManager systemInputManager;
    public final KeyHandler keyHandler = new KeyHandler();
    public final MouseHandler mouseHandler = new MouseHandler();
    public GamepadDelegate gamepadDelegate;
    public final HardwareGamepadAdapter gamepadAdapter = new HardwareGamepadAdapter();

    public InputController(Context context, ScalableVideoView videoView) {
        systemInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    }

    public boolean handleMotionEvent(MotionEvent event) {
        return false;
    }

    public int getConnectedGamepadCount() {
        return gamepadAdapter.getGamepadsCount();
    }

    public void setGamepadMapping(GamepadMappingModel mapping) {
        gamepadDelegate.mapping = mapping;
    }

    @Override public void onInputDeviceAdded(int deviceId) { }
    @Override public void onInputDeviceRemoved(int deviceId) { }
    @Override public void onInputDeviceChanged(int deviceId) { }

    public static class KeyHandler {
        public InputDispatcher inputDispatcher;
        public boolean onKeyDown(KeyEvent event) { return false; }
        public boolean onKeyUp(KeyEvent event) { return false; }
    }

    public static class MouseHandler {
        public InputDispatcher inputDispatcher;
        public CursorView cursor;
        public boolean relativeMode;
        public boolean onKeyDown(KeyEvent event) { return false; }
        public boolean onKeyUp(KeyEvent event) { return false; }
    }
}
