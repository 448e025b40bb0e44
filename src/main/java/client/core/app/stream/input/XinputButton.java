/*
 * Names the non-keyboard inputs in a key code space shared with scan codes. Each gets a negative
 * value and a label resource, and fromValue maps a code back to its constant.
 */
package client.core.app.stream.input;

import com.gartaren.vortex.R;

/**
 * Gamepad buttons, mouse buttons and wheel steps in the shared key code space, where values above 0
 * are PC scan codes.
 */
public enum XinputButton {

	/**
	 * Mouse inputs take -1 to -5 and gamepad inputs take -10 to -25, so -6 to -9 belong to no
	 * constant.
	 */
	MOUSE_LEFT(-1, R.string.mouse_left),
	MOUSE_MIDDLE(-2, R.string.mouse_middle),
	MOUSE_RIGHT(-3, R.string.mouse_right),
	MOUSE_WHEEL_FORWARD(-4, R.string.mouse_wheel_forward),
	MOUSE_WHEEL_BACKWARD(-5, R.string.mouse_wheel_backward),
	XINPUT_A(-10, R.string.xinput_a),
	XINPUT_B(-11, R.string.xinput_b),
	XINPUT_X(-12, R.string.xinput_x),
	XINPUT_Y(-13, R.string.xinput_y),
	XINPUT_BACK(-14, R.string.xinput_back),
	XINPUT_START(-15, R.string.xinput_start),
	XINPUT_LEFT_TRIGGER(-16, R.string.xinput_left_trigger),
	XINPUT_LEFT_SHOULDER(-17, R.string.xinput_left_shoulder),
	XINPUT_LEFT_THUMB(-18, R.string.xinput_left_thumb),
	XINPUT_RIGHT_TRIGGER(-19, R.string.xinput_right_trigger),
	XINPUT_RIGHT_SHOULDER(-20, R.string.xinput_right_shoulder),
	XINPUT_RIGHT_THUMB(-21, R.string.xinput_right_thumb),
	XINPUT_DPAD_UP(-22, R.string.xinput_dpad_up),
	XINPUT_DPAD_DOWN(-23, R.string.xinput_dpad_down),
	XINPUT_DPAD_LEFT(-24, R.string.xinput_dpad_left),
	XINPUT_DPAD_RIGHT(-25, R.string.xinput_dpad_right);

	public final int value;

	public final int labelResId;

	XinputButton(final int value, final int labelResId) {

		this.value = value;
		this.labelResId = labelResId;
	}

	/**
	 * Returns null when no button has this value.
	 */
	public static XinputButton fromValue(final int value) {

		// Scans every constant. Any value that matches none, including every positive scan code,
		// returns null, so null marks a keyboard key or an unknown code.
		for (final XinputButton button : values()) {

			if (button.value == value) {

				return button;
			}
		}

		return null;
	}
}
