package com.gartaren.vortex.input;

import com.gartaren.vortex.Await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import client.core.app.stream.input.TouchMoveMode;
import client.core.app.stream.input.XinputButton;
import cloud.client.core.settings.SettingsStore;
import cloud.gaming.client.input.InputController;
import cloud.gaming.client.input.InputDispatcher;
import cloud.gaming.client.input.TouchLayoutEditor;
import cloud.gaming.client.input.mapping.GamepadDelegate;
import cloud.gaming.client.input.mapping.TouchScreenMapper;
import cloud.gaming.client.network.ConnectionListener;
import cloud.gaming.client.network.InputEventType;
import cloud.gaming.client.network.NetworkHandler;
import cloud.gaming.client.network.RmapClient;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.di.AppComponent;
import com.gartaren.remotrcloud.input.Gamepad;
import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.input.delegates.TouchDelegate;
import com.gartaren.remotrcloud.input.delegates.HardwareGamepadDelegate;
import com.gartaren.remotrcloud.input.widgets.ButtonWidget;
import com.gartaren.remotrcloud.io.RMAPMessage.MessageType;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;
import com.gartaren.remotrcloud.models.WidgetModel;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.remotrcloud.views.ScalableVideoView;
import com.gartaren.vortex.stubs.BackendServer;
import com.gartaren.vortex.stubs.GameServerStandIn;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch, gamepad and touch-layout editing reach the game machine and the backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class InGameInputTest {

    /**
     * Shared app context handed to every view, controller and editor the tests build.
     */
    private final Context context = RemotrCloud.instance;
    /**
     * Set only by connect() and by the layout test; close() checks them for null, so a test that
     * skips either leaves nothing to stop.
     */
    private GameServerStandIn server;
    private RmapClient client;
    private BackendServer backend;

    private InputDispatcher connect() throws Exception {
        server = new GameServerStandIn();
        server.start();
        // A one-slot array lets the anonymous listener flip a flag that the polling lambda can
        // read, because captured locals must be effectively final.
        boolean[] connected = new boolean[1];
        client = new RmapClient(InetAddress.getLoopbackAddress(), server.port(), new NetworkHandler(null), new ConnectionListener() {
            @Override public void onClientConnected(InetAddress host) { connected[0] = true; }
            @Override public void onConnectionFailed() { }
            @Override public void onClientDisconnected() { }
        });
        client.connect();
        Await.until(() -> connected[0]);
        return new InputDispatcher(client);
    }

    @After
    public void close() throws Exception {
        if (client != null) {
            client.connected = false;
            client.eventLoopGroup.shutdownGracefully(0, 0, TimeUnit.SECONDS).await();
            server.stop();
        }
        // Only the layout test starts the backend, so this stays null in the others.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void tapOnTheVideoClicksAtThatPointOfTheGameScreen() throws Exception {
        InputDispatcher dispatcher = connect();
        TouchScreenMapper mapper = new TouchScreenMapper(dispatcher, 480, null, null);
        TouchScreenMappingModel mapping = new TouchScreenMappingModel();
        // MOUSE_ABSOLUTE makes a tap report the touch point itself, as the absolute-move event
        // expected first shows.
        mapping.setMove(TouchMoveMode.MOUSE_ABSOLUTE);
        mapper.setMapping(mapping);
        ScalableVideoView video = new ScalableVideoView(context);
        // The view is laid out at the same 1280 by 720 as the video, so view pixels map one to one
        // onto video pixels.
        video.layout(0, 0, 1280, 720);
        video.setVideoSize(1280, 720);
        video.setTouchDelegate(mapper);

        long now = SystemClock.uptimeMillis();
        // Tap at (320, 360): 320/1280 = 0.25 and 360/720 = 0.5 of the screen, which on a 0..65536
        // scale are the 16384 and 32768 expected in the first event.
        video.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 320, 360, 0));
        video.onTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 320, 360, 0));
        // Runs main-looper work queued within 500 ms of simulated time, so anything the tap
        // scheduled on the main thread goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Await.until(() -> server.inputEvents().size() == 3);
        List<byte[]> events = server.inputEvents();
        assertArrayEquals(event(InputEventType.EVENT_MOUSE_MOVE_ABSOLUTE, 16384, 32768), events.get(0));
        assertArrayEquals(event(InputEventType.EVENT_MOUSE_BUTTON_DOWN, -1, 0), events.get(1));
        assertArrayEquals(event(InputEventType.EVENT_MOUSE_BUTTON_UP, -1, 0), events.get(2));
    }

    @Test
    public void videoSizedBeforeItsViewFitsTheViewAndTwoFingersPanTheZoomedVideo() {
        List<String> scrolls = new ArrayList<>();
        ScalableVideoView video = new ScalableVideoView(context);
        // The video size is set before the view has any layout; the view must still fit the video
        // once layout arrives.
        video.setVideoSize(1280, 720);
        video.layout(0, 0, 1280, 720);
        // A dynamic proxy stands in for the touch delegate, logging only onScroll arguments as
        // "x,y" and ignoring every other call.
        video.setTouchDelegate((TouchDelegate) Proxy.newProxyInstance(TouchDelegate.class.getClassLoader(),
                new Class<?>[] {TouchDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onScroll")) {
                        scrolls.add(args[0] + "," + args[1]);
                    }
                    return null;
                }));

        // One finger at (440, 360) is reported as fractions of the video: 440/1280 = 0.34375 and
        // 360/720 = 0.5.
        video.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 440, 360));
        assertEquals(Arrays.asList("0.34375,0.5"), scrolls);
        // Pinch to 2x about the centre, then move both fingers 100 px to the right.
        video.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 440, 360, 840, 360));
        video.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 340, 360, 940, 360));
        // The fingers end 1200 px apart with their midpoint at 640, the view's centre; doubling a
        // 1280-wide picture about x = 640 pushes its left edge 640 px off screen, hence -640.
        video.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 360, 1240, 360));
        assertEquals(2f, video.getZoom(), 1e-4);
        assertEquals(-640f, video.getTranslateLeft(), 1e-3);
        // Moving both fingers another 100 px to the right pans the zoomed video by the same 100
        // px, from -640 to -540.
        video.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 360, 1340, 360));
        assertEquals(-540f, video.getTranslateLeft(), 1e-3);
        // The two-finger zoom and pan send no scroll to the delegate; only the first single-finger
        // touch did.
        assertEquals(1, scrolls.size());
    }

    @Test
    public void gamepadButtonsAndDpadArriveAsThemselvesOrAsTheirMappedXinputButtons() throws Exception {
        // The controller's gamepad delegate is replaced by one that writes to the freshly
        // connected dispatcher, and that delegate becomes the adapter's only one.
        InputController controller = new InputController(context, null);
        controller.gamepadDelegate = new GamepadDelegate(connect());
        controller.gamepadAdapter.setGamepadDelegates(new HardwareGamepadDelegate[]{controller.gamepadDelegate});
        // Registers a pad under device id 7, the id that every key event below carries.
        controller.gamepadAdapter.gamepads.append(7, new Gamepad("usb pad"));

        // Pressing and releasing A produce the first two reports, 0x1000 and then 0.
        assertTrue(controller.gamepadAdapter.onKeyDown(padKey(KeyEvent.ACTION_DOWN)));
        assertTrue(controller.gamepadAdapter.onKeyUp(padKey(KeyEvent.ACTION_UP)));
        // Remapping A to XINPUT_B makes the next A press report 0x2000 instead.
        GamepadMappingModel mapping = new GamepadMappingModel();
        mapping.setA(XinputButton.XINPUT_B.value);
        controller.setGamepadMapping(mapping);
        controller.gamepadAdapter.onKeyDown(padKey(KeyEvent.ACTION_DOWN));
        // A pad's D-pad keys carry both the gamepad and the D-pad source.
        long now = SystemClock.uptimeMillis();
        // That A press is never released, so the D-pad report keeps 0x2000 and adds 0x0001, giving
        // 0x2001.
        assertTrue(controller.gamepadAdapter.onKeyDown(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_DPAD)));

        // Four XINPUT_DATA reports are expected, one for each key event above, in the order they
        // were sent.
        Await.until(() -> server.received(MessageType.XINPUT_DATA).size() == 4);
        List<GameServerStandIn.Message> reports = server.received(MessageType.XINPUT_DATA);
        assertEquals(0x1000, buttons(reports.get(0).payload));
        assertEquals(0, buttons(reports.get(1).payload));
        assertEquals(0x2000, buttons(reports.get(2).payload));
        assertEquals(0x2001, buttons(reports.get(3).payload));
    }

    @Test
    public void draggedButtonKeepsItsPlaceAfterSaveAndReload() throws Exception {
        backend = BackendServer.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("api_base_url", backend.baseUrl()).commit();
        AppComponent component = RemotrCloud.instance.appComponent;
        component.accountManagerProvider.get().setAuthData(backend.createAccount("pad@example.com", "secret1"), "pad@example.com", "");
        SettingsStore settings = new SettingsStore(context);
        String gameId = "g-sky-rally";

        // Layouts are placed inside a 1000 by 500 container; see container().
        TouchLayoutContainer container = container();
        TouchLayoutEditor editor = new TouchLayoutEditor(gameId, container, new HorizontalListView(context), null,
                new FrameLayout(context), component.gamesRepository(), settings);
        // initialize() is called before loadLayout(), as for the second editor below; the load
        // finishes later, so the test polls until button A has been added.
        editor.initialize();
        editor.loadLayout();
        Await.until(() -> buttonA(container) != null);
        // A freshly loaded layout counts as unchanged.
        assertFalse(editor.hasUnsavedChanges());

        ButtonWidget button = buttonA(container);
        long now = SystemClock.uptimeMillis();
        // Drag from (10, 10) to (110, 60): 100 px right and 50 px down, a tenth of the container's
        // 1000 px width and of its 500 px height.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 110, 60, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 110, 60, 0));
        assertTrue(editor.hasUnsavedChanges());
        editor.saveLayout();
        // Polls the backend through the app's own API client until the stored layout text contains
        // 0.95, so the save has landed before the local copy is wiped.
        Await.until(() -> component.apiServiceProvider.get().getTouchLayout(gameId).blockingGet().touchLayout.contains("0.95"));

        // No local copy: the reloaded layout can only come from the backend.
        settings.preferences.edit().clear().commit();
        TouchLayoutContainer reloaded = container();
        TouchLayoutEditor second = new TouchLayoutEditor(gameId, reloaded, new HorizontalListView(context), null,
                new FrameLayout(context), component.gamesRepository(), settings);
        second.initialize();
        second.loadLayout();
        Await.until(() -> buttonA(reloaded) != null);
        // writeTo fills a fresh model from the reloaded widget, which gives its position as
        // fractions of the container.
        WidgetModel moved = new WidgetModel();
        buttonA(reloaded).writeTo(moved);
        assertEquals(0.95, moved.getX(), 1e-6);
        assertEquals(0.85, moved.getY(), 1e-6);
        // The widget count matches the count before the save, so reloading neither lost nor
        // duplicated any widget.
        assertEquals(container.getChildCount(), reloaded.getChildCount());
    }

    /**
     * Measures and lays out the container at exactly 1000 by 500, so its children get real sizes
     * and positions without a window.
     */
    private TouchLayoutContainer container() {
        TouchLayoutContainer container = new TouchLayoutContainer(context);
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1000, 500);
        return container;
    }

    /**
     * Returns the first child that is a ButtonWidget bound to XINPUT_A, or null while no such
     * child has been added, which lets Await poll on it.
     */
    private static ButtonWidget buttonA(TouchLayoutContainer container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ButtonWidget && ((ButtonWidget) child).model.getKeyCode() == XinputButton.XINPUT_A.value) {
                return (ButtonWidget) child;
            }
        }
        return null;
    }

    /**
     * Builds a touchscreen MotionEvent from x, y pairs, one finger pointer per pair with ids 0, 1,
     * … in order; an odd trailing value is dropped by the integer division. Callers pass every
     * current pointer on each call.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * A BUTTON_A key from device 7 with the gamepad source, matching the pad that the gamepad test
     * registers.
     */
    private static KeyEvent padKey(int action) {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD);
    }

    /**
     * Reads the 16-bit button mask from the first two report bytes, low byte first; masking with
     * 0xFF stops bytes at 0x80 and above from sign-extending.
     */
    private static int buttons(byte[] report) {
        return (report[0] & 0xFF) | (report[1] & 0xFF) << 8;
    }

    private static byte[] event(InputEventType type, int a, int b) {
        return ByteBuffer.allocate(9).put((byte) type.value).putInt(a).putInt(b).array();
    }
}
