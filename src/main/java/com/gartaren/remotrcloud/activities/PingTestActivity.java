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

import cloud.gaming.app.AccountManager;
import cloud.gaming.app.analytics.firebase.FirebaseAnalyticsClient;
import cloud.gaming.app.di.AppComponent;
import cloud.gaming.app.navigation.IntentProvider;
import cloud.gaming.app.ping.PingSample;
import cloud.gaming.app.ping.PingTester;
import cloud.gaming.app.ui.GetVortexClickListener;
import cloud.gaming.app.ui.PingIndexFormatter;
import cloud.gaming.app.ui.PingValueFormatter;
import cloud.gaming.app.util.PingResultHandler;
import c.f.a.a.d.i_2;
import c.f.a.a.e.g;
import c.f.a.a.l.h_2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.gartaren.vortex.R;

import e.p_2;
import e.s.f_2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Runs a ping test, draws each ping on a line chart and rates the connection from the summary.
 * Results are also logged to analytics as a "ping_result" event.
 */
public class PingTestActivity extends ActionBarActivity {

	public PingResultHandler resultConsumer;

	@BindView
	public ImageView qualityIconView;
	@BindView
	public TextView testResultView;
	@BindView
	public TextView testResultDescripitonView;
	@BindView
	public LinearLayout contentLayout;
	@BindView
	public LineChart lineChart;
	@BindView
	public TextView serverRegionText;
	@BindView
	public TextView pingAverageText;
	@BindView
	public ImageView pingAverageIcon;
	@BindView
	public TextView pingAverageDifferenceText;
	@BindView
	public ImageView pingAverageDifferenceIcon;
	@BindView
	public TextView pingMaxDifferenceText;
	@BindView
	public ImageView pingMaxDifferenceIcon;
	@BindView
	public Button startTestButton;
	@BindView
	public Button getVortexButton;

	@Inject
	public FirebaseAnalyticsClient analytics;
	@Inject
	public PingTester pingTester;
	@Inject
	public AccountManager accountManager;
	@Inject
	public IntentProvider pingRepository;

	public Disposable pingDisposable;

