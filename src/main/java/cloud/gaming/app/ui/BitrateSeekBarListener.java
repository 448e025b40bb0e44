/*
 * Relabels the bitrate text as the bar moves, whether by the user or by code; nothing is stored
 * here.
 */
package cloud.gaming.app.ui;

import android.widget.SeekBar;

import com.gartaren.remotrcloud.activities.QualitySettingsActivity;
import com.gartaren.vortex.R;

/**
 * Shows the bitrate the bar stands at, in Mbps (progress is kbps above 500). Saved in onStop.
 */
public class BitrateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final QualitySettingsActivity activity;

    public BitrateSeekBarListener(QualitySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts kbps above 500 and is divided by 1000f for Mbps: progress 1500 gives
        // 2000 kbps, so 2.0 goes to the format string.
        activity.bitrateLabel.setText(String.format(activity.getString(R.string.quality_settings_mbps), (500 + progress) / 1000f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
