/*
 * Immutable value holding one ping result; index -1 marks the failure sample that ends a test.
 */
package cloud.gaming.app.ping;

/**
 * One timed ping: its place in the test, the round trip in ms and the region of the answering
 * server ("" when it names none).
 */
public class PingSample {

    public final int index;
    public final long millis;
    public final String region;

    public PingSample(int index, long millis, String region) {
        this.index = index;
        this.millis = millis;
        this.region = region;
    }
}
