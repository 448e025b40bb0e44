/*
 * Maps DPI bar positions to DPI values and shows the current one as the bar moves. dpiFor is the
 * one conversion, shared with the OK handler.
 */
package client.core.app.base;

import android.widget.SeekBar;
import android.widget.TextView;

import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;

/**
 * Shows the pointer speed the DPI bar stands at: progress 0..180 is 200..2000 DPI. The model is
 * written only by DpiOkClickListener.
 */
public class DpiSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TouchScreenMappingActivity activity;
    public final TextView valueLabel;

    public DpiSeekBarListener(TouchScreenMappingActivity activity, TextView valueLabel) {
        this.activity = activity;
        this.valueLabel = valueLabel;
    }

    /**
     * Goes in steps of 10 DPI from 200: progress 0 gives (0 + 20) * 10 = 200, and 180 gives 2000.
     * The int product is widened to float.
     */
    public static float dpiFor(int progress) {
        return (progress + 20) * 10;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueLabel.setText(String.format("%s DPI", activity.dpiFormat.format(dpiFor(progress))));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
