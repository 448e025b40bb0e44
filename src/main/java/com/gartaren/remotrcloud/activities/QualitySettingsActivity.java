/*
 * Edits streaming quality settings stored in the default SharedPreferences: a performance monitor
 * toggle, an HEVC toggle shown only when the device supports it, a bitrate slider and an FPS
 * slider. onCreate reads the stored values into the controls, mapping each slider value onto seek
 * bar progress by subtracting a fixed offset. onStop adds the offsets back and writes all four
 * values in a single apply.
 */
package com.gartaren.remotrcloud.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import cloud.gaming.app.ui.BitrateSeekBarListener;
import cloud.gaming.app.ui.FpsSeekBarListener;
import cloud.client.core.media.CodecSupport;

import com.gartaren.vortex.R;

public class QualitySettingsActivity extends BaseActivity {

	public SharedPreferences preferences;

	public CheckBox performanceCheckBox;
	public CheckBox hevcCheckBox;
	public AppCompatSeekBar bitrateSeekBar;
	public TextView bitrateLabel;
	public AppCompatSeekBar fpsSeekBar;
	public TextView fpsLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		setContentView(R.layout.dialog_quality_settings);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(R.string.top_menu_quality_settings);


		performanceCheckBox = findViewById(R.id.performance_checkbox);
		performanceCheckBox.setChecked(preferences
				.getBoolean("performance_monitor_setting", false));

		hevcCheckBox = findViewById(R.id.hevc_enabled_checkbox);
		if (CodecSupport.isHevcSupported()) {
			hevcCheckBox.setVisibility(View.VISIBLE);
			hevcCheckBox.setChecked(preferences
					.getBoolean("hevc_enable_setting", true));
		} else {
			hevcCheckBox.setVisibility(View.GONE);
		}

		bitrateSeekBar = findViewById(R.id.quality_seek_bar);
		bitrateLabel = findViewById(R.id.video_quality_label);
		// Progress runs from 0 to 14500, and with the offset of 500 the stored range is 500 to
		// 15000.
		bitrateSeekBar.setMax(14500);
		bitrateSeekBar.setOnSeekBarChangeListener(new BitrateSeekBarListener(this));

		int bitrate = preferences.getInt("bitrate_setting", 6000);
		// For example, a stored 60 becomes 6000 and is then handled like any other value.
		if (bitrate < 100) {
			// Stored values below 100 are scaled up by 100.
			bitrate *= 100;
		}
		// Progress outside 0 to 14500 is clamped by the seek bar, so a stored 300 shows as 500 and
		// is saved as 500 on stop.
		bitrateSeekBar.setProgress(bitrate - 500);
		bitrateLabel.setText(String.format(
				getString(R.string.quality_settings_mbps),
				(bitrateSeekBar.getProgress() + 500) / 1000f));

		fpsLabel = findViewById(R.id.fps_label);
		fpsSeekBar = findViewById(R.id.fps_seek_bar);
		fpsSeekBar.setMax(30);
		fpsSeekBar.setOnSeekBarChangeListener(new FpsSeekBarListener(this));
		// Progress from 0 to 30 with an offset of 30 covers 30 to 60 fps; the default of 60 puts
		// the slider at its end.
		fpsSeekBar.setProgress(preferences.getInt("fps_setting", 60) - 30);
		fpsLabel.setText(String.format(
				getString(R.string.quality_settings_fps),
				fpsSeekBar.getProgress() + 30));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		// Saving in onStop stores the controls whenever the screen leaves view, including through
		// the up button. The HEVC value is written whether or not its box is shown.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("bitrate_setting", bitrateSeekBar.getProgress() + 500);
		editor.putInt("fps_setting", fpsSeekBar.getProgress() + 30);
		editor.putBoolean("performance_monitor_setting", performanceCheckBox.isChecked());
		editor.putBoolean("hevc_enable_setting", hevcCheckBox.isChecked());
		editor.apply();

		super.onStop();
	}
}
