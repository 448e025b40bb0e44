/*
 * Dpad layouts; keyCode is stored in a WidgetModel and maps back to the layout.
 */
package com.gartaren.remotrcloud.input.types;

public enum DPadType {

	ARROWS(0),
	WASD(1),
	XINPUT_BUTTONS(2),
	XINPUT_DPAD(3),
	MOUSE(4);

	public final int keyCode;

	DPadType(final int keyCode) {

		this.keyCode = keyCode;
	}
}
