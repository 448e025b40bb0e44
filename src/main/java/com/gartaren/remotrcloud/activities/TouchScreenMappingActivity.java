/*
 * Lets the user edit a touch-screen input mapping that arrives as JSON in the launching intent,
 * and hands the edited mapping back as the activity result. onCreate builds the list rows from a
 * menu resource, then decodes the extra and applyMapping writes each model field's label onto its
 * matching row. Tapping a row opens a seek-bar dialog for DPI or acceleration, or otherwise the
 * context menu, whose choices update mappingModel and the row label. Picking a keyboard key is
 * asynchronous: waitingForKey stays true until the CustomKeyboard callback runs, and Back cancels
 * the pick. finish re-serializes the model and reports RESULT_OK with the new JSON only when it
 * differs from the JSON received.
 */
package com.gartaren.remotrcloud.activities;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.client.core.widgets.StateViewController;
import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseWheel;
import client.core.app.adapters.GamepadButtonAdapter;
import client.core.app.base.AccelerationOkClickListener;
import client.core.app.base.AccelerationSeekBarListener;
import client.core.app.base.DpiOkClickListener;
import client.core.app.base.DpiSeekBarListener;
import client.core.app.menu.MenuParser;
import client.core.app.stream.input.TouchMoveMode;
import client.core.app.stream.input.XinputButton;

import com.google.gson.Gson;
import com.gartaren.remotrcloud.models.GamepadButtonModel;
import com.gartaren.remotrcloud.models.MenuModel;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.vortex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so that plain row taps come to onItemClick; long presses reach
 * the context menu through registerForContextMenu in onCreate.
 */
