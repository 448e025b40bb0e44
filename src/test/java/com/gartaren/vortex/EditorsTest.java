/*
 * Tests the gamepad mapping, touch mapping, touch editor and quality settings screens under
 * Robolectric, with a BackendServer for each test and an account signed in through the
 * AccountManager. A changed gamepad mapping comes back in the result intent and is uploaded by a
 * WorkManager job whose unique name is the token and the game id. That job waits for a validated
 * network, which networkComesUp supplies, and awaitUpload polls until it ends. Helpers open each
 * screen with its intent extras, find adapter rows by view id and answer dialogs through
 * ShadowDialog. AccountTest also calls networkComesUp for the same network constraint.
 */
package com.gartaren.vortex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.activities.GamepadMappingActivity;
import com.gartaren.remotrcloud.activities.QualitySettingsActivity;
import com.gartaren.remotrcloud.activities.TouchEditorActivity;
import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.remotrcloud.models.GamepadButtonModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;
import com.gartaren.vortex.stubs.BackendServer;
import com.google.gson.Gson;

import java.util.List;

import client.app.core.input.controls.MouseButton;
import client.core.app.stream.input.TouchMoveMode;
import client.core.app.stream.input.XinputButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The gamepad and touch mapping screens against the backend stand-in, the mapping upload worker, the quality screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    private static final String GAME = "g-sky-rally";

    /**
     * The Application whose app component supplies the AccountManager and the API service used
     * throughout.
     */
    private final RemotrCloud app = RemotrCloud.instance;
    private BackendServer backend;
    /**
     * Kept because the upload job's unique name is this token, an underscore and the game id.
     */
    private String token;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.baseUrl()).commit();
        token = backend.createAccount("pad@example.com", "secret-pass");
        app.appComponent.accountManagerProvider.get().setAuthData(token, "pad@example.com", "");
        // work-testing (WorkManagerTestInitHelper) is not served: a fresh WorkManager on an in-memory database, as it builds one
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void changedMappingIsUploadedByTheWorkerAndLoadedNextTime() throws Exception {
        GamepadMappingActivity screen = openGamepadMapping(null);
        assertEquals(XinputButton.XINPUT_A.value, screen.mappingModel.a);

        // The context menu acts on selectedButton, so it is set to the A row before the B option
        // is chosen.
        screen.selectedButton = row(screen.adapter, R.id.button_a);
        screen.onContextItemSelected(new RoboMenuItem(R.id.xinput_mapping_option_b));
        // Finishing returns the edited mapping as JSON under mapping_extra with RESULT_OK, because
        // it differs from the mapping that was loaded.
        screen.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(XinputButton.XINPUT_B.value,
                new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("mapping_extra"), GamepadMappingModel.class).a);
        // the upload waits for the network; meanwhile the user signs out: it goes with the token it was given
        app.appComponent.accountManagerProvider.get().logout();
        networkComesUp();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUpload().getState());

        // Signing back in with the same token lets the next screen load what the job uploaded.
        app.appComponent.accountManagerProvider.get().setAuthData(token, "pad@example.com", "");
        GamepadMappingActivity again = openGamepadMapping(null);
        // Opened without a mapping extra, the screen loads from the server, so this B can only
        // come from the upload.
        assertEquals(XinputButton.XINPUT_B.value, again.mappingModel.a);
        assertEquals(app.getString(R.string.xinput_b), row(again.adapter, R.id.button_a).getAssignedTo());
    }

    @Test
    public void restoreDefaultsBringsBackTheStandInDefault() {
        GamepadMappingModel custom = new GamepadMappingModel();
        custom.a = XinputButton.XINPUT_Y.value;
        // Saving Y directly through the API gives the screen a non-default server mapping to start
        // from.
        app.appComponent.apiServiceProvider.get().saveGamepadMapping(GAME, custom).blockingGet();
        GamepadMappingActivity screen = openGamepadMapping(null);
        assertEquals(XinputButton.XINPUT_Y.value, screen.mappingModel.a);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.restore_defaults));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the restore resets the model to A asynchronously, and the server copy is
        // checked afterwards as well.
        Await.until(() -> screen.mappingModel.a == XinputButton.XINPUT_A.value);
        assertEquals(app.getString(R.string.xinput_a), row(screen.adapter, R.id.button_a).getAssignedTo());
        assertEquals(XinputButton.XINPUT_A.value,
                app.appComponent.apiServiceProvider.get().getGamepadMapping(GAME).blockingGet().getGamepadMapping().a);
    }

    @Test
    public void unchangedMappingUploadsNothing() throws Exception {
        GamepadMappingModel current = new GamepadMappingModel();
        current.a = XinputButton.XINPUT_X.value;
        // The mapping passed as an extra is what the screen shows: X, while the server still holds
        // its default.
        GamepadMappingActivity screen = openGamepadMapping(new Gson().toJson(current));
        assertEquals(app.getString(R.string.xinput_x), row(screen.adapter, R.id.button_a).getAssignedTo());

        screen.finish();
        // Leaving without a change gives RESULT_CANCELED and enqueues no work under the token_game
        // name.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(token + "_" + GAME).get().isEmpty());

        // opened with no mapping while the server cannot be reached: leaving leaves the saved one alone
        backend.stop();
        // With the server stopped, the load fails and shows the error layout; finishing must then
        // give RESULT_CANCELED and enqueue no work.
        GamepadMappingActivity offline = Robolectric.buildActivity(GamepadMappingActivity.class,
                new Intent(app, GamepadMappingActivity.class).putExtra("game_id_tag", GAME)).setup().get();
        Await.until(() -> offline.errorRefreshLayout.getVisibility() == View.VISIBLE);
        offline.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(token + "_" + GAME).get().isEmpty());
    }

    @Test
    public void touchSettingsComeBackWhenTheScreenIsOpenedAgain() {
        TouchScreenMappingActivity screen = openTouchMapping(new Gson().toJson(new TouchScreenMappingModel()));
        // Progress 80 on the DPI dialog reads back below as 1000 DPI, while acceleration 3 reads
        // back as 3.
        setInDialog(screen, R.id.touch_move_dpi, 80);
        setInDialog(screen, R.id.touch_move_acceleration, 3);
        screen.selectedButton = row(screen.buttonAdapter, R.id.touch_move);
        // selectedButton picks the row the context menu edits; this option sets the move mode to
        // LEFT_STICK.
        screen.onContextItemSelected(new RoboMenuItem(R.id.touch_move_mapping_option_xinput_left));
        screen.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the play screen keeps this result (prefs TOUCH_SCREEN_MAPPING_<game>) and opens the screen with it next time
        TouchScreenMappingActivity again = openTouchMapping(shadowOf(screen).getResultIntent().getStringExtra("touch_screen_mapping_extra"));
        assertEquals(1000f, again.mappingModel.getDpi(), 0f);
        assertEquals(3f, again.mappingModel.getAcceleration(), 0f);
        assertEquals(TouchMoveMode.LEFT_STICK, again.mappingModel.getMove());
        assertEquals("1000 DPI", row(again.buttonAdapter, R.id.touch_move_dpi).getAssignedTo());
    }

    @Test
    public void mouseAssignmentsShowTheirLabels() {
        GamepadMappingModel mouse = new GamepadMappingModel();
        mouse.a = MouseButton.LEFT.value;
        GamepadMappingActivity screen = openGamepadMapping(new Gson().toJson(mouse));
        // A mouse value in a gamepad mapping is labelled with the mouse string, not an Xinput one.
        assertEquals(app.getString(R.string.mouse_left), row(screen.adapter, R.id.button_a).getAssignedTo());

        TouchScreenMappingActivity touch = openTouchMapping(new Gson().toJson(new TouchScreenMappingModel()));
        // A default touch mapping shows tap as the left mouse button and long press as the right
        // one.
        assertEquals(app.getString(R.string.mouse_left), row(touch.buttonAdapter, R.id.touch_tap).getAssignedTo());
        assertEquals(app.getString(R.string.mouse_right), row(touch.buttonAdapter, R.id.touch_long_press).getAssignedTo());
    }

    @Test
    public void qualityValuesAreWrittenUnderThePlayScreensKeys() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A stored 60 shows as 6.0 Mbps; below, progress 9500 shows as 10.0 Mbps, is stored as
        // 10000 and reopens at progress 9500.
        prefs.edit().putInt("bitrate_setting", 60).commit();
        ActivityController<QualitySettingsActivity> controller = Robolectric.buildActivity(QualitySettingsActivity.class).setup();
        QualitySettingsActivity screen = controller.get();
        assertEquals("Bitrate: 6.0 Mbps", screen.bitrateLabel.getText().toString());

        screen.bitrateSeekBar.setProgress(9500);
        // Progress 0 on the frame-rate bar is 30 fps.
        screen.fpsSeekBar.setProgress(0);
        screen.performanceCheckBox.setChecked(true);
        assertEquals("Bitrate: 10.0 Mbps", screen.bitrateLabel.getText().toString());
        assertEquals("Frame rate: 30 fps", screen.fpsLabel.getText().toString());
        // The preferences are read only after the screen has paused and stopped.
        controller.pause().stop();

        assertEquals(10000, prefs.getInt("bitrate_setting", 6));
        assertEquals(30, prefs.getInt("fps_setting", 60));
        assertTrue(prefs.getBoolean("performance_monitor_setting", false));
        // A new screen reads the stored 10000 back as progress 9500.
        assertEquals(9500, Robolectric.buildActivity(QualitySettingsActivity.class).setup().get().bitrateSeekBar.getProgress());
    }

    @Test
    public void touchEditorSavesOnBackOnlyWhenTheUserSaysSo() {
        // Declining the save leaves the server at the five widgets it started with; accepting
        // uploads the added one in the background, so the count is waited on.
        addButtonAndGoBack(openTouchEditor(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, storedWidgetCount());

        addButtonAndGoBack(openTouchEditor(), AlertDialog.BUTTON_POSITIVE);
        Await.until(() -> storedWidgetCount() == 6);
    }

    private TouchEditorActivity openTouchEditor() {
        Intent intent = new Intent(app, TouchEditorActivity.class).putExtra("GAME_ID", GAME).putExtra("GAME_NAME", "Sky Rally")
                .putExtra("BACKGROUND_URL", backend.baseUrl() + "img/bg-sky-rally.png");
        TouchEditorActivity editor = Robolectric.buildActivity(TouchEditorActivity.class, intent).setup().get();
        // The server's layout has five widgets; waiting for all of them means the button added
        // later is a sixth.
        Await.until(() -> editor.touchLayoutContainer.getChildCount() == 5);
        return editor;
    }

    /** Adds an A button from the editor strip, presses Back and answers the save question. */
    private static void addButtonAndGoBack(TouchEditorActivity editor, int answer) {
        // Runs the strip item's action directly instead of tapping it.
        editor.editorController.menuItems.get(1).action.run();
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
    }

    private int storedWidgetCount() {
        // Counts the widgets the server holds, read through the API service with a blocking call.
        return app.appComponent.apiServiceProvider.get().getTouchLayout(GAME).blockingGet().getTouchLayout().length;
    }

    private GamepadMappingActivity openGamepadMapping(String mappingJson) {
        Intent intent = new Intent(app, GamepadMappingActivity.class).putExtra("game_id_tag", GAME).putExtra("game_name_tag", "Sky Rally");
        if (mappingJson != null) {
            intent.putExtra("mapping_extra", mappingJson);
        }
        GamepadMappingActivity screen = Robolectric.buildActivity(GamepadMappingActivity.class, intent).setup().get();
        // gamepadButtonsView becoming visible marks the mapping as loaded, whether it came from
        // the extra or from the server.
        Await.until(() -> screen.gamepadButtonsView.getVisibility() == View.VISIBLE);
        return screen;
    }

    private TouchScreenMappingActivity openTouchMapping(String mappingJson) {
        Intent intent = new Intent(app, TouchScreenMappingActivity.class).putExtra("game_id_tag", GAME)
                .putExtra("touch_screen_mapping_extra", mappingJson);
        // Returns without waiting for anything.
        return Robolectric.buildActivity(TouchScreenMappingActivity.class, intent).setup().get();
    }

    /** Taps the row, moves the dialog's seek bar and presses OK. */
    private static void setInDialog(TouchScreenMappingActivity screen, int rowId, int progress) {
        List<GamepadButtonModel> rows = screen.gamepadButtons;
        // onItemClick needs the row's position in gamepadButtons, which is found from the adapter
        // row with the same id.
        screen.onItemClick(screen.gamepadButtonsView, null, rows.indexOf(row(screen.buttonAdapter, rowId)), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(progress);
        dialog.findViewById(R.id.ok_button).performClick();
    }

    private static GamepadButtonModel row(ArrayAdapter<GamepadButtonModel> adapter, int id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getId() == id) {
                return adapter.getItem(i);
            }
        }
        // A missing id fails the test, with the id in the message.
        throw new AssertionError("no row " + id);
    }

    /** A validated network: what the worker's CONNECTED constraint asks for on API 26+. */
    static void networkComesUp() {
        ConnectivityManager connectivity = RemotrCloud.instance.getSystemService(ConnectivityManager.class);
        // Robolectric builds NetworkCapabilities through its shadow; only VALIDATED is added.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // Waits until at least one network callback has been registered, then tells each one that
        // the active network's capabilities changed.
        Await.until(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), validated);
        }
    }

    private WorkInfo awaitUpload() throws Exception {
        // A one-element array lets the lambda hand back the WorkInfo it read.
        WorkInfo[] info = new WorkInfo[1];
        Await.until(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(token + "_" + GAME).get();
                info[0] = infos.isEmpty() ? null : infos.get(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The upload counts as done once the unique work exists and is in a finished state:
            // succeeded, failed or cancelled.
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0];
    }
}
