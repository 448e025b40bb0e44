/*
 * Receives control messages from the network side, keeps only the types it handles and queues
 * them. Its own thread then takes each one off the queue and posts it to the main looper, where
 * handle turns it into a Listener call. onMessage may be called from any thread, and the queue is
 * the only state it shares with run. The thread must be started before anything is delivered, and
 * it ends when running is cleared or when it is interrupted. PING messages are answered through
 * the listener, and PONG replies add to the round-trip totals in PerformanceStats.
 */
package cloud.gaming.client.data;

import android.os.Handler;
import android.os.Looper;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;
import com.gartaren.remotrcloud.models.UdpEvent;

import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.util.PerformanceStats;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Turns the streamer's control messages (state, quit, prompts, focus, keyboard events, ping) into
 * {@link Listener} calls, all made on the main thread.
 */
public class DataWorker extends Thread implements NetworkHandler.Receiver {

    public interface Listener {

        enum SyncState { SYNCING, SYNCED }

        enum QuitReason { USER, SUBSCRIPTION_REQUIRED, IDLE_TIMEOUT, PING_TIMEOUT, GAME_CLOSED, NO_GAME, MAX_SESSION_TIME, CONNECTION_CLOSED }

        void onSyncStateChanged(SyncState state);

        void onQuit(QuitReason reason);

        void onInactivityWarning();

        void onAccountRequired();

        void onAccountCreationUrl(String url);

        void onMouseModeChanged(boolean hasFocus);

        void onKeyboardToggleRequested();

        void sendMessage(RMAPMessageCompound message);
    }

    /**
     * Receives every callback on the main thread, because handle runs only from posts to
     * mainHandler.
     */
    public final Listener listener;
    /**
     * Cleared from another thread to stop run; it is volatile so that the loop sees the write.
     */
    public volatile boolean running = true;

    /**
     * Unbounded, so onMessage never blocks its caller; onMessage fills it and only run drains it.
     */
    private final BlockingQueue<RMAPMessage> queue = new LinkedBlockingQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DataWorker(Listener listener) {
        super("DataWorker");
        this.listener = listener;
    }

    @Override
    public void onMessage(RMAPMessage message) {
        // Only these types are queued; any other type is dropped here and never reaches the
        // listener.
        switch (message.type) {
            case STATE:
            case QUIT:
            case APP_CLOSED:
            case QUIT_WARNING:
            case APP_LOGIN_PROMPT:
            case OPEN_URL:
            case INPUT_FOCUS:
            case EVENT:
            case PING:
            case PONG:
                queue.add(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                // The 200 ms timeout makes the loop recheck running at least that often, even when
                // no messages arrive.
                RMAPMessage message = queue.poll(200, TimeUnit.MILLISECONDS);
                if (message != null) {
                    // The readable bytes are copied into an array on this thread, before the post,
                    // so handle works only on that array and never reads the message's data later
                    // on the main thread.
                    byte[] payload = new byte[message.data.readableBytes()];
                    message.data.getBytes(message.data.readerIndex(), payload);
                    mainHandler.post(() -> handle(message, payload));
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, whatever the value of running.
                return;
            }
        }
    }

    private void handle(RMAPMessage message, byte[] payload) {
        // Runs on the main thread; payload may be empty, so every case checks its length before
        // indexing.
        switch (message.type) {
            case STATE:
                // The first byte indexes SyncState: 0 is SYNCING and 1 is SYNCED. Bytes are
                // signed, so values above 127 fail the >= 0 check and are ignored, like an empty
                // payload.
                if (payload.length > 0 && payload[0] >= 0 && payload[0] < Listener.SyncState.values().length) {
                    listener.onSyncStateChanged(Listener.SyncState.values()[payload[0]]);
                }
                break;
            case QUIT:
                Listener.QuitReason[] reasons = Listener.QuitReason.values();
                // The first byte indexes QuitReason, so 2 gives IDLE_TIMEOUT. An empty payload or
                // a byte outside 0..7 is reported as CONNECTION_CLOSED instead of being ignored.
                listener.onQuit(payload.length > 0 && payload[0] >= 0 && payload[0] < reasons.length
                        ? reasons[payload[0]] : Listener.QuitReason.CONNECTION_CLOSED);
                break;
            case APP_CLOSED:
                listener.onQuit(Listener.QuitReason.GAME_CLOSED);
                break;
            case QUIT_WARNING:
                listener.onInactivityWarning();
                break;
            case APP_LOGIN_PROMPT:
                listener.onAccountRequired();
                break;
            case OPEN_URL:
                // The whole payload is the URL text, decoded as UTF-8; an empty payload gives an
                // empty string.
                listener.onAccountCreationUrl(new String(payload, StandardCharsets.UTF_8));
                break;
            case INPUT_FOCUS:
                // Only a first byte of exactly 1 means focus; an empty payload or any other value
                // reports false.
                listener.onMouseModeChanged(payload.length > 0 && payload[0] == 1);
                break;
            case EVENT:
                // The three keyboard events (open, hide and forced open) all produce the same
                // toggle request; other events and an empty payload do nothing.
                UdpEvent event = payload.length > 0 ? UdpEvent.fromByte(payload[0]) : null;
                if (event == UdpEvent.OPEN_CONTROLLER_KEYBOARD || event == UdpEvent.HIDE_CONTROLLER_KEYBOARD
                        || event == UdpEvent.FORCE_OPEN_CONTROLLER_KEYBOARD) {
                    listener.onKeyboardToggleRequested();
                }
                break;
            case PING:
                // The reply echoes the ping's payload unchanged, matching the PONG case below,
                // which reads its send time back out of an echoed payload.
                RMAPMessageCompound pong = new RMAPMessageCompound(MessageType.PONG, 1, 0);
                pong.setData(0, payload, 0, payload.length);
                listener.sendMessage(pong);
                break;
            case PONG:
                if (payload.length >= 8) {
                    long sent = 0;
                    // The first eight bytes are read as a big-endian long: seven zero bytes
                    // followed by 0x01 give 1, and 0x01 followed by seven zeros gives 1 << 56. The
                    // mask stops each signed byte from sign-extending.
                    for (int i = 0; i < 8; i++) {
                        sent = (sent << 8) | (payload[i] & 0xffL);
                    }
                    PerformanceStats stats = PerformanceStats.getInstance();
                    // The round trip is the reply's timestamp minus the echoed send time. Sum and
                    // count are kept so that an average can be taken; payloads shorter than eight
                    // bytes add nothing.
                    stats.pingSum += message.timestamp - sent;
                    stats.pingCount++;
                }
                break;
            default:
                break;
        }
    }
}
