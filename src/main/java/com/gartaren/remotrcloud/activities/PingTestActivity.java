/*
 * Runs a network ping test and shows its outcome: a line chart of the individual pings, the server
 * region, and the average, average difference and maximum difference, each with a pass, warn or
 * fail icon, plus an overall quality rating. A test starts from the start button wired in the view
 * binding, which subscribes to pingTester.runTest(). Each emitted sample goes through onPingSample
 * to the PingResultHandler built in the constructor, which calls back into the result lambda,
 * onProgress or onError. Both the result path and the error path make contentLayout visible, and
 * onPause disposes any running test.
 */
package com.gartaren.remotrcloud.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cloud.client.core.navigation.Navigator;
import cloud.gaming.app.ping.PingSample;
import cloud.gaming.app.ping.PingTester;
import cloud.gaming.app.ui.GetVortexClickListener;
import cloud.gaming.app.ui.PingIndexFormatter;
import cloud.gaming.app.ui.PingValueFormatter;
import cloud.gaming.app.util.PingResultHandler;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.vortex.R;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import kotlin.Unit;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class PingTestActivity extends ActionBarActivity {

	/**
	 * Created in the constructor with three callbacks: the result renderer, onProgress and
	 * onError. onPingSample forwards every sample to it.
	 */
	public PingResultHandler resultConsumer;

	public ImageView qualityIconView;
	public TextView testResultView;
	public TextView testResultDescriptionView;
	public LinearLayout contentLayout;
	public LineChart lineChart;
	public TextView serverRegionText;
	public TextView pingAverageText;
	public ImageView pingAverageIcon;
	public TextView pingAverageDifferenceText;
	public ImageView pingAverageDifferenceIcon;
	public TextView pingMaxDifferenceText;
	public ImageView pingMaxDifferenceIcon;
	public Button startTestButton;
	public Button getVortexButton;

	@Inject
	public FirebaseAnalyticsClient analytics;
	@Inject
	public PingTester pingTester;
	@Inject
	public AccountManager accountManager;
	@Inject
	public Navigator navigator;

	/**
	 * The running test subscription. The start button disposes any previous one before starting a
	 * new test, and onPause disposes it too.
	 */
	public Disposable pingDisposable;

	public PingTestActivity() {
		// The first callback receives the finished summary and draws it. summary.pings must be
		// non-empty, because Collections.max and Collections.min throw on an empty list.
		this.resultConsumer = new PingResultHandler(
				(average, minPing, summary) -> {
					// The highest ping sets the top of the y axis; for example, pings of 30, 45
					// and 38 give an axis from 0 to 45.
					int maxPing = Collections.max(summary.pings).intValue();
					lineChart.setPinchZoom(false);
					lineChart.setTouchEnabled(false);
					lineChart.setDragEnabled(false);
					lineChart.setViewPortOffsets(1f, 1f, 0f, 1f);
					lineChart.setNoDataText(getString(R.string.ping_no_data));
					Description chartDescription = lineChart.getDescription();
					chartDescription.setTextColor(0x4DFFFFFF);
					chartDescription.setText("PING #");
					chartDescription.setTextSize(10);
					chartDescription.setYOffset(4f);
					chartDescription.setXOffset(6f);

					XAxis xAxis = lineChart.getXAxis();
					xAxis.setDrawGridLines(false);
					xAxis.setTextColor(0x4DFFFFFF);
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
					xAxis.setValueFormatter(new PingIndexFormatter(this));
					// Forces exactly six evenly spaced labels, and a granularity of 1 keeps them
					// on whole ping indexes.
					xAxis.setLabelCount(6, true);
					xAxis.setGranularity(1f);
					xAxis.setGranularityEnabled(true);
					xAxis.setAvoidFirstLastClipping(true);

					YAxis axisLeft = lineChart.getAxisLeft();
					axisLeft.setYOffset(5f);
					axisLeft.setTextColor(0x4DFFFFFF);
					axisLeft.setDrawLabels(true);
					axisLeft.setDrawTopYLabelEntry(true);
					axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
					axisLeft.setLabelCount(6, true);
					// Fixed axis range from 0 to the highest ping
					axisLeft.setAxisMinimum(0f);
					axisLeft.setAxisMaximum(maxPing);
					axisLeft.setGranularity(1f);
					axisLeft.setGranularityEnabled(true);
					// The formatter is given the same maxPing that fixes the top of the axis.
					axisLeft.setValueFormatter(new PingValueFormatter(this, maxPing));

					lineChart.getAxisLeft().setDrawGridLines(false);
					lineChart.getAxisRight().setDrawGridLines(false);
					lineChart.getAxisRight().setDrawLabels(false);
					lineChart.getLegend().setEnabled(false);

					ArrayList<Entry> values = new ArrayList<>();

					// Each ping becomes a point whose x is its position in the list, so the third
					// ping is plotted at x = 2.
					for (int i = 0; i < summary.pings.size(); i++) {
						values.add(new Entry(i, summary.pings.get(i)));
					}

					int color = 0xFFF5A623;
					LineDataSet dataSet = new LineDataSet(values, "");
					dataSet.setColor(color);
					dataSet.setDrawValues(false);
					dataSet.setDrawCircleHole(false);
					dataSet.setDrawCircles(false);
					dataSet.setDrawFilled(true);
					dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
					dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.ping_test_gradient));
					LineData lineData = new LineData(dataSet);

					lineChart.setData(lineData);
					lineChart.invalidate();

					serverRegionText.setText(String.format(getString(R.string.ping_server_region), summary.region));
					pingAverageText.setText(String.format(getString(R.string.ping_ms), summary.average));
					pingAverageDifferenceText.setText(String.format(getString(R.string.ping_ms), summary.averageDifference));
					pingMaxDifferenceText.setText(String.format(getString(R.string.ping_ms), summary.maxDifference));

					// Bounds per metric: the average is good under 40 and fair under 60, and both
					// differences are good under 8 and fair under 16. For example, an average of
					// 45 gets the exclamation icon.
					setQualityIcon(pingAverageIcon, summary.average, 40, 60);
					setQualityIcon(pingAverageDifferenceIcon, summary.averageDifference, 8, 16);
					setQualityIcon(pingMaxDifferenceIcon, summary.maxDifference, 8, 16);

					// The overall rating uses the average difference with its icon's bounds: under 8
					// is good, under 16 is fair, and anything else is poor.
					if (summary.averageDifference < 8) {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_3);
						testResultView.setText(R.string.test_result_good);
						testResultDescriptionView.setText(R.string.test_result_description_good);

						// The button is offered only on a good result and only to users who are
						// not subscribed; the start button hides it again before each new test.
						if (!accountManager.isSubscribed()) {
							getVortexButton.setVisibility(View.VISIBLE);
							getVortexButton.setOnClickListener(new GetVortexClickListener(this));
						}
					} else if (summary.averageDifference < 16) {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_2);
						testResultView.setText(R.string.test_result_fair);
						testResultDescriptionView.setText(R.string.test_result_description_fair);
					} else {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_1);
						testResultView.setText(R.string.test_result_poor);
						testResultDescriptionView.setText(R.string.test_result_description_poor);
					}

					contentLayout.setVisibility(View.VISIBLE);
					Bundle bundle = new Bundle();
					bundle.putLong("avg_ping", summary.average);
					// The min and max are taken again from the raw ping list, while the average
					// comes from the summary; putLong widens the int values.
					bundle.putLong("min_ping", Collections.min(summary.pings).intValue());
					bundle.putLong("max_ping", Collections.max(summary.pings).intValue());
					analytics.logEvent("ping_result", bundle);

					// Re-enabled here so that a finished result always allows another run, even if
					// the progress bar never reached its maximum.
					startTestButton.setEnabled(true);

					return Unit.INSTANCE;
				},
				this::onProgress,
				this::onError);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dependencies are pulled from the AppComponent and assigned to the fields here, so they
		// are ready before any test can start.
		AppComponent appComponent = getComponent();
		appService = appComponent.appServiceProvider.get();
		appStore = appComponent.appStoreProvider.get();
		appMonitor = appComponent.appMonitorProvider.get();
		appComponent.accountManagerProvider.get();
		appComponent.appConfigProvider.get();
		this.pingTester = appComponent.pingTester();
		this.accountManager = appComponent.accountManagerProvider.get();
		this.analytics = appComponent.analyticsProvider.get();
		this.navigator = appComponent.intentProviderProvider.get();

		loading.getProgressDrawable().setColorFilter(getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.connection_performance_test));

			VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
			drawable.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);

			actionBar.setHomeAsUpIndicator(drawable);
		}

		// With a maximum of 15, onProgress hides the bar once a progress value of 15 arrives.
		loading.setMax(15);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow goes through the back dispatcher, so it behaves the same as the system
			// back action.
			getOnBackPressedDispatcher().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_ping_test;
	}

	@Override
	public void onPause() {
		// Disposing the subscription when the screen leaves the foreground stops later samples
		// from updating views. hideProgress re-enables the start button so a new test can run on
		// return.
		if (pingDisposable != null) {
			pingDisposable.dispose();
		}

		hideProgress();
		super.onPause();
	}

	private Unit onError() {
		// A finishing activity is left alone, so views that are being torn down are not updated.
		if (!isFinishing()) {
			hideProgress();
			showErrorState();
		}

		return Unit.INSTANCE;
	}

	private Unit onProgress(Integer progress) {
		// Progress that arrives while loading is null is ignored.
		if (loading == null) return Unit.INSTANCE;

		loading.setProgress(progress);
		// Reaching the maximum counts as done: the bar is hidden and the start button re-enabled.
		// getProgress is read back because setProgress clamps to the bar's range, so a value above
		// 15 also ends the test.
		if (loading.getProgress() == loading.getMax()) {
			hideProgress();
		}

		return Unit.INSTANCE;
	}

	/**
	 * Shows the content area with "-" placeholders, crossed icons for all three metrics and the
	 * empty-bars icon, replacing any values left from an earlier test.
	 */
	public final void showErrorState() {
		qualityIconView.setImageResource(R.drawable.ic_network_bars_0);
		testResultView.setText("-");
		testResultDescriptionView.setText(R.string.test_result_description_done);

		contentLayout.setVisibility(View.VISIBLE);
		serverRegionText.setText(String.format(getString(R.string.ping_server_region), "-"));
		pingAverageText.setText("-");
		pingAverageDifferenceText.setText("-");
		pingMaxDifferenceText.setText("-");

		pingAverageIcon.setImageResource(R.drawable.ic_circle_cross);
		pingAverageDifferenceIcon.setImageResource(R.drawable.ic_circle_cross);
		pingMaxDifferenceIcon.setImageResource(R.drawable.ic_circle_cross);

		lineChart.setNoDataText(getString(R.string.ping_no_data));
		lineChart.invalidate();
	}

	public final void hideProgress() {
		loading.setVisibility(View.GONE);
		startTestButton.setEnabled(true);
	}

	/**
	 * Every error from the test stream ends in the same error state; the throwable itself is not
	 * inspected.
	 */
	public void onPingError(Throwable throwable) throws Exception {
		showErrorState();
	}

	public final void setQualityIcon(ImageView imageView, int pingTime, int goodPingMaxTime, int decentPingMaxTime) {
		// The comparisons are strictly less than, so a value equal to the good bound is already
		// only fair; for example, an average of exactly 40 shows the exclamation icon.
		if (pingTime < goodPingMaxTime) {
			imageView.setImageResource(R.drawable.ic_circle_checked);
		} else if (pingTime < decentPingMaxTime) {
			imageView.setImageResource(R.drawable.ic_circle_exclamation);
		} else {
			imageView.setImageResource(R.drawable.ic_circle_cross);
		}
	}

	/**
	 * Called on the main thread for each sample emitted by the test stream.
	 */
	public void onPingSample(PingSample sample) throws Exception {
		resultConsumer.handle(sample);
	}
}
