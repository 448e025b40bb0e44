/*
 * Decodes IMAGE messages on its own thread with a MediaCodec that renders onto the given Surface.
 * onMessage queues frames from the network side; run alternates between feeding one frame and
 * draining all ready output. The codec is created only at a frame whose first NAL is a parameter
 * set or IDR, and any codec exception releases it and asks the listener for a desktop sync, so
 * decoding resumes at the next key frame. Output format changes are posted to the current
 * videoView on the main thread.
 */
package cloud.gaming.client.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.views.ScalableVideoView;

import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.util.PerformanceStats;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Decodes the IMAGE payloads (Annex-B H.264, or H.265 when the stream starts with a VPS and the
 * HEVC setting is on) onto the video view's surface. Listener calls are made on the main thread.
 */
public class H264Decoder extends Thread implements NetworkHandler.Receiver {

    public interface Listener {
        void onDesktopSyncNeeded();

        void requestDesktopSync();
    }

    static final String AVC = "video/avc";
    static final String HEVC = "video/hevc";

    public volatile Listener listener;
    public volatile boolean running = true;
    /**
     * Replaceable from other threads; read once per format change and skipped when null.
     */
    public volatile ScalableVideoView videoView;

    private final Surface surface;
    private final boolean hevcAllowed;
    private final BlockingQueue<RMAPMessage> queue = new LinkedBlockingQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;

    public H264Decoder(Surface surface, ScalableVideoView videoView, Listener listener) {
        super("H264Decoder");
        this.surface = surface;
        this.videoView = videoView;
        this.listener = listener;
        // Read once here and defaults to on.
        hevcAllowed = PreferenceManager.getDefaultSharedPreferences(videoView.getContext())
                .getBoolean("hevc_enable_setting", true);
    }

    @Override
    public void onMessage(RMAPMessage message) {
        if (message.isType(MessageType.IMAGE)) {
            queue.add(message);
        }
    }

    public String getH264DecoderName() {
        return findDecoder(AVC);
    }

    public String getHevcDecoderName() {
        return findDecoder(HEVC);
    }

    /**
     * First non-encoder codec listing the MIME type, matched case-insensitively; null if none.
     */
    private static String findDecoder(String mime) {
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return codecInfo.getName();
                }
            }
        }
        return null;
    }

    @Override
    public void run() {
        // A fresh decoder needs a key frame with the parameter sets first.
        mainHandler.post(() -> listener.onDesktopSyncNeeded());
        try {
            while (running) {
                // Waits at most 100 ms, so drain still runs and running is rechecked while no
                // frames arrive.
                RMAPMessage message = queue.poll(100, TimeUnit.MILLISECONDS);
                if (message != null) {
                    decode(message);
                }
                if (codec != null) {
                    drain();
                }
            }
        } catch (InterruptedException ignored) {
            // Stops like running = false.
        } finally {
            release();
        }
    }

    private void decode(RMAPMessage message) {
        PerformanceStats stats = PerformanceStats.getInstance();
        stats.framesReceived++;
        byte[] frame = new byte[message.data.readableBytes()];
        message.data.getBytes(message.data.readerIndex(), frame);
        try {
            if (codec == null) {
                int nal = firstNalHeader(frame);
                // Until a codec exists, anything that isn't a key frame start is counted dropped,
                // including frames with no start code (nal -1).
                if (nal < 0 || !isKeyFrameStart(nal)) {
                    stats.framesDropped++;
                    return;
                }
                // HEVC only when the HEVC type bits read 32 (VPS): an H.264 SPS header 0x67 gives
                // (0x67 >> 1) & 0x3f = 51, so it stays AVC, while 0x40 gives 32.
                String mime = hevcAllowed && ((nal >> 1) & 0x3f) == 32 ? HEVC : AVC;
                codec = MediaCodec.createDecoderByType(mime);
                codec.configure(MediaFormat.createVideoFormat(mime, 1920, 1080), surface, null, 0);
                codec.start();
            }
            // Waits up to 10 ms for an input buffer; if none frees up, the frame is dropped rather
            // than blocking the loop.
            int index = codec.dequeueInputBuffer(10000);
            if (index < 0) {
                stats.framesDropped++;
                return;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(frame);
            // Message timestamp × 1000 as presentation time, read back in drain to measure decode
            // latency.
            codec.queueInputBuffer(index, 0, frame.length, message.timestamp * 1000, 0);
        } catch (Exception e) {
            // A broken decoder starts over from the next key frame.
            release();
            stats.framesDropped++;
            mainHandler.post(() -> listener.requestDesktopSync());
        }
    }

    private void drain() {
        try {
            int index;
            // Takes every ready output without waiting until INFO_TRY_AGAIN_LATER; other negative
            // codes besides a format change are skipped.
            while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();
                    mainHandler.post(() -> {
                        ScalableVideoView view = videoView;
                        if (view != null) {
                            view.mediaFormatChanged(format);
                        }
                    });
                } else if (index >= 0) {
                    // true renders the buffer to the surface.
                    codec.releaseOutputBuffer(index, true);
                    PerformanceStats stats = PerformanceStats.getInstance();
                    stats.framesDecoded++;
                    // presentationTimeUs / 1000 recovers the message timestamp, so this adds now
                    // minus that timestamp.
                    stats.videoDecodeTimeSum += System.currentTimeMillis() - info.presentationTimeUs / 1000;
                    stats.videoDecodeCount++;
                }
            }
        } catch (Exception e) {
            release();
            mainHandler.post(() -> listener.requestDesktopSync());
        }
    }

    /** Header byte of the first NAL unit after an Annex-B start code, or -1. */
    private static int firstNalHeader(byte[] frame) {
        // Matches the three-byte 00 00 01 pattern, which also finds the tail of a four-byte start
        // code; i + 3 < length guarantees the header byte exists.
        for (int i = 0; i + 3 < frame.length; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                return frame[i + 3] & 0xff;
            }
        }
        return -1;
    }

    /** H.264 SPS (7) or IDR (5); H.265 VPS (32), SPS (33) or IDR (19, 20). */
    private static boolean isKeyFrameStart(int nal) {
        // Both fields come from every header, so either codec's list can match; e.g. 0x65 is AVC
        // type 5 (IDR).
        int avcType = nal & 0x1f;
        int hevcType = (nal >> 1) & 0x3f;
        return avcType == 7 || avcType == 5 || (hevcType >= 32 && hevcType <= 33) || hevcType == 19 || hevcType == 20;
    }

    private void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
                // Already stopped or broken; release below still frees it.
            }
            codec.release();
            codec = null;
        }
    }
}
