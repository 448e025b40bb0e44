// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; only whether it shows. */
public class Legend {

    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
