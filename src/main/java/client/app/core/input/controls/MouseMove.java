/*
 * Passed to onMouseMoved; JoystickWidget always sends RELATIVE.
 */
package client.app.core.input.controls;

/**
 * How the x and y of a mouse move are meant: a delta or a position.
 */
public enum MouseMove {

	RELATIVE,
	ABSOLUTE
}
