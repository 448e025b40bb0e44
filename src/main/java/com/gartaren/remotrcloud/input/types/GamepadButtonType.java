/*
 * Gamepad buttons, each with a key code that is a distinct single bit, so any set of buttons
 * combines into one mask.
 */
package com.gartaren.remotrcloud.input.types;

public enum GamepadButtonType {

	LEFT_SHOULDER(0x100),
	RIGHT_SHOULDER(0x200),
	LEFT_THUMB(0x40),
	RIGHT_THUMB(0x80),
	START(0x10),
	BACK(0x20),
	A(0x1000),
	B(0x2000),
	X(0x4000),
	Y(0x8000),
	DPAD_LEFT(0x4),
	DPAD_UP(0x1),
	DPAD_RIGHT(0x8),
	DPAD_DOWN(0x2);

	public final int keyCode;

	GamepadButtonType(final int keyCode) {

		this.keyCode = keyCode;
	}
}
