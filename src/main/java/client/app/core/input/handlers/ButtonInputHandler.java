/*
 * One instance serves one on-screen key. press and release both go through send, which tries the
 * code spaces in a fixed order: positive scan code, MouseButton, MouseWheel, then XinputButton
 * trigger or button. It stops at the first match. controllerId reaches only the gamepad calls and
 * keyModifier only the keyboard calls.
 */
package client.app.core.input.handlers;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseWheel;
import client.core.app.stream.input.XinputButton;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.input.types.Trigger;

/**
 * Turns press and release of one key code into InputDelegate calls. Codes above 0 are PC scan
 * codes; the others are MouseButton, MouseWheel or XinputButton values. A code none of them has
 * sends nothing.
 */
public class ButtonInputHandler {

	public final int controllerId;

	public final int keyCode;

	public final int keyModifier;

	public final InputDelegate inputDelegate;

	public ButtonInputHandler(final int controllerId, final int keyCode, final int keyModifier, final InputDelegate inputDelegate) {

		this.controllerId = controllerId;
		this.keyCode = keyCode;
		this.keyModifier = keyModifier;
		this.inputDelegate = inputDelegate;
	}

	public static ButtonInputHandler create(final int controllerId, final int keyCode, final int keyModifier, final InputDelegate inputDelegate) {

		return new ButtonInputHandler(controllerId, keyCode, keyModifier, inputDelegate);
	}

	public void press() {

		send(true);
	}

	public void release() {

		send(false);
	}

	private void send(final boolean down) {

		// Positive codes go straight to the keyboard with the modifier, so the enum lookups below
		// only ever see zero or negative codes.
		if (keyCode > 0) {

			if (down) {

				inputDelegate.onKeyDown(keyCode, keyModifier);
			} else {

				inputDelegate.onKeyUp(keyCode, keyModifier);
			}

			return;
		}

		final MouseButton mouseButton = MouseButton.fromValue(keyCode);

		if (mouseButton != null) {

			if (down) {

				inputDelegate.onMouseButtonDown(mouseButton);
			} else {

				inputDelegate.onMouseButtonUp(mouseButton);
			}

			return;
		}

		final MouseWheel mouseWheel = MouseWheel.fromValue(keyCode);

		if (mouseWheel != null) {

			// One wheel step a press; the release sends nothing.
			if (down) {

				inputDelegate.onMouseWheel(mouseWheel);
			}

			return;
		}

		final XinputButton xinputButton = XinputButton.fromValue(keyCode);

		if (xinputButton == XinputButton.XINPUT_LEFT_TRIGGER || xinputButton == XinputButton.XINPUT_RIGHT_TRIGGER) {

			// A trigger is pulled fully (level 255, as a byte) while pressed.
			final Trigger trigger = xinputButton == XinputButton.XINPUT_LEFT_TRIGGER ? Trigger.LEFT : Trigger.RIGHT;
			inputDelegate.onTriggerMoved(controllerId, trigger, down ? (byte) 255 : 0);

			return;
		}

		// A code that is neither a trigger nor in toButtonType's switch sends nothing on press or
		// release.
		final GamepadButtonType buttonType = toButtonType(xinputButton);

		if (buttonType != null) {

			if (down) {

				inputDelegate.onGamepadButtonDown(controllerId, buttonType);
			} else {

				inputDelegate.onGamepadButtonUp(controllerId, buttonType);
			}
		}
	}

	/**
	 * Maps XinputButton constants one to one onto GamepadButtonType. The triggers are handled
	 * before this is called, and any other constant gives null.
	 */
	private static GamepadButtonType toButtonType(final XinputButton xinputButton) {

		// A switch on a null enum throws, so null is answered first.
		if (xinputButton == null) {

			return null;
		}

		switch (xinputButton) {

			case XINPUT_A: return GamepadButtonType.A;
			case XINPUT_B: return GamepadButtonType.B;
			case XINPUT_X: return GamepadButtonType.X;
			case XINPUT_Y: return GamepadButtonType.Y;
			case XINPUT_BACK: return GamepadButtonType.BACK;
			case XINPUT_START: return GamepadButtonType.START;
			case XINPUT_LEFT_SHOULDER: return GamepadButtonType.LEFT_SHOULDER;
			case XINPUT_LEFT_THUMB: return GamepadButtonType.LEFT_THUMB;
			case XINPUT_RIGHT_SHOULDER: return GamepadButtonType.RIGHT_SHOULDER;
			case XINPUT_RIGHT_THUMB: return GamepadButtonType.RIGHT_THUMB;
			case XINPUT_DPAD_UP: return GamepadButtonType.DPAD_UP;
			case XINPUT_DPAD_DOWN: return GamepadButtonType.DPAD_DOWN;
			case XINPUT_DPAD_LEFT: return GamepadButtonType.DPAD_LEFT;
			case XINPUT_DPAD_RIGHT: return GamepadButtonType.DPAD_RIGHT;
			default: return null;
		}
	}
}
