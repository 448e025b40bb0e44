/*
 * Applies the DPI dialog on OK. It converts the bar's progress to DPI, stores that in the
 * activity's mapping model, re-applies the model and closes the dialog.
 */
package client.core.app.base;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.vortex.R;

/**
 * OK of the DPI dialog: stores the bar's value in the edited mapping and relabels the rows.
 */
public class DpiOkClickListener implements View.OnClickListener {

    public final TouchScreenMappingActivity activity;
    public final AlertDialog dialog;

    public DpiOkClickListener(TouchScreenMappingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SeekBar seekBar = dialog.findViewById(R.id.seek_bar);
        // Uses the same conversion as the label, so the stored value matches what was shown:
        // progress 80 stores 1000 DPI.
        activity.mappingModel.setDpi(DpiSeekBarListener.dpiFor(seekBar.getProgress()));
        activity.applyMapping(activity.mappingModel);
        dialog.dismiss();
    }
}