	public PingTestActivity() {
		// The result callback redraws the chart and every result field for each summary. Progress
		// values go to onProgress and errors go to onError.
		this.resultConsumer = new PingResultHandler(
				(integer, unit, summary) -> {
					int maxPing = f_2.e(summary.pings).intValue();
					lineChart.setPinchZoom(false);
					lineChart.setTouchEnabled(false);
					lineChart.setDragEnabled(false);
					lineChart.q0 = true;
					lineChart.post(new c.f.a.a.c.b(lineChart, 1f, 1f, 0f, 1f));
					lineChart.setNoDataText(getString(R.string.ping_no_data));
					c.f.a.a.d.c_2 chartDescription = lineChart.getDescription();
					chartDescription.f = 0x4DFFFFFF;
					chartDescription.g = "PING #";
					chartDescription.e = h_2.a(10);
					chartDescription.c_4 = h_2.a(4f);
					chartDescription.b_4 = h_2.a(6f);

					c.f.a.a.d.h_2 xAxis = lineChart.getXAxis();
					xAxis.t = false;
					xAxis.f = 0x4DFFFFFF;
					xAxis.P = c.f.a.a.d.h_2.a.BOTTOM_INSIDE;
					xAxis.g = new PingIndexFormatter(this);
					xAxis.a(6, true);
					xAxis.q = 1f;
					xAxis.r = true;
					xAxis.O = true;

					i_2 axisLeft = lineChart.getAxisLeft();
					axisLeft.c_4 = h_2.a(5f);
					axisLeft.f = 0x4DFFFFFF;
					axisLeft.v = true;
					axisLeft.K = true;
					axisLeft.R = i_2.b.INSIDE_CHART;
					axisLeft.a(6, true);
					// Fixed axis range from 0 to the highest ping
					axisLeft.E = true;
					axisLeft.H = 0f;
					axisLeft.I = Math.abs(axisLeft.G - 0f);
					float axisMaximum = maxPing;
					axisLeft.F = true;
					axisLeft.G = axisMaximum;
					// The span is computed again because the line above still used the previous
					// maximum. With a maximum of 85 and a minimum of 0 it becomes 85.
					axisLeft.I = Math.abs(axisMaximum - axisLeft.H);
					axisLeft.q = 1f;
					axisLeft.r = true;
					axisLeft.g = new PingValueFormatter(this, maxPing);

					lineChart.getAxisLeft().t = false;
					lineChart.getAxisRight().t = false;
					lineChart.getAxisRight().v = false;
					lineChart.getLegend().a_4 = false;

					ArrayList<Entry> values = new ArrayList<>();

					// Each ping is plotted at its index in the list, so the x axis counts samples
					// from 0.
					for (int i = 0; i < summary.pings.size(); i++) {
						values.add(new Entry(i, summary.pings.get(i)));
					}

					int color = 0xFFF5A623;
					c.f.a.a.e.h_2 d = new c.f.a.a.e.h_2(values, "");
					if (d.a_4 == null) {
						d.a_4 = new ArrayList<>();
					}
					d.a_4.clear();
					d.a_4.add(color);
					d.m = false;
					d.P = false;
					d.O = false;
					d.F = true;
					d.G = c.f.a.a.e.h_2.a.CUBIC_BEZIER;
					d.C = h.i.f.a.c(this, R.drawable.ping_test_gradient);
					g lineData = new g(d);

					lineChart.setData(lineData);
					lineChart.invalidate();

					serverRegionText.setText(String.format(getString(R.string.ping_server_region), summary.region));
					pingAverageText.setText(String.format(getString(R.string.ping_ms), summary.average));
					pingAverageDifferenceText.setText(String.format(getString(R.string.ping_ms), summary.averageDifference));
					pingMaxDifferenceText.setText(String.format(getString(R.string.ping_ms), summary.maxDifference));

					// Each metric icon is a check below the first bound, an exclamation below the
					// second, and a cross otherwise. An average of 50 ms gets the exclamation.
					setQualityIcon(pingAverageIcon, summary.average, 40, 60);
					setQualityIcon(pingAverageDifferenceIcon, summary.averageDifference, 8, 16);
					setQualityIcon(pingMaxDifferenceIcon, summary.maxDifference, 8, 16);

					// The overall rating uses the average difference: under 40 is good, under 60
					// is fair, and anything else is poor.
					if (summary.averageDifference < 40) {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_3);
						testResultView.setText(R.string.test_result_good);
						testResultDescripitonView.setText(R.string.test_result_description_good);

						// The offer button appears only for a good result and a user without a
						// subscription. Starting a new test hides it again.
						if (!accountManager.isSubscribed()) {
							getVortexButton.setVisibility(View.VISIBLE);
							getVortexButton.setOnClickListener(new GetVortexClickListener(this));
						}
					} else if (summary.averageDifference < 60) {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_2);
						testResultView.setText(R.string.test_result_fair);
						testResultDescripitonView.setText(R.string.test_result_description_fair);
					} else {
						qualityIconView.setImageResource(R.drawable.ic_network_bars_1);
						testResultView.setText(R.string.test_result_poor);
						testResultDescripitonView.setText(R.string.test_result_description_poor);
					}

					contentLayout.setVisibility(View.VISIBLE);
					Bundle bundle = new Bundle();
					bundle.putLong("avg_ping", summary.average);
					bundle.putLong("min_ping", f_2.f(summary.pings).intValue());
					bundle.putLong("max_ping", f_2.e(summary.pings).intValue());
					analytics.logEvent("ping_result", bundle);

					// The button is re-enabled so the user can run another test once results are
					// shown.
					startTestButton.setEnabled(true);

					return p_2.a;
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

		AppComponent appComponent = (AppComponent) getComponent();
		appService = appComponent.appServiceProvider.get();
		appStore = appComponent.appStoreProvider.get();
		appMonitor = appComponent.appMonitorProvider.get();
		appComponent.accountManagerProvider.get();
		appComponent.appConfigProvider.get();
		this.pingTester = appComponent.pingTester();
		this.accountManager = appComponent.accountManagerProvider.get();
		this.analytics = appComponent.analyticsProvider.get();
		this.pingRepository = appComponent.intentProviderProvider.get();

		loading.getProgressDrawable().setColorFilter(getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);

		h.b.k.a actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.c(true);
			actionBar.a(getString(R.string.connection_performance_test));

			h.a0.a.a.f_2 drawable = h.a0.a.a.g.a(getResources(), R.drawable.ic_back, getTheme());
			drawable.setColorFilter(getResources().getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);

			actionBar.b(drawable);
		}

