/*
 * Lists the targets a stick can drive. Each has a numeric code and a string resource for its
 * label, and fromCode turns a code back into a constant.
 */
package client.core.app.input.mapping;

import com.gartaren.vortex.R;

/**
 * What a gamepad stick is mapped to.
 */
public enum AnalogMapping {

	WASD(1, R.string.analog_wasd),
	LEFT_STICK(2, R.string.analog_left_stick),
	RIGHT_STICK(3, R.string.analog_right_stick),
	ARROWS(4, R.string.analog_arrows),
	MOUSE(5, R.string.analog_mouse),
	MOUSE_PLUS_LEFT(6, R.string.analog_mouse_plus_left),
	MOUSE_PLUS_MIDDLE(7, R.string.analog_mouse_plus_middle),
	MOUSE_PLUS_RIGHT(8, R.string.analog_mouse_plus_right);

	public final int code;

	public final int labelResId;

	AnalogMapping(final int code, final int labelResId) {

		this.code = code;
		this.labelResId = labelResId;
	}

	/**
	 * Returns null when no mapping has this code.
	 */
	public static AnalogMapping fromCode(final int code) {

		// Scans all eight constants in turn. A code outside 1..8, such as 0, yields null, so
		// callers must handle null.
		for (final AnalogMapping mapping : values()) {

			if (mapping.code == code) {

				return mapping;
			}
		}

		return null;
	}
}
