/*
 * Turns a game's hint request into a blocking call, recording the future in flight in a shared
 * Connection. Once the Connection is closed, the current wait is cancelled and every later await
 * cancels its call and returns null.
 */
package cloud.client.core.status;

import java.util.concurrent.Future;

import cloud.client.core.data.NetworkRepository;

import com.gartaren.remotrcloud.models.HintModel;
import com.gartaren.remotrcloud.models.HintResponseModel;

/**
 * Fetches the waiting-screen hints of a game. {@link #connection} holds the poll in flight, so closing it
 * cancels that poll and every later one.
 */
public class StatusClient {

    public final NetworkRepository repository;
    public final Connection connection = new Connection();

    public StatusClient(NetworkRepository repository) {
        this.repository = repository;
    }

    /** Blocks until the server answers: the next hint text of the game, or null when it has none. */
    public String fetchHint(String gameId) throws Exception {
        HintResponseModel response = connection.await(repository.api.sessionHint(gameId).toFuture());
        // A null reply, a null hint or a hint with no text all come out as null, and so does a
        // closed connection.
        HintModel hint = response == null ? null : response.getHint();
        return hint == null ? null : hint.getText();
    }

    public static class Connection {
        private Future<?> current;
        private boolean closed;

        <T> T await(Future<T> call) throws Exception {
            // Checking closed and recording the call under one lock means close either sees this
            // call and cancels it, or runs first so that this call is cancelled here.
            synchronized (this) {
                if (closed) {
                    call.cancel(true);
                    return null;
                }
                current = call;
            }
            return call.get();
        }

        public synchronized void close() {
            closed = true;
            if (current != null) {
                current.cancel(true);
            }
        }
    }
}
