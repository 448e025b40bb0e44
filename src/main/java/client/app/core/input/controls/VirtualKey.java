/*
 * Its codes are read from the XinputButton and MouseWheel constants rather than written as
 * literals, so they equal what ButtonInputHandler matches on. Only the face buttons, the d-pad and
 * the wheel are listed.
 */
package client.app.core.input.controls;

import client.core.app.stream.input.XinputButton;

/**
 * Widget key codes in the shared key code space: the gamepad ones are the XinputButton values,
 * the wheel ones the MouseWheel values.
 */
public enum VirtualKey {

	XINPUT_A(XinputButton.XINPUT_A.value),
	XINPUT_B(XinputButton.XINPUT_B.value),
	XINPUT_X(XinputButton.XINPUT_X.value),
	XINPUT_Y(XinputButton.XINPUT_Y.value),
	XINPUT_DPAD_UP(XinputButton.XINPUT_DPAD_UP.value),
	XINPUT_DPAD_DOWN(XinputButton.XINPUT_DPAD_DOWN.value),
	XINPUT_DPAD_LEFT(XinputButton.XINPUT_DPAD_LEFT.value),
	XINPUT_DPAD_RIGHT(XinputButton.XINPUT_DPAD_RIGHT.value),
	MOUSE_WHEEL_FORWARD(MouseWheel.FORWARD.value),
	MOUSE_WHEEL_BACKWARD(MouseWheel.BACKWARD.value);

	public final int keyCode;

	VirtualKey(final int keyCode) {

		this.keyCode = keyCode;
	}
}
