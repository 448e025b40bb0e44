package com.gartaren.remotrcloud.input;

import com.gartaren.remotrcloud.input.types.GamepadButtonType;

public class Gamepad {
    public byte leftTriggerValue;
    public byte rightTriggerValue;
    public float leftStickY;
    public float rightStickX;
    public float leftStickX;
    public float rightStickY;
    public int pressedButtons;
    public com.gartaren.remotrcloud.input.Gamepad.ControllerType controllerType = ControllerType.UNKNOWN;
    public boolean hatAxesDetected;

    public Gamepad(String name) {
        // The name must already be lowercase, as getGamepadForId passes it; an exact match or
        // "playstation(r)3" makes SONY_WIRELESS, and other names stay UNKNOWN unless they match
        // below.
        if (!name.equals("sony computer entertainment wireless controller") && !name.contains("playstation(r)3")) {
            if (name.contains("razer serval")) {
                controllerType = ControllerType.RAZER_SERVAL;
            } else if (name.contains("xbox") || name.contains("x-box")) {
                controllerType = ControllerType.XBOX;
            }
        } else {
            controllerType = ControllerType.SONY_WIRELESS;
        }
    }

    /**
     * Marks the button as pressed; returns false if it already was.
     */
    public boolean press(GamepadButtonType button) {
        int flag = button.keyCode;
        // A flag of -1 has no bit mask, so press refuses it as release does.
        if (flag == -1 || (pressedButtons & flag) == flag) {
            return false;
        }
        pressedButtons = button.keyCode | pressedButtons;
        return true;
    }

    /**
     * Marks the button as released; returns false if it was not pressed.
     */
    public boolean release(GamepadButtonType button) {
        int flag = button.keyCode;
        if (flag != -1 && (pressedButtons & flag) == flag) {
            // Clears only this button's bits; other held buttons stay set.
            pressedButtons = ~button.keyCode & pressedButtons;
            return true;
        }
        return false;
    }

    public enum ControllerType {
        UNKNOWN,
        RAZER_SERVAL,
        SONY_WIRELESS,
        DUALSHOCK_4,
        XBOX,
    }
}
