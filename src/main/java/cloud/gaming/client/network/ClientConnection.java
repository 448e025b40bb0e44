/*
 * Gives callers one send path, so a message can go out over either link without the caller knowing
 * which transport carries it.
 */
package cloud.gaming.client.network;

import com.gartaren.remotrcloud.io.RMAPMessageCompound;

/**
 * A link to the streamer that messages can be sent through: the TCP {@link RmapClient} or the
 * {@link UdpClient}.
 */
public interface ClientConnection {
    void send(RMAPMessageCompound message);
}
