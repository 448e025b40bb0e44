/*
 * Callback contract through which RmapClient reports a connect, a failed connect and a lost link,
 * each posted to the main looper.
 */
package cloud.gaming.client.network;

import java.net.InetAddress;

/**
 * State of the TCP connection to the streamer; called on the main thread.
 */
public interface ConnectionListener {
    void onClientConnected(InetAddress hostname);

    void onConnectionFailed();

    void onClientDisconnected();
}
