/*
 * Edits a per-game mapping from on-screen gamepad controls to keyboard keys, mouse buttons, wheel
 * directions, gamepad buttons or analog-stick modes, and queues an upload of the result when the
 * screen closes. onCreate builds one list row per item of a menu resource. It then takes the
 * mapping from an intent extra, or fetches it through loadMapping, and applyMapping writes it into
 * mappingModel and the row labels. Tapping a row opens a context menu; onCreateContextMenu records
 * selectedButton, and onContextItemSelected writes the choice through assignKey or the stick
 * setters. finish serialises mappingModel and compares it with mappingJson. Only a changed mapping
 * is queued as unique WorkManager work and returned to the caller.
 */
package com.gartaren.remotrcloud.activities;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import client.core.app.adapters.GamepadButtonAdapter;
import client.core.app.input.mapping.AnalogMapping;
import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseWheel;
import client.core.app.stream.input.XinputButton;
import client.core.app.menu.MenuParser;
import app.client.core.widgets.StateViewController;
import client.core.app.ui.MappingRestoreErrorConsumer;
import client.core.app.ui.MappingRestoredConsumer;

import com.google.gson.Gson;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.gameplay.GamepadMappingUpload;
import com.gartaren.remotrcloud.models.GamepadButtonModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.GamepadMappingResponseModel;
import com.gartaren.remotrcloud.models.MenuModel;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.vortex.R;

