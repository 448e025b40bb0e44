/*
 * Binds a StatusClient to one game id, so the waiting screen can poll hints without knowing the
 * game. Each poll blocks on fetchHint.
 */
package cloud.client.core.util.monitor;

import cloud.client.core.status.StatusClient;

/**
 * Polls the hints of one game through its {@link StatusClient}.
 */
public class GameStatusMonitor implements StatusMonitor {

    public final StatusClient client;
    public final String gameId;

    public GameStatusMonitor(StatusClient client, String gameId) {
        this.client = client;
        this.gameId = gameId;
    }

    @Override
    public String poll() throws Exception {
        return client.fetchHint(gameId);
    }
}
