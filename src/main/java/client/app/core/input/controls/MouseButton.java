/*
 * Negative values keep mouse buttons apart from scan codes. fromValue maps a code back by scanning
 * values(), and ButtonInputHandler tries it for every code that is not positive.
 */
package client.app.core.input.controls;

/**
 * Mouse buttons in the shared key code space, where values above 0 are PC scan codes.
 */
public enum MouseButton {

	LEFT(-1),
	MIDDLE(-2),
	RIGHT(-3);

	public final int value;

	MouseButton(final int value) {

		this.value = value;
	}

	public int getValue() {

		return value;
	}

	/**
	 * Returns null when no button has this value.
	 */
	public static MouseButton fromValue(final int value) {

		for (final MouseButton button : values()) {

			if (button.value == value) {

				return button;
			}
		}

		return null;
	}
}
