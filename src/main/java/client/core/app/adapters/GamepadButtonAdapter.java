/*
 * ArrayAdapter that inflates gamepad_button_item rows and fills each one's icon, name and
 * assigned-to text from a GamepadButtonModel.
 */
package client.core.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaren.remotrcloud.models.GamepadButtonModel;
import com.gartaren.vortex.R;

import java.util.List;

/**
 * Rows of the mapping screens: the control's icon, its name and what it is assigned to.
 */
public class GamepadButtonAdapter extends ArrayAdapter<GamepadButtonModel> {

    public GamepadButtonAdapter(Context context, List<GamepadButtonModel> buttons) {
        super(context, R.layout.gamepad_button_item, buttons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its old item, so every view in it is set again for each
        // position.
        View row = convertView;
        if (row == null) {
            // Inflated against parent without attaching, so the row gets the parent's layout
            // params and the list adds it itself.
            row = LayoutInflater.from(getContext()).inflate(R.layout.gamepad_button_item, parent, false);
        }
        GamepadButtonModel button = getItem(position);
        ((ImageView) row.findViewById(R.id.button_icon)).setImageResource(button.getIconResId());
        ((TextView) row.findViewById(R.id.button_name)).setText(button.getName());
        ((TextView) row.findViewById(R.id.button_assigned_to)).setText(button.getAssignedTo());
        return row;
    }
}
