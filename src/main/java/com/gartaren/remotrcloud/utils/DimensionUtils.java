package com.gartaren.remotrcloud.utils;

import android.content.res.Resources;

/** Conversions between dp and pixels of the device's screen. */
public class DimensionUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
