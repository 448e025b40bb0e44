/*
 * Turns a y value of the ping chart into the ping_ms string, with the value cut to an int, so 42.9
 * is formatted as 42.
 */
package cloud.gaming.app.ui;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.gartaren.vortex.R;

/**
 * Labels the ping chart's y axis in ms; max is the highest ping of the test.
 */
public class PingValueFormatter extends ValueFormatter {

    public final Context context;
    public final int max;

    public PingValueFormatter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public String getFormattedValue(float value) {
        return context.getString(R.string.ping_ms, (int) value);
    }
}
