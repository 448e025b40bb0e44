/*
 * Binds a TCP listener on a free loopback port, then a UDP socket on the same number, retrying
 * with a fresh port when that number is taken and giving up after the eleventh try; start must run
 * before port, send or stop. Two threads then serve the sockets. The TCP thread takes one client
 * at a time, parses each length-prefixed frame and hands it to onTcpMessage for canned replies.
 * The UDP thread remembers the last sender's address, so datagram replies reach it, including the
 * reply that a TCP UDP_ENABLE triggers. Every parsed message goes into one locked list, and the
 * query methods read copies of it.
 */
package com.gartaren.vortex.stubs;

import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;

import cloud.gaming.client.data.DataWorker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game machine (the streamer) in tests. It is a plain RMAP server on 127.0.0.1,
 * not the real streamer: it speaks the wire format written down in
 * cloud.gaming.client.network.RmapClient over TCP and UDP on one port number, answers what the
 * client sends (START_GAME_MESSAGE -> STATE(SYNCED), one DESKTOP_RESIZE and a few AUDIO payloads;
 * PING -> PONG; the UDP handshake and UDP_ENABLE), sends what a test asks for (quit, inactivity
 * warning, account prompt, URL) and records everything it receives. It sends no video frames.
 */
public class GameServerStandIn {

    /** One message received from the client. */
    public static final class Message {
        public final MessageType type;
        public final byte[] payload;
        public final boolean udp;

        Message(MessageType type, byte[] payload, boolean udp) {
            this.type = type;
            this.payload = payload;
            this.udp = udp;
        }
    }

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final List<Message> received = new ArrayList<>();
    private ServerSocket server;
    private DatagramSocket udp;
    private volatile Socket client;
    private volatile DataOutputStream out;
    private volatile SocketAddress udpClient;
    private volatile boolean running;

    /** Listens on a free port (TCP and UDP on the same number). */
    public void start() throws IOException {
        for (int attempt = 0; udp == null; attempt++) {
            server = new ServerSocket(0, 1, LOOPBACK);
            try {
                udp = new DatagramSocket(new InetSocketAddress(LOOPBACK, server.getLocalPort()));
            } catch (IOException busy) {
                server.close();
                if (attempt == 10) {
                    throw busy;
                }
            }
        }
        running = true;
        new Thread(this::acceptLoop, "StandInTcp").start();
        new Thread(this::udpLoop, "StandInUdp").start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        udp.close();
        server.close();
        Socket s = client;
        if (s != null) {
            s.close();
        }
    }

    public List<Message> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Message> received(MessageType type) {
        List<Message> result = new ArrayList<>();
        for (Message message : received()) {
            if (message.type == type) {
                result.add(message);
            }
        }
        return result;
    }

    /** Payloads of the input events (EVENT messages) received over either transport. */
    public List<byte[]> inputEvents() {
        List<byte[]> result = new ArrayList<>();
        for (Message message : received(MessageType.EVENT)) {
            result.add(message.payload);
        }
        return result;
    }

    public void sendQuit(DataWorker.Listener.QuitReason reason) throws IOException {
        send(MessageType.QUIT, new byte[]{(byte) reason.ordinal()});
    }

    public void sendInactivityWarning() throws IOException {
        send(MessageType.QUIT_WARNING, new byte[0]);
    }

    public void sendAccountPrompt() throws IOException {
        send(MessageType.APP_LOGIN_PROMPT, new byte[0]);
    }

    public void sendOpenUrl(String url) throws IOException {
        send(MessageType.OPEN_URL, url.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends one TCP frame to the connected client. */
    public void send(MessageType type, byte[] payload) throws IOException {
        DataOutputStream o = out;
        if (o == null) {
            throw new IOException("no client connected");
        }
        synchronized (o) {
            o.writeInt(6 + payload.length);
            o.writeByte(type.value);
            o.writeByte(0);
            o.writeInt((int) System.currentTimeMillis());
            o.write(payload);
            o.flush();
        }
    }

    private void acceptLoop() {
        while (running) {
            try (Socket s = server.accept()) {
                client = s;
                out = new DataOutputStream(s.getOutputStream());
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    ByteBuffer buffer = ByteBuffer.wrap(frame);
                    MessageType type = MessageType.fromValue(buffer.get());
                    buffer.get();
                    buffer.getInt();
                    byte[] payload = new byte[buffer.remaining()];
                    buffer.get(payload);
                    onTcpMessage(type, payload);
                }
            } catch (IOException closed) {
                out = null;
            }
        }
    }

    private void onTcpMessage(MessageType type, byte[] payload) throws IOException {
        record(type, payload, false);
        if (type == MessageType.START_GAME_MESSAGE) {
            send(MessageType.STATE, new byte[]{(byte) DataWorker.Listener.SyncState.SYNCED.ordinal()});
            send(MessageType.DESKTOP_RESIZE, ByteBuffer.allocate(8).putInt(1280).putInt(720).array());
            for (int i = 0; i < 3; i++) {
                // 10 ms of silence: 480 frames of 16-bit stereo.
                send(MessageType.AUDIO, new byte[480 * 4]);
            }
        } else if (type == MessageType.PING) {
            send(MessageType.PONG, payload);
        } else if (type == MessageType.UDP_ENABLE && udpClient != null) {
            boolean fec = payload.length > 1 && payload[1] != 0;
            sendDatagram(MessageType.UDP_ENABLE, new byte[]{1, (byte) (fec ? 1 : 0)});
        }
    }

    private void udpLoop() {
        byte[] buffer = new byte[65507];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                MessageType type = MessageType.fromValue(in.get());
                in.get();
                in.getInt();
                in.getShort();
                in.getShort();
                byte[] payload = new byte[in.remaining()];
                in.get(payload);
                udpClient = packet.getSocketAddress();
                record(type, payload, true);
                if (type == MessageType.UDP_ENABLE && payload.length == 0) {
                    sendDatagram(MessageType.UDP_ENABLE, new byte[0]);
                } else if (type == MessageType.PING) {
                    sendDatagram(MessageType.PONG, payload);
                }
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void sendDatagram(MessageType type, byte[] payload) throws IOException {
        ByteBuffer datagram = ByteBuffer.allocate(10 + payload.length).put((byte) type.value).put((byte) 0)
                .putInt((int) System.currentTimeMillis()).putShort((short) 0).putShort((short) 1).put(payload);
        udp.send(new DatagramPacket(datagram.array(), datagram.capacity(), udpClient));
    }

    private void record(MessageType type, byte[] payload, boolean overUdp) {
        synchronized (received) {
            received.add(new Message(type, payload, overUdp));
        }
    }
}
