/*
 * Receives AUDIO and AUDIO_PARAMS messages from the network side into a queue and plays them on
 * this thread through a streaming AudioTrack. The track is created lazily on the first PCM payload
 * with the current rate and channel count, and discarded when new parameters arrive so the next
 * payload rebuilds it. Clearing running (noticed within the 200 ms poll) or interrupting stops the
 * loop, and the track is released on exit either way.
 */
package cloud.gaming.client.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.gartaren.remotrcloud.io.RMAPMessage;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;

import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.util.PerformanceStats;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the stream's sound: AUDIO payloads are 16-bit little-endian PCM, 48 kHz stereo until an
 * AUDIO_PARAMS message (int32 sample rate, int8 channel count) says otherwise.
 */
public class AudioPlayer extends Thread implements NetworkHandler.Receiver {

    public final Context context;
    public volatile boolean running = true;

    /**
     * Unbounded hand-off between onMessage's caller and run.
     */
    private final BlockingQueue<RMAPMessage> queue = new LinkedBlockingQueue<>();
    private int sampleRate = 48000;
    private int channels = 2;
    /**
     * Used only by the playing thread.
     */
    private AudioTrack track;

    public AudioPlayer(Context context) {
        super("AudioPlayer");
        this.context = context;
    }

    @Override
    public void onMessage(RMAPMessage message) {
        if (message.isType(MessageType.AUDIO) || message.isType(MessageType.AUDIO_PARAMS)) {
            queue.add(message);
        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                RMAPMessage message = queue.poll(200, TimeUnit.MILLISECONDS);
                if (message == null) {
                    continue;
                }
                if (message.isType(MessageType.AUDIO_PARAMS)) {
                    // Needs 5 bytes, int32 rate then one channel byte; shorter messages are
                    // ignored. Absolute gets leave the buffer's reader index untouched.
                    if (message.data.readableBytes() >= 5) {
                        sampleRate = message.data.getInt(message.data.readerIndex());
                        channels = message.data.getByte(message.data.readerIndex() + 4);
                        // The old track has the old format; dropping it makes the next payload
                        // build one with the new values.
                        releaseTrack();
                    }
                    continue;
                }
                byte[] pcm = new byte[message.data.readableBytes()];
                message.data.getBytes(message.data.readerIndex(), pcm);
                if (track == null) {
                    track = createTrack();
                    track.play();
                }
                track.write(pcm, 0, pcm.length);
                PerformanceStats stats = PerformanceStats.getInstance();
                // Adds the time from the message timestamp until after the write.
                stats.audioDecodeTimeSum += System.currentTimeMillis() - message.timestamp;
                stats.audioDecodeCount++;
            }
        } catch (InterruptedException ignored) {
            // Stops like running = false.
        } finally {
            releaseTrack();
        }
    }

    private AudioTrack createTrack() {
        // Any channel count other than 1 plays as stereo.
        int channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        // Buffer is twice the larger of the platform minimum and 4096 bytes.
        return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096) * 2, AudioTrack.MODE_STREAM);
    }

    private void releaseTrack() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
