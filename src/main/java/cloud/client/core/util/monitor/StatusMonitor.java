package cloud.client.core.util.monitor;

/**
 * Something the waiting screen asks, on its poll timer, for the text to show next.
 */
public interface StatusMonitor {
    /** Blocking; null or empty when there is nothing to show. */
    String poll() throws Exception;
}
