package com.gartaren.vortex.network;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;
import com.gartaren.vortex.stubs.GameServerStandIn;

import cloud.gaming.client.data.DataWorker;
import cloud.gaming.client.data.DataWorker.Listener.QuitReason;
import cloud.gaming.client.data.DataWorker.Listener.SyncState;
import cloud.gaming.client.network.ConnectionListener;
import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.network.InputEventType;
import cloud.gaming.client.network.RmapClient;
import cloud.gaming.client.network.UdpClient;
import cloud.gaming.client.util.QualityController;
import cloud.gaming.client.util.PerformanceStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rmap.messages.InputMessages;

import java.net.InetAddress;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class RmapClientTest {

    private final GameServerStandIn server = new GameServerStandIn();
    private final Recorder recorder = new Recorder();
    private RmapClient client;
    private NetworkHandler networkHandler;
    private DataWorker dataWorker;

    @Before
    public void connect() throws Exception {
        server.start();
        networkHandler = new NetworkHandler(recorder);
        dataWorker = new DataWorker(recorder);
        dataWorker.start();
        networkHandler.addReceiver(dataWorker);
        client = new RmapClient(InetAddress.getLoopbackAddress(), server.port(), networkHandler, recorder);
        client.connect();
        Await.until(() -> recorder.connected);
    }

    @After
    public void close() throws Exception {
        dataWorker.running = false;
        client.connected = false;
        client.eventLoopGroup.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.SECONDS).await();
        server.stop();
        dataWorker.join(1000);
    }

    @Test
    public void pingComesBackAsPongIntoTheStats() {
        PerformanceStats stats = PerformanceStats.getInstance();
        // PerformanceStats is a process-wide singleton, so its counters are reset to make a count
        // of 1 mean this ping.
        stats.pingCount = 0;
        stats.pingSum = 0;
        RMAPMessageCompound ping = new RMAPMessageCompound(MessageType.PING, 1, 0);
        // The ping carries its send time as an 8-byte long; the returned pong lets the stats add a
        // round trip, which is expected to lie between 0 and 5000.
        byte[] data = ByteBuffer.allocate(8).putLong(System.currentTimeMillis()).array();
        ping.setData(0, data, 0, data.length);
        client.send(ping);

        Await.until(() -> stats.pingCount == 1);
        assertTrue(stats.pingSum >= 0 && stats.pingSum < 5000);
        assertEquals(1, server.received(MessageType.PING).size());
    }

    @Test
    public void startGameSyncsAndQuitReasonReachesTheListener() throws Exception {
        // The start message's payload is an empty JSON object, and sending it is expected to drive
        // the sync state to SYNCED.
        byte[] token = "{}".getBytes();
        RMAPMessageCompound start = new RMAPMessageCompound(MessageType.START_GAME_MESSAGE, 1, 0);
        start.setData(0, token, 0, token.length);
        client.send(start);
        Await.until(() -> recorder.syncState == SyncState.SYNCED);

        // The quit reason is pushed from the server side and read from the Recorder once onQuit
        // has fired.
        server.sendQuit(QuitReason.MAX_SESSION_TIME);
        Await.until(() -> recorder.quitReason != null);
        assertEquals(QuitReason.MAX_SESSION_TIME, recorder.quitReason);
    }

    @Test
    public void afterTheUdpHandshakeInputTravelsOverUdp() throws Exception {
        UdpClient udpClient = new UdpClient(InetAddress.getLoopbackAddress(), networkHandler, new QualityController(q -> { }), recorder);
        udpClient.start();
        Await.until(() -> recorder.udpHandshake);
        // Once the handshake has been seen, the UDP client is installed both on the client and on
        // its channel's message handler, so outgoing input can take the UDP path.
        client.udpSink = udpClient;
        client.channelSetup.messageHandler.setUdpSink(client.udpSink);
        client.send(InputMessages.createInputEvent(InputEventType.EVENT_MOUSE_MOVE_RELATIVE, 1, 0));
        RMAPMessageCompound udpEnable = new RMAPMessageCompound(MessageType.UDP_ENABLE, 1, 0);
        udpEnable.setData(0, new byte[]{1, 1}, 0, 2);
        client.send(udpEnable);

        Await.until(() -> recorder.fecEnabled);
        Await.until(() -> server.inputEvents().size() == 1);
        assertTrue(server.received(MessageType.EVENT).get(0).udp);
        udpClient.shutdown();
    }

    /**
     * Implements all three listener interfaces so one object records everything; the fields are
     * volatile because callbacks arrive on network and worker threads while Await polls from the
     * test thread.
     */
    private static class Recorder implements ConnectionListener, NetworkHandler.Listener, DataWorker.Listener {
        volatile boolean connected;
        volatile SyncState syncState;
        volatile QuitReason quitReason;
        volatile boolean udpHandshake;
        volatile boolean fecEnabled;

        @Override public void onClientConnected(InetAddress hostname) { connected = true; }
        @Override public void onConnectionFailed() { }
        @Override public void onClientDisconnected() { }
        @Override public void onPacketLoss() { }
        @Override public void onUdpHandshakeReceived() { udpHandshake = true; }
        @Override public void onUdpEnabled(boolean fecEnabled) { this.fecEnabled = fecEnabled; }
        @Override public void onSyncStateChanged(SyncState state) { syncState = state; }
        @Override public void onQuit(QuitReason reason) { quitReason = reason; }
        @Override public void onInactivityWarning() { }
        @Override public void onAccountRequired() { }
        @Override public void onAccountCreationUrl(String url) { }
        @Override public void onMouseModeChanged(boolean hasFocus) { }
        @Override public void onKeyboardToggleRequested() { }
        /**
         * Messages passed to this listener are ignored; the tests send only through the client.
         */
        @Override public void sendMessage(RMAPMessageCompound message) { }
    }
}
