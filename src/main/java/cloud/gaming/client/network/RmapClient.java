/*
 * Opens one Netty TCP channel to the streamer and passes each incoming frame through a pipeline
 * that strips the length prefix, decodes an RMAPMessage and hands it to NetworkHandler.dispatch.
 * connect must run before send; until the channel future exists, sends are dropped. Connection
 * state reaches the ConnectionListener on the main looper: success from channelActive, failure
 * from the connect future, loss from channelInactive. Once the message handler holds a UDP sink,
 * outgoing PING and EVENT messages leave through it instead of the socket.
 */
package cloud.gaming.client.network;

import android.os.Handler;
import android.os.Looper;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.io.RMAPMessageCompound;

import cloud.gaming.client.util.PerformanceStats;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPromise;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.MessageToByteEncoder;

import java.net.InetAddress;
import java.util.List;

/**
 * The TCP link to the streamer (RMAP).
 *
 * Wire format, shared by this client, {@link UdpClient} and the test stand-in; all integers are
 * big-endian:
 * <pre>
 * TCP frame:    int32 length (bytes after this field), int8 type (MessageType value), int8 flags,
 *               int32 timestamp, payload. A message of several chunks is one frame, the chunks
 *               concatenated in order; a null chunk adds nothing.
 * UDP datagram: int8 type, int8 flags, int32 timestamp, int16 chunkId, int16 chunkCount, payload.
 *               The chunks of one message share type and timestamp and are put back together
 *               with RMAPMessageCompound.setData until all chunkCount have arrived. The streamer
 *               listens for UDP on the TCP port number.
 * UDP handshake: the client sends UDP_ENABLE with an empty payload until the streamer answers
 *               with the same; UDP_ENABLE over TCP {enable, fec} asks the streamer to use UDP and
 *               is answered over UDP with UDP_ENABLE {enabled, fecEnabled}.
 * Payloads:     PING/PONG int64 send time (ms); STATE int8 SyncState ordinal; QUIT int8
 *               QuitReason ordinal; INPUT_FOCUS int8 (1 = focus, relative mouse); OPEN_URL UTF-8;
 *               EVENT int8 code (InputEventType to the streamer, UdpEvent from it) + int32 + int32;
 *               CHANGE_QUALITY / CHANGE_FPS / TOGGLE_AUDIO int8; AUDIO PCM 16-bit little-endian;
 *               AUDIO_PARAMS int32 sample rate, int8 channel count; DESKTOP_RESIZE int32 width,
 *               int32 height from the streamer, empty as a request.
 * </pre>
 */
public class RmapClient implements ClientConnection {

    /**
     * One byte of type, one byte of flags and a four-byte timestamp; the frame's own length field
     * is not counted.
     */
    static final int HEADER_SIZE = 6;

    public final InetAddress host;
    public final int port;
    public final NetworkHandler networkHandler;
    public final ConnectionListener listener;

    /**
     * Written on the event-loop thread and read elsewhere, hence volatile.
     */
    public volatile boolean connected;
    public ChannelFuture channelFuture;
    public EventLoopGroup eventLoopGroup;
    /**
     * Set by the caller when UDP is up; the same sink goes to the message handler, which sends
     * PING and EVENT messages through it from then on.
     */
    public ClientConnection udpSink;
    public final ChannelSetup channelSetup = new ChannelSetup();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RmapClient(InetAddress host, int port, NetworkHandler networkHandler, ConnectionListener listener) {
        this.host = host;
        this.port = port;
        this.networkHandler = networkHandler;
        this.listener = listener;
        // Written here so that a UdpClient started later connects to the same port number; the
        // RmapClient must therefore be built before UdpClient.run.
        networkHandler.serverPort = port;
    }

    public void connect() throws Exception {
        // A single event-loop thread runs connect, decode, encode and all handler callbacks for
        // this channel, in order.
        eventLoopGroup = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                .handler(channelSetup);
        channelFuture = bootstrap.connect(host, port);
        // Only failure is reported here; success is reported by channelActive once the channel is
        // live, so the listener never hears about it twice.
        channelFuture.addListener(future -> {
            if (!future.isSuccess()) {
                mainHandler.post(listener::onConnectionFailed);
            }
        });
    }

    @Override
    public void send(RMAPMessageCompound message) {
        // A local copy so a concurrent change of the field cannot turn into a null dereference;
        // before connect the message is silently dropped.
        ChannelFuture future = channelFuture;
        if (future != null) {
            future.channel().writeAndFlush(message);
        }
    }

