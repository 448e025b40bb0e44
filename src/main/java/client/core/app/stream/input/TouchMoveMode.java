/*
 * Lists what a one-finger drag can control, each with a numeric value and a label resource.
 * getValue returns the same number as the public field.
 */
package client.core.app.stream.input;

import com.gartaren.vortex.R;

/**
 * What a one-finger drag on the video does.
 */
public enum TouchMoveMode {

	LEFT_STICK(1, R.string.analog_left_stick),
	RIGHT_STICK(2, R.string.analog_right_stick),
	MOUSE_DELTA(3, R.string.analog_mouse),
	MOUSE_ABSOLUTE(4, R.string.analog_mouse_absolute);

	public final int value;

	public final int labelResId;

	TouchMoveMode(final int value, final int labelResId) {

		this.value = value;
		this.labelResId = labelResId;
	}

	public int getValue() {

		return value;
	}
}
