/*
 * Relabels the acceleration value as the bar moves, whether the user or code moved it. It never
 * writes the mapping, so moving the bar and then cancelling leaves the model as it was.
 */
package client.core.app.base;

import android.widget.SeekBar;
import android.widget.TextView;

import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.vortex.R;

/**
 * Shows the acceleration the bar stands at, "disabled" at 0. The model is written only by
 * AccelerationOkClickListener.
 */
public class AccelerationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TouchScreenMappingActivity activity;
    public final TextView valueLabel;

    public AccelerationSeekBarListener(TouchScreenMappingActivity activity, TextView valueLabel) {
        this.activity = activity;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 means acceleration is off, so the label shows the disabled string instead of
        // "0"; progress 7 shows "7".
        if (progress == 0) {
            valueLabel.setText(R.string.disabled);
        } else {
            valueLabel.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
