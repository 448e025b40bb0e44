// Placeholder until cloud/gaming/client/input/mapping/GamepadDelegate.java (the "input" developer's) joins the build; delete it then.
package cloud.gaming.client.input.mapping;

import com.gartaren.remotrcloud.input.delegates.HardwareGamepadDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;
import com.gartaren.remotrcloud.models.GamepadMappingModel;

import cloud.gaming.client.input.InputDispatcher;

public class GamepadDelegate implements HardwareGamepadDelegate {
    public GamepadMappingModel mapping;

    public GamepadDelegate(InputDispatcher inputDispatcher) {
    }

    @Override public void onThumbstickMoved(Thumbstick thumbstick, float x, float y) { }
    @Override public void onTriggerMoved(Trigger trigger, byte value) { }
    @Override public void onButtonDown(GamepadButtonType type) { }
    @Override public void onButtonUp(GamepadButtonType type) { }
}
