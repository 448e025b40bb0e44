package com.gartaren.remotrcloud.utils;

import android.content.res.Resources;

/**
 * Converts to whole pixels by rounding: dpToPx scales by the system display density, so 10 dp at
 * 2.75 gives 27.5 and then 28, while dimensionToInt only rounds.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dimensionToInt(float dimension) {
        return Math.round(dimension);
    }
}
