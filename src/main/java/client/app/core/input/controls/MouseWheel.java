/*
 * Codes -4 and -5 follow the mouse buttons' -1 to -3. fromValue scans values() and returns null
 * for any other code, the button codes included.
 */
package client.app.core.input.controls;

/**
 * Wheel steps in the shared key code space.
 */
public enum MouseWheel {

	FORWARD(-4),
	BACKWARD(-5);

	public final int value;

	MouseWheel(final int value) {

		this.value = value;
	}

	/**
	 * Returns null when no direction has this value.
	 */
	public static MouseWheel fromValue(final int value) {

		for (final MouseWheel wheel : values()) {

			if (wheel.value == value) {

				return wheel;
			}
		}

		return null;
	}
}
