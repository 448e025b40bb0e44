// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/** What both axes share: labels, grid, range. */
public abstract class AxisBase {

    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public int textColor;
    public ValueFormatter valueFormatter;
    public int labelCount = 6;
    public boolean forceLabels;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public boolean customMinimum;
    public boolean customMaximum;
    public float axisMinimum;
    public float axisMaximum;
    public float yOffset;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        // No clamping happens here; MPAndroidChart keeps the label count between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    /** Offset in dp. */
    public void setYOffset(float dp) {
        yOffset = Utils.convertDpToPixel(dp);
    }
}