import androidx.appcompat.app.AlertDialog;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GamepadMappingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Inject public GamesRepository mappingRepository;
    @Inject public AccountManager session;
    @Inject public WorkManager workManager;

    /**
     * Switches the screen between the error layout, the button list and the progress bar.
     */
    public StateViewController stateView;

    public RelativeLayout errorRefreshLayout;
    public ListView gamepadButtonsView;
    public ProgressBar loading;
    public ImageButton retry;

    public RelativeLayout keyboardHintLayout;
    public Unbinder unbinder;
    public CustomKeyboard keyboard;

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken from the "game_id_tag" intent extra. It selects the mapping to load or reset and forms
     * part of the upload work name.
     */
    public String gameId;
    /**
     * The mapping being edited. It starts as an empty placeholder, applyMapping replaces it, and
     * assignKey and the stick options change single fields of it.
     */
    public GamepadMappingModel mappingModel = new GamepadMappingModel();
    public GamepadButtonAdapter adapter;
    /**
     * JSON of the mapping as last received. finish compares against it to decide whether anything
     * changed. Until a mapping is received, it is the empty placeholder's JSON.
     */
    public String mappingJson;

    /**
     * One entry per item of gamepad_buttons_menu, in menu order. The adapter shows this same list,
     * so changing an entry and notifying the adapter redraws its row.
     */
    public List<GamepadButtonModel> gamepadButtons;
    /**
     * The row whose context menu was opened last; onContextItemSelected and the keyboard callback
     * write to it.
     */
    public GamepadButtonModel selectedButton;
    /**
     * True while the custom keyboard is waiting for a single key; while it is set, Back closes the
     * keyboard instead of the screen.
     */
    public boolean waitingForKey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gamepad_mapping);
        unbinder = ButterKnife.bind(this);
        AppComponent appComponent = getComponent();
        this.gson = appComponent.gsonProvider.get();
        this.repository = appComponent.repositoryProvider.get();
        this.mappingService = appComponent.mappingServiceProvider.get();
        this.mappingRepository = appComponent.repositoryProvider.get();
        this.workManager = appComponent.workManagerProvider.get();
        this.session = appComponent.accountManagerProvider.get();

        // Tints the indeterminate spinner with the accent colour.
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.accent_gradient_end), PorterDuff.Mode.SRC_IN);

        stateView = new StateViewController(this.errorRefreshLayout, this.gamepadButtonsView, this.loading);
        // The spinner shows until a mapping is applied or an error is shown.
        stateView.showLoading();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String gameTitle = getIntent().getStringExtra("game_name_tag");
        // The title changes only for a non-empty game name; otherwise the toolbar keeps its
        // default title.
        if (gameTitle != null && !gameTitle.isEmpty()) {
            getSupportActionBar().setTitle(getString(R.string.gamepad_mapping_title, gameTitle));
        }

        gamepadButtons = new ArrayList<>();

        gameId = getIntent().getStringExtra("game_id_tag");
        // Registering the list for a context menu allows long presses, and the item click listener
        // opens the same menu on a plain tap.
        registerForContextMenu(gamepadButtonsView);
        gamepadButtonsView.setOnItemClickListener(this);

        List<MenuModel> gamepadMenuItems = new MenuParser().parse(this, R.menu.gamepad_buttons_menu);

        for (int i = 0; i < gamepadMenuItems.size(); i++) {
            MenuModel item = gamepadMenuItems.get(i);

            // The menu item id later picks which mapping field a row reads and writes. The group
            // id decides whether the row is a button-press input or an analog stick.
            GamepadButtonModel button = new GamepadButtonModel();
            button.setIconResId(item.getIconResId());
            button.setId(item.getId());
            button.setGroupId(item.getGroupId());
            button.setName(String.valueOf(item.getTitle()));

            gamepadButtons.add(button);
        }

        adapter = new GamepadButtonAdapter(getApplicationContext(), gamepadButtons);
        gamepadButtonsView.setAdapter(adapter);

        keyboardHintLayout = (RelativeLayout) findViewById(R.id.keyboard_hint);

        mappingJson = getIntent().getStringExtra("mapping_extra");
        // A null extra yields a null mapping from Gson, which sends control to loadMapping.
        GamepadMappingModel mapping = gson.fromJson(mappingJson, GamepadMappingModel.class);

        if (mapping != null) {
            // mappingJson stays as the extra's string and serves as the baseline for finish.
            applyMapping(mapping);
        } else {
            // Until a load succeeds the empty placeholder is the baseline, so leaving uploads nothing.
            mappingJson = new Gson().toJson(mappingModel);
            loadMapping();
        }

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and repeats the same fetch.
                stateView.showLoading();
                loadMapping();
            }
        });
    }

    /**
     * Fetches the mapping for gameId on the io scheduler and handles the answer on the main
     * thread. A SUCCESS status stores the raw JSON as the new baseline and applies the parsed
     * mapping. Any other status, or a thrown error, shows the load error instead. The subscription
     * is held in disposables, so onDestroy disposes it.
     */
    public final void loadMapping() {
        Disposable loadMappingDisposable = mappingRepository.getMapping(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GamepadMappingResponseModel>() {
                    @Override
                    public void accept(GamepadMappingResponseModel mappingResponse) throws Exception {
                        if (mappingResponse.getStatus() == ResponseStatus.SUCCESS) {
                            // The baseline is set before the mapping is applied, so only edits
                            // made after the load count as changes in finish.
                            mappingJson = mappingResponse.getMappingJson();
                            applyMapping(mappingResponse.getGamepadMapping());
                        } else {
                            stateView.showError(getString(R.string.error_cant_load_mapping));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showError(getString(R.string.error_cant_load_mapping));
                    }
                });

        disposables.add(loadMappingDisposable);
    }

    /**
     * Static entry point that forwards to applyMapping on the given activity.
     */
    public static void updateMapping(GamepadMappingActivity activity, GamepadMappingModel mapping) {
        activity.applyMapping(mapping);
    }

    /**
     * Shows the list and adopts the mapping, using an empty model when given null. For each row of
     * the button-press group, it reads the field that matches the row id and labels the row with
     * getKeyLabel. For each stick row, it turns the stored code into an AnalogMapping label. One
     * notifyDataSetChanged at the end redraws all rows.
     */
    public final void applyMapping(GamepadMappingModel mapping) {
        stateView.showContent();

        mappingModel = mapping;

        if (mappingModel == null) {
            mappingModel = new GamepadMappingModel();
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            GamepadButtonModel mappingItem = adapter.getItem(i);

            if (mappingItem != null) {
                if (mappingItem.getGroupId() == R.id.press_button_inputs) {
                    // A row id missing from the switch keeps 0, so its label is whatever
                    // getKeyLabel gives for 0.
                    int assignedTo = 0;

                    switch (mappingItem.getId()) {

                        case R.id.thumbstick_left:
                            assignedTo = mappingModel.getLeftThumb();
                            break;

                        case R.id.dpad_up:
                            assignedTo = mappingModel.getDpadUp();
                            break;

                        case R.id.dpad_right:
                            assignedTo = mappingModel.getDpadRight();
                            break;

                        case R.id.dpad_down:
                            assignedTo = mappingModel.getDpadDown();
                            break;

                        case R.id.dpad_left:
                            assignedTo = mappingModel.getDpadLeft();
                            break;

                        case R.id.left_bumper:
                            assignedTo = mappingModel.getLeftShoulder();
                            break;

                        case R.id.left_trigger:
                            assignedTo = mappingModel.getLeftTrigger();
                            break;

                        case R.id.thumbstick_right:
                            assignedTo = mappingModel.getRightThumb();
                            break;

                        case R.id.right_bumper:
                            assignedTo = mappingModel.getRightShoulder();
                            break;

                        case R.id.right_trigger:
                            assignedTo = mappingModel.getRightTrigger();
                            break;

                        case R.id.button_a:
                            assignedTo = mappingModel.getA();
                            break;

                        case R.id.button_b:
                            assignedTo = mappingModel.getB();
                            break;

                        case R.id.button_x:
                            assignedTo = mappingModel.getX();
                            break;

                        case R.id.button_y:
                            assignedTo = mappingModel.getY();
                            break;

                        case R.id.button_back:
                            assignedTo = mappingModel.getBack();
                            break;

                        case R.id.button_start:
                            assignedTo = mappingModel.getStart();
                            break;
                    }

                    mappingItem.setAssignedTo(getKeyLabel(assignedTo));
                }

                if (mappingItem.getGroupId() == R.id.analog_inputs) {
                    AnalogMapping assignedTo = null;

                    switch (mappingItem.getId()) {
                        case R.id.analog_stick_left:
                            assignedTo = AnalogMapping.fromCode(mappingModel.getLeftStick());
                            break;

                        case R.id.analog_stick_right:
                            assignedTo = AnalogMapping.fromCode(mappingModel.getRightStick());
                            break;
                    }

                    // When the code has no AnalogMapping, the row keeps its previous label.
                    if (assignedTo != null) {
                        mappingItem.setAssignedTo(getString(assignedTo.labelResId));
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a stored value into display text. Values above zero go to the keyboard's key-code
     * lookup. Zero and negative values go to XinputButton, and values with no match become an
     * empty string.
     */
    public final String getKeyLabel(final int value) {
        String assignedTo;

        // Positive values are keyboard key codes, the rest are gamepad buttons
        if (value > 0) {
            assignedTo = keyboard.getLabelForKeyCode(value);
        } else {
            XinputButton padButton = XinputButton.fromValue(value);
            if (padButton != null) {
                assignedTo = getString(padButton.labelResId);
            } else {
                assignedTo = "";
            }
        }

        return assignedTo;
    }

    /**
     * Stores a value in the mapping field that matches the button's id, then relabels that row. An
     * id outside the switch, such as a stick row, leaves the model unchanged but still relabels
     * the row.
     */
    public final void assignKey(GamepadButtonModel button, int key) {

        switch (button.getId()) {
            case R.id.thumbstick_left:
                mappingModel.setLeftThumb(key);
                break;

            case R.id.dpad_up:
                mappingModel.setDpadUp(key);
                break;

            case R.id.dpad_right:
                mappingModel.setDpadRight(key);
                break;

            case R.id.dpad_down:
                mappingModel.setDpadDown(key);
                break;

            case R.id.dpad_left:
                mappingModel.setDpadLeft(key);
                break;

            case R.id.left_bumper:
                mappingModel.setLeftShoulder(key);
                break;

            case R.id.left_trigger:
                mappingModel.setLeftTrigger(key);
                break;

            case R.id.thumbstick_right:
                mappingModel.setRightThumb(key);
                break;

            case R.id.right_bumper:
                mappingModel.setRightShoulder(key);
                break;

            case R.id.right_trigger:
                mappingModel.setRightTrigger(key);
                break;

            case R.id.button_a:
                mappingModel.setA(key);
                break;

            case R.id.button_b:
                mappingModel.setB(key);
                break;

            case R.id.button_x:
                mappingModel.setX(key);
                break;

            case R.id.button_y:
                mappingModel.setY(key);
                break;

            case R.id.button_back:
                mappingModel.setBack(key);
                break;

            case R.id.button_start:
                mappingModel.setStart(key);
                break;
        }

        button.setAssignedTo(getKeyLabel(key));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // A fresh Gson serialises the edited model; the result is compared as a string with the
        // baseline in mappingJson.
        Gson gson = new Gson();
        String json = gson.toJson(mappingModel);

        if (json == null || json.equals(mappingJson)) {
            // An unchanged mapping queues no upload and reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            super.finish();
        } else {
            String authToken = session.getToken();

            // One work name per token and game. With the REPLACE policy, a pending upload for the
            // same pair is replaced, so only the newest mapping is sent.
            final String uniqueWorkName = authToken + "_" + gameId;

            // The serialised mapping, token and game id are the upload worker's input.
            Data inputData = new Data.Builder().putString("MAPPING", json).putString("AUTH_TOKEN", authToken)
                    .putString("GAME_ID", gameId).build();

            // The upload runs in the background once a network connection is available
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // Failed attempts are retried with exponential backoff starting at 10000 ms.
            OneTimeWorkRequest postRequest = new OneTimeWorkRequest.Builder(GamepadMappingUpload.class).setInputData(inputData)
                    .addTag("AUTH_TOKEN").setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints).build();

            workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, postRequest);

            // The new JSON goes back into the launching intent under "mapping_extra", which is
            // returned as the RESULT_OK data.
            getIntent().putExtra("mapping_extra", json);
            setResult(RESULT_OK, getIntent());
            super.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain tap opens the same context menu as a long press.
        openContextMenu(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up goes through finish, so leaving this way also runs the change check and upload.
            finish();
        } else if (item.getItemId() == R.id.restore_defaults) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            builder.setMessage(R.string.restore_default_gamepad_mapping);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The reset is requested, and the spinner shows until its consumers handle the
                    // answer.
                    restoreDefaults(GamepadMappingActivity.this);
                    stateView.showLoading();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Every item still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks mappingService to reset the mapping for the activity's gameId. The answer is handled on
     * the main thread by the restored and error consumers, which receive the activity. The
     * subscription goes into the activity's disposables.
     */
    public static void restoreDefaults(GamepadMappingActivity activity) {
        Disposable disposable = activity.mappingService.resetMapping(activity.gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MappingRestoredConsumer(activity), new MappingRestoreErrorConsumer(activity));

        activity.disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        if (waitingForKey) {
            // Back cancels the pending key selection
            keyboard.onRelease(CustomKeyboard.CLOSE_CODE);
        } else {
            // With no key pending, Back falls through to the normal back dispatch.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With no recorded row, the item is consumed without changing anything.
        if (selectedButton == null) {
            return true;
        }

        int optionId = item.getItemId();
        // Stick options only record their choice inside the switch; the choice is applied after
        // it.
        AnalogMapping analogInputOption = null;

        switch (optionId) {
            case R.id.analog_mapping_option_wasd:
                analogInputOption = AnalogMapping.WASD;
                break;

            case R.id.analog_mapping_option_left_stick:
                analogInputOption = AnalogMapping.LEFT_STICK;
                break;

            case R.id.analog_mapping_option_right_stick:
                analogInputOption = AnalogMapping.RIGHT_STICK;
                break;

            case R.id.analog_mapping_option_arrows:
                analogInputOption = AnalogMapping.ARROWS;
                break;

            case R.id.analog_mapping_option_mouse:
                analogInputOption = AnalogMapping.MOUSE;
                break;

            case R.id.analog_mapping_option_mouse_plus_left:
                analogInputOption = AnalogMapping.MOUSE_PLUS_LEFT;
                break;

            case R.id.analog_mapping_option_mouse_plus_middle:
                analogInputOption = AnalogMapping.MOUSE_PLUS_MIDDLE;
                break;

            case R.id.analog_mapping_option_mouse_plus_right:
                analogInputOption = AnalogMapping.MOUSE_PLUS_RIGHT;
                break;

            case R.id.keyboard_mapping_option:
                // The callback runs once a key is chosen or the keyboard is closed. It assigns the
                // key to selectedButton unless the key is CLOSE_CODE. It then clears
                // waitingForKey, fades the hint out over 500 ms and hides the keyboard.
                keyboard.getSingleKey(new CustomKeyboard.SingleKeyCallback() {
                    @Override
                    public void onSingleKey(String label, int key, int modifiers) {
                        // CLOSE_CODE means no key was picked
                        if (CustomKeyboard.CLOSE_CODE != key) {
                            assignKey(selectedButton, key);
                        }

                        waitingForKey = false;
                        keyboardHintLayout.setClickable(false);
                        ObjectAnimator.ofFloat(keyboardHintLayout, "alpha", keyboardHintLayout.getAlpha(), 0.0F).setDuration(500).start();
                        keyboard.hide();
                    }
                });

                // The flag is set before the keyboard opens, so a Back press while it is open
                // closes the keyboard instead of the screen.
                waitingForKey = true;
                keyboardHintLayout.setClickable(true);
                // The hint fades in from its current alpha to fully opaque over 500 ms, and it
                // accepts clicks while shown.
                ObjectAnimator.ofFloat(keyboardHintLayout, "alpha", keyboardHintLayout.getAlpha(), 1.0F).setDuration(500).start();
                keyboard.show();
                break;

            case R.id.mouse_mapping_option_left:
                assignKey(selectedButton, MouseButton.LEFT.value);
                break;

            case R.id.mouse_mapping_option_middle:
                assignKey(selectedButton, MouseButton.MIDDLE.value);
                break;

            case R.id.mouse_mapping_option_right:
                assignKey(selectedButton, MouseButton.RIGHT.value);
                break;

            case R.id.mouse_mapping_option_wheel_forward:
                assignKey(selectedButton, MouseWheel.FORWARD.value);
                break;

            case R.id.mouse_mapping_option_wheel_backward:
                assignKey(selectedButton, MouseWheel.BACKWARD.value);
                break;

            case R.id.xinput_mapping_option_a:
                assignKey(selectedButton, XinputButton.XINPUT_A.value);
                break;

            case R.id.xinput_mapping_option_b:
                assignKey(selectedButton, XinputButton.XINPUT_B.value);
                break;

            case R.id.xinput_mapping_option_x:
                assignKey(selectedButton, XinputButton.XINPUT_X.value);
                break;

            case R.id.xinput_mapping_option_y:
                assignKey(selectedButton, XinputButton.XINPUT_Y.value);
                break;

            case R.id.xinput_mapping_option_back:
                assignKey(selectedButton, XinputButton.XINPUT_BACK.value);
                break;

            case R.id.xinput_mapping_option_start:
                assignKey(selectedButton, XinputButton.XINPUT_START.value);
                break;

            case R.id.xinput_mapping_option_lt:
                assignKey(selectedButton, XinputButton.XINPUT_LEFT_TRIGGER.value);
                break;

            case R.id.xinput_mapping_option_ls:
                assignKey(selectedButton, XinputButton.XINPUT_LEFT_SHOULDER.value);
                break;

            case R.id.xinput_mapping_option_lts:
                assignKey(selectedButton, XinputButton.XINPUT_LEFT_THUMB.value);
                break;

            case R.id.xinput_mapping_option_rt:
                assignKey(selectedButton, XinputButton.XINPUT_RIGHT_TRIGGER.value);
                break;

            case R.id.xinput_mapping_option_rs:
                assignKey(selectedButton, XinputButton.XINPUT_RIGHT_SHOULDER.value);
                break;

            case R.id.xinput_mapping_option_rts:
                assignKey(selectedButton, XinputButton.XINPUT_RIGHT_THUMB.value);
                break;

            case R.id.xinput_mapping_option_dpad_up:
                assignKey(selectedButton, XinputButton.XINPUT_DPAD_UP.value);
                break;

            case R.id.xinput_mapping_option_dpad_down:
                assignKey(selectedButton, XinputButton.XINPUT_DPAD_DOWN.value);
                break;

            case R.id.xinput_mapping_option_dpad_left:
                assignKey(selectedButton, XinputButton.XINPUT_DPAD_LEFT.value);
                break;

            case R.id.xinput_mapping_option_dpad_right:
                assignKey(selectedButton, XinputButton.XINPUT_DPAD_RIGHT.value);
                break;
        }

        if (analogInputOption != null) {
            // Only the two stick rows have a model field; for any other row the label changes but
            // the model does not.
            switch (selectedButton.getId()) {
                case R.id.analog_stick_left:
                    mappingModel.setLeftStick(analogInputOption.code);
                    break;

                case R.id.analog_stick_right:
                    mappingModel.setRightStick(analogInputOption.code);
                    break;
            }

            selectedButton.setAssignedTo(getString(analogInputOption.labelResId));
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The cast holds because the context menu is registered on the ListView, whose menu info
        // carries the row position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        MenuInflater inflater = getMenuInflater();
        // The row is stored here because onContextItemSelected gets only the chosen item, not the
        // row.
        selectedButton = adapter.getItem(info.position);

        if (selectedButton != null) {

            // Rows in any other group get a menu with only the header title.
            switch (selectedButton.getGroupId()) {
                case R.id.analog_inputs:
                    inflater.inflate(R.menu.analog_mapping_options_menu, menu);
                    break;

                case R.id.press_button_inputs:
                    inflater.inflate(R.menu.button_press_mapping_options_menu, menu);
                    break;
            }
        }

        menu.setHeaderTitle(R.string.select_button_mapping);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gamepad_mapping_activity_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // dispose(), unlike clear(), also rejects later subscriptions, which fits an activity that
        // is ending. Unbinding follows.
        disposables.dispose();
        unbinder.unbind();
        super.onDestroy();
    }
}
