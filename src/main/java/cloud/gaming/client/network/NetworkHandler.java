/*
 * RmapClient and UdpClient call dispatch from their own I/O threads, so both links feed the same
 * set of receivers. Receivers run synchronously on the calling thread, so a slow receiver holds up
 * reading on that link. Only the listener callbacks are moved to the main looper. UdpClient also
 * reaches the listener directly for handshake and FEC results, so the listener sees both links'
 * state.
 */
package cloud.gaming.client.network;

import android.os.Handler;
import android.os.Looper;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every message that arrives over TCP or UDP to the registered receivers, on the thread it
 * arrived on. Packet-loss reports and desktop resizes go to the listener on the main thread.
 */
public class NetworkHandler {

    public interface Listener {
        void onPacketLoss();

        void onUdpHandshakeReceived();

        void onUdpEnabled(boolean fecEnabled);
    }

    public interface Receiver {
        void onMessage(RMAPMessage message);
    }

    public final Listener listener;

    /**
     * The streamer's TCP port, set by {@link RmapClient}; the streamer listens for UDP on the same
     * port number.
     */
    public volatile int serverPort;

    /**
     * Copy-on-write lets receivers be added or removed from any thread while dispatch iterates;
     * each dispatch walks the snapshot taken when its loop starts.
     */
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkHandler(Listener listener) {
        this.listener = listener;
    }

    public void addReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * PACKET_LOSS and DESKTOP_RESIZE also go to the receivers; the main-thread post comes in
     * addition to normal delivery, not instead of it. A resize is posted only when the listener
     * also implements StreamListener, and otherwise it only reaches the receivers.
     */
    public void dispatch(RMAPMessage message) {
        if (message.isType(MessageType.PACKET_LOSS)) {
            mainHandler.post(listener::onPacketLoss);
        } else if (message.isType(MessageType.DESKTOP_RESIZE) && listener instanceof StreamListener) {
            mainHandler.post(((StreamListener) listener)::onResizeDataReceived);
        }
        for (Receiver receiver : receivers) {
            receiver.onMessage(message);
        }
    }
}