		// The progress bar is full after 15 steps, and onProgress hides it at that point.
		loading.setMax(15);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mOnBackPressedDispatcher.a();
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
		// The running test is disposed on pause so that later samples do not update views that are
		// no longer shown.
		if (pingDisposable != null) {
			pingDisposable.dispose();
		}

		hideProgress();
		super.onPause();
	}

	private p_2 onError() {
		// No error state is drawn while the activity is finishing.
		if (!isFinishing()) {
			hideProgress();
			showErrorState();
		}

		return p_2.a;
	}

	private p_2 onProgress(Integer progress) {
		// The bar may already be unbound when a late progress value arrives. In that case the
		// value is ignored.
		if (loading == null) return p_2.a;

		loading.setProgress(progress);
		// Reaching the maximum means all steps are done, so the bar is hidden and the start button
		// is enabled again.
		if (loading.getProgress() == loading.getMax()) {
			hideProgress();
		}

		return p_2.a;
	}

	/**
	 * Replaces every result with "-" and cross icons, and tells the chart to show its no-data
	 * text.
	 */
	public final void showErrorState() {
		qualityIconView.setImageResource(R.drawable.ic_network_bars_0);
		testResultView.setText("-");
		testResultDescripitonView.setText(R.string.test_result_description_done);

		contentLayout.setVisibility(View.VISIBLE);
		serverRegionText.setText(String.format(getString(R.string.ping_server_region), "-"));
		pingAverageText.setText("-");
		pingAverageDifferenceText.setText("-");
		pingMaxDifferenceText.setText("-");

		pingAverageIcon.setImageResource(R.drawable.ic_circle_cross);
		pingAverageDifferenceIcon.setImageResource(R.drawable.ic_circle_cross);
		pingMaxDifferenceIcon.setImageResource(R.drawable.ic_circle_cross);

		// This replaces the zero-bar icon set at the top of the method, so the screen ends up
		// showing one bar.
		qualityIconView.setImageResource(R.drawable.ic_network_bars_1);

		lineChart.setNoDataText(getString(R.string.ping_no_data));
		lineChart.invalidate();
	}

	public final void hideProgress() {
		loading.setVisibility(View.GONE);
		startTestButton.setEnabled(true);
	}

	/**
	 * Any error from the test stream shows the error state. The progress bar is not touched here.
	 */
	public void onPingError(Throwable throwable) throws Exception {
		showErrorState();
	}

	/**
	 * Both bounds are exclusive. A value equal to goodPingMaxTime already gets the exclamation
	 * icon.
	 */
	public final void setQualityIcon(ImageView imageView, int pingTime, int goodPingMaxTime, int decentPingMaxTime) {
		if (pingTime < goodPingMaxTime) {
			imageView.setImageResource(R.drawable.ic_circle_checked);
		} else if (pingTime < decentPingMaxTime) {
			imageView.setImageResource(R.drawable.ic_circle_exclamation);
		} else {
			imageView.setImageResource(R.drawable.ic_circle_cross);
		}
	}

	public void onPingSample(PingSample sample) throws Exception {
		resultConsumer.handle(sample);
	}
}
