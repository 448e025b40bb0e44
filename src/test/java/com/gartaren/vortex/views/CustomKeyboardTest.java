/*
 * Drives CustomKeyboard through D-pad key events and onRelease calls with key codes. A dynamic
 * proxy records each InputDelegate call as a string such as "onKeyDown[2, 0]" for the tests to
 * compare. A separate test checks which VortexLoadingView animator runs after a visibility change.
 */
package com.gartaren.vortex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.VortexLoadingView;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The on-screen keyboard sends PC scan codes as key down/up pairs; the loading view runs one loop at a time. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {
    /**
     * CopyOnWriteArrayList is used because the key-up calls are added from another thread while
     * the test thread reads the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private CustomKeyboard keyboard;

    @Before
    public void setUp() {
        keyboard = new CustomKeyboard(RuntimeEnvironment.getApplication(), null);
        // The handler returns calls.add's true. That value is ignored for void delegate methods
        // and becomes the result of boolean ones.
        keyboard.setInputDelegate((InputDelegate) Proxy.newProxyInstance(
                InputDelegate.class.getClassLoader(), new Class<?>[] {InputDelegate.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args))));
    }

    /**
     * Polls every 5 ms for at most 200 tries, about one second, and returns without failing; the
     * caller's assertion then shows what arrived.
     */
    private void awaitCalls(int count) throws InterruptedException {
        // The key up comes from a Timer thread a few milliseconds after the key down.
        for (int i = 0; i < 200 && calls.size() < count; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void dpadSelectionSendsTheSelectedKeysScanCode() throws Exception {
        keyboard.visible = true;
        keyboard.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); // selects the first key, "`"
        keyboard.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); // moves to "1"
        keyboard.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        awaitCalls(2);
        // Scan code 2 is the PC code of "1". The second argument is 0 here, but 4 after shift in
        // the next test.
        assertEquals(Arrays.asList("onKeyDown[2, 0]", "onKeyUp[2, 0]"), calls);
    }

    @Test
    public void shiftCarriesIntoTheNextKeyAndShiftsTheLabels() throws Exception {
        // The shift release comes first, so the following release of scan code 30 (the A key) is
        // expected with 4 instead of 0.
        keyboard.onRelease(-1);
        keyboard.onRelease(30);
        // Waits for up to four calls, but only requires the down and the up for 30 to be among
        // them, in any order.
        awaitCalls(4);
        assertTrue(calls.containsAll(Arrays.asList("onKeyDown[30, 4]", "onKeyUp[30, 4]")));
        String label = null;
        // If several keys carry code 30, the last one's label is the one checked.
        for (Keyboard.Key key : keyboard.keyboard.keyboard.getKeys()) {
            if (key.codes[0] == 30) {
                label = key.label.toString();
            }
        }
        assertEquals("A", label);
    }

    @Test
    public void loadingViewBuiltInCodeRunsOneLoopWhenAttachedShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VortexLoadingView loading = new VortexLoadingView(activity);
        activity.setContentView(loading);
        ValueAnimator first = loading.animator;
        // On a device a shown window also reports the view visible on attach; Robolectric's window stays GONE.
        loading.onVisibilityAggregated(true);
        // The animator taken on attach must not run, while the current one runs, so the two are
        // different objects and only one loop is active.
        assertFalse(first.isStarted());
        assertTrue(loading.animator.isStarted());
    }
}
