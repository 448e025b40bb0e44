/*
 * Carries one ping test's results as public fields; nothing here computes the average or the
 * differences, so callers must fill them in.
 */
package cloud.gaming.app.util;

import java.util.List;

/**
 * Result of a finished ping test: the samples in ms, the server region and derived figures.
 */
public class PingSummary {

    public List<Integer> pings;
    public String region;
    public int average;
    public int averageDifference;
    public int maxDifference;
}
