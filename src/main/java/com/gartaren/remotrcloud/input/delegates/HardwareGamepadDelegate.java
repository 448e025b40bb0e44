/*
 * Receives gamepad thumbstick, trigger and button events without a controller id, unlike
 * InputDelegate, which takes one for each gamepad call.
 */
package com.gartaren.remotrcloud.input.delegates;

import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;

import com.gartaren.remotrcloud.input.types.GamepadButtonType;

public interface HardwareGamepadDelegate {

	void onThumbstickMoved(final Thumbstick thumbstick, final float x, final float y);

	void onTriggerMoved(final Trigger trigger, final byte value);

	void onButtonDown(final GamepadButtonType gamepadButtonType);

	void onButtonUp(final GamepadButtonType gamepadButtonType);
}
