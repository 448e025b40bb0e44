// Placeholder until cloud/gaming/client/input/InputDispatcher.java (the "input" developer's) joins the build; delete it then.
package cloud.gaming.client.input;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.views.CursorView;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.controls.MouseWheel;
import cloud.gaming.client.network.ClientConnection;
import cloud.gaming.client.network.RmapClient;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;

public class InputDispatcher implements InputDelegate {
    public CursorView cursor;
    public ClientConnection udpSender;
    public ClientConnection activeSink;
    public final ClientConnection defaultSink;
    public boolean relativeMode;

    public InputDispatcher(RmapClient rmapClient) {
        defaultSink = activeSink = rmapClient;
    }

    @Override public void onKeyDown(int keyCode, int keyModifiers) { }
    @Override public void onKeyUp(int keyCode, int keyModifiers) { }
    @Override public void onGamepadButtonDown(int controllerId, GamepadButtonType type) { }
    @Override public void onGamepadButtonUp(int controllerId, GamepadButtonType type) { }
    @Override public void onThumbstickMoved(int controllerId, Thumbstick thumbstick, float x, float y) { }
    @Override public void onTriggerMoved(int controllerId, Trigger trigger, byte value) { }
    @Override public void onMouseButtonDown(MouseButton mouseButton) { }
    @Override public void onMouseButtonUp(MouseButton mouseButton) { }
    @Override public void onMouseMoved(MouseMove mouseMove, float x, float y) { }
    @Override public void onMouseWheel(MouseWheel mouseWheel) { }
}
