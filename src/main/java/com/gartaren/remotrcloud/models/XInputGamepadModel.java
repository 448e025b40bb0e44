/*
 * Holds one gamepad's state both as Java fields and as a 13-byte wire buffer: two button bytes,
 * one byte per trigger, four 16-bit stick axes stored low byte first, and a trailing id byte. Each
 * setter updates the field and its bytes in place and returns true only when the stored state
 * changed. getMessage wraps a copy of the buffer in an XINPUT_DATA message, so later setter calls
 * do not alter a message already built.
 */
package com.gartaren.remotrcloud.models;

import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;
import com.gartaren.remotrcloud.io.RMAPMessage;

public class XInputGamepadModel {

    public final int id;
    /**
     * Every setter writes into this array in place; index 12 is written once, by the constructor.
     */
    public final byte[] byteArray = new byte[]{
            0, 0,       //Buttons
            0,          //LT
            0,          //RT
            0, 0,       //LX
            0, 0,       //LY
            0, 0,       //RX
            0, 0,       //RY
            0           //Gamepad ID
    };

    /**
     * Button bitmask, mirrored into bytes 0 (low) and 1 (high) whenever it changes.
     */
    public short buttons;

    /**
     * Last normalized value passed to setThumbLX, kept before scaling and used only for change
     * detection.
     */
    public float thumbLX;

    /**
     * Stored as passed; the Y setters negate only the value written to the bytes.
     */
    public float thumbLY;

    public float thumbRX;

    public float thumbRY;

    public XInputGamepadModel(int id) {
        this.id = id;

        // Only the low 8 bits of the id fit, so id 257 is sent as 1.
        byteArray[12] = (byte) id;
    }

    private boolean isButtonDown(GamepadButtonType button) {
        int keyCode = button.keyCode;
        // A keyCode of -1 counts as never down, and every bit of keyCode must be set for the
        // button to count as pressed.
        return keyCode != -1 && ((this.buttons & keyCode) == keyCode);
    }

    public int getId() {
        return this.id;
    }

    public RMAPMessageCompound getMessage() {
        RMAPMessageCompound message = new RMAPMessageCompound(RMAPMessage.MessageType.XINPUT_DATA, 1, 0);
        // Cloned so the message keeps this snapshot even if setters run afterwards.
        byte[] chunk = byteArray.clone();
        message.setData(0, chunk, 0, chunk.length);

        return message;
    }

    public boolean setButtonDown(GamepadButtonType button) {
        // Returns false without touching the bytes if the button is unmapped or already down.
        if (button.keyCode != -1 && !isButtonDown(button)) {
            this.buttons = (short) (buttons | button.keyCode);
            byteArray[0] = (byte) buttons;
            byteArray[1] = (byte) (buttons >>> 8);
            return true;
        }
        return false;
    }

    public boolean setButtonUp(GamepadButtonType button) {
        if (isButtonDown(button)) {
            // Clears only this button's bits and leaves other pressed buttons set.
            this.buttons = (short) (~button.keyCode & buttons);
            byteArray[0] = (byte) buttons;
            byteArray[1] = (byte) (buttons >>> 8);
            return true;
        }
        return false;
    }

    public boolean setLeftTrigger(byte value) {
        // Trigger bytes are stored raw with no scaling or dead zone.
        if (byteArray[2] != value) {
            byteArray[2] = value;
            return true;
        }
        return false;
    }

    public boolean setRightTrigger(byte value) {
        if (byteArray[3] != value) {
            byteArray[3] = value;
            return true;
        }
        return false;
    }

    public boolean setThumbLX(float value) {
        if (thumbLX != value) {
            thumbLX = value;
            // The short result is widened back to float; for 0.5 it is 5000 + 27767 * 0.5 =
            // 18883.5, stored as 18883 (0x49C3), giving byte 4 = 0xC3 and byte 5 = 0x49.
            value = normalizedToStickValue(value);
            byteArray[4] = (byte) value;
            byteArray[5] = (byte) ((short) value >>> 8);
            return true;
        }
        return false;
    }

    public boolean setThumbLY(float value) {
        if (thumbLY != value) {
            thumbLY = value;
            // Y is negated before scaling, so an input of 1.0 is written as -5000 - 27768 =
            // -32768.
            value = normalizedToStickValue(value * -1);
            byteArray[6] = (byte) value;
            byteArray[7] = (byte) ((short) value >>> 8);
            return true;
        }
        return false;
    }

    public boolean setThumbRX(float value) {
        if (thumbRX != value) {
            thumbRX = value;
            value = normalizedToStickValue(value);
            byteArray[8] = (byte) value;
            byteArray[9] = (byte) ((short) value >>> 8);
            return true;
        }
        return false;
    }

    public boolean setThumbRY(float value) {
        if (thumbRY != value) {
            thumbRY = value;
            value = normalizedToStickValue(value * -1);
            byteArray[10] = (byte) value;
            byteArray[11] = (byte) ((short) value >>> 8);
            return true;
        }
        return false;
    }

    /**
     * Maps a normalized axis to a signed 16-bit stick value: inputs with magnitude under 0.01
     * become 0, and otherwise a ±5000 offset plus scaling sends 1.0 to 32767 and -1.0 to -32768.
     * Just past the dead zone the output jumps, for example 0.01 gives 5277. Inputs beyond ±1.0
     * exceed the short range and wrap when narrowed, for example 1.2 gives 38320, which becomes
     * -27216.
     */
    private short normalizedToStickValue(float axis) {
        float bias = 0.0f;
        float value = 0.0f;

        if (axis <= -0.01f) {
            bias = -5000.0f;
            value = 27768.0f;
        } else if (axis >= 0.01f) {
            bias = 5000.0f;
            value = 27767.0f;
        }

        return (short) (bias + (value * axis));
    }
}
