/*
 * Turns an x value of the ping chart into a label such as "#3". The int cast drops the fraction,
 * so 3.7 also reads "#3".
 */
package cloud.gaming.app.ui;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels the ping chart's x axis with the sample number.
 */
public class PingIndexFormatter extends ValueFormatter {

    public final Context context;

    public PingIndexFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        return "#" + (int) value;
    }
}
