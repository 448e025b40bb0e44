/*
 * Binds the ping test screen's views onto a PingTestActivity and wires the start button, on top of
 * the base bindings made by ActionBarActivity_ViewBinding. The start button's click handler resets
 * the screen and launches a test: it hides the previous results, disables itself, and resets and
 * shows the progress bar. It then disposes any running test and subscribes to
 * pingTester.runTest(), routing samples to onPingSample and errors to onPingError. unbind clears
 * every field set here, detaches the start listener, and then lets the superclass release its own
 * bindings.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.gartaren.vortex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PingTestActivity_ViewBinding extends ActionBarActivity_ViewBinding {
  public PingTestActivity target;

  public View startTestView;

  public PingTestActivity_ViewBinding(final PingTestActivity target, View source) {
    // The superclass binds the base activity's views first, so they exist before this class's
    // fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_test, "field 'startTestButton' and method 'startTest'");
    target.startTestButton = Utils.castView(view, R.id.start_test, "field 'startTestButton'", Button.class);
    // Kept so unbind can detach the click listener.
    startTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PingTestActivity activity = target;
        // INVISIBLE rather than GONE keeps the results area's space in the layout while a test
        // runs.
        activity.contentLayout.setVisibility(View.INVISIBLE);
        // Disabling the button stops a second test from starting until hideProgress or the result
        // callback enables it again.
        activity.startTestButton.setEnabled(false);
        activity.loading.setProgress(0);
        activity.loading.setVisibility(View.VISIBLE);
        // Any earlier subscription is disposed, so only one test feeds the screen at a time.
        Disposable disposable = activity.pingDisposable;
        if (disposable != null) {
          disposable.dispose();
        }
        // Samples and errors are handled through the main-thread scheduler because the handlers
        // update views.
        activity.pingDisposable = activity.pingTester.runTest().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(sample -> activity.onPingSample(sample), throwable -> activity.onPingError(throwable));
        activity.getVortexButton.setVisibility(View.GONE);
      }
    });
    // These fields are assigned within the constructor, before any click can occur, so the start
    // handler can rely on getVortexButton and contentLayout being set.
    target.getVortexButton = Utils.findRequiredViewAsType(source, R.id.get_vortex_and_play, "field 'getVortexButton'", Button.class);
    target.testResultView = Utils.findRequiredViewAsType(source, R.id.test_result, "field 'testResultView'", TextView.class);
    target.testResultDescriptionView = Utils.findRequiredViewAsType(source, R.id.test_result_description, "field 'testResultDescriptionView'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.qualityIconView = Utils.findRequiredViewAsType(source, R.id.quality_icon, "field 'qualityIconView'", ImageView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    target.serverRegionText = Utils.findRequiredViewAsType(source, R.id.ping_server_region, "field 'serverRegionText'", TextView.class);
    target.pingAverageText = Utils.findRequiredViewAsType(source, R.id.ping_average_response_value, "field 'pingAverageText'", TextView.class);
    target.pingAverageIcon = Utils.findRequiredViewAsType(source, R.id.ping_average_response_icon, "field 'pingAverageIcon'", ImageView.class);
    target.pingAverageDifferenceText = Utils.findRequiredViewAsType(source, R.id.ping_avg_difference_value, "field 'pingAverageDifferenceText'", TextView.class);
    target.pingAverageDifferenceIcon = Utils.findRequiredViewAsType(source, R.id.ping_avg_difference_icon, "field 'pingAverageDifferenceIcon'", ImageView.class);
    target.pingMaxDifferenceText = Utils.findRequiredViewAsType(source, R.id.ping_maximum_difference_value, "field 'pingMaxDifferenceText'", TextView.class);
    target.pingMaxDifferenceIcon = Utils.findRequiredViewAsType(source, R.id.ping_maximum_difference_icon, "field 'pingMaxDifferenceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PingTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, which is why onProgress checks loading
    // before using it.
    target.startTestButton = null;
    target.getVortexButton = null;
    target.testResultView = null;
    target.testResultDescriptionView = null;
    target.contentLayout = null;
    target.qualityIconView = null;
    target.lineChart = null;
    target.serverRegionText = null;
    target.pingAverageText = null;
    target.pingAverageIcon = null;
    target.pingAverageDifferenceText = null;
    target.pingAverageDifferenceIcon = null;
    target.pingMaxDifferenceText = null;
    target.pingMaxDifferenceIcon = null;

    startTestView.setOnClickListener(null);
    startTestView = null;

    // Called last, so this class's references are cleared before the base bindings are released.
    super.unbind();
  }
}
