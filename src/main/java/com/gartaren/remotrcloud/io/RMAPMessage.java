/*
 * Represents one protocol message: a MessageType decoded from a numeric code, flags, a declared
 * length and a Netty ByteBuf payload, stamped with the wall-clock time it was built.
 * MessageType.fromValue maps a code back to its constant through a SparseArray that a static
 * initializer fills once, when the enum is first loaded.
 */
package com.gartaren.remotrcloud.io;

import android.util.SparseArray;

import io.netty.buffer.ByteBuf;

public class RMAPMessage {


    public static enum MessageType {
        PING(0),
        IMAGE(1),
        DESKTOP_RESIZE(2),
        EVENT(3),
        IMAGE_FRAGMENTS_DATA(5),
        APP_LIST_REQUEST(6),
        APP_LIST(7),
        AUDIO(8),
        CHANGE_APP(9),
        AUDIO_PARAMS(11),
        APP_CLOSED(12),
        TOGGLE_AUDIO(13),
        IMAGE_CLIPPED_REQUEST(14),
        IMAGE_CLIPPED_DATA(15),
        INPUT_FOCUS(16),
        IMAGE_OUTDATED_REQUEST(17),
        AUTH_RESPONSE(18),
        AUTH_INIT(19),
        CURSOR_INFO(22),
        CHANGE_QUALITY(23),
        STATE(24),
        QUIT(25),
        ONLINE_CHECK_REQUEST(26),
        ONLINE_CHECK_DATA(27),
        XINPUT_ENABLED(28),
        XINPUT_DISABLED(29),
        XINPUT_DATA(30),
        XINPUT_SETTINGS(31),
        XINPUT_START_VIBRATION(32),
        XINPUT_STOP_VIBRATION(33),
        LAUNCH_EXE(34),
        APP_STARTED(35),
        STREAMER_VERSION_REQUEST(36),
        STREAMER_VERSION_DATA(37),
        KEY_FRAME_REQUEST(39),
        CHANGE_BITRATE(40),
        PONG(41),
        START_GAME_MESSAGE(100),
        OPEN_URL(101),
        QUIT_WARNING(102),
        APP_LOGIN_PROMPT(103),
        APP_STARTING_STATE(104),
        PERFORMANCE_STATISTICS(105),
        UDP_ENABLE(106),
        CHANGE_FPS(107),
        PACKET_LOSS(-128);

        private static SparseArray<MessageType> valueMap = new SparseArray<MessageType>();

        public final int value;

        MessageType(int value) {
            this.value = value;
        }

        /**
         * Returns null for a code with no constant, such as 4 or 10; -128 resolves to PACKET_LOSS,
         * since SparseArray keys may be negative.
         */
        public static MessageType fromValue(int value) {
            return valueMap.get(value);
        }

        static {
            // Static initializers run in textual order, so the constants and valueMap already
            // exist here; each code is distinct, so no entry overwrites another.
            for (MessageType e : MessageType.values()) {
                valueMap.put(e.value, e);
            }
        }
    }


    public final ByteBuf data;
    /**
     * Set by the caller and kept apart from data, so it need not match the buffer's readable
     * bytes.
     */
    final int length;
    int flags;
    public MessageType type;
    public long timestamp;

    public RMAPMessage(MessageType type, int flags, int length,  ByteBuf data) {
        this.type = type;
        this.data = data;
        this.flags = flags;
        this.length = length;
        // Milliseconds since the epoch, taken at construction, not when the message arrived or was
        // sent.
        timestamp = System.currentTimeMillis();
    }

    /**
     * Enum constants are singletons, so == is enough; a message whose type is null matches only
     * isType(null).
     */
    public final boolean isType(MessageType type) {
        return this.type == type;
    }
}
