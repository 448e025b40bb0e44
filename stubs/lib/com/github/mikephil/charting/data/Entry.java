// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members the app calls.
package com.github.mikephil.charting.data;

/** One point of a data set. */
public class Entry {

    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
