package com.gartaren.vortex.stream;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartaren.remotrcloud.activities.ConnectionActivity;
import com.gartaren.remotrcloud.activities.GamepadMappingActivity;
import com.gartaren.remotrcloud.activities.TouchScreenMappingActivity;
import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.input.Gamepad;
import com.gartaren.remotrcloud.input.widgets.ButtonWidget;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.models.GamepadButtonModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.vortex.R;
import com.gartaren.vortex.stubs.BackendServer;
import com.gartaren.vortex.stubs.GameServerStandIn;

import client.core.app.stream.input.XinputButton;
import cloud.gaming.client.network.InputEventType;
import cloud.gaming.client.util.PerformanceStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** The play screen against the game-machine stand-in on 127.0.0.1 (and the backend stand-in for REST). */
@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {

    /** One screen connected to one stand-in; shared with the other play-screen tests. */
    static final class Session {
        final BackendServer backend = BackendServer.start();
        final GameServerStandIn server = new GameServerStandIn();
        final ActivityController<ConnectionActivity> controller;
        final ConnectionActivity activity;

        Session() throws Exception {
            this(false);
        }

        Session(boolean loginRequired) throws Exception {
            server.start();
            // The new account's token goes in as auth_token and the backend URL as api_base_url
            // before the activity is built, so both are in place when the screen is created.
            String token = backend.createAccount("player@example.org", "secret-pass-1");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).putString("auth_token", token).commit();
            String data = "{\"address\":\"127.0.0.1\",\"port\":" + server.port() + ",\"session_token\":\"token-1\",\"game_id\":\"g-sky-rally\"}";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectionActivity.class)
                    .putExtra("CONNECTION_DATA", data).putExtra("GAME_NAME", "A game").putExtra("LOGIN_REQUIRED", loginRequired);
            // setup() takes the activity through create, start and resume.
            controller = Robolectric.buildActivity(ConnectionActivity.class, intent).setup();
            activity = controller.get();
            // Blocks until the start-game message arrives, so every test begins with the game
            // already requested.
            Await.until(() -> !server.received(MessageType.START_GAME_MESSAGE).isEmpty());
        }

        void close() throws Exception {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            controller.pause().stop().destroy();
            server.stop();
            backend.stop();
        }
    }

    private Session session;

    @Before
    public void connect() throws Exception {
        session = new Session();
    }

    @After
    public void close() throws Exception {
        session.close();
    }

    @Test
    public void connectsWithTheSessionTokenAndLeavesTheConnectingLayout() {
        // The start message's payload, read as UTF-8, must include token-1 from the connection
        // data.
        String start = new String(session.server.received(MessageType.START_GAME_MESSAGE).get(0).payload, StandardCharsets.UTF_8);
        assertTrue(start, start.contains("token-1"));

        // The connecting layout being detached marks the switch to the game view.
        Await.until(() -> session.activity.connectingLayout.getParent() == null);
        // Exactly one frame-rate change must have been sent, and no other activity may have been
        // started.
        assertEquals(1, session.server.received(MessageType.CHANGE_FPS).size());
        assertNull(shadowOf(session.activity).getNextStartedActivity());
    }

    @Test
    public void pingRoundTripsReachTheStatisticsSentEachSecond() {
        PerformanceStats stats = PerformanceStats.getInstance();
        // Ping results reach the shared stats first; the statistics message is then expected to be
        // JSON with a decode-latency field.
        Await.until(() -> stats.pingCount > 0);
        Await.until(() -> !session.server.received(MessageType.PERFORMANCE_STATISTICS).isEmpty());
        String report = new String(session.server.received(MessageType.PERFORMANCE_STATISTICS).get(0).payload, StandardCharsets.UTF_8);
        assertTrue(report, report.contains("\"average_video_decode_latency\":"));
    }

    @Test
    public void inactivityWarningCountsDownAndStillHereAnswersTheServer() throws Exception {
        // The countdown starts at 60 seconds; the test waits until the text changes and then
        // requires exactly the 59-second text.
        session.server.sendInactivityWarning();
        Await.until(() -> session.activity.inactivityDialog != null && session.activity.inactivityDialog.isShowing());
        AlertDialog dialog = session.activity.inactivityDialog;
        TextView message = dialog.findViewById(R.id.inactivity_dialog_message);
        String first = session.activity.getString(R.string.inactivity_dialog_message, 60);
        Await.until(() -> !message.getText().toString().equals(first));
        assertEquals(session.activity.getString(R.string.inactivity_dialog_message, 59), message.getText().toString());

        // Still here must send a relative mouse move to the server and close the dialog.
        dialog.findViewById(R.id.still_here_button).performClick();
        Await.until(() -> session.server.inputEvents().stream()
                .anyMatch(event -> event[0] == InputEventType.EVENT_MOUSE_MOVE_RELATIVE.value));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void touchTapReachesTheGameMachineAsMouseDownAndUp() {
        long now = SystemClock.uptimeMillis();
        // A tap at (40, 50) on the video view: the test waits for the up event, then also requires
        // a down event among those received.
        session.activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 50, 0));
        session.activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 40, 50, 0));

        Await.until(() -> session.server.inputEvents().stream().anyMatch(e -> e[0] == InputEventType.EVENT_MOUSE_BUTTON_UP.value));
        assertTrue(session.server.inputEvents().stream().anyMatch(e -> e[0] == InputEventType.EVENT_MOUSE_BUTTON_DOWN.value));
    }

    @Test
    public void keyTypedOnTheOnScreenKeyboardArrivesAsKeyEvent() {
        // Releasing key 30 on the on-screen keyboard sends a down and an up; the down's code is
        // read as a big-endian int after the type byte.
        session.activity.keyboard.onRelease(30);

        Await.until(() -> session.server.inputEvents().stream().anyMatch(e -> e[0] == InputEventType.EVENT_KEY_UP.value));
        byte[] down = session.server.inputEvents().stream().filter(e -> e[0] == InputEventType.EVENT_KEY_DOWN.value).findFirst().get();
        assertEquals(30, ByteBuffer.wrap(down, 1, 4).getInt());
    }

    @Test
    public void gamepadMappingFromTheMenuIsAppliedAndSaved() {
        // The gamepad-mapping entry must start GamepadMappingActivity for a result, with request
        // code 100 and the game id as an extra.
        session.activity.inGameMenu.showMenu();
        session.activity.inGameMenu.findViewById(R.id.ingame_gamepad_mapping).performClick();

        ShadowActivity.IntentForResult started = shadowOf(session.activity).getNextStartedActivityForResult();
        assertEquals(GamepadMappingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        assertEquals("g-sky-rally", started.intent.getStringExtra("game_id_tag"));

        GamepadMappingModel mapping = new GamepadMappingModel();
        mapping.setA(XinputButton.XINPUT_B.value);
        // Feeding back a mapping that moves A to XINPUT_B, as JSON, applies it to the live
        // delegate at once and, as the poll shows, saves it to the backend.
        shadowOf(session.activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("mapping_extra", session.activity.gson.toJson(mapping)));
        assertEquals(XinputButton.XINPUT_B.value, session.activity.inputManager.gamepadDelegate.mapping.getA());
        Await.until(() -> RemotrCloud.instance.appComponent.apiServiceProvider.get().getGamepadMapping("g-sky-rally")
                .blockingGet().getGamepadMapping().getA() == XinputButton.XINPUT_B.value);
    }

    @Test
    public void keyboardFromTheMenuShowsTypesAndHidesForTheGamepad() {
        // Waits for the game view before using the menu.
        Await.until(() -> session.activity.connectingLayout.getParent() == null);
        CustomKeyboard keyboard = session.activity.keyboard;
        menuItem(R.id.ingame_keyboard);
        Await.until(() -> keyboard.getHeight() > 0);
        // Finds the key with code 16 and taps its centre in window coordinates on the decor view,
        // so the touch goes through the screen's normal dispatch.
        Keyboard.Key q = keyboard.keyboard.keyboard.getKeys().stream().filter(k -> k.codes[0] == 16).findFirst().get();
        int[] at = new int[2];
        keyboard.getLocationInWindow(at);
        tap(session.activity.getWindow().getDecorView(), at[0] + q.x + q.width / 2, at[1] + q.y + q.height / 2);
        Await.until(() -> session.server.inputEvents().stream().anyMatch(e -> e[0] == InputEventType.EVENT_KEY_UP.value));
        byte[] down = session.server.inputEvents().stream().filter(e -> e[0] == InputEventType.EVENT_KEY_DOWN.value).findFirst().get();
        assertEquals(16, ByteBuffer.wrap(down, 1, 4).getInt());

        // The same menu entry toggles the keyboard off; a pad is then registered as device 7, and
        // pressing A must send a report with 0x1000.
        menuItem(R.id.ingame_keyboard);
        Await.until(() -> !keyboard.isVisible());
        session.activity.inputManager.gamepadAdapter.gamepads.append(7, new Gamepad("usb pad"));
        long now = SystemClock.uptimeMillis();
        session.activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(now, now, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD));
        assertEquals(0x1000, firstGamepadButtons());
    }

    @Test
    public void savedBitrateOfHalfAMegabitStartsAtTheLowestQuality() throws Exception {
        Await.until(() -> !session.server.received(MessageType.CHANGE_QUALITY).isEmpty());
        // With default settings the first quality message's first byte is 3; a saved bitrate of
        // 500 must make it 1.
        assertEquals(3, session.server.received(MessageType.CHANGE_QUALITY).get(0).payload[0]);
        session.close();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("bitrate_setting", 500).commit();
        // The new session reads the saved bitrate when it starts.
        session = new Session();
        Await.until(() -> !session.server.received(MessageType.CHANGE_QUALITY).isEmpty());
        assertEquals(1, session.server.received(MessageType.CHANGE_QUALITY).get(0).payload[0]);
        // the start's second quality message keeps to the limit too
        Await.until(() -> session.server.received(MessageType.CHANGE_QUALITY).size() == 2);
        assertEquals(1, session.server.received(MessageType.CHANGE_QUALITY).get(1).payload[0]);
    }

    @Test
    public void guestIsPromptedForAnAccountFiveSecondsAfterTheGameShows() throws Exception {
        session.close();
        // The screen is launched again with LOGIN_REQUIRED set.
        session = new Session(true);
        Await.until(() -> session.activity.connectingLayout.getParent() == null);
        String prompt = session.activity.getString(R.string.account_required_snackbar);
        // the prompt is the main thread's work: it is up once the main clock has run 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view under the content root must show the account prompt text.
        session.activity.findViewById(android.R.id.content).findViewsWithText(found, prompt, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void tapOnTheCentreOfTouchButtonAPressesA() {
        View[] a = new View[1];
        // Polls until button A exists, has a laid-out width and its container is visible, and only
        // then taps.
        Await.until(() -> {
            for (int i = 0; i < session.activity.touchLayoutContainer.getChildCount(); i++) {
                View child = session.activity.touchLayoutContainer.getChildAt(i);
                if (child instanceof ButtonWidget && ((ButtonWidget) child).model.getKeyCode() == XinputButton.XINPUT_A.value) {
                    a[0] = child;
                }
            }
            return a[0] != null && a[0].getWidth() > 0 && session.activity.touchLayoutContainer.getVisibility() == View.VISIBLE;
        });
        // The tap lands on the widget's centre, in the container's coordinates.
        tap(session.activity.touchLayoutContainer, a[0].getLeft() + a[0].getWidth() / 2, a[0].getTop() + a[0].getHeight() / 2);
        assertEquals(0x1000, firstGamepadButtons());
    }

    @Test
    public void touchMappingFromTheMenuOpensWithTheDefaultsAndItsChangeIsApplied() {
        menuItem(R.id.ingame_touch_mapping);
        ShadowActivity.IntentForResult started = shadowOf(session.activity).getNextStartedActivityForResult();
        // The started intent builds the mapping screen directly; the screen must stay open and
        // show the default 480 DPI for touch movement.
        TouchScreenMappingActivity screen = Robolectric.buildActivity(TouchScreenMappingActivity.class, started.intent).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("480 DPI", row(screen, R.id.touch_move_dpi).getAssignedTo());

        // Assigning XINPUT_B to the tap row through its context menu and finishing the screen sets
        // its result, which is fed back under request code 101.
        screen.selectedButton = row(screen, R.id.touch_tap);
        screen.onContextItemSelected(new RoboMenuItem(R.id.xinput_mapping_option_b));
        screen.finish();
        assertEquals(101, started.requestCode);
        shadowOf(session.activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A tap on the video must then send B, 0x2000, as the first gamepad report.
        tap(session.activity.videoView, 40, 50);
        assertEquals(0x2000, firstGamepadButtons());
    }

    /**
     * Opens the in-game menu and clicks the entry with the given id.
     */
    private void menuItem(int id) {
        session.activity.inGameMenu.showMenu();
        session.activity.inGameMenu.findViewById(id).performClick();
    }

    /**
     * A tap: down, then up at the same point 60 ms later, both dispatched to the view.
     */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The buttons of the first gamepad report the game machine received. */
    private int firstGamepadButtons() {
        // Waits for any report; the mask is the first two payload bytes, low byte first, with 0xFF
        // masks to stop sign extension.
        Await.until(() -> !session.server.received(MessageType.XINPUT_DATA).isEmpty());
        byte[] report = session.server.received(MessageType.XINPUT_DATA).get(0).payload;
        return (report[0] & 0xFF) | (report[1] & 0xFF) << 8;
    }

    /**
     * Finds the mapping row with the given view id; Optional.get throws if no row matches.
     */
    private static GamepadButtonModel row(TouchScreenMappingActivity screen, int id) {
        return screen.gamepadButtons.stream().filter(button -> button.getId() == id).findFirst().get();
    }
}