    public class ChannelSetup extends ChannelInitializer<SocketChannel> {

        public final MessageHandler messageHandler = new MessageHandler();

        @Override
        protected void initChannel(SocketChannel channel) {
            // Inbound bytes pass the frame decoder then RmapMessageDecoder; outbound writes start
            // at messageHandler, the last handler, so its write can divert a message to UDP before
            // RmapMessageEncoder ever sees it. Frames over 1 << 20 bytes make the frame decoder
            // throw, which ends in exceptionCaught closing the channel.
            channel.pipeline().addLast(
                    new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4),
                    new RmapMessageDecoder(),
                    new RmapMessageEncoder(),
                    messageHandler);
        }
    }

    public class MessageHandler extends ChannelDuplexHandler {

        /**
         * Kept apart from RmapClient.udpSink; only this copy decides routing, so UDP takes over
         * only after setUdpSink is called.
         */
        private volatile ClientConnection udpSink;

        public void setUdpSink(ClientConnection udpSink) {
            this.udpSink = udpSink;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // Set before the post so main-thread code already sees connected as true when
            // onClientConnected runs.
            connected = true;
            mainHandler.post(() -> listener.onClientConnected(host));
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // A close the app asked for (connected already cleared) is not reported.
            if (connected) {
                connected = false;
                mainHandler.post(listener::onClientDisconnected);
            }
            super.channelInactive(ctx);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            // The cast holds because the decoder ahead of this handler only ever emits RMAPMessage
            // instances.
            networkHandler.dispatch((RMAPMessage) msg);
        }

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
            ClientConnection sink = udpSink;
            if (sink != null && msg instanceof RMAPMessageCompound) {
                RMAPMessageCompound message = (RMAPMessageCompound) msg;
                // Only PING and EVENT move to UDP; every other type, the UDP_ENABLE request
                // included, stays on TCP.
                if (message.isOwnedBy(MessageType.PING) || message.isOwnedBy(MessageType.EVENT)) {
                    sink.send(message);
                    // Completed at once, before the sender thread has sent anything, so the write
                    // future of a diverted message says nothing about delivery.
                    promise.setSuccess();
                    return;
                }
            }
            super.write(ctx, msg, promise);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Closing triggers channelInactive, which reports the disconnect when connected is
            // still true.
            ctx.close();
        }
    }

    /** One frame (its length field already stripped) to an {@link RMAPMessage}. */
    public static class RmapMessageDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            // Taken before the header is read, so it counts the 6 header bytes plus the payload.
            int length = in.readableBytes();
            MessageType type = MessageType.fromValue(in.readByte());
            int flags = in.readByte();
            // The timestamp is read only to move past it; received messages do not carry it.
            in.readInt();
            byte[] payload = new byte[in.readableBytes()];
            in.readBytes(payload);
            PerformanceStats stats = PerformanceStats.getInstance();
            // The four stripped length bytes are added back, so a frame with a 10-byte payload
            // counts 6 + 10 + 4 = 20 bytes.
            stats.bytesReceived += length + 4;
            stats.packetsReceived++;
            // Codes this client has no constant for are dropped.
            if (type != null) {
                // The payload is copied out of Netty's buffer into its own array, so the message
                // stays valid after the frame buffer is released.
                out.add(new RMAPMessage(type, flags, payload.length, Unpooled.wrappedBuffer(payload)));
            }
        }
    }

    /** An {@link RMAPMessageCompound} to one frame. */
    public static class RmapMessageEncoder extends MessageToByteEncoder<RMAPMessageCompound> {
        @Override
        protected void encode(ChannelHandlerContext ctx, RMAPMessageCompound message, ByteBuf out) {
            int length = HEADER_SIZE;
            // Null chunks are skipped here and in the write loop below; both loops must agree, or
            // the length field would not match the bytes that follow. Chunks of 100 and 50 bytes
            // plus one null give a length of 6 + 150 = 156 and a 160-byte frame.
            for (int i = 0; i < message.chunkCount; i++) {
                if (message.chunks[i] != null) {
                    length += message.chunkSizes[i];
                }
            }
            out.writeInt(length);
            out.writeByte(message.owner.value);
            out.writeByte(message.flags);
            out.writeInt(message.timestamp);
            for (int i = 0; i < message.chunkCount; i++) {
                if (message.chunks[i] != null) {
                    out.writeBytes(message.chunks[i], 0, message.chunkSizes[i]);
                }
            }
        }
    }
}
