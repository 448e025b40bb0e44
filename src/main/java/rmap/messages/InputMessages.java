/*
 * Builds RMAPMessageCompound messages with one chunk: each helper creates a compound of the given
 * type and fills that chunk with its bytes, except the desktop sync message, which carries no
 * data.
 */
package rmap.messages;

import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;

import cloud.gaming.client.network.InputEventType;

import java.nio.ByteBuffer;

/**
 * Builds the one-chunk messages the client sends to the streamer (wire format in
 * {@link cloud.gaming.client.network.RmapClient}).
 */
public final class InputMessages {

    private InputMessages() {
    }

    public static RMAPMessageCompound createQualityMessage(int quality) {
        // The quality is cast to one byte, so only its low 8 bits are sent.
        return create(MessageType.CHANGE_QUALITY, new byte[]{(byte) quality});
    }

    /** DESKTOP_RESIZE with no payload: asks the streamer for the desktop size and a key frame. */
    public static RMAPMessageCompound createDesktopSyncMessage() {
        return new RMAPMessageCompound(MessageType.DESKTOP_RESIZE, 1, 0);
    }

    public static RMAPMessageCompound createInputEvent(InputEventType type, int a, int b) {
        // Nine bytes: the event type as one byte, then a and b as big-endian ints, ByteBuffer's
        // default order.
        byte[] data = ByteBuffer.allocate(9).put((byte) type.value).putInt(a).putInt(b).array();
        return create(MessageType.EVENT, data);
    }

    private static RMAPMessageCompound create(MessageType type, byte[] data) {
        RMAPMessageCompound message = new RMAPMessageCompound(type, 1, 0);
        message.setData(0, data, 0, data.length);
        return message;
    }
}
