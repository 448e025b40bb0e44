/*
 * Ties the decoder's lifetime to the video view's SurfaceTexture: each newly available texture
 * stops the old decoder, starts a new H264Decoder on a Surface for it and registers it with
 * frameSource. Destroying the bound texture stops it. attachView installs this listener and starts
 * at once when the view's texture is already available but not yet bound, with boundTexture
 * recording which texture the running decoder draws on.
 */
package cloud.gaming.client.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.gartaren.remotrcloud.views.ScalableVideoView;

import cloud.gaming.client.network.NetworkHandler;

/**
 * Keeps one {@link H264Decoder} on the video view's surface: it starts the decoder when the
 * surface is ready and, when a view is attached again (a resume or a new activity), restarts it
 * on the new surface.
 */
public class VideoDecoderManager implements TextureView.SurfaceTextureListener {

    public H264Decoder.Listener listener;
    public H264Decoder decoder;
    /** The {@link NetworkHandler} the decoder takes its frames from. */
    public NetworkHandler frameSource;
    public ScalableVideoView videoView;

    /**
     * Identity-compared in attachView so reattaching a view with the same texture doesn't restart
     * the decoder.
     */
    private SurfaceTexture boundTexture;

    public VideoDecoderManager(NetworkHandler frameSource, H264Decoder.Listener listener, ScalableVideoView videoView) {
        this.frameSource = frameSource;
        this.listener = listener;
        attachView(videoView);
    }

    public void attachView(ScalableVideoView view) {
        videoView = view;
        view.setSurfaceTextureListener(this);
        if (view.isAvailable() && view.getSurfaceTexture() != boundTexture) {
            onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The old decoder is unregistered and stopped before the new one is registered, so frames
        // never go to two decoders.
        stopDecoder();
        boundTexture = texture;
        decoder = new H264Decoder(new Surface(texture), videoView, listener);
        decoder.start();
        frameSource.addReceiver(decoder);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // A texture other than the bound one, such as an old view's, leaves the current decoder
        // running.
        if (texture == boundTexture) {
            stopDecoder();
            boundTexture = null;
        }
        // true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /**
     * Unregisters first so no frames are queued after stopping, then waits up to one second; the
     * decoder's run loop releases its codec on exit.
     */
    private void stopDecoder() {
        if (decoder != null) {
            frameSource.removeReceiver(decoder);
            decoder.running = false;
            try {
                decoder.join(1000);
            } catch (InterruptedException ignored) {
                // The decoder thread ends on its own once it sees running = false.
            }
            decoder = null;
        }
    }
}
