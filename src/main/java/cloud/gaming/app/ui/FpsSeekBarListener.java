/*
 * Relabels the frame rate text on every change, by the user or by code; nothing is stored here.
 */
package cloud.gaming.app.ui;

import android.widget.SeekBar;

import com.gartaren.remotrcloud.activities.QualitySettingsActivity;
import com.gartaren.vortex.R;

/**
 * Shows the frame rate the bar stands at (progress is fps above 30). Saved in onStop.
 */
public class FpsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final QualitySettingsActivity activity;

    public FpsSeekBarListener(QualitySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts frames above 30, so progress 0 formats 30 and progress 30 formats 60.
        activity.fpsLabel.setText(String.format(activity.getString(R.string.quality_settings_fps), 30 + progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
