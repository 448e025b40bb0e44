/*
 * Codes for the input events the client sends to the streamer. Each constant carries its wire byte
 * in value, so the ordinal is never what goes out.
 */
package cloud.gaming.client.network;

/**
 * First payload byte of an EVENT message sent to the streamer. The codes start at 10 so they never
 * meet the {@link com.gartaren.remotrcloud.models.UdpEvent} codes (-5 to 8) that share that byte.
 */
public enum InputEventType {
    EVENT_KEY_DOWN(10),
    EVENT_KEY_UP(11),
    EVENT_MOUSE_BUTTON_DOWN(12),
    EVENT_MOUSE_BUTTON_UP(13),
    EVENT_MOUSE_WHEEL(14),
    EVENT_MOUSE_MOVE_RELATIVE(15),
    EVENT_MOUSE_MOVE_ABSOLUTE(16);

    /**
     * The byte written as the first EVENT payload byte, ahead of the two int32 arguments.
     */
    public final int value;

    InputEventType(int value) {
        this.value = value;
    }
}
