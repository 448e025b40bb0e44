/*
 * Receives all input produced by the control widgets: keys with modifiers, gamepad buttons, sticks
 * and triggers for a given controller id, and mouse buttons, movement and wheel. ButtonWidget
 * hands it to its ButtonInputHandler, and DpadWidget passes it on to each of its four buttons.
 */
package com.gartaren.remotrcloud.input.delegates;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.controls.MouseWheel;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;

import com.gartaren.remotrcloud.input.types.GamepadButtonType;

public interface InputDelegate {

	/**
	 * Each down call is expected to be paired with an up call for the same key code and modifiers;
	 * ButtonWidget releases on both UP and CANCEL.
	 */
	void onKeyDown(final int keyCode, final int keyModifiers);

	void onKeyUp(final int keyCode, final int keyModifiers);

	void onGamepadButtonDown(final int controllerId, final GamepadButtonType gamepadButtonType);

	void onGamepadButtonUp(final int controllerId, final GamepadButtonType gamepadButtonType);

	void onThumbstickMoved(final int controllerId, final Thumbstick thumbstick, final float x, final float y);

	void onTriggerMoved(final int controllerId, final Trigger trigger, final byte value);

	void onMouseButtonDown(final MouseButton mouseButton);

	void onMouseButtonUp(final MouseButton mouseButton);

	void onMouseMoved(final MouseMove mouseMove, final float x, final float y);

	void onMouseWheel(final MouseWheel mouseWheel);
}
