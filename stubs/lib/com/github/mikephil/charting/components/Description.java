// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** The small text in a chart's corner. */
public class Description {

    /**
     * Empty by default, while MPAndroidChart's default is "Description Label".
     */
    public String text = "";
    public int textColor;
    public float textSize = Utils.convertDpToPixel(8f);
    public float xOffset;
    public float yOffset;

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(size);
    }

    public void setXOffset(float dp) {
        xOffset = Utils.convertDpToPixel(dp);
    }

    public void setYOffset(float dp) {
        yOffset = Utils.convertDpToPixel(dp);
    }
}
