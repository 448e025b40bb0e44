/*
 * Names each one-byte message type with its wire code, from -5 to 8, and converts between the two:
 * getType narrows the stored int to the byte sent, and fromByte maps a received byte back to its
 * constant.
 */
package com.gartaren.remotrcloud.models;

public enum UdpEvent {
    SERVER_BROADCAST(-1),
    VORTEX_APP_CLOSED(-2),
    OPEN_CONTROLLER_KEYBOARD(-3),
    HIDE_CONTROLLER_KEYBOARD(-4),
    FORCE_OPEN_CONTROLLER_KEYBOARD(-5),
    XINPUT(0),
    KEYBOARD_CHARACTER(1),
    KEYBOARD_DEL(2),
    KEYBOARD_BACKSPACE(3),
    KEYBOARD_ENTER(4),
    VOLUME_UP(5),
    VOLUME_DOWN(6),
    WAKE_VORTEX_APP(7),
    TOGGLE_MENUS(8);

    public final int type;

    UdpEvent(int type) {
        this.type = type;
    }

    /**
     * Unknown codes, such as 9 or -6, return null, so callers must check before switching on the
     * result; for example byte -3 gives OPEN_CONTROLLER_KEYBOARD.
     */
    public static UdpEvent fromByte(byte type) {
        switch (type) {
            case 0:
                return XINPUT;
            case 1:
                return KEYBOARD_CHARACTER;
            case 2:
                return KEYBOARD_DEL;
            case 3:
                return KEYBOARD_BACKSPACE;
            case 4:
                return KEYBOARD_ENTER;
            case 5:
                return VOLUME_UP;
            case 6:
                return VOLUME_DOWN;
            case 7:
                return WAKE_VORTEX_APP;
            case 8:
                return TOGGLE_MENUS;
            case -1:
                return SERVER_BROADCAST;
            case -2:
                return VORTEX_APP_CLOSED;
            case -3:
                return OPEN_CONTROLLER_KEYBOARD;
            case -4:
                return HIDE_CONTROLLER_KEYBOARD;
            case -5:
                return FORCE_OPEN_CONTROLLER_KEYBOARD;
            default:
                return null;
        }
    }

    public byte getType() {
        // The cast loses nothing because every code lies in -5..8, within byte range.
        return (byte) type;
    }
}
