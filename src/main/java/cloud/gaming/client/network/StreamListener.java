package cloud.gaming.client.network;

/**
 * Desktop and secondary-screen events of the stream; called on the main thread when the
 * {@link NetworkHandler.Listener} also implements this interface.
 */
public interface StreamListener {
    void onResizeDataReceived();

    void onSecondaryScreenInitialUpdate();

    void onSecondaryScreenResize();

    void onSecondaryScreenUpdate();

    void onSecondaryScreenHidden();
}
