/*
 * A thread that owns one connected datagram socket: its run loop repeats the UDP_ENABLE hello
 * until the streamer answers, checks quality recovery, and reassembles chunked messages before
 * handing them to NetworkHandler.dispatch. Outgoing chunks go through a single-thread executor,
 * which keeps datagrams in order and off the caller's thread. The socket exists only after run has
 * connected it, so sends made earlier are dropped. Lost chunks show up as a new timestamp for the
 * same type, which reports packet loss and lowers the QualityController level.
 */
package cloud.gaming.client.network;

import android.os.Handler;
import android.os.Looper;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;

import cloud.gaming.client.util.PerformanceStats;
import cloud.gaming.client.util.QualityController;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The UDP link to the streamer (wire format in {@link RmapClient}). The thread receives; sends go
 * through a single sender thread, so callers on the main thread do no network I/O.
 */
public class UdpClient extends Thread implements ClientConnection {

    /**
     * Type, flags, int32 timestamp, int16 chunk id and int16 chunk count: 1 + 1 + 4 + 2 + 2 bytes.
     */
    static final int HEADER_SIZE = 10;
    /**
     * Serves both as the hello resend period and as the receive timeout, so the loop wakes at
     * least this often even when nothing arrives.
     */
    static final int HANDSHAKE_INTERVAL_MS = 250;

    public final InetAddress host;
    public final NetworkHandler networkHandler;
    public final QualityController qualityController;
    public final NetworkHandler.Listener listener;

    public volatile boolean running = true;
    public volatile boolean handshakeDone;

    private volatile DatagramSocket socket;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Messages being put back together, one per type.
    private final Map<MessageType, RMAPMessageCompound> pending = new HashMap<>();

    public UdpClient(InetAddress host, NetworkHandler networkHandler, QualityController qualityController, NetworkHandler.Listener listener) {
        super("UdpClient");
        this.host = host;
        this.networkHandler = networkHandler;
        this.qualityController = qualityController;
        this.listener = listener;
    }

    @Override
    public void send(RMAPMessageCompound message) {
        // The message fields are read when the task runs on the sender thread, so the caller must
        // not change the message after send. A null chunk goes out as a header-only datagram, so
        // the chunk count still matches on the other end.
        sender.execute(() -> {
            for (int i = 0; i < message.chunkCount; i++) {
                byte[] chunk = message.chunks[i];
                sendDatagram(message.owner, message.flags, message.timestamp, i, message.chunkCount,
                        chunk, chunk == null ? 0 : message.chunkSizes[i]);
            }
        });
    }

    private void sendDatagram(MessageType type, int flags, int timestamp, int chunkId, int chunkCount, byte[] data, int size) {
        DatagramSocket s = socket;
        // Null before run has connected the socket or after it failed to; the datagram is then
        // dropped.
        if (s == null) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + size);
        buffer.put((byte) type.value).put((byte) flags).putInt(timestamp)
                .putShort((short) chunkId).putShort((short) chunkCount);
        if (size > 0) {
            buffer.put(data, 0, size);
        }
        try {
            s.send(new DatagramPacket(buffer.array(), buffer.capacity()));
        } catch (IOException ignored) {
            // UDP is best effort; a lost send is like a lost datagram.
        }
    }

    @Override
    public void run() {
        try {
            DatagramSocket s = new DatagramSocket();
            // Uses the port RmapClient stored, so the TCP client must exist before this thread
            // starts.
            s.connect(host, networkHandler.serverPort);
            s.setSoTimeout(HANDSHAKE_INTERVAL_MS);
            socket = s;
        } catch (IOException e) {
            // On failure the thread ends without a socket, and every later send is dropped.
            return;
        }
        // A buffer large enough that no datagram is cut short; the same array is reused for every
        // receive, so onDatagram copies out the payload before the next one arrives.
        byte[] buffer = new byte[65507];
        long lastHello = 0;
        while (running) {
            long now = System.currentTimeMillis();
            // lastHello starts at 0, so the first pass sends a hello at once; later ones follow
            // every 250 ms until the streamer's empty reply sets handshakeDone.
            if (!handshakeDone && now - lastHello >= HANDSHAKE_INTERVAL_MS) {
                lastHello = now;
                sender.execute(() -> sendDatagram(MessageType.UDP_ENABLE, 0, 0, 0, 1, null, 0));
            }
            // Runs on every pass, at least every 250 ms thanks to the receive timeout, so recovery
            // is checked even on a quiet link.
            qualityController.raiseQualityIfStable(now);
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                // Closing the socket from shutdown lands here and ends the loop.
                break;
            }
            onDatagram(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
        }
    }

    private void onDatagram(ByteBuffer in) {
        // Too-short datagrams are neither counted in the stats nor parsed.
        if (in.remaining() < HEADER_SIZE) {
            return;
        }
        PerformanceStats stats = PerformanceStats.getInstance();
        stats.bytesReceived += in.remaining();
        stats.packetsReceived++;
        MessageType type = MessageType.fromValue(in.get());
        int flags = in.get();
        int timestamp = in.getInt();
        int chunkId = in.getShort();
        int chunkCount = in.getShort();
        byte[] payload = new byte[in.remaining()];
        in.get(payload);
        // Unknown types and a chunk count below 1 are dropped after being counted in the stats.
        if (type == null || chunkCount < 1) {
            return;
        }
        if (type == MessageType.UDP_ENABLE) {
            // An empty payload is the handshake reply; it is reported only once, however many
            // replies the resent hellos bring.
            if (payload.length == 0) {
                if (!handshakeDone) {
                    handshakeDone = true;
                    mainHandler.post(listener::onUdpHandshakeReceived);
                }
            } else {
                // Only the second byte is read; a one-byte reply counts as FEC off.
                boolean fecEnabled = payload.length > 1 && payload[1] != 0;
                mainHandler.post(() -> listener.onUdpEnabled(fecEnabled));
            }
            return;
        }
        RMAPMessageCompound compound = pending.get(type);
        // With a message stamped 500 pending and a chunk stamped 533 arriving, the 500 message is
        // thrown away, the loss is reported and the quality drops one level before the new message
        // starts.
        if (compound != null && compound.timestamp != timestamp) {
            // A newer message started before the previous one was complete: its chunks were lost.
            pending.remove(type);
            mainHandler.post(listener::onPacketLoss);
            qualityController.lowerQuality(System.currentTimeMillis());
            compound = null;
        }
        if (compound == null) {
            compound = new RMAPMessageCompound(type, chunkCount, 0, flags);
            pending.put(type, compound);
        }
        compound.setData(chunkId, payload, timestamp, payload.length);
        // Complete when the received count reaches the count from the first chunk; the chunks are
        // then joined in chunk order, and null slots are skipped.
        if (compound.receivedCount >= compound.chunkCount) {
            pending.remove(type);
            // Chunks of 1200, 1200 and 300 bytes give a 2700-byte buffer.
            ByteBuffer data = ByteBuffer.allocate(sum(compound.chunkSizes));
            for (int i = 0; i < compound.chunkCount; i++) {
                if (compound.chunks[i] != null) {
                    data.put(compound.chunks[i], 0, compound.chunkSizes[i]);
                }
            }
            networkHandler.dispatch(new RMAPMessage(type, flags, data.capacity(), Unpooled.wrappedBuffer(data.array())));
        }
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    /**
     * The flag stops the loop, shutdownNow drops queued sends, and closing the socket wakes a
     * blocked receive; join then waits up to one second for the thread to end.
     */
    public void shutdown() throws InterruptedException {
        running = false;
        sender.shutdownNow();
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
        join(1000);
    }
}