public class TouchScreenMappingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The four bound views are filled by ButterKnife.bind in onCreate and set back to null by
     * unbinder.unbind in onDestroy, so they are only usable between those two calls.
     */
    @BindView(R.id.error_refresh_layout)
    public RelativeLayout errorRefreshLayout;
    @BindView(R.id.gamepad_buttons_list)
    public ListView gamepadButtonsView;
    @BindView(R.id.loading)
    public ProgressBar loading;
    @BindView(R.id.retry)
    public ImageButton retry;

    /**
     * Switches between the error layout, the list and the spinner; it shows loading from onCreate
     * until applyMapping calls showContent.
     */
    public StateViewController viewController;
    /**
     * One row per item of the touch_screen_buttons_menu resource, in menu order; the adapter shows
     * this same list, so changes to its items appear after notifyDataSetChanged.
     */
    public List<GamepadButtonModel> gamepadButtons;
    public GamepadButtonAdapter buttonAdapter;
    /**
     * Set by onCreateContextMenu and onItemClick, then read by onContextItemSelected and the
     * keyboard callback; the callback reads the field at the moment it runs.
     */
    public GamepadButtonModel selectedButton;
    /**
     * The exact JSON text received; finish compares the re-serialized model against it to decide
     * whether anything changed.
     */
    public String savedMappingJson;
    /**
     * Up to two decimals with trailing zeros dropped, so 400.0 formats as "400" and 2.5 as "2.5".
     */
    public final DecimalFormat dpiFormat = new DecimalFormat("#.##");
    public Unbinder unbinder;

    public CustomKeyboard keyboard;
    public RelativeLayout keyboardHintLayout;
    /**
     * The mapping that is being edited and that finish serializes; applyMapping replaces this
     * default instance.
     */
    public TouchScreenMappingModel mappingModel = new TouchScreenMappingModel();
    /**
     * True while the on-screen keyboard waits for a key, so onBackPressed cancels the pick instead
     * of leaving the screen.
     */
    public boolean waitingForKey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_screen_mapping);
        // Binding must come before any use of the bound views below, such as loading and
        // gamepadButtonsView.
        unbinder = ButterKnife.bind(this);
        getComponent().inject(this);

        // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        loading.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.accent_gradient_end),
                PorterDuff.Mode.SRC_IN);

        viewController = new StateViewController(errorRefreshLayout, gamepadButtonsView, loading);
        viewController.showLoading();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String gameName = getIntent().getStringExtra("game_name_tag");

        // A missing or empty game name keeps the toolbar's default title.
        if (gameName != null && !gameName.isEmpty()) {
            String title = getString(R.string.touch_screen_mapping_title, gameName);
            getSupportActionBar().setTitle(title);
        }

        gamepadButtons = new ArrayList<>();

        registerForContextMenu(gamepadButtonsView);
        gamepadButtonsView.setOnItemClickListener(this);

        // The menu resource defines the rows; each row copies its item id and group id so that
        // later switches on R.id values can find it.
        List<MenuModel> menuModels = new MenuParser().parse(this, R.menu.touch_screen_buttons_menu);

        for (int i = 0; i < menuModels.size(); i++) {
            MenuModel menuModel = menuModels.get(i);
            GamepadButtonModel gamepadButton = new GamepadButtonModel();
            gamepadButton.setIconResId(menuModel.getIconResId());
            gamepadButton.setId(menuModel.getId());
            gamepadButton.setGroupId(menuModel.getGroupId());
            gamepadButton.setName(String.valueOf(menuModel.getTitle()));
            gamepadButtons.add(gamepadButton);
        }

        // The adapter wraps gamepadButtons itself, so label changes made on those models appear
        // after notifyDataSetChanged.
        buttonAdapter = new GamepadButtonAdapter(getApplicationContext(), gamepadButtons);
        gamepadButtonsView.setAdapter(buttonAdapter);

        // The keyboard and its hint overlay are looked up directly rather than bound, so unbind
        // does not clear them.
        keyboardHintLayout = (RelativeLayout) findViewById(R.id.keyboard_hint);
        keyboard = (CustomKeyboard) findViewById(R.id.keyboard);

        // If the extra is missing or empty, the activity closes through the superclass finish,
        // which skips this class's result logic; the caller then gets the default canceled result.
        // The rest of onCreate still runs.
        if (getIntent().hasExtra("touch_screen_mapping_extra")) {
            String mapping = getIntent().getStringExtra("touch_screen_mapping_extra");

            if (!TextUtils.isEmpty(mapping)) {
                savedMappingJson = mapping;
                // Decoding may produce null, for example for the JSON literal null; applyMapping
                // replaces null with a default model.
                applyMapping(gson.fromJson(mapping, TouchScreenMappingModel.class));
            } else super.finish();
        } else super.finish();

        retry.setOnClickListener(v -> {
            viewController.showLoading();
        });
    }

    /**
     * Copies each model field into the label of its row. It also serves as the restore-defaults
     * action when given a fresh model.
     */
    public final void applyMapping(TouchScreenMappingModel mapping) {
        viewController.showContent();
        mappingModel = mapping;

        // A null mapping becomes a default model, so the code below and finish never see null.
        if (mapping == null) mappingModel = new TouchScreenMappingModel();

        for (int i = 0; i < buttonAdapter.getCount(); i++) {
            GamepadButtonModel button = buttonAdapter.getItem(i);

            if (button != null) {
                // Press rows show a code; any row in this group other than the three cases keeps
                // the value 0 and gets the label that labelForKeyCode gives to 0.
                if (button.getGroupId() == R.id.press_button_inputs) {
                    int buttonValue = 0;

                    switch (button.getId()) {
                        case R.id.touch_tap:
                            buttonValue = mappingModel.getTap();
                            break;
                        case R.id.touch_long_press:
                            buttonValue = mappingModel.getLongPress();
                            break;
                        case R.id.touch_double_tap:
                            buttonValue = mappingModel.getDoubleTap();
                            break;
                    }

                    String label = labelForKeyCode(buttonValue);
                    button.setAssignedTo(label);
                }

                if (button.getGroupId() == R.id.touch_move_inputs) {
                    TouchMoveMode mode = null;

                    // Only the touch_move row carries a mode; a null mode leaves the row's current
                    // label unchanged.
                    if (button.getId() == R.id.touch_move)
                        mode = mappingModel.getMove();

                    if (mode != null) button.setAssignedTo(getString(mode.labelResId));
                }

                if (button.getGroupId() == R.id.touch_move_dpi_group &&
                        button.getId() == R.id.touch_move_dpi) {
                    // For example, a dpi of 800.0 shows as "800 DPI".
                    button.setAssignedTo(dpiFormat.format(mappingModel.getDpi()) + " DPI");
                }

                if (button.getGroupId() == R.id.touch_move_acceleration_group &&
                        button.getId() == R.id.touch_move_acceleration) {
                    // An acceleration of exactly 0 shows the disabled text instead of "0".
                    if (mappingModel.getAcceleration() == 0) {
                        button.setAssignedTo(getString(R.string.disabled));
                    } else {
                        button.setAssignedTo(dpiFormat.format(mappingModel.getAcceleration()));
                    }
                }
            }
        }

        // One refresh after all rows are relabelled, rather than one per row.
        buttonAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamepad_mapping_activity_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the overridden finish, so edits made so far are returned.
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.restore_defaults) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
            dialogBuilder.setMessage(R.string.restore_default_gamepad_mapping);
            // Confirming swaps in a fresh default model; finish then returns it if its JSON
            // differs from the JSON received.
            dialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> applyMapping(new TouchScreenMappingModel()));
            dialogBuilder.setNegativeButton(R.string.no, (dialog, which) -> {
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The comparison is on text, so received JSON with other spacing or field order counts as
     * changed even when the values match. When nothing changed, the canceled result carries no
     * data.
     */
    @Override
    public void finish() {
        Gson gson = new Gson();
        String newMapping = gson.toJson(mappingModel);

        if (newMapping != null && !newMapping.equals(savedMappingJson)) {
            // Writes the new JSON into the launching intent under the same key it was read from,
            // and returns that intent as the result data.
            getIntent().putExtra("touch_screen_mapping_extra", newMapping);
            setResult(RESULT_OK, getIntent());
            super.finish();
        } else {
            setResult(RESULT_CANCELED);
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // CLOSE_CODE is the same sentinel the key callback treats as a cancelled selection.
        if (waitingForKey) {
            // Cancels the pending key selection
            keyboard.onRelease(CustomKeyboard.CLOSE_CODE);
        } else {
            // Outside a key pick, the default back handling runs, which finishes the activity
            // through the overridden finish.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The context menu is only registered on the list, so menuInfo carries the long-pressed
        // row's adapter position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MenuInflater menuInflater = getMenuInflater();
        selectedButton = buttonAdapter.getItem(info.position);

        if (selectedButton != null) {
            // Press rows get the button options and the move row gets the move modes; rows in
            // other groups inflate no items and only get the header.
            switch (selectedButton.getGroupId()) {
                case R.id.press_button_inputs:
                    menuInflater.inflate(R.menu.button_press_mapping_options_menu, menu);
                    break;
                case R.id.touch_move_inputs:
                    menuInflater.inflate(R.menu.touch_move_mapping_options_menu, menu);
                    break;
            }
        }

        menu.setHeaderTitle(R.string.select_button_mapping);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Press options store a code through assignButtonValue; move options only set mode, which
        // is applied after the switch.
        if (selectedButton != null) {
            TouchMoveMode mode = null;

            switch (item.getItemId()) {
                case R.id.xinput_mapping_option_a:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_A.value);
                    break;
                case R.id.xinput_mapping_option_b:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_B.value);
                    break;
                case R.id.xinput_mapping_option_x:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_X.value);
                    break;
                case R.id.xinput_mapping_option_y:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_Y.value);
                    break;
                case R.id.mouse_mapping_option_left:
                    assignButtonValue(selectedButton, MouseButton.LEFT.value);
                    break;
                case R.id.mouse_mapping_option_middle:
                    assignButtonValue(selectedButton, MouseButton.MIDDLE.value);
                    break;
                case R.id.mouse_mapping_option_right:
                    assignButtonValue(selectedButton, MouseButton.RIGHT.value);
                    break;
                case R.id.keyboard_mapping_option:
                    // The callback is registered before the keyboard is shown and runs once per
                    // pick, including on a cancel through CLOSE_CODE.
                    keyboard.getSingleKey(new CustomKeyboard.SingleKeyCallback() {
                        @Override
                        public void onSingleKey(String label, int code, int metaState) {
                            // CLOSE_CODE means the key selection was cancelled
                            if (CustomKeyboard.CLOSE_CODE != code) {
                                assignButtonValue(selectedButton, code);
                            }

                            // Clears the wait flag and makes the hint non-clickable again, so Back
                            // and touches behave normally once the pick ends.
                            waitingForKey = false;
                            keyboardHintLayout.setClickable(false);

                            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                                    keyboardHintLayout, "alpha",
                                    keyboardHintLayout.getAlpha(), 0f);

                            // The fade starts from the hint's current alpha, so the animation
                            // stays smooth if it starts while a fade-in is still running.
                            fadeOut.setDuration(500);
                            fadeOut.start();

                            keyboard.hide();
                        }
                    });

                    // These steps run right after the keyboard callback is registered and before
                    // the keyboard is shown; Back now cancels the pick instead of leaving the
                    // screen.
                    waitingForKey = true;
                    keyboardHintLayout.setClickable(true);

                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
                            keyboardHintLayout, "alpha",
                            keyboardHintLayout.getAlpha(), 1f);

                    fadeIn.setDuration(500);
                    fadeIn.start();

                    keyboard.show();
                    break;
                case R.id.xinput_mapping_option_back:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_BACK.value);
                    break;
                case R.id.xinput_mapping_option_dpad_down:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_DPAD_DOWN.value);
                    break;
                case R.id.xinput_mapping_option_dpad_left:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_DPAD_LEFT.value);
                    break;
                case R.id.xinput_mapping_option_dpad_right:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_DPAD_RIGHT.value);
                    break;
                case R.id.xinput_mapping_option_dpad_up:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_DPAD_UP.value);
                    break;
                case R.id.xinput_mapping_option_start:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_START.value);
                    break;
                case R.id.xinput_mapping_option_ls:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_LEFT_SHOULDER.value);
                    break;
                case R.id.xinput_mapping_option_rs:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_RIGHT_SHOULDER.value);
                    break;
                case R.id.xinput_mapping_option_lt:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_LEFT_TRIGGER.value);
                    break;
                case R.id.xinput_mapping_option_rt:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_RIGHT_TRIGGER.value);
                    break;
                case R.id.xinput_mapping_option_lts:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_LEFT_THUMB.value);
                    break;
                case R.id.xinput_mapping_option_rts:
                    assignButtonValue(selectedButton, XinputButton.XINPUT_RIGHT_THUMB.value);
                    break;
                case R.id.mouse_mapping_option_wheel_backward:
                    assignButtonValue(selectedButton, MouseWheel.BACKWARD.value);
                    break;
                case R.id.mouse_mapping_option_wheel_forward:
                    assignButtonValue(selectedButton, MouseWheel.FORWARD.value);
                    break;
                case R.id.touch_move_mapping_option_xinput_left:
                    mode = TouchMoveMode.LEFT_STICK;
                    break;
                case R.id.touch_move_mapping_option_xinput_right:
                    mode = TouchMoveMode.RIGHT_STICK;
                    break;
                case R.id.touch_move_mapping_option_mouse_delta:
                    mode = TouchMoveMode.MOUSE_DELTA;
                    break;
                case R.id.touch_move_mapping_option_mouse_absolute:
                    mode = TouchMoveMode.MOUSE_ABSOLUTE;
                    break;
            }

            // Only the touch_move row stores the mode in the model, but the selected row's label
            // is updated whenever a mode was chosen.
            if (mode != null) {
                if (selectedButton.getId() == R.id.touch_move)
                    mappingModel.setMove(mode);
                selectedButton.setAssignedTo(getString(mode.labelResId));
                buttonAdapter.notifyDataSetChanged();
            }
        }

        // Always reports the item as handled, including ids not listed above.
        return true;
    }

    /**
     * Only the tap, long-press and double-tap rows write to the model; any other row only has its
     * label changed.
     */
    public final void assignButtonValue(GamepadButtonModel button, int value) {
        switch (button.getId()) {
            case R.id.touch_tap:
                mappingModel.setTap(value);
                break;
            case R.id.touch_long_press:
                mappingModel.setLongPress(value);
                break;
            case R.id.touch_double_tap:
                mappingModel.setDoubleTap(value);
                break;
        }

        String label = labelForKeyCode(value);
        button.setAssignedTo(label);
        buttonAdapter.notifyDataSetChanged();
    }

    // Positive codes are keyboard keys, the others gamepad buttons
    public final String labelForKeyCode(int keyCode) {
        // Stays empty when a non-positive code matches no XinputButton.
        String label = "";

        if (keyCode > 0) {
            // For a positive code the label comes from the keyboard; for zero or a negative code
            // it comes from the matching XinputButton's string resource.
            label = keyboard.getLabelForKeyCode(keyCode);
        } else {
            XinputButton pad = XinputButton.fromValue(keyCode);
            if (pad != null)
                label = getString(pad.labelResId);
        }

        return label;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedButton = buttonAdapter.getItem(position);

        // A null row does nothing. DPI and acceleration rows open a slider dialog; every other
        // group opens the same context menu that a long press shows.
        if (selectedButton != null) {
            switch (selectedButton.getGroupId()) {
                case R.id.touch_move_dpi_group:
                    LayoutInflater dialogInflater = getLayoutInflater();
                    View dialogView = dialogInflater.inflate(R.layout.dialog_seek_bar, null);
                    TextView title = (TextView) dialogView.findViewById(R.id.title);
                    TextView seekBarValue = (TextView) dialogView.findViewById(R.id.message);
                    SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seek_bar);
                    Button okButton = (Button) dialogView.findViewById(R.id.ok_button);


                    title.setText(getString(R.string.touch_dpi));
                    seekBarValue.setText(String.format("%s DPI", dpiFormat.format(mappingModel.getDpi())));
                    // Here the progress is dpi / 10 - 20, so a dpi of 800 gives 60 and a dpi of
                    // 2000 gives the max, 180; a dpi below 200 gives a negative value, which
                    // SeekBar clamps to 0.
                    seekBar.setMax(180);
                    seekBar.setProgress((int) (mappingModel.getDpi() / 10) - 20);
                    seekBar.setOnSeekBarChangeListener(new DpiSeekBarListener(this, seekBarValue));
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setCancelable(true);
                    AlertDialog alertDialog = dialogBuilder.create();
                    // The OK listener gets the dialog so that it can close it; cancelling through
                    // Back or an outside tap is also allowed.
                    okButton.setOnClickListener(new DpiOkClickListener(this, alertDialog));

                    alertDialog.show();
                    break;
                case R.id.touch_move_acceleration_group:
                    LayoutInflater inflater = getLayoutInflater();
                    View dialog = inflater.inflate(R.layout.dialog_seek_bar, null);
                    TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView accelerationValue = (TextView) dialog.findViewById(R.id.message);
                    SeekBar accelerationSeekBar = (SeekBar) dialog.findViewById(R.id.seek_bar);
                    Button confirmButton = (Button) dialog.findViewById(R.id.ok_button);

                    // Matches applyMapping: 0 shows the disabled text, and any other value shows
                    // it formatted.
                    if (mappingModel.getAcceleration() == 0) accelerationValue.setText(R.string.disabled);
                    else accelerationValue.setText(dpiFormat.format(mappingModel.getAcceleration()));
                    dialogTitle.setText(getString(R.string.touch_acceleration));
                    // The cast truncates, so 2.5 becomes 2. The progress is set before the max
                    // while the default max of 100 still applies, and setMax(10) then clamps any
                    // higher value down to 10.
                    accelerationSeekBar.setProgress((int) mappingModel.getAcceleration());
                    accelerationSeekBar.setMax(10);
                    accelerationSeekBar.setOnSeekBarChangeListener(new AccelerationSeekBarListener(this, accelerationValue));
                    AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this, R.style.DialogTheme);
                    dialogBuilder2.setView(dialog);
                    dialogBuilder2.setCancelable(true);
                    AlertDialog alertDialog2 = dialogBuilder2.create();
                    confirmButton.setOnClickListener(new AccelerationOkClickListener(this, alertDialog2));

                    alertDialog2.show();
                    break;
                default:
                    openContextMenu(view);
                    break;
            }
        }
    }
}
